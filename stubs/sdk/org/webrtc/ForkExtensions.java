// Stand-in for members that the forked libwebrtc the app was written against adds to classes the
// served io.github.webrtc-sdk artifact also has (PeerConnection recording and task posting,
// VideoTrack encoded sinks, per-connection field trials, candidate type name, audio playout
// re-init). The app's calls reach them through these static methods. Recording and playout
// re-init live in the fork's native code, which is not here: they report that nothing started.
package org.webrtc;

import org.webrtc.audio.JavaAudioDeviceModule;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ForkExtensions {
  private ForkExtensions() {}

  /** Told when a recording has started writing. */
  public interface RecordingObserver {
    void onStarted();
  }

  private static final ExecutorService taskQueue = Executors.newSingleThreadExecutor();
  private static final Map<VideoTrack, List<VideoEncodedSink>> encodedSinks = new WeakHashMap<>();
  private static final Map<PeerConnectionDependencies.Builder, String> fieldTrials = new WeakHashMap<>();

  /** The fork records the received streams natively; without it no recording starts. */
  public static boolean startRecording(PeerConnection pc, String outputFile, RecordingObserver observer) {
    Logging.w("ForkExtensions", "startRecording(" + outputFile + "): no native recorder");
    return false;
  }

  public static void stopRecording(PeerConnection pc) {
    Logging.d("ForkExtensions", "stopRecording");
  }

  /** Runs the task on the connection's (here: one shared) task thread. */
  public static void postTask(PeerConnection pc, Runnable task, int priority) {
    taskQueue.execute(task);
  }

  public static PeerConnectionDependencies.Builder setTrials(PeerConnectionDependencies.Builder builder,
      String trials) {
    synchronized (fieldTrials) {
      fieldTrials.put(builder, trials);
    }
    return builder;
  }

  /** The "typ" of an ICE candidate line: host, srflx, prflx or relay ("" when absent). */
  public static String typeName(IceCandidate candidate) {
    if (candidate == null || candidate.sdp == null) {
      return "";
    }
    String[] parts = candidate.sdp.trim().split("\\s+");
    for (int i = 0; i + 1 < parts.length; i++) {
      if ("typ".equals(parts[i])) {
        return parts[i + 1];
      }
    }
    return "";
  }

  public static void addEncodedSink(VideoTrack track, VideoEncodedSink sink) {
    synchronized (encodedSinks) {
      encodedSinks.computeIfAbsent(track, t -> new CopyOnWriteArrayList<>()).add(sink);
    }
  }

  public static void removeEncodedSink(VideoTrack track, VideoEncodedSink sink) {
    synchronized (encodedSinks) {
      List<VideoEncodedSink> sinks = encodedSinks.get(track);
      if (sinks != null) {
        sinks.remove(sink);
      }
    }
  }

  public static void tryReinitAndStartPlayoutAudioTrack(JavaAudioDeviceModule adm, int playoutAudioMode,
      int recordingAudioMode) {
    Logging.d("ForkExtensions", "tryReinitAndStartPlayoutAudioTrack(" + playoutAudioMode + ", "
        + recordingAudioMode + "): no native playout");
  }
}
