/*
 * String edits on SDP text done line by line after splitting on CRLF, plus conversion between
 * session description types and their canonical names. preferCodec reorders payload types on an
 * m-line, and updateAudioEncodeParam rewrites or inserts an fmtp line. Both return the input
 * unchanged when what they look for is missing; otherwise they rejoin the lines with CRLF and add
 * a trailing CRLF.
 */
package com.norravo.webrtcclientapi;

import android.util.Log;

import org.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** SDP text edits: session type names, codec preference and opus encoder parameters. */
public final class WebrtcClientSdpUtils {
  private static final String TAG = "WebrtcClientSdpUtils";

  private WebrtcClientSdpUtils() {}

  /**
   * Uses WebRTC's canonical forms such as "offer" and "answer".
   */
  public static SessionDescription.Type SdpTypeFromString(String type) {
    return SessionDescription.Type.fromCanonicalForm(type);
  }

  public static String SdpTypeToString(SessionDescription.Type type) {
    return type.canonicalForm();
  }

  /**
   * Moves the payload types of {@code codec} to the front of the audio or video m-line. The SDP
   * is returned unchanged when it has no such m-line or codec.
   */
  public static String preferCodec(String sdp, String codec, boolean isAudio) {
    if (sdp == null || codec == null) {
      return sdp;
    }
    // split drops a trailing empty line, and the rejoin at the end adds the final CRLF back.
    String[] lines = sdp.split("\r\n");
    int mLineIndex = -1;
    String mediaDescription = isAudio ? "m=audio " : "m=video ";
    // Only the first m-line of the requested kind is edited.
    for (int i = 0; i < lines.length; i++) {
      if (lines[i].startsWith(mediaDescription)) {
        mLineIndex = i;
        break;
      }
    }
    if (mLineIndex == -1) {
      Log.w(TAG, "No " + mediaDescription + "line, so can't prefer " + codec);
      return sdp;
    }
    List<String> codecPayloadTypes = new ArrayList<>();
    // Matches lines such as "a=rtpmap:111 opus/48000/2" regardless of case and captures 111; every
    // match in the whole SDP is collected.
    Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + Pattern.quote(codec) + "(/\\d+)+[\r]?$",
        Pattern.CASE_INSENSITIVE);
    for (String line : lines) {
      Matcher codecMatcher = codecPattern.matcher(line);
      if (codecMatcher.matches()) {
        codecPayloadTypes.add(codecMatcher.group(1));
      }
    }
    if (codecPayloadTypes.isEmpty()) {
      Log.w(TAG, "No payload types with name " + codec);
      return sdp;
    }
    List<String> parts = Arrays.asList(lines[mLineIndex].split(" "));
    // The first three fields are media, port and protocol; with no payload types after them there
    // is nothing to reorder.
    if (parts.size() <= 3) {
      return sdp;
    }
    // For example, "m=audio 9 UDP/TLS/RTP/SAVPF 111 103" with codec types [103] becomes "m=audio 9
    // UDP/TLS/RTP/SAVPF 103 111".
    List<String> result = new ArrayList<>(parts.subList(0, 3));
    result.addAll(codecPayloadTypes);
    for (String pt : parts.subList(3, parts.size())) {
      if (!codecPayloadTypes.contains(pt)) {
        result.add(pt);
      }
    }
    lines[mLineIndex] = String.join(" ", result);
    return String.join("\r\n", lines) + "\r\n";
  }

  /**
   * Sets maxaveragebitrate, maxplaybackrate and stereo on the fmtp line of {@code codec}, adding
   * the line after its rtpmap when it has none.
   */
  public static String updateAudioEncodeParam(String codec, String sdp, int bitrateKbps,
      int sampleRate, int channelNum) {
    if (sdp == null) {
      return null;
    }
    String[] lines = sdp.split("\r\n");
    Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + Pattern.quote(codec) + "(/\\d+)+[\r]?$",
        Pattern.CASE_INSENSITIVE);
    String payloadType = null;
    int rtpmapIndex = -1;
    // Only the first matching rtpmap sets the payload type and the insert position.
    for (int i = 0; i < lines.length; i++) {
      Matcher m = codecPattern.matcher(lines[i]);
      if (m.matches()) {
        payloadType = m.group(1);
        rtpmapIndex = i;
        break;
      }
    }
    if (payloadType == null) {
      Log.w(TAG, "No rtpmap for " + codec);
      return sdp;
    }
    // For example, 32 kbps, 48000 Hz and 2 channels give
    // "maxaveragebitrate=32000;maxplaybackrate=48000;stereo=1"; one channel gives stereo=0.
    String params = String.format(Locale.US, "maxaveragebitrate=%d;maxplaybackrate=%d;stereo=%d",
        bitrateKbps * 1000, sampleRate, channelNum >= 2 ? 1 : 0);
    List<String> out = new ArrayList<>(Arrays.asList(lines));
    String fmtpPrefix = "a=fmtp:" + payloadType + " ";
    boolean found = false;
    for (int i = 0; i < out.size(); i++) {
      String line = out.get(i);
      if (line.startsWith(fmtpPrefix)) {
        StringBuilder kept = new StringBuilder();
        // Keeps the other parameters and drops empty pieces and the three being set. With the
        // values above, "minptime=10;stereo=0" becomes
        // "minptime=10;maxaveragebitrate=32000;maxplaybackrate=48000;stereo=1".
        for (String kv : line.substring(fmtpPrefix.length()).split(";")) {
          String key = kv.split("=")[0].trim();
          if (key.equals("maxaveragebitrate") || key.equals("maxplaybackrate") || key.equals("stereo")
              || key.isEmpty()) {
            continue;
          }
          kept.append(kv.trim()).append(';');
        }
        out.set(i, fmtpPrefix + kept + params);
        found = true;
        break;
      }
    }
    if (!found) {
      // With no fmtp line, the new one goes right after the codec's rtpmap line.
      out.add(rtpmapIndex + 1, fmtpPrefix + params);
    }
    return String.join("\r\n", out) + "\r\n";
  }
}
