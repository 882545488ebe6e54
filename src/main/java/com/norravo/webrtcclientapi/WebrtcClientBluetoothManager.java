package com.norravo.webrtcclientapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.ThreadUtils;

/**
 * Main-thread state machine that tracks Bluetooth SCO output devices and the SCO link. All device
 * callbacks, the SCO broadcast and the timeout runnable run on the main looper, so the fields need
 * no locking.
 */
public class WebrtcClientBluetoothManager {
    private static final String TAG = "WCBluetoothManager";

    // Timeout interval for starting or stopping audio to a Bluetooth SCO device.
    private static final int BLUETOOTH_SCO_TIMEOUT_MS = 2500;
    // Maximum number of SCO connection attempts.
    private static final int MAX_SCO_CONNECTION_ATTEMPTS = 2;
    
    // Bluetooth connection state.
    public enum State {
        // Manager not started, or stop() has been called.
        UNINITIALIZED,
        // No Bluetooth SCO headset is available.
        HEADSET_UNAVAILABLE,
        // A Bluetooth SCO headset is available.
        HEADSET_AVAILABLE,
        // Bluetooth SCO is disconnecting.
        SCO_DISCONNECTING,
        // Bluetooth SCO is connecting.
        SCO_CONNECTING,
        // Bluetooth SCO is connected.
        SCO_CONNECTED
    }

    private final Context apprtcContext;
    private final WebrtcClientAudioManager apprtcAudioManager;
    @Nullable
    private final AudioManager audioManager;//android sdk interface for audio device management
    private final Handler handler;

    // Whether the client requested Bluetooth SCO audio.
    private boolean settedScoModeOn = false;
    private State bluetoothState;
    /**
     * Only element 0 is compared when devices change. updateDevice() clears this list in place,
     * while the device listener replaces it.
     */
    private List<AudioDeviceInfo> bluetoothAudioDevices = new ArrayList<>();

