/*
 * Forwards the system's audio-becoming-noisy broadcast to one replaceable listener while the
 * receiver is registered.
 */
package com.zenmerel.rn.media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.core.content.ContextCompat

/**
 * 耳机拔出/蓝牙断开监听
 * */

class AudioBecomingNoisyReceiver(context: Context) : BroadcastReceiver() {

    /**
     * Registering and unregistering both use the application context, so both calls target the
     * same context and no Activity is held.
     */
    private val applicationContext: Context = context.applicationContext

    private var listener: AudioBecomingNoisyListener = AudioBecomingNoisyListener.defaultListener()

    fun registerListener(listener: AudioBecomingNoisyListener) {
        this.listener = listener
        val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        // Not exported: other apps cannot send to it, while system broadcasts such as this one
        // still arrive.
        ContextCompat.registerReceiver(
            applicationContext,
            this,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    fun unregisterListener() {
        // The listener is reset before unregistering. The exception thrown for a receiver that was
        // never registered is swallowed, so this can be called at any time.
        listener = AudioBecomingNoisyListener.defaultListener()
        try {
            applicationContext.unregisterReceiver(this)
        } catch (e: Exception) {
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
            listener.onAudioBecomingNoisy()
        }
    }

}
