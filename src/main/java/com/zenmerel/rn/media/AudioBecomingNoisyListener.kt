package com.zenmerel.rn.media

/** Told when the audio output becomes noisy (headphones unplugged, Bluetooth audio lost). */
interface AudioBecomingNoisyListener {
    fun onAudioBecomingNoisy()

    companion object {
        /** Does nothing: what the receiver holds while no player listens. */
        @JvmStatic
        fun defaultListener(): AudioBecomingNoisyListener = object : AudioBecomingNoisyListener {
            override fun onAudioBecomingNoisy() {}
        }
    }
}