    // BroadcastReceiver that listens for bluetooth sco state changes.
    private final BluetoothScoStateBroadcastReceiver bluetoothScoStateBroadcastReceiver;
    // Bluetooth timeout is enabled during up/downlink of the SCO connection.
    private final Runnable bluetoothTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            bluetoothTimeout();
        }   
    };

    private final BluetoothAudioDevicesListener bluetoothAudioDevicesListener;
    /**
     * Counts SCO start and stop requests since the last reset. It is reset by start(), by a device
     * change, by a confirmed connect or disconnect, and when the attempts run out.
     */
    int scoConnectionAttempts;
    
    /** Construction. */
    public static WebrtcClientBluetoothManager create(Context context, WebrtcClientAudioManager audioManager) {
        Log.d(TAG, "create"+WebrtcClientUtils.getThreadInfo());
        return new WebrtcClientBluetoothManager(context, audioManager);
    }

    /** Construction. */
    public WebrtcClientBluetoothManager(Context context, WebrtcClientAudioManager apprtcAudioManager) {
        Log.d(TAG, "ctor");
        ThreadUtils.checkIsOnMainThread();
        apprtcContext = context;
        this.apprtcAudioManager = apprtcAudioManager;
        audioManager = getAudioManager(context);
        bluetoothState = State.UNINITIALIZED;
        bluetoothAudioDevicesListener = new BluetoothAudioDevicesListener();
        bluetoothScoStateBroadcastReceiver = new BluetoothScoStateBroadcastReceiver();
        // This handler is also passed to registerAudioDeviceCallback(), which is why the
        // listener's main-thread checks hold.
        handler = new Handler(Looper.getMainLooper());
    }

    @Nullable
    public AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Returns the internal state. */
    public State getState() {
        ThreadUtils.checkIsOnMainThread();
        return bluetoothState;
    }

    /** Activates components required to detect Bluetooth SCO devices and to
     * follow Bluetooth SCO audio state changes. */
    public void start() {
        ThreadUtils.checkIsOnMainThread();
        Log.d(TAG, "start");
        // If we have already started, just return.
        if (bluetoothState != State.UNINITIALIZED) {
            Log.w(TAG, "Invalid BT state");
            return;
        }
        // When SCO is not available off call, the state stays UNINITIALIZED. Nothing is
        // registered, stop() is then a no-op, and start() may be called again.
        scoConnectionAttempts = 0;
        // Ensure that the device supports use of BT SCO audio for off call use cases.
        if (!audioManager.isBluetoothScoAvailableOffCall()) {
            Log.e(TAG, "Bluetooth SCO audio is not available off call");
            return;
        }
        // Start by setting initial BT state to unavailable until devices are scanned.
        bluetoothState = State.HEADSET_UNAVAILABLE;
        // Register the device callback and the broadcast receiver for BT SCO state updates.
        audioManager.registerAudioDeviceCallback(bluetoothAudioDevicesListener, handler);
        apprtcContext.registerReceiver(bluetoothScoStateBroadcastReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        // Update if BT is present and enabled.
        updateDevice();
        Log.d(TAG, "start done: BT state=" + bluetoothState);
    }
  
    /** Stops and closes all components related to Bluetooth audio. */
    public void stop() {
        ThreadUtils.checkIsOnMainThread();
        Log.d(TAG, "stop: BT state=" + bluetoothState);
        // Returning here avoids unregisterReceiver() on a receiver that was never registered,
        // which would throw.
        if (bluetoothState == State.UNINITIALIZED) {
            return;
        }
        // Unregister receiver for Bluetooth SCO state changes.
        apprtcContext.unregisterReceiver(bluetoothScoStateBroadcastReceiver);
        // Stop BT SCO connection with remote device if needed.
        stopScoAudio();
        audioManager.setBluetoothScoOn(false);
        // stopScoAudio() posts a fresh timeout, so the cancelTimer() below must run after it.
        audioManager.unregisterAudioDeviceCallback(bluetoothAudioDevicesListener);
        bluetoothAudioDevices.clear();
        // Stop timer and set BT connection state to uninitialized.
        cancelTimer();
        bluetoothState = State.UNINITIALIZED;
        Log.d(TAG, "stop done: BT state=" + bluetoothState);
    }

    /** Used to start or stop Bluetooth SCO audio routing. */
    public void setScoMode(boolean setOn){
        ThreadUtils.checkIsOnMainThread();
        boolean lastScoModeOn = settedScoModeOn;    
        // The request is stored even without a headset, so a later device arrival applies it.
        // Repeating the current value does nothing.
        settedScoModeOn = setOn;
        if(settedScoModeOn == lastScoModeOn) {
            return;
        }
        if( bluetoothState == State.HEADSET_UNAVAILABLE || bluetoothState == State.UNINITIALIZED){
            // do nothing
        } else if(settedScoModeOn) {
            startScoAudio();
        } else {
            stopScoAudio();
        }
    }

    /** Tracks added and removed Bluetooth SCO output devices. */
    public class BluetoothAudioDevicesListener extends AudioDeviceCallback{
        private BluetoothAudioDevicesListener() {}

        @Override   
        public void onAudioDevicesAdded(AudioDeviceInfo[] audioDevices){
            ThreadUtils.checkIsOnMainThread();
            updateAudioDevices("deviceAdded");
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] audioDevices){
            ThreadUtils.checkIsOnMainThread();
            updateAudioDevices("deviceRemoved");
        }

        /**
         * If the first SCO device has the same address and type as before, only the list is
         * refreshed and state is untouched. For example, adding a second headset behind the first
         * one changes nothing.
         */
        private void updateAudioDevices(String enterPoint) {
            Log.d(TAG, "BluetoothAudioDevicesListener updateAudioDevices, enterPoint="+enterPoint);
            List<AudioDeviceInfo> updatedAudioDevices = new ArrayList<>();

            // Collect available Bluetooth SCO output devices.
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo device : devices) {
                if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    updatedAudioDevices.add(device);
                }
            }

            // Only the first device of each list is compared.
            AudioDeviceInfo newDevice = updatedAudioDevices.isEmpty() ? null : updatedAudioDevices.get(0);
            AudioDeviceInfo oldDevice = bluetoothAudioDevices.isEmpty()? null : bluetoothAudioDevices.get(0);       
            // Check if the device set has changed.
            // we have the same audio device, just update
            if (newDevice == oldDevice || (newDevice != null && oldDevice != null && newDevice.getAddress().equals(oldDevice.getAddress()) && newDevice.getType() == oldDevice.getType())) {
                bluetoothAudioDevices = updatedAudioDevices;
                return;
            }

            // device list changed
            bluetoothAudioDevices = updatedAudioDevices;          
            // add device, change state to available
            if(newDevice != null && bluetoothState == State.HEADSET_UNAVAILABLE) {
                bluetoothState = State.HEADSET_AVAILABLE;
            }

            //remove device, change state to unavailable
            if(newDevice == null){
                if(bluetoothState != State.HEADSET_UNAVAILABLE){
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                    bluetoothState = State.HEADSET_UNAVAILABLE;
                }
            }
            
            scoConnectionAttempts = 0;
            // Start sco audio link if we have or disconnect if we not have.   
            if(bluetoothState != State.HEADSET_UNAVAILABLE){
                if(settedScoModeOn) {
                   startScoAudio();
                } else {
                    stopScoAudio();
                }
            } else { 
                // No headset left; let the audio manager reselect the device.
                updateAudioDeviceState();
            }
            
            Log.d(TAG, "BluetoothAudioDevicesListener done, bt state:"+bluetoothState+ " ,sco state:"+isScoOn() + " audio mode:" + audioManager.getMode() );
        }
    }

    /** Intent broadcast receiver which handles Bluetooth SCO audio state changes. */
    public class BluetoothScoStateBroadcastReceiver extends BroadcastReceiver {
        private BluetoothScoStateBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // If the extra is missing, the value defaults to SCO_AUDIO_STATE_ERROR, which falls
            // into the no-op branch.
            final int scoAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE,
                                                         AudioManager.SCO_AUDIO_STATE_ERROR);
                                
            Log.d(TAG, "BluetoothScoStateBroadcastReceiver recved sco audio state broadcast,state(0:disconnected 1:connected 2:connecting)=" + scoAudioState);
            
            if(scoAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                // SCO connection attached and an audio path for BT SCO audio is ready to use.
                // SCO is audio device model channel, Synchronous Connection-oriented
                if(bluetoothState == State.SCO_CONNECTING) {
                    bluetoothState = State.SCO_CONNECTED;
                    audioManager.setBluetoothScoOn(true);
                    scoConnectionAttempts = 0;
                    // This runs after the state becomes SCO_CONNECTED, so the audio manager
                    // re-evaluates with SCO up. The timer is then cancelled to stop the retry.
                    updateAudioDeviceState();
                    cancelTimer();
                }
            } else if(scoAudioState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                if(bluetoothState == State.SCO_DISCONNECTING){
                    bluetoothState = State.HEADSET_AVAILABLE;
                    audioManager.setBluetoothScoOn(false);
                    scoConnectionAttempts = 0;
                    updateAudioDeviceState();
                    cancelTimer();
                } else if( bluetoothState == State.SCO_CONNECTED){
                    bluetoothState = State.HEADSET_AVAILABLE;
                    audioManager.setBluetoothScoOn(false);
                    if(settedScoModeOn) {
                        // SCO dropped unexpectedly while still requested; reconnect.
                       startScoAudio();
                    }
                    updateAudioDeviceState();
                }
            } else {
                // do nothing
            }
            
            Log.d(TAG, "BluetoothScoStateBroadcastReceiver done, state:" +  bluetoothState +" ,sco:"+  isScoOn() + " audio mode:" + audioManager.getMode());
        }
    }

    /**
     * Returns false only with no headset. Every caller ignores the result.
     */
    private boolean startScoAudio() {
        ThreadUtils.checkIsOnMainThread();
        Log.d(TAG, "startSco: BT state=" + bluetoothState + ", "+ "attempts: " + scoConnectionAttempts + ", "+ "SCO is on: " + isScoOn());
        if (bluetoothState == State.HEADSET_UNAVAILABLE) {
            return false;
        }
        // The SCO connection establishment can take several seconds, hence we cannot rely on the
        // connection to be available when the method returns but instead register to receive the
        // intent ACTION_SCO_AUDIO_STATE_UPDATED and wait for the state to be SCO_AUDIO_STATE_CONNECTED.
        bluetoothState = State.SCO_CONNECTING;
        scoConnectionAttempts ++;
        audioManager.startBluetoothSco();// Start playing audio via Bluetooth SCO connection
        Log.d(TAG, "Starting Bluetooth SCO and waits for BluetoothScoStateBroadcast...");
        // Cancelling first keeps at most one timeout pending. Posting the same runnable twice
        // would fire it twice.
        cancelTimer();
        startTimer();
        Log.d(TAG, "startScoAudio done: BT state=" + bluetoothState + ", SCO is on: " + isScoOn());
        return true;
    }

    private void stopScoAudio() {
        ThreadUtils.checkIsOnMainThread();
        Log.d(TAG, "stopScoAudio: BT state=" + bluetoothState + ", "+ "SCO is on: " + isScoOn());
        if (bluetoothState == State.HEADSET_UNAVAILABLE) {
            return;
        }
        // Ask to change if to stop.
        if ( bluetoothState != State.SCO_DISCONNECTING){
            bluetoothState = State.SCO_DISCONNECTING;
        }
        // Stop requests also increment the counter.
        scoConnectionAttempts ++;
        audioManager.stopBluetoothSco();// Ask for stopping Bluetooth SCO connection.
        cancelTimer();
        startTimer();
        Log.d(TAG, "stopScoAudio done: BT state=" + bluetoothState + ", SCO is on: " + isScoOn());
    }

    private boolean isScoOn(){
        return audioManager.isBluetoothScoOn();
    }

    /** Ensure that the internal audio manager follow the device callback. */
    private void updateAudioDeviceState() {
        ThreadUtils.checkIsOnMainThread();
        Log.d(TAG, "updateAudioDeviceState");
        apprtcAudioManager.updateAudioDeviceState();
    }

    /** Called when starting or stopping the BT SCO channel takes too long. */
    private void bluetoothTimeout() {
        ThreadUtils.checkIsOnMainThread();
        Log.d(TAG, "bluetoothTimeout: BT state=" +bluetoothState + ", " + "attempts: " + scoConnectionAttempts + ", " + "SCO is on: " + isScoOn());
        if (bluetoothState == State.HEADSET_UNAVAILABLE) {
            return;
        }

        if (scoConnectionAttempts >= MAX_SCO_CONNECTION_ATTEMPTS) {
            // Give up: release the SCO link and routing.
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            bluetoothState = State.HEADSET_AVAILABLE;
            scoConnectionAttempts = 0;
            updateAudioDeviceState();
            return;
        }

        // Each retry re-arms the 2500 ms timer, so while no broadcast arrives, retries repeat
        // every 2.5 s up to MAX_SCO_CONNECTION_ATTEMPTS. Each retry increments the attempt counter.
        if(bluetoothState ==  State.SCO_CONNECTING) {
            // Connecting took too long; restart the SCO connection.
            audioManager.stopBluetoothSco();
            startScoAudio();
        } else if(bluetoothState == State.SCO_DISCONNECTING) {
            // Disconnecting took too long; retry stopping the SCO connection.
            audioManager.startBluetoothSco();
            stopScoAudio();  
        }
    }

    /** Cancels the SCO timeout timer. */
    private void cancelTimer() {
        ThreadUtils.checkIsOnMainThread();
        Log.d(TAG, "cancelTimer");
        handler.removeCallbacks(bluetoothTimeoutRunnable);
    }

    /** Starts timer which times out after BLUETOOTH_SCO_TIMEOUT_MS milliseconds. */
    private void startTimer() {
        ThreadUtils.checkIsOnMainThread();
        Log.d(TAG, "startTimer");
        handler.postDelayed(bluetoothTimeoutRunnable, BLUETOOTH_SCO_TIMEOUT_MS);
    }

    /** Scan all audio devices for Bluetooth SCO headset. */
    private void updateDevice() {
        ThreadUtils.checkIsOnMainThread();
        // Valid only between start() and stop().
        if (bluetoothState == State.UNINITIALIZED) {
            return;
        }
        Log.d(TAG, "updateDevice");
        // Collect available Bluetooth SCO output devices.
        bluetoothAudioDevices.clear();
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo device : devices) {
            if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                bluetoothAudioDevices.add(device);
            }
        }
        // Check if any BLUETOOTH_SCO device.
        bluetoothState = bluetoothAudioDevices.isEmpty() ? State.HEADSET_UNAVAILABLE : State.HEADSET_AVAILABLE;

        // Start sco audio link if we have or disconnect if we not have.
        if(bluetoothState != State.HEADSET_UNAVAILABLE){
            if(settedScoModeOn) {
                startScoAudio();
            } else {
                stopScoAudio();
            }
        }
        
        Log.d(TAG, "updateDevice done: BT state=" + bluetoothState);
    }

}
