/*
 * Keeps one shared instance that tracks which audio outputs are attached and picks one.
 * updateAudioDeviceState does the work for start, switchAudioMode and outside callers: it rebuilds
 * the device set, chooses the route, sets the speakerphone flag and notifies listeners on a
 * change. start and stop bracket a Bluetooth manager, which exists only when there is a context,
 * and stop clears the selection.
 */
package com.norravo.webrtcclientapi;

import android.app.Activity;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Audio routing for calls: one process-wide instance made by {@link #create}, started and stopped
 * by the app. It picks the output device (Bluetooth headset, wired headset, speaker phone or
 * earpiece), switches the system audio mode for talkback and tells subscribers when the selected
 * device changes.
 */
public class WebrtcClientAudioManager {
  private static final String TAG = "WCAudioManager";
  /**
   * Values of useSpeakerphone that rule out the earpiece; any other value lets a present earpiece
   * win over the speaker.
   */
  private static final String SPEAKERPHONE_AUTO = "auto";
  private static final String SPEAKERPHONE_TRUE = "true";

  public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

  public interface AudioManagerEvents {
    void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
  }

  /**
   * Volatile so switchAudioMode and getInstance, which take no lock, see the instance that create
   * published.
   */
  @Nullable
  private static volatile WebrtcClientAudioManager instance;

  private final Context context;
  @Nullable
  private final AudioManager audioManager;
  private final String useSpeakerphone;
  private final CopyOnWriteArraySet<AudioManagerEvents> subscribers = new CopyOnWriteArraySet<>();
  @Nullable
  private AudioManagerEvents audioManagerEvents;
  @Nullable
  private WebrtcClientBluetoothManager bluetoothManager;
  private boolean running;
  private AudioDevice selectedAudioDevice = AudioDevice.NONE;
  private Set<AudioDevice> audioDevices = new HashSet<>();

  /**
   * Only the first call builds the instance; later calls get it back, and their arguments are
   * ignored.
   */
  public static synchronized WebrtcClientAudioManager create(Context context, String useSpeakerphone) {
    if (instance == null) {
      instance = new WebrtcClientAudioManager(context, useSpeakerphone);
    }
    return instance;
  }

  @Nullable
  public static WebrtcClientAudioManager getInstance() {
    return instance;
  }

  /** Communication mode while talking back, normal mode otherwise. */
  public static void switchAudioMode(boolean communication) {
    // Read once into a local so the null check and the calls use the same instance.
    WebrtcClientAudioManager manager = instance;
    if (manager == null || manager.audioManager == null) {
      return;
    }
    manager.audioManager.setMode(communication ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
    Log.d(TAG, "switchAudioMode communication=" + communication);
    // Re-evaluates routing after the mode switch, which sets the speakerphone flag again.
    manager.updateAudioDeviceState();
  }

  private WebrtcClientAudioManager(Context context, String useSpeakerphone) {
    this.context = context;
    // With a null context there is no system audio manager, and each use of it in this class
    // checks for that.
    this.audioManager = context != null ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
    // A null setting counts as "auto", which never selects the earpiece.
    this.useSpeakerphone = useSpeakerphone == null ? SPEAKERPHONE_AUTO : useSpeakerphone;
  }

  /** Volume keys of the given activity control the call stream. */
  public void setCurrentActivity(Activity activity) {
    if (activity != null) {
      activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }
  }

  public void start(AudioManagerEvents events) {
    Log.d(TAG, "start");
    // Repeated starts are ignored, so the first events listener stays in place until stop.
    if (running) {
      return;
    }
    running = true;
    audioManagerEvents = events;
    if (context != null) {
      bluetoothManager = WebrtcClientBluetoothManager.create(context, this);
      bluetoothManager.start();
    }
    // Selects an initial route; because the selection starts at NONE and never ends as NONE, the
    // listeners are always notified once.
    updateAudioDeviceState();
  }

  public void stop() {
    Log.d(TAG, "stop");
    if (!running) {
      return;
    }
    running = false;
    if (bluetoothManager != null) {
      bluetoothManager.stop();
      bluetoothManager = null;
    }
    audioManagerEvents = null;
    // Resetting to NONE makes the next start report its selection again.
    selectedAudioDevice = AudioDevice.NONE;
    audioDevices.clear();
  }

  public void subscribeAudioManagerEvents(AudioManagerEvents events) {
    if (events != null) {
      subscribers.add(events);
    }
  }

  public void unsubscribeAudioManagerEvents(AudioManagerEvents events) {
    subscribers.remove(events);
  }

  public AudioDevice getSelectedAudioDevice() {
    return selectedAudioDevice;
  }

  /**
   * Returns a copy, so callers cannot change the set that the change check compares against.
   */
  public Set<AudioDevice> getAudioDevices() {
    return new HashSet<>(audioDevices);
  }

  /** Re-reads the attached outputs, selects one and tells the subscribers if it changed. */
  public void updateAudioDeviceState() {
    Set<AudioDevice> available = new HashSet<>();
    if (audioManager != null) {
      // Only the output types listed map to a device; any other type is skipped.
      for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
        switch (info.getType()) {
          case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
          case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
            available.add(AudioDevice.BLUETOOTH);
            break;
          case AudioDeviceInfo.TYPE_WIRED_HEADSET:
          case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
          case AudioDeviceInfo.TYPE_USB_HEADSET:
            available.add(AudioDevice.WIRED_HEADSET);
            break;
          case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
            available.add(AudioDevice.EARPIECE);
            break;
          case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
            available.add(AudioDevice.SPEAKER_PHONE);
            break;
          default:
            break;
        }
      }
    }
    // The speaker is always offered, even when the system lists no built-in speaker or there is no
    // audio manager.
    available.add(AudioDevice.SPEAKER_PHONE);
    AudioDevice selected;
    // Priority is Bluetooth, then wired headset, then earpiece when allowed, else speaker. For
    // example, outputs {earpiece, speaker} with the setting "false" select EARPIECE and turn the
    // speakerphone off; with "auto" they select SPEAKER_PHONE.
    if (available.contains(AudioDevice.BLUETOOTH)) {
      selected = AudioDevice.BLUETOOTH;
    } else if (available.contains(AudioDevice.WIRED_HEADSET)) {
      selected = AudioDevice.WIRED_HEADSET;
    } else if (!SPEAKERPHONE_TRUE.equals(useSpeakerphone) && !SPEAKERPHONE_AUTO.equals(useSpeakerphone)
        && available.contains(AudioDevice.EARPIECE)) {
      selected = AudioDevice.EARPIECE;
    } else {
      selected = AudioDevice.SPEAKER_PHONE;
    }
    if (audioManager != null) {
      audioManager.setSpeakerphoneOn(selected == AudioDevice.SPEAKER_PHONE);
    }
    // A change in either the selection or the available set triggers notification, whether or not
    // start was called.
    boolean changed = selected != selectedAudioDevice || !available.equals(audioDevices);
    selectedAudioDevice = selected;
    audioDevices = available;
    if (changed) {
      Log.d(TAG, "audio device " + selected + " of " + available);
      if (audioManagerEvents != null) {
        // Each listener gets its own copy of the set.
        audioManagerEvents.onAudioDeviceChanged(selected, getAudioDevices());
      }
      for (AudioManagerEvents events : subscribers) {
        events.onAudioDeviceChanged(selected, getAudioDevices());
      }
    }
  }
}
