/*
 * Wraps one WebRTC PeerConnection as a single-peer client that is driven by JSON signaling
 * strings. Offer() or the first Answer(message) creates the connection lazily. The connection
 * reports back to this same object as PeerConnection.Observer and SdpObserver, and those callbacks
 * turn local descriptions and candidates into JSON for the application's WebrtcClientObserver.
 * Offer and answer messages also carry five ECDH public keys; the derived shared keys seed the
 * media frame cryptors and a ChaCha20 cipher that is applied to every data channel payload. Remote
 * candidates are buffered until the remote description is applied. release() clears the shared
 * enableObserver flag first, so later callbacks, sink frames and stats results return without
 * notifying anyone.
 */
package com.norravo.webrtcclientapi;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AddIceObserver;
import org.webrtc.AudioTrack;
import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.CryptoOptions;
import org.webrtc.DataChannel;
import org.webrtc.EncodedImage;
import org.webrtc.ForkExtensions;
import org.webrtc.IceCandidate;
import org.webrtc.IceCandidateErrorEvent;
import org.webrtc.JavaChacha20Cryptor;
import org.webrtc.JavaEcdhCryptor;
import org.webrtc.JavaPrivateFrameDecryptor;
import org.webrtc.JavaPrivateFrameEncryptor;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionDependencies;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoEncodedSink;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

/**
 * Acts as its own PeerConnection and SDP observer, so createOffer, createAnswer and the
 * set-description calls all report back to the same instance. That is why onSetSuccess has to work
 * out which description just finished from isInitiator and which descriptions exist. It also
 * listens for audio device changes so it can rerun the playout mode switch.
 */
public class WebrtcClient extends WebrtcClientInterface implements
																															PeerConnection.Observer,
																															SdpObserver,

																															WebrtcClientAudioManager.AudioManagerEvents {

	private static final String TAG = "WebrtcClient";
	/**
	 * Used only to turn the configuration into text for the constructor's log line.
	 */
	private static final Gson GSON = new Gson();

	// JSON 信令消息字段
	private static final String kCandidateSdpName = "candidate";
	private static final String kSessionDescriptionSdpName = "sdp";
	private static final String kCandidateSdpMidName = "sdpMid";
	private static final String kCandidateSdpMlineIndexName = "sdpMLineIndex";
	private static final String kCandidatesName = "candidates";
	private static final String kTypeName = "type";
	/**
	 * These two type values, together with the offer and answer strings from WebrtcClientSdpUtils,
	 * are the only message types Answer dispatches. Any other type is ignored.
	 */
	private static final String kTypeValueAddCandidate = "add-candidate";
	private static final String kTypeValueRemoveCandidates = "remove-candidates";

	// DataChannel 标签
	private static final String DATA_TRACK_ID = "ARDAMSd0";

	// 音/视频加密相关的常量索引
	private static final int VideoCryptorIndex = 0;
	/**
	 * Index into the four frame encryptors and decryptors, and so into shared keys 0 to 3. Video
	 * senders and receivers use index 0 and audio uses index 3.
	 */
	private static final int AudioCryptorIndex = 3;

	// ECDH 密钥协商相关
	private static final String kECDHPublicKey = "PublicKeys";
	private static final int kECDHPublicKeyNum = 5; // 4 路音视频流 + 1 路 DataChannel
	/**
	 * The data channel cipher is seeded from this shared key. It sits outside the 0..3 range used
	 * by the frame cryptors and must stay below kECDHPublicKeyNum.
	 */
	private static final int kECDHPublicKeyIndex4DataChannel = 4;

	// 视频帧信息同步
	private static final String kPairsWithVideoSourceIdAndSSRC =
					"pairsWithVideoSourceIdAndSSRC";
	/**
	 * Field names inside each element of the pairs array. Both values are read as strings, and the
	 * source id is later parsed with Long.parseLong, so it must be a decimal long.
	 */
	private static final String kVideoSourceId = "videoSourceId";
	private static final String kVideoSSRC = "videoSSRC";

	// 音频编解码器
	private static final String AUDIO_CODEC_OPUS = "opus";

	// DataChannel 探测/确认
	private static final String kDataChannelProbe = "DataChannelProbe";
	/**
	 * Control strings for the data channel connectivity check. onMessage compares them for exact
	 * equality against received text (non-binary) payloads before any decryption.
	 */
	private static final String kDataChannelConfirm = "DataChannelComfrim";

	// 远端音频轨道使能状态
	private boolean isRemoteAudioTracksEnabled = true;
	/**
	 * Only Offer sets this to true. createPeerConnectionInternal and createAnswer set it to false.
	 * onSetSuccess uses it to tell an offer flow from an answer flow.
	 */
	private boolean isInitiator;

	// --- WebRTC 核心对象 ---
	private WebrtcClientFactoryInterface factory;
	/**
	 * Stays null if the constructor rejected the configuration. In that case no other field is
	 * initialised either.
	 */
	private WebrtcClientObserver observer;
	@Nullable
	private PeerConnection peerConnection;
	private WebrtcClientConfigure webrtcClientConfigure;
	/**
	 * Built just before the connection is created and reused by both createOffer and createAnswer.
	 */
	private MediaConstraints sdpMediaConstraints;
	/**
	 * Set once, in onCreateSuccess, to the munged SDP. A second successful create is reported as
	 * Multiple_SDP_Create. onSetSuccess reads it to build the offer or answer message.
	 */
	@Nullable
	private SessionDescription localDescription;
	// 音/视频 RtpSender
	private RtpSender localAudioSender = null;
	/**
	 * Holds the last value passed to ActiveAudioEncoding. It decides whether
	 * switchAudioMode(false) is needed, which mode a device change reapplies, and whether release
	 * leaves communication mode.
	 */
	AtomicBoolean localAudioSenderLastActiveState = new AtomicBoolean(false);
	private RtpSender localVideoSender = null;
	// remote pairs for pairsWithVideoSourceIdAndSSRC
	private final HashMap<String, String> remote_pairs_with_ssrc_and_source_id
					= new HashMap<>();
	// 音频、视频接收者追踪
	private final HashMap<Long, RtpReceiver> videoReceivers = new HashMap<>();
	/**
	 * Guards videoReceivers. onTrack and onRemoveTrack write it, and GetVideoReceiverStats
	 * iterates it to issue stats requests.
	 */
	private final Object videoReceiversLock = new Object();
	/**
	 * Keyed by the same id as videoReceivers: the remote SSRC, or the source id when
	 * remote_pairs_with_ssrc_and_source_id maps that SSRC.
	 */
	private final HashMap<Long, WebrtcVideoSink> videoSinks = new HashMap<>();
	private final HashMap<Long, WebrtcVideoEncodedSink> videoEncodedSinks = new HashMap<>();
	/**
	 * Keyed by remote audio track id. Entries take the current isRemoteAudioTracksEnabled value
	 * when they are added.
	 */
	private final HashMap<String, MediaStreamTrack> remoteAudioTracks = new HashMap<>();
	private final Object remoteAudioTracksLock = new Object();
	/**
	 * Per-id history of the last stats sample. A fresh RTCStatsCollectorCallbackImpl is built for
	 * every request, so rates can only be computed against the previous call through this shared
	 * map.
	 */
	private final HashMap<Long, WebrtcClientVideoReceiverStatsReport> videoReceiverStatsReports =
					new HashMap<>();
	private final Object videoReceiverStatsReportsLock = new Object();

	/**
	 * Set after the first error reaches the observer. From then on, PeerConnection creation,
	 * candidate handling, description setting and answer creation all stop early.
	 */
	private boolean isError;

	// --- DataChannel 层 ---
	private DataChannel sendDataChannel = null;
	private DataChannel receiveDataChannel;
	// --- E2EE 加密对象 ---
	private JavaPrivateFrameEncryptor[] privateFrameEncryptor = null;
	/**
	 * Both arrays are built in Answer when the remote offer or answer arrives, four entries each,
	 * one per shared key 0 to 3.
	 */
	private JavaPrivateFrameDecryptor[] privateFrameDecryptor = null;
	/**
	 * Null until Answer has processed remote keys. While it is null, SendExternalData and
	 * onMessage pass payloads through unchanged. Once it is set, every payload is transformed,
	 * whether or not frame encryption is required.
	 */
	private JavaChacha20Cryptor chacha20Cryptor = null;
	/**
	 * Serialises crypt calls between the sending thread in SendExternalData and the data channel
	 * callback in onMessage.
	 */
	private ReentrantLock chacha20CryptorLock = new ReentrantLock();
	// ECDH 密钥协商：5 路（4 路音视频 + 1 路 DataChannel），每路独立密钥
	private JavaEcdhCryptor[] ecdhCryptor = null;
	/**
	 * Entry i is derived from local key pair i and the peer's public key at the same index, so
	 * both sides must list their keys in the same order.
	 */
	private String[] ecdhSharedKeys;
	// --- 音频管理 ---
	private WebrtcClientAudioManager.AudioDevice lastSelectedAudioDevice =
					WebrtcClientAudioManager.AudioDevice.NONE;

	/**
	 * Guards lastSelectedAudioDevice. ActiveAudioEncoding writes it and onAudioDeviceChanged
	 * compares against it.
	 */
	private final Object lastSelectedAudioDeviceLock = new Object();

	// --- 回调接口 ---
	private WebrtcClientDataChannelObserver dataChannelObserver = null;
	/**
	 * Read when each remote video track arrives. Every sink keeps the observer it was created
	 * with, so replacing the observer later does not redirect frames from sinks that already
	 * exist.
	 */
	private WebrtcClientRemoteVideoTrackObserver remoteVideoTrackObserver =
					null;
	// Observer 生命周期标志
	private final AtomicBoolean enableObserver = new AtomicBoolean(true);

	// --- 连接状态 ---
  private @Nullable List<IceCandidate> queuedRemoteCandidates = null;

	// -----------------------------------------------------------------------
	//  Recording
	// -----------------------------------------------------------------------

	@Override
	public boolean StartRecording(String outputFile) {
		// Recording is handed to ForkExtensions with the current peerConnection, so it only
		// applies after Offer or Answer has created one. This overload passes no start callback.
		Log.i(TAG, "<" + this + "> StartRecording(" + outputFile + ")");
		return ForkExtensions.startRecording(peerConnection, outputFile, null);
	}

	/**
	 * The callback's onStarted is passed as a method reference. Java evaluates the receiver when
	 * the reference is created, so recordingCallback must not be null.
	 */
	@Override
	public boolean StartRecording(
					String outputFile, RecordingCallback recordingCallback) {
		Log.i(TAG,
					"<" + this + "> StartRecording(" + outputFile + ", "
									+ recordingCallback + ")");
		return ForkExtensions.startRecording(peerConnection, outputFile, recordingCallback::onStarted);
	}

	// -----------------------------------------------------------------------
	//  Constructor
	// -----------------------------------------------------------------------

	public WebrtcClient(WebrtcClientFactoryInterface factory,
														WebrtcClientObserver observer,
														WebrtcClientConfigure webrtcClientConfigure) {

		// 检查是否传入了配置参数
		if (webrtcClientConfigure == null
						|| webrtcClientConfigure.networkConfigure == null) {
			// With a missing configuration the object keeps a null factory.
			// createPeerConnectionInternal then fails its first check, and any later non-empty
			// Offer or Answer returns -1.
			Log.e(TAG, "configure parameter is null");
			// The observer field is not assigned on this path, so the error goes straight to the
			// argument instead of through reportError. isError stays false.
			if (observer != null) {
				Log.i(TAG, "<" + this + "> observer.OnError("
								+ WebrtcClientObserver.WebrtcClientErrorCode.CONFIG_PARAM_NULL + ")");
				observer.OnError(
								WebrtcClientObserver.WebrtcClientErrorCode.CONFIG_PARAM_NULL);
			}
		} else {
			Log.i(TAG,
						"<" + this + "> WebrtcClient(factory = " + factory
										+ ", webrtcClientConfigure = " + GSON.toJson(webrtcClientConfigure)
										+ ")");

			// 当启用 backoff 策略时，
			// 禁止使用本地和 P2P 通道——强制走中继
			if (webrtcClientConfigure.networkConfigure.enable_backoff_strategy) {
				// This overwrites the caller's configuration object in place. Both candidate
				// filters then drop host and reflexive candidates, so only relay candidates can be
				// exchanged, and only if allow_relay_transport is true.
				webrtcClientConfigure.networkConfigure.allow_local_transport = false;
				webrtcClientConfigure.networkConfigure.allow_p2p_transport = false;
			}

			// The factory supplies the PeerConnectionFactory and the local tracks, and the playout
			// mode switch task calls back into it.
			this.factory = factory;
			this.observer = observer;
			this.webrtcClientConfigure = webrtcClientConfigure;

			// 分配 5 路 ECDH 加密器，
			// 分别用于视频、音频和 DataChannel
			// The ECDH cryptors always exist. Answer and
			// onSetSuccess read ecdhCryptor on every offer or answer.
			ecdhCryptor = new JavaEcdhCryptor[kECDHPublicKeyNum];

			// Each slot gets its own key pair, so the five shared keys derived in Answer are
			// independent of one another.
			for (int i = 0; i < kECDHPublicKeyNum; i++) {
				ecdhCryptor[i] = new JavaEcdhCryptor();
			}
		}
	}

	/**
	 * Creates media constraints for SDP offer/answer.
	 */
	private void createMediaConstraintsInternal() {
		// A fresh constraints object is built each time. Both keys ask to receive audio and video
		// even when local sending is disabled.
		sdpMediaConstraints = new MediaConstraints();
		sdpMediaConstraints.mandatory.add(
						new MediaConstraints.KeyValuePair(
										"OfferToReceiveAudio", "true"));
		sdpMediaConstraints.mandatory.add(
						new MediaConstraints.KeyValuePair(
										"OfferToReceiveVideo", "true"));
	}

	/**
	 * Creates the PeerConnection with all configuration:
	 *  1. Parse STUN/TURN server URLs, set username/password.
	 *  2. Configure RTCConfiguration with policies:
	 * <ul>
	 *   <li>tcpCandidatePolicy = DISABLED
	 *   <li>maxIPv6Networks = 0
	 *   <li>turnPortPrunePolicy = PRUNE_BASED_ON_PRIORITY
	 *   <li>bundlePolicy = MAXBUNDLE 所有音视频流共用同一条 ICE 传输通道。
	 *   <li>continualGatheringPolicy = GATHER_ONCE
	 *   <li>surfaceIceCandidatesOnIceTransportTypeChanged = true
	 *   <li>candidateNetworkPolicy = LOW_COST if enable_low_cost
	 *   <li>sdpSemantics = UNIFIED_PLAN 采用 Unified Plan 语义，支持多轨道。
	 *   <li>enableCpuOveruseDetection = true
	 *   <li>requireFrameEncryption if require_frame_encryption
	 *   <li>Field Trials: "Kcp-Fast-Mode/Enabled/" if enable_fast_mode
	 * </ul>
	 * <p> work flow:
	 * <ul>
	 *   <li>Create audio/video RtpSender (via addTrack with stream ID "ARDAMS")
	 *   <li>Apply the configured audio active state
	 *   <li>Create negotiated DataChannel with id=7 label="ARDAMSd0"
	 *   <li>Register WebrtcDataChannelObserver on the DataChannel
	 * </ul>
	 *
	 * @return true on success, false on failure
	 */
	private boolean createPeerConnectionInternal() {
		// Validate prerequisites
		if (factory == null || isError) {
			// Also reached after the constructor rejected the configuration, and after any
			// reported error, because reportError leaves isError set.
			Log.e(TAG, "PeerConnection factory is not created");
			return false;
		}

		// From here on remote candidates are buffered. The buffer is flushed by drainCandidates
		// from onSetSuccess or removeRemoteIceCandidates.
		Log.d(TAG, "Create peer connection.");

		// Reset remote candidate queue
		queuedRemoteCandidates = new ArrayList<>();

		// ---- Build ICE server list ----
		List<PeerConnection.IceServer> iceServers = new ArrayList<>();
		// The group list must not be null. Each entry becomes one IceServer, and an empty list
		// produces a configuration with no STUN or TURN servers.
		List<WebrtcClientConfigure.WebrtcClientIceServer> icegroup =
			webrtcClientConfigure.networkConfigure.ice_server_group;

		for (int i = 0; i < icegroup.size(); i++) {
			PeerConnection.IceServer.Builder serverBuilder =
				PeerConnection.IceServer.builder(icegroup.get(i).urls);
			// Credentials are applied only when both username and password are present. An entry
			// with only one of them is added without credentials.
			if (icegroup.get(i).username != null && icegroup.get(i).password != null) {
				serverBuilder.setUsername(icegroup.get(i).username);
				serverBuilder.setPassword(icegroup.get(i).password);
			}
			iceServers.add(serverBuilder.createIceServer());
		}

		// ---- RTCConfiguration 配置 ----
		PeerConnection.RTCConfiguration rtcConfig =
			new PeerConnection.RTCConfiguration(iceServers);

		rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
		rtcConfig.maxIPv6Networks = 0;
		rtcConfig.turnPortPrunePolicy = PeerConnection.PortPrunePolicy.PRUNE_BASED_ON_PRIORITY;
		rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
		rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE;
		rtcConfig.surfaceIceCandidatesOnIceTransportTypeChanged = true;

		// Optional:
		if (webrtcClientConfigure.networkConfigure.enable_low_cost) {
			rtcConfig.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.LOW_COST;
		}

		// Unified plan
		rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;

		// Enable CPU overuse detection for adaptive framerate
		rtcConfig.enableCpuOveruseDetection = true;

		// E2EE frame encryption
		if (webrtcClientConfigure.networkConfigure.require_frame_encryption) {
			// With this option the PeerConnection requires frame encryption. Answer attaches
			// encryptors to the local senders and onTrack attaches decryptors under the same flag.
			rtcConfig.cryptoOptions = CryptoOptions.builder()
				.setRequireFrameEncryption(true)
				.createCryptoOptions();
		}

		// ---- Create PeerConnection with Field Trials ----
		PeerConnectionDependencies dependencies =
			ForkExtensions.setTrials(PeerConnectionDependencies.builder(this),
				getFieldTrials(webrtcClientConfigure))
				.createPeerConnectionDependencies();

		// The dependencies were built with this object as the observer, and getFieldTrials adds
		// its string through ForkExtensions.setTrials. Every connection callback below therefore
		// comes back to this instance.
		this.peerConnection = factory.getPeerConnectionFactory()
			.createPeerConnection(rtcConfig, dependencies);

		// reportError also sets isError, so every later Offer or Answer on this instance fails at
		// the first check of this method.
		if (this.peerConnection == null) {
			Log.e(TAG, "Create peer connection fail");
			reportError(WebrtcClientObserver.WebrtcClientErrorCode.Create_PC_Fail);
			return false;
		}

		// Reset for the answering side. Offer sets it to true only after this method returns
		// successfully.
		isInitiator = false;

		// ===================== 创建音/视频 RtpSender ====================
		final List<String> mediaStreamLabels = Collections.singletonList("ARDAMS");

		// Audio
		if (webrtcClientConfigure.audioConfigure.enable) {
			// A missing factory audio track leaves localAudioSender null. The ActiveAudioEncoding
			// call below still switches the audio mode and posts the playout mode task.
			if (factory.getAudioTrack() != null) {
				this.localAudioSender = this.peerConnection
					.addTrack(factory.getAudioTrack(), mediaStreamLabels);
			}
			// Runs after peerConnection is assigned, so the playout mode task can be posted to it.
			// It applies the configured initial active state to whatever encodings the new sender
			// exposes.
			ActiveAudioEncoding(webrtcClientConfigure.audioConfigure.active);
		}

		// Video
		if (webrtcClientConfigure.videoConfigure.enable) {
			if (factory.getVideoTrack() != null) {
				this.localVideoSender = this.peerConnection
					.addTrack(factory.getVideoTrack(), mediaStreamLabels);
			}
		}

		// ---- Create DataChannel ----
		if (this.webrtcClientConfigure.dataConfigure.enable) {
			DataChannel.Init dataChannelInit = new DataChannel.Init();
			// 都设 true，不走 DCEP，双方用同一个 id
			dataChannelInit.negotiated = true;
			// DataChannel id
			dataChannelInit.id = 7;
			// Because the channel is negotiated with a fixed id, the peer must create the same
			// channel itself. No remote channel is announced, and onDataChannel only logs.
			this.sendDataChannel = this.peerConnection.createDataChannel(
				DATA_TRACK_ID, dataChannelInit);

			// The observer wrapper keeps the dataChannelObserver held at this moment.
			// SetDataChannelObserver must therefore be called before Offer or Answer for messages
			// and buffered-amount changes to reach the application.
			this.sendDataChannel.registerObserver(
				new WebrtcDataChannelObserver(this.dataChannelObserver,
					this.sendDataChannel, this));
		}

		Log.d(TAG, "Peer connection created.");
		return true;
	}

	/**
	 * Adds the remote ICE candidates that were queued before the remote
	 * description was applied to the PeerConnection, then stops queueing.
	 */
	private void drainCandidates() {
    // A null queue means either no connection exists yet or the queue was already drained. In both
    // cases candidates go straight to the PeerConnection.
    if (queuedRemoteCandidates == null) {
      return;
    }

    Log.d(TAG,"Add " + queuedRemoteCandidates.size() + " remote candidates");

    for (IceCandidate candidate : queuedRemoteCandidates) {
      // Each buffered candidate is added asynchronously, in arrival order. Success and failure are
      // only logged, so a rejected candidate raises no error.
      peerConnection.addIceCandidate(candidate, new AddIceObserver() {
        @Override
        public void onAddSuccess() {
          Log.d(TAG,"Candidate " + candidate + " successfully added.");
        }

        @Override
        public void onAddFailure(final String error) {
          Log.d(TAG,"Candidate " + candidate + " addition failed: " + error);
        }
      });
    }

    // Clearing the queue switches addRemoteIceCandidate to direct adding for the rest of the
    // session. A second drain call returns at the null check.
    queuedRemoteCandidates = null;
  }

	// ====================================================================
	//  Field Trials
	// ====================================================================

	/**
	 * Builds the WebRTC Field Trials string.
	 *
	 * @param webrtcClientConfigure The application configuration.
	 * @return "Kcp-Fast-Mode/Enabled/" if fast mode is enabled, otherwise an empty string.
	 */
	private static String getFieldTrials(
					WebrtcClientConfigure webrtcClientConfigure) {
		// An empty string adds no field trials. Entries use WebRTC's "Name/Group/" form, so
		// further trials could be appended one after another.
		String fieldTrials = "";

		// Enable Fast Mode for lower latency
		if (webrtcClientConfigure.dataConfigure.enable_fast_mode) {
			fieldTrials += "Kcp-Fast-Mode/Enabled/";
		}

		return fieldTrials;
	}

	// ====================================================================
	//  Error Reporting
	// ====================================================================

  private void reportError(final WebrtcClientObserver.WebrtcClientErrorCode err) {
    // Only the first error is delivered, and nothing is delivered after release. isError is set
    // after the observer call, so if OnError throws, the flag stays false and a later error is
    // delivered again.
    try {
      if (!enableObserver.get()) {
        return;
      }

      if (!isError) {

        Log.i(TAG,"<" + this + "> observer.OnError(" + err + ")");
        observer.OnError(err);
        isError = true;
      }

    } catch (RuntimeException e) {
      Log.e(TAG,"Unexpected exception in reportError!",e);
    }
  }

	// ====================================================================
	//  Encoding Activation
	// =====================================================================

  @Override
  public void ActiveAudioEncoding(final boolean active) {

    Log.i(TAG,"<" + this + "> ActiveAudioEncoding(" + active + ")");

    // The previous state decides whether communication mode must be left. The sequence true,
    // false, false calls switchAudioMode(true), then switchAudioMode(false), then neither.
    boolean lastState = localAudioSenderLastActiveState.get();
    localAudioSenderLastActiveState.set(active);

    if (active) {
      WebrtcClientAudioManager.switchAudioMode(true);

    } else if (lastState) {
      WebrtcClientAudioManager.switchAudioMode(false);
    }

    // Subscribes on every call. If getInstance returns null, no subscription happens and the
    // selected device is not recorded.
    WebrtcClientAudioManager audioManager = WebrtcClientAudioManager.getInstance();

    if (audioManager != null) {
      audioManager.subscribeAudioManagerEvents(this);

      // Recording the current device means onAudioDeviceChanged only reacts when the selection
      // really differs from this one.
      synchronized (lastSelectedAudioDeviceLock) {
        lastSelectedAudioDevice = audioManager.getSelectedAudioDevice();
      }
    }

    if (peerConnection != null) {

      // Skipped before the connection exists. In that case the initial call from
      // createPeerConnectionInternal is the first one able to post the mode switch.
      ForkExtensions.postTask(peerConnection,
        new PlayoutAudioTrackAudioModeSwitch(active, factory),
        2);
    }

    if (localAudioSender != null) {
      RtpParameters rtpParameters = localAudioSender.getParameters();

      // Returning here skips only the sender update. The audio mode and playout task changes above
      // have already been applied.
      if (rtpParameters.encodings.isEmpty()) {
        Log.w(TAG, "RtpParameters are not ready.");
        return;
      }

      // Every encoding layer gets the same flag. setParameters must receive the same parameters
      // object returned by getParameters, not a new one.
      for (RtpParameters.Encoding encoding : rtpParameters.encodings) {
        // Set the encoding layer status.
        encoding.active = active;
      }

      if (!localAudioSender.setParameters(rtpParameters)) {
        Log.e(TAG, "RtpSender.setParameters failed.");
      }
    }
  }

  @Override
  public void ActiveVideoEncoding(final boolean active) {

    Log.i(TAG,"<" + this + "> ActiveVideoEncoding(" + active + ")");

    // Video encoding based on active or not
    if (localVideoSender != null) {
      RtpParameters rtpParameters = localVideoSender.getParameters();

      if (rtpParameters.encodings.isEmpty()) {
        Log.w(TAG, "RtpParameters are not ready.");
        return;
      }

      for (RtpParameters.Encoding encoding : rtpParameters.encodings) {
        // Set the encoding layer status.
        encoding.active = active;
      }

      if (!localVideoSender.setParameters(rtpParameters)) {
        Log.e(TAG, "RtpSender.setParameters failed.");
      }
    }
  }

	// ====================================================================
	//  Signaling: Answer / Offer
	// ====================================================================

  @Override
  public int Answer(final String message) {

    // An empty message returns 0 without side effects. The message must not be null. The return
    // value is -1 only when connection creation fails or the public key list is invalid; JSON
    // errors return 0 after reporting SDP_Json_Exception.
    Log.i(TAG,"<" + this + "> Answer(" + message + ")");

    // ---- Empty check ----
    if (message.isEmpty())
      return 0;

    // ---- Lazy PeerConnection creation ----
    if (peerConnection == null) {
      // Media constraints creation
      createMediaConstraintsInternal();

      // The first non-empty message of any type creates the connection as the answering side. An
      // add-candidate that arrives before the offer is therefore accepted and queued.
      if (this.createPeerConnectionInternal() == false) {
        Log.e(TAG, "createPeerConnectionInternal false");
        return -1;
      }
    }

  // 验证、解析、应用远端 SDP。
		/*
		 * Offer / answer:
		 *  - parse the json message
		 *  - check the number of public keys
		 *  - check that no public key is empty
		 *  - derive the shared keys with ecdhCryptor
		 *  - create the frame cryptors and the data channel cryptor
		 *  - set the frame encryptors on the local senders
		 *  - build the video ssrc -> source id map
		 *  - setRemoteDescription
		 *  - createAnswer if this is an offer
		 * Add candidate:
		 *  - addRemoteIceCandidate unless the transport policy filters it out
		 * Remove candidates:
		 *  - removeRemoteIceCandidates
		 */
		try {
			// A parse failure, or a missing required field in any branch below, ends in the
			// JSONException handler. Steps already done before the failing field, such as cryptor
			// creation, are kept.
			JSONObject jsonMsg = new JSONObject(message);
			// 分发： add-candidate / remove-candidates / offer / answer 及相应处理
			String type = jsonMsg.getString(kTypeName);
			// Unknown type strings leave the index at -1. Neither switch case then matches, and
			// the method returns 0 silently.
			int type_index = -1;
			switch (type) {
				case "offer":
					type_index = 0;
					break;
				case "answer":
					type_index = 1;
					break;
				case kTypeValueAddCandidate:
					type_index = 2;
					break;
				case kTypeValueRemoveCandidates:
					type_index = 3;
					break;
			}
			switch (type_index) {
				case 0: // offer
				case 1: // answer
					// Only the first remote description is applied. A later offer or answer on the
					// same connection is logged and ignored, so renegotiation is never accepted
					// here.
					if (peerConnection.getRemoteDescription() != null) {
						Log.w(TAG, "receive duplicate remote sdp");
						return 0;
					}

					SessionDescription.Type stype = WebrtcClientSdpUtils.SdpTypeFromString(
									type);
					String sdp = jsonMsg.getString(kSessionDescriptionSdpName);
					// A missing array and a wrong count are treated the same way. Both return -1
					// without calling the observer, and the session goes no further.
					JSONArray kECDPArray = null;
					if (jsonMsg.has(kECDHPublicKey)) {
						kECDPArray = jsonMsg.getJSONArray(kECDHPublicKey);
					}
					if (kECDPArray == null || kECDPArray.length() != kECDHPublicKeyNum) {
						Log.e(TAG,
										"kECDHPublicKey's number is not correct, abort the session...");
						return -1;
					}
					// Every key is checked before any shared key is derived, so a partly valid
					// list derives nothing.
					for (int i = 0; i < kECDHPublicKeyNum; i++) {
						if (kECDPArray.getString(i).isEmpty()) {
							Log.e(TAG,
											"kECDHPublicKey's key is empty, abort the session...");
							return -1;
						}
					}

					// The peer's key i is combined with local key pair i. The peer must therefore
					// send its keys in index order, as onSetSuccess does when building the offer
					// or answer message.
					ecdhSharedKeys = new String[kECDHPublicKeyNum];
					for (int i = 0; i < kECDHPublicKeyNum; i++) {
						ecdhSharedKeys[i] = ecdhCryptor[i].getSharedKey(
										kECDPArray.getString(i));
					}

					// Four encryptor and decryptor pairs are built from shared keys 0 to 3, one
					// per index. Only indices 0 and 3 are attached to senders and receivers.
					privateFrameEncryptor = new JavaPrivateFrameEncryptor[4];
					privateFrameDecryptor = new JavaPrivateFrameDecryptor[4];
					for (int i = 0; i < 4; i++) {
						privateFrameEncryptor[i] = new JavaPrivateFrameEncryptor(
										4,
										ecdhSharedKeys[i]
						);
						privateFrameDecryptor[i] = new JavaPrivateFrameDecryptor(
										4,
										ecdhSharedKeys[i]
						);
					}
					// The data channel cipher is created whatever require_frame_encryption says.
					// From here on both SendExternalData and onMessage pass every payload through
					// it.
					chacha20Cryptor = new JavaChacha20Cryptor(
									ecdhSharedKeys[kECDHPublicKeyIndex4DataChannel]
					);

					// Encryptors are attached only when frame encryption is required. Senders that
					// were never created, because the track was missing or disabled, are skipped.
					if (this
									.webrtcClientConfigure
									.networkConfigure
									.require_frame_encryption) {
						// 绑定加密器，安全性
						if (localVideoSender != null) {
							localVideoSender.setFrameEncryptor(privateFrameEncryptor[VideoCryptorIndex]);
						}

						if (localAudioSender != null) {
							localAudioSender.setFrameEncryptor(privateFrameEncryptor[AudioCryptorIndex]);
						}
					}

					// Map each remote video ssrc to its source id
					if (jsonMsg.has(kPairsWithVideoSourceIdAndSSRC)) {
						// The mapping is filled before setRemoteDescription, so onTrack callbacks
						// caused by applying the SDP already see it. For example, the pair
						// {videoSourceId "42", videoSSRC "123456"} makes a track with SSRC 123456
						// known as id 42.
						JSONArray pairsWithVideoSourceIdAndSSRCObjectArray = jsonMsg.getJSONArray(kPairsWithVideoSourceIdAndSSRC);
						for (int i = 0; i < pairsWithVideoSourceIdAndSSRCObjectArray.length();
						     i++) {
							JSONObject pairsWithVideoSourceIdAndSSRCObject = pairsWithVideoSourceIdAndSSRCObjectArray.getJSONObject(
											i);
							String videoSourceId = pairsWithVideoSourceIdAndSSRCObject.getString(kVideoSourceId);
							String videoSSRC = pairsWithVideoSourceIdAndSSRCObject.getString(kVideoSSRC);
							remote_pairs_with_ssrc_and_source_id.put(
											videoSSRC
											, videoSourceId
							);
							Log.d(TAG,
											"[Remote] Pair With Source Id : " + videoSourceId + " And ssrc " +
											": " + videoSSRC);
						}
					}

					// Codec preference is applied inside setRemoteDescription. Its outcome arrives
					// in onSetSuccess or onSetFailure.
					SessionDescription sdp2SetRemote =
									new SessionDescription(stype, sdp);
					Log.d(TAG, " Received session description :" + message);
					setRemoteDescription(sdp2SetRemote);
					// Only an offer triggers answer creation. A remote answer finishes the
					// initiator flow once onSetSuccess drains the queued candidates.
					if (stype == SessionDescription.Type.OFFER) {
						createAnswer();
					}
					break;
				case 2: // kTypeValueAddCandidate
					// The mid, line index and candidate fields are all required. A missing one
					// throws JSONException and is reported as SDP_Json_Exception.
					String candidateSdpMidName = jsonMsg.getString(
									kCandidateSdpMidName);
					int candidateSdpMLineIndexName = jsonMsg.getInt(
									kCandidateSdpMlineIndexName);
					String candidateSdpName = jsonMsg.getString(
									kCandidateSdpName);
					IceCandidate candidate = new IceCandidate(candidateSdpMidName
									, candidateSdpMLineIndexName
									, candidateSdpName);

					// Remote candidates are filtered by matching text in the candidate SDP, using
					// the same rules onIceCandidate applies to local candidates. A dropped
					// candidate returns 0 with only a debug log.
					if (!this.webrtcClientConfigure.networkConfigure.allow_local_transport) {
						// Filter out host candidates when not allow local transport
						if (candidate.sdp.contains("typ host")) {
							Log.d(TAG,
											"not allow local transport, ignore the remote candidate");
							return 0;
						}
					}

					// Both server reflexive and peer reflexive candidates count as peer-to-peer
					// and are dropped together.
					if (!this.webrtcClientConfigure.networkConfigure.allow_p2p_transport) {
						// Filter out reflexive candidates when not allow p2p transport
						if (candidate.sdp.contains("typ prflx") || candidate.sdp.contains("typ srflx")) {
							Log.d(TAG,
											"not allow p2p transport, ignore the remote candidate");
							return 0;
						}
					}

					// If relay is also disallowed, no candidate type can pass the three filters.
					if (!this.webrtcClientConfigure.networkConfigure.allow_relay_transport) {
						// Filter out relay candidates when not allow relay transport
						if (candidate.sdp.contains("typ relay")) {
							Log.d(TAG,
											"not allow relay transport, ignore the remote candidate");
							return 0;
						}
					}

					// Add remote ice candidate
					addRemoteIceCandidate(candidate);
					Log.d(TAG, " Received candidate :"
									+ message);
					break;
				case 3: // kTypeValueRemoveCandidates
					// Each array element needs the same three fields as an add-candidate message.
					// The matching candidates are removed after any queued ones are drained.
					JSONArray candidateArray = jsonMsg.getJSONArray(kCandidatesName);

					IceCandidate[] candidates =
									new IceCandidate[candidateArray.length()];
					for (int i = 0; i < candidateArray.length(); i++) {
						JSONObject candidateObject = candidateArray.getJSONObject(i);
						candidates[i] = new IceCandidate(
										candidateObject.getString(kCandidateSdpMidName),
										candidateObject.getInt(kCandidateSdpMlineIndexName),
										candidateObject.getString(kCandidateSdpName));
					}
					// Remove ice candidate
					removeRemoteIceCandidates(candidates);

					break;
			}
		} catch (JSONException e) {
			// Parse errors are reported but the method still returns 0, so callers only see them
			// through the observer.
			Log.e(TAG, "Answer : " + e);
			reportError(
							WebrtcClientObserver.WebrtcClientErrorCode.SDP_Json_Exception);
		}
		return 0;
	}

  // ====================================================================
	//  SDP / ICE 操作

  /**
	 * Adds a remote ICE candidate to the PeerConnection.
	 * If the PeerConnection does not exist or an error was reported,
	 * the candidate is discarded. While the remote description has not
	 * been applied yet, the candidate is queued (see drainCandidates).
	 */
	public void addRemoteIceCandidate(final IceCandidate candidate) {
    // Candidates that arrive before a connection exists, or after an error, are dropped silently
    // and are not queued.
    if (peerConnection == null || isError) {
      return;
    }

    // The queue is non-null from connection creation until the remote description has been
    // applied, so early candidates wait here.
    if (queuedRemoteCandidates != null) {
      queuedRemoteCandidates.add(candidate);

    } else {

      peerConnection.addIceCandidate(candidate, new AddIceObserver() {
        @Override
        public void onAddSuccess() {
          Log.d(TAG,"Candidate " + candidate + " successfully added.");
        }

        @Override
        public void onAddFailure(final String error) {
          Log.d(TAG,"Candidate " + candidate + " addition failed: " + error);
        }
      });
    }
  }

  /**
	 * Creates an SDP answer asynchronously.
	 * Only called for answer-side (when remote offer has been received).
	 * No-op if peerConnection is null or isError.
	 */
	public void createAnswer() {
		// The result arrives asynchronously in onCreateSuccess or onCreateFailure, which this
		// object also implements.
		if (peerConnection != null && !isError) {
			Log.d(TAG, "PC create ANSWER");
			// Ensures onSetSuccess treats the next local description as an answer and sends it
			// with OnAnswerReadyToSend.
			isInitiator = false;
			peerConnection.createAnswer(this, sdpMediaConstraints);
		}
	}

	// ====================================================================
	//  DataChannel 发送

  @Override
  public long ExternalDataSentBufferedAmount() {
    Log.d(TAG,"<" + this + "> (sendDataChannel:" + sendDataChannel +
      ") ExternalDataSentBufferedAmount");

    // Returns -1 when no send channel exists: data is disabled, the connection was never created,
    // or release has run.
    if (sendDataChannel != null) {
      return sendDataChannel.bufferedAmount();
    }

    return -1;
  }

  @Override
  public void GetVideoReceiverStats(
      final WebrtcClientVideoReceiverStatsObserver vdrstatsobserver) {

    Log.i(TAG,"<" + this + "> GetVideoReceiverStats(" + vdrstatsobserver + ")");

    // The lock is held only while the asynchronous requests are issued. Each receiver gets its own
    // callback keyed by its id. With no tracked receivers the observer is never called.
    synchronized (videoReceiversLock) {
      for (Map.Entry<Long, RtpReceiver> entry : videoReceivers.entrySet()) {
        long key = entry.getKey();
        RtpReceiver value = entry.getValue();

        // The callback constructor reads or creates the shared history entry for this id, so the
        // delivered rate covers the time since the previous request.
        if (peerConnection != null) {
          peerConnection.getStats(value, new RTCStatsCollectorCallbackImpl(
            key,vdrstatsobserver,videoReceiverStatsReports,
            videoReceiverStatsReportsLock));
        }
      }
    }
  }

  @Override
  public int Offer() {
    Log.i(TAG,"<" + this + "> Offer");

    // Any existing connection, including one created by an earlier Answer, makes Offer a no-op
    // that still returns 0.
    if (peerConnection != null) {
      Log.w(TAG,"We only support connecting " + "to one peer at a time");
      return 0;

    } else { // First calling

      // Media constraints creation
      createMediaConstraintsInternal();

      if (createPeerConnectionInternal() == false) {
        Log.e(TAG,"createPeerConnectionInternal false");
        return -1;
      }

      // isInitiator is set before createOffer, so the onCreateSuccess and onSetSuccess callbacks
      // see the offer flow.
      if (peerConnection != null && !isError) {
        Log.d(TAG,"PC Create OFFER");
        isInitiator = true;
        // Create offer. Offer SDP will be sent to answering client
        peerConnection.createOffer(this,sdpMediaConstraints);
      }
    }
    return 0;
  }

  @Override
  public boolean SendExternalData(ByteBuffer data, boolean binary) {
    Log.i(TAG,"<" + this + "> (sendDataChannel:" + sendDataChannel +
      ") SendExternalData(data : " + data.capacity() + ", binary = " +
      binary + ")");

    if (sendDataChannel != null) {

      // With the cipher in place, every remaining byte is copied out, which moves data's position
      // to its limit. Only the transformed copy is sent. Without the cipher the caller's buffer is
      // sent unchanged.
      if (chacha20Cryptor != null) {
        byte[] chacha20Key = new byte[data.remaining()];
        data.get(chacha20Key);

        // The lock covers only the crypt call, so sending happens outside it.
        chacha20CryptorLock.lock();
        byte[] cryptedKey = chacha20Cryptor.crypt(chacha20Key);
        ByteBuffer encyptedData = ByteBuffer.wrap(cryptedKey);
        chacha20CryptorLock.unlock();

        return sendDataChannel.send(new DataChannel.Buffer(
          encyptedData, binary));
      }
      return sendDataChannel.send(new DataChannel.Buffer(data, binary));
    }
    // false means there is no send channel. Otherwise the result is whatever DataChannel.send
    // returns.
    return false;
  }

	// ====================================================================
	//  Observer 注册

  @Override
  public void SetDataChannelObserver(
      WebrtcClientDataChannelObserver dataChannelObserver) {

    Log.i(TAG,"<" + this + "> SetDataChannelObserver(" +
      dataChannelObserver + ")");

    // The ICE state handlers read this field directly, so a later call still changes their
    // notifications. Message and buffered-amount delivery keep the value held when the data
    // channel was created.
    this.dataChannelObserver = dataChannelObserver;
  }

  @Override
  public void SetRemoteVideoTrackObserver(
      WebrtcClientRemoteVideoTrackObserver remoteVideoTrackObserver) {

    Log.i(TAG,"<" + this + "> SetRemoteVideoTrackObserver(" +
      remoteVideoTrackObserver + ")");

    // onTrack and onRemoveTrack read this field directly, but each sink keeps the observer given
    // to it when it was built.
    this.remoteVideoTrackObserver = remoteVideoTrackObserver;
  }

  @Override
  public void StopRecording() {
    Log.i(TAG,"<" + this + "> StopRecording()");
    // Uses the current peerConnection, which is null before Offer or Answer and after release.
    ForkExtensions.stopRecording(peerConnection);
  }

	// ====================================================================
	//  PeerConnection.Observer 回调
	//
	//  大部分回调由 enableObserver AtomicBoolean 控制，
	//  release() 会置 false 以防止释放后通知应用。

  @Override
  public void onAddStream(final MediaStream mediaStream) {
    //Since we are using MediaStreamTrack, we don't need to handle
    // onAddstream
  }

  @Override
  public void onAddTrack(final RtpReceiver rtpReceiver,
    final MediaStream[] mediaStreams)
  {//Since we are using MediaStreamTrack, we don't need to handle
    // onAddTrack
  }

  @Override
  public void onConnectionChange
      (final PeerConnection.PeerConnectionState connectionState) {

    Log.d(TAG,"PeerConnection.PeerConnectionState : " + connectionState);
  }

  @Override
  public void onCreateFailure(final String error) {
    Log.e(TAG,"onCreateFailure : " + error);
    // Offer or answer creation failed. This becomes the single reported error, and later calls on
    // this instance stop early.
    reportError(
      WebrtcClientObserver.WebrtcClientErrorCode.SDP_Create_Fail);
  }

  @Override
  public void onCreateSuccess(final SessionDescription sdp) {
    // Only one local description is allowed per client. A second successful create is reported as
    // an error and is not applied.
    if (localDescription != null) {
      Log.e(TAG,"onCreateSuccess : Multiple SDP Created");
      reportError(WebrtcClientObserver.WebrtcClientErrorCode
				.Multiple_SDP_Create);
      return;
    }

    // Apply the preferred video codec and the configured opus encoding
    // parameters to the local SDP.
    String sdpDescription = WebrtcClientSdpUtils.preferCodec(
            sdp.description, this.webrtcClientConfigure.videoConfigure
                    .preferVideoCodec, false);
    // The local SDP is rewritten for the preferred video codec and then for the configured opus
    // bitrate, sample rate and channel count. The rewritten text is both applied locally and sent
    // to the peer.
    sdpDescription = WebrtcClientSdpUtils.updateAudioEncodeParam(
            AUDIO_CODEC_OPUS, sdpDescription,
            this.webrtcClientConfigure.audioConfigure.encodeBitrateKbps,
            this.webrtcClientConfigure.audioConfigure.encodeSampleRate,
            this.webrtcClientConfigure.audioConfigure.encodeChannelNum);

    SessionDescription newDescription = new SessionDescription(
            sdp.type, sdpDescription);

    // Stored before the connection check, so onSetSuccess later sends exactly this text.
    localDescription = newDescription;

    // Completion comes back through onSetSuccess, which builds the signaling message, or through
    // onSetFailure.
    if (peerConnection != null && !isError) {
      Log.d(TAG,"Set local SDP from " + localDescription.type);
      peerConnection.setLocalDescription(this, localDescription);
    }
  }

  @Override
  public void onDataChannel(DataChannel dataChannel) {
    // The only data channel is pre-negotiated on both sides, so remotely announced channels are
    // not tracked.
    Log.v(TAG,"onDataChannel");
  }

  @Override
  public void onIceCandidate(final IceCandidate candidate) {

    Log.d(TAG,"onIceCandidate : " + candidate.toString());

    if (!enableObserver.get()) {
      return;
    }

    // Local candidates go through the same three type filters as remote ones in Answer. With the
    // backoff strategy on, only candidates containing "typ relay" are sent to the peer.
    if (!this.webrtcClientConfigure.networkConfigure.allow_local_transport) {
      // Filter out host candidates when not allow local transport
      if (candidate.sdp.contains("typ host")) {
        Log.d(TAG,"not allow local transport, ignore the local candidate");
        return;
      }
    }

    if (!this.webrtcClientConfigure.networkConfigure.allow_p2p_transport) {
      // Filter out reflexive candidates when not allow p2p transport
      if (candidate.sdp.contains("typ prflx") || candidate.sdp.contains("typ srflx")) {
        Log.d(TAG,"not allow p2p transport, ignore the local candidate");
        return;
      }
    }

    if (!this.webrtcClientConfigure.networkConfigure.allow_relay_transport) {
      // Filter out relay candidates when not allow relay transport
      if (candidate.sdp.contains("typ relay")) {
        Log.d(TAG,"not allow relay transport, ignore the local candidate");
        return;
      }
    }

    try {
      // Produces {"type":"add-candidate","sdpMid":…,"sdpMLineIndex":…,"candidate":…}. The peer's
      // Answer parses this shape in its add-candidate branch.
      JSONObject json = new JSONObject();
      json.put(kTypeName, kTypeValueAddCandidate);
      json.put(kCandidateSdpMidName, candidate.sdpMid);
      json.put(kCandidateSdpMlineIndexName, candidate.sdpMLineIndex);
      json.put(kCandidateSdpName, candidate.sdp);

      Log.i(TAG,"<" + this + "> observer.OnIceCandidateReadyToSend(" +
      json + ")");

      observer.OnIceCandidateReadyToSend(json.toString());

    } catch (JSONException e) {
      Log.e(TAG,"onIceCandidate : " + e);
      reportError(
      WebrtcClientObserver.WebrtcClientErrorCode.SDP_Json_Exception);
    }
  }

  @Override
  public void onIceCandidateError(IceCandidateErrorEvent iceCandidateErrorEvent) {
    Log.e(TAG,"IceCandidateErrorEvent :  address : " + iceCandidateErrorEvent.address +
      " port : " + iceCandidateErrorEvent.port +
      " url : " + iceCandidateErrorEvent.url +
      " errorCode : " + iceCandidateErrorEvent.errorCode +
      " errorText : " + iceCandidateErrorEvent.errorText);
  }

  @Override
  public void onIceCandidatesRemoved(final IceCandidate[] candidates) {

    // Removals are not filtered by transport type, so the message may name candidates that were
    // never sent.
    if (!enableObserver.get()) {
      return;
    }

    try {
      // Produces {"type":"remove-candidates","candidates":[…]}, where each element has the same
      // three fields as an add-candidate message. The peer's Answer reads this in its remove
      // branch.
      JSONObject json = new JSONObject();
      json.put(kTypeName, kTypeValueRemoveCandidates);

      JSONArray jsonArray = new JSONArray();
      for (final IceCandidate candidate : candidates) {
        JSONObject jsoncandidate = new JSONObject();
        jsoncandidate.put(kCandidateSdpMidName, candidate.sdpMid);
        jsoncandidate.put(kCandidateSdpMlineIndexName, candidate.sdpMLineIndex);
        jsoncandidate.put(kCandidateSdpName, candidate.sdp);
        jsonArray.put(jsoncandidate);
      }

      json.put(kCandidatesName, jsonArray);

      Log.i(TAG,"<" + this + "> observer.OnIceCandidatesRemovedReadyToSend(" +
        json + ")");

      observer.OnIceCandidatesRemovedReadyToSend(json.toString());

    } catch (JSONException e) {
      Log.e(TAG,"onIceCandidatesRemoved : " + e);
      reportError(
        WebrtcClientObserver.WebrtcClientErrorCode.SDP_Json_Exception);
    }
  }

  @Override
  public void onIceConnectionChange
      (final PeerConnection.IceConnectionState iceConnectionState) {
    // Handled in onStandardizedIceConnectionChange
  }

  @Override
  public void onIceConnectionReceivingChange(final boolean receiving) {
    Log.d(TAG,"onIceConnectionReceivingChange receiving : " + receiving);
  }

  @Override
  public
  void onIceGatheringChange(
      final PeerConnection.IceGatheringState iceGatheringState) {

    Log.d(TAG,"PeerConnection.IceGatheringState : " + iceGatheringState);
  }

  @Override
  public void onRemoveStream(final MediaStream mediaStream) {
    //Since we are using MediaStreamTrack, we don't need to handle
    // onRemoveStream
  }

  @Override
  public void onRemoveTrack(final RtpReceiver receiver) {
    try {

      // After release no sink, map or observer is touched.
      if (!enableObserver.get()) {
        return;
      }

      // Get track
      final MediaStreamTrack track = receiver.track();
      // Stays -1 when the receiver reports no encodings. The lookups below then use the key -1.
      long ssrc = -1;

      if (!receiver.getParameters().encodings.isEmpty()) {
        ssrc = receiver.getParameters().encodings.get(0).ssrc;
        Log.v(TAG,"onRemoveTrack " + track.kind() +
          " : " + receiver.id() + " ssrc : " + ssrc);

      } else {
        Log.v(TAG,"onRemoveTrack " + track.kind() + " : "
          + receiver.id());
      }

      // Video track delete
      if (track.kind().equals("video") &&
          track instanceof VideoTrack) {

        final WebrtcVideoSink videoSink;
        final WebrtcVideoEncodedSink videoEncodedSink;

        // The SSRC is turned into the mapped source id, exactly as onTrack did, so the same map
        // keys are found again.
        if (remote_pairs_with_ssrc_and_source_id
          .containsKey(String.valueOf(ssrc)))
        {
          ssrc = Long.parseLong
            (remote_pairs_with_ssrc_and_source_id.get(String.valueOf(ssrc)));
        }

        // Each sink is detached from the track before its map entry is dropped. A later onTrack
        // for the same id then creates fresh sinks.
        if (videoSinks.containsKey(ssrc)) {
          videoSink = videoSinks.get(ssrc);
          ((VideoTrack) track).removeSink(videoSink);
          videoSinks.remove(ssrc);
        }

        if (videoEncodedSinks.containsKey(ssrc)) {
          videoEncodedSink = videoEncodedSinks.get(ssrc);
          ForkExtensions.removeEncodedSink((VideoTrack) track, videoEncodedSink);
          videoEncodedSinks.remove(ssrc);
        }

        // The observer is notified even when no sink existed for this id.
        if (remoteVideoTrackObserver != null) {
          remoteVideoTrackObserver.OnRemoveRemoteVideoTrack(ssrc);
        }

        // Once removed, the receiver gets no more stats requests. Its entry in
        // videoReceiverStatsReports is kept.
        synchronized (videoReceiversLock) {
          videoReceivers.remove(ssrc);
        }
      }

      // Audio track delete
      if (track.kind().equals("audio") &&
          track instanceof AudioTrack) {
        // Only the bookkeeping entry is removed; the track's enabled state is left as it was.
        synchronized (remoteAudioTracksLock) {
          remoteAudioTracks.remove(track.id());
        }
      }
    } catch (RuntimeException e) {
      Log.e(TAG,"Unexpected exception in onRemoveTrack!",e);
    }
  }

  @Override
  public void onRenegotiationNeeded() {
    Log.v(TAG,"onRenegotiationNeeded");
  }

  @Override
  public void onSelectedCandidatePairChanged(
      final CandidatePairChangeEvent candidatepairchangevent) {

    try {

      Log.d(TAG, "CandidatePairChangeEvent :  " +
        "local candidate : " +
        candidatepairchangevent.local.toString() +
        " remote candidate : " +
        candidatepairchangevent.remote.toString() +
        " lastDataReceivedMs : " +
        candidatepairchangevent.lastDataReceivedMs +
        " reason : " + candidatepairchangevent.reason +
        " estimatedDisconnectedTimeMs : " +
        candidatepairchangevent.estimatedDisconnectedTimeMs +
        " local candidate type name : " +
        ForkExtensions.typeName(candidatepairchangevent.local));

      // The change is logged even after release, but the observer is only notified while enabled.
      if (!enableObserver.get()) {
        return;
      }

      WebrtcClientObserver.WebrtcClientTransportType transporttype =
        WebrtcClientObserver.WebrtcClientTransportType.UNKNOWN;

      // Type name to index, then index to enum. Both srflx and prflx become P2P, and any other
      // name leaves UNKNOWN.
      int transportType_index = -1;
      switch (ForkExtensions.typeName(candidatepairchangevent.local)) {
        case "host": // WebrtcClientTransportType.LOCAL
          transportType_index = 0;
          break;
        case "srflx": // WebrtcClientTransportType.P2P
          transportType_index = 1;
          break;
        case "prflx": // WebrtcClientTransportType.P2P
          transportType_index = 2;
          break;
        case "relay": // WebrtcClientTransportType.RELAY
          transportType_index = 3;
          break;
      }

      switch (transportType_index) {
        case 0: {
          transporttype =
            WebrtcClientObserver.WebrtcClientTransportType.LOCAL;
          break;
        }
        case 1:
        case 2: {
          transporttype =
            WebrtcClientObserver.WebrtcClientTransportType.P2P;
          break;
        }
        case 3: {
          transporttype =
            WebrtcClientObserver.WebrtcClientTransportType.RELAY;
          break;
        }
      }

      // The local and remote candidates are passed as their toString text, along with the event's
      // timing fields.
      WebrtcClientObserver.WebrtcClientCandidatePairChangeEvent
      webrtcclientcandidatepairchangeevent =
        new WebrtcClientObserver.WebrtcClientCandidatePairChangeEvent(
          candidatepairchangevent.local.toString(),
          candidatepairchangevent.remote.toString(),
          candidatepairchangevent.lastDataReceivedMs,
          candidatepairchangevent.reason,
          candidatepairchangevent.estimatedDisconnectedTimeMs,
          transporttype);

      Log.i(TAG,"<" + this + "> observer.OnSelectedCandidatePairChanged(" +
        webrtcclientcandidatepairchangeevent + ")");

      observer.OnSelectedCandidatePairChanged(
      webrtcclientcandidatepairchangeevent);

    } catch (RuntimeException e) {
      Log.e(TAG,"Unexpected exception in " + "onSelectedCandidatePairChanged!",e);
    }
  }

  @Override
  public void onSetFailure(final String error) {
    Log.e(TAG,"onSetFailure : " + error);
    reportError(WebrtcClientObserver.WebrtcClientErrorCode.SDP_Set_Fail);
  }

  /**
   * Called for both local and remote descriptions. Which one finished is worked out from
   * isInitiator and from which description the PeerConnection already holds.
   */
  @Override
  public void onSetSuccess() {
    // observer 已释放，忽略
    if (!enableObserver.get()) {
      // Also protects the ecdhCryptor loops below, since release nulls that array only after
      // clearing this flag.
      return;
    }

    if (peerConnection == null || isError) {
      return;
    }

    // The initiator applies its local offer first, with no remote description yet, and then the
    // remote answer.
    if (isInitiator) {
      // Initiator 模式：先设置本地 offer，之后设置远端 answer
      if (peerConnection.getRemoteDescription() == null) {
        // The offer goes out only after setLocalDescription succeeds, so the peer never receives
        // an offer that failed locally.
        Log.d(TAG,"Local SDP set successfully");
        // Generate offer signaling
        JSONObject json = new JSONObject();
        JSONArray kECDPArray = new JSONArray();
        try {
          json.put(kTypeName, WebrtcClientSdpUtils.SdpTypeToString(localDescription.type));
          json.put(kSessionDescriptionSdpName, localDescription.description);
          // Keys are added in index order, five in total. This matches the count and ordering the
          // peer's Answer checks before deriving shared keys.
          for (JavaEcdhCryptor javaEcdhCryptor : ecdhCryptor) {
            kECDPArray.put(javaEcdhCryptor.getLocalPublicKey());
          }
          json.put(kECDHPublicKey, kECDPArray);

          Log.i(TAG,"<" + this + "> observer.OnOfferReadyToSend(" +
            json + ")");

          observer.OnOfferReadyToSend(json.toString());

        } catch (JSONException e) {
          Log.e(TAG,"onSetSuccess : " + e);
          reportError(
            WebrtcClientObserver.WebrtcClientErrorCode.SDP_Json_Exception);
        }

      } else {
        Log.d(TAG,"Remote SDP set successfully");
        // The remote answer is now in place, so candidates buffered since the connection was
        // created can be added.
        drainCandidates();
      }

    } else {
      // Non-initiator 模式
      if (peerConnection.getLocalDescription() != null) {
        // On the answering side the remote offer is applied first. A present local description
        // therefore means the answer has just been applied.
        Log.d(TAG,"Local SDP set successfully");
        // Generate answer signaling
        JSONObject json = new JSONObject();

        JSONArray kECDPArray = new JSONArray();

        try {
          json.put(kTypeName,WebrtcClientSdpUtils.SdpTypeToString(localDescription.type));
          json.put(kSessionDescriptionSdpName, localDescription.description);

          for (JavaEcdhCryptor javaEcdhCryptor : ecdhCryptor) {
            kECDPArray.put(javaEcdhCryptor.getLocalPublicKey());
          }
          json.put(kECDHPublicKey, kECDPArray);

          Log.i(TAG,
            "<" + this + "> observer.OnAnswerReadyToSend(" + json + ")");

          observer.OnAnswerReadyToSend(json.toString());

        } catch (JSONException e) {
          Log.e(TAG, "onSetSuccess : " + e);
          reportError(
            WebrtcClientObserver.WebrtcClientErrorCode.SDP_Json_Exception);
        }

        // Draining waits until the local answer is set, so remote candidates stay queued through
        // the whole offer-to-answer step.
        drainCandidates();

      } else {
        // The remote offer has been applied. Candidates keep queuing until the local answer is
        // set.
        Log.d(TAG,"Remote SDP set successfully");
      }
    }
  }

  @Override
  public void onSignalingChange
      (final PeerConnection.SignalingState signalingState) {
    Log.d(TAG,"PeerConnection.SignalingState : " + signalingState);
  }

  @Override
  public void onStandardizedIceConnectionChange
      (final PeerConnection.IceConnectionState newState) {

    try {
      Log.i(TAG,"<" + this + "> onStandardizedIceConnectionChange(" +
              newState + ")");

      // Four ICE states are forwarded: CHECKING as CONNECTING, CONNECTED, DISCONNECTED and FAILED.
      // Every other state produces no notification.
      if (!enableObserver.get()) {
        return;
      }

      if (newState == PeerConnection.IceConnectionState.CHECKING) {

        Log.i(TAG,
        "<" + this + "> observer.OnPeerConnectionChange(" +
          WebrtcClientObserver.WebrtcClientPeerConnectionState.CONNECTING + ")");

        observer
          .OnPeerConnectionChange(
            WebrtcClientObserver.WebrtcClientPeerConnectionState.CONNECTING);

        if (dataChannelObserver != null) {
          Log.i(TAG,"<" + this + "> dataChannelObserver.OnStateChange : " +
            "kDataChannelState_Connecting");

          dataChannelObserver.OnStateChange(
						WebrtcClientDataChannelObserver
							.WebrtcClientDataChannelState
							.kDataChannelState_Connecting);
					}

			} else if (newState == PeerConnection.IceConnectionState.CONNECTED) {

					Log.i(TAG,
									"<" + this + "> observer.OnPeerConnectionChange(" +
													WebrtcClientObserver.WebrtcClientPeerConnectionState.
															CONNECTED +
													")");

					observer.OnPeerConnectionChange(
									WebrtcClientObserver.WebrtcClientPeerConnectionState.CONNECTED);

					// With connectivity checking enabled, Open is held back until a confirm
					// message arrives in onMessage. Otherwise ICE connected is enough to report
					// it.
					if (!this.webrtcClientConfigure.dataConfigure.channel_connectivity_check &&
									dataChannelObserver != null) {
						Log.i(TAG,
										"<" + this + "> dataChannelObserver.OnStateChange : " +
														"kDataChannelState_Open");
						dataChannelObserver.OnStateChange(
										WebrtcClientDataChannelObserver
														.WebrtcClientDataChannelState
														.kDataChannelState_Open);
					}

			} else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {

					Log.i(TAG,
									"<" + this + "> observer.OnPeerConnectionChange(" +
													WebrtcClientObserver.WebrtcClientPeerConnectionState.
															DISCONNECTED +
													")");

					observer
									.OnPeerConnectionChange(WebrtcClientObserver.WebrtcClientPeerConnectionState.
											DISCONNECTED);

					// Disconnected and failed both report the data channel as Closed. A later
					// reconnect reports Open again through the branches above.
					if (dataChannelObserver != null) {
						Log.i(TAG,
										"<" + this + "> dataChannelObserver.OnStateChange : " +
														"kDataChannelState_Closed");
						dataChannelObserver.OnStateChange(
										WebrtcClientDataChannelObserver
														.WebrtcClientDataChannelState
														.kDataChannelState_Closed);
					}
			} else if (newState == PeerConnection.IceConnectionState.FAILED) {

				Log.i(TAG,
								"<" + this + "> observer.OnPeerConnectionChange(" +
												WebrtcClientObserver.
														WebrtcClientPeerConnectionState.FAILED + ")");

				observer
								.OnPeerConnectionChange(WebrtcClientObserver.WebrtcClientPeerConnectionState.
										FAILED);

				if (dataChannelObserver != null) {
					Log.i(TAG, "<" + this + "> dataChannelObserver.OnStateChange : " +
									"kDataChannelState_Closed");
					dataChannelObserver.OnStateChange(
									WebrtcClientDataChannelObserver.
													WebrtcClientDataChannelState.kDataChannelState_Closed);
				}
			}
		} catch (RuntimeException e) {
			Log.e(TAG,"Unexpected exception in " +
											"onStandardizedIceConnectionChange!",e);
		}
	}

  // 当远端 audio/video 轨道到达，为 video 轨道创建 WebrtcVideoSink，
  // 为 audio 轨道记录并控制使能状态。

	@Override
	public void onTrack(final RtpTransceiver rtpTransceiver) {
		try {
			// After release, remote tracks get no sinks, decryptors or enable state.
			if (!enableObserver.get())
				return;

			// 获取远端 MediaStreamTrack
			final MediaStreamTrack track = rtpTransceiver.getReceiver().track();
			long ssrc = -1;

			if (!rtpTransceiver.getReceiver().getParameters().encodings.isEmpty()) {
				ssrc = rtpTransceiver.getReceiver()
								.getParameters().encodings.get(0).ssrc;

				Log.v(TAG,
								"onTrack " + track.kind() + " : " + rtpTransceiver.getReceiver().id() +
												" ssrc : " + ssrc);
			} else {
				Log.v(TAG, "onTrack " + track.kind() + " : "
								+ rtpTransceiver.getReceiver().id());
			}

			// Video track create sink for
			if (track.kind().equals("video") &&
							track instanceof VideoTrack) {

				// The same SSRC-to-source-id translation as onRemoveTrack, so both handlers use
				// the same keys in the sink and receiver maps.
				if (remote_pairs_with_ssrc_and_source_id
								.containsKey(String.valueOf(ssrc))) {
					ssrc = Long.parseLong
									(remote_pairs_with_ssrc_and_source_id.get(String.valueOf(ssrc)));
				}

				// Report new remote video track
				if (remoteVideoTrackObserver != null) {
					// The observer hears about every onTrack call, including repeats for an id
					// that already has sinks.
					remoteVideoTrackObserver.OnAddRemoteVideoTrack(ssrc);
				}

				// One sink per id. A second track arriving under the same id reaches the observer
				// but gets no sink of its own.
				if (!videoSinks.containsKey(ssrc)) {
					// 创建原始帧输出：VideoTrack.addSink()
					WebrtcVideoSink videoSink = new WebrtcVideoSink(
									ssrc, remoteVideoTrackObserver);
					((VideoTrack) track).addSink(videoSink);
					videoSinks.put(ssrc, videoSink);
				}

				// Encoded frames are delivered separately from decoded frames, through
				// ForkExtensions.addEncodedSink.
				if (!videoEncodedSinks.containsKey(ssrc)) {
					// 创建编码帧输出：VideoTrack.addEncodedSink()
					WebrtcVideoEncodedSink videoEncodedSink = new WebrtcVideoEncodedSink(
									ssrc, remoteVideoTrackObserver);
					ForkExtensions.addEncodedSink((VideoTrack) track, videoEncodedSink);
					videoEncodedSinks.put(ssrc, videoEncodedSink);
				}

				// The first receiver seen for an id is kept and used for stats until onRemoveTrack
				// removes it.
				synchronized (videoReceiversLock) {
					if (!videoReceivers.containsKey(ssrc)) {
						videoReceivers.put(ssrc, rtpTransceiver.getReceiver());
					}
				}

				// Set frame Decryptor
				if (this.webrtcClientConfigure.networkConfigure.require_frame_encryption) {
					// Answer derives the decryptors before it applies the remote SDP, so they
					// normally exist by the time remote tracks arrive. If they don't, the receiver
					// is left without one.
					if (privateFrameDecryptor != null) {
						rtpTransceiver.getReceiver().setFrameDecryptor(
										privateFrameDecryptor[VideoCryptorIndex]);
					}
				}
			}

			// Audio track create
			if (track.kind().equals("audio") &&
							track instanceof AudioTrack) {

				// New tracks take the current enable state under the same lock that
				// setRemoteAudioTracksEnabled uses, so a concurrent toggle cannot be missed.
				synchronized (remoteAudioTracksLock) {
					if (!remoteAudioTracks.containsKey(track.id())) {
						remoteAudioTracks.put(track.id(), track);
						track.setEnabled(isRemoteAudioTracksEnabled);
						Log.d(TAG, "New RemoteAudioTrack Key : "
										+ track.id() + " Enable State : " + isRemoteAudioTracksEnabled);
					}
				}
				// Set frame Decryptor
				if (this.webrtcClientConfigure.networkConfigure.require_frame_encryption) {
					// Audio receivers use decryptor index 3, matching the encryptor attached to
					// the local audio sender.
					if (privateFrameDecryptor != null) {
						rtpTransceiver.getReceiver().setFrameDecryptor(privateFrameDecryptor[AudioCryptorIndex]);
					}
				}
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "Unexpected exception in onTrack!",e);
		}
	}

	// ====================================================================
	//  释放清理

  /**
	 * Releases all WebrtcClient resources, in order:
	 * <ol>
	 *   <li>Set enableObserver = false (prevents observer calls after release).
	 *   <li>Remove the local tracks and dispose the PeerConnection.
	 *   <li>Leave communication audio mode if audio was active and
	 *       unsubscribe from AudioManagerEvents.
	 *   <li>Close and dispose send/receive DataChannels (unregister observer first).
	 *   <li>Clear the video sinks and receivers.
	 *   <li>Release the frame cryptors and the data channel cryptor when frame
	 *       encryption is required, and always the ECDH cryptors.
	 *   <li>Clear the queued remote candidates.
	 * </ol>
	 */
	public void release() {
		Log.i(TAG, "<" + this + "> release");
		// Cleared first, so callbacks, frames and stats results that arrive during teardown return
		// early. onSetSuccess also stops sending signaling, so an Offer on this instance
		// afterwards would never emit its message.
		enableObserver.set(false);
		
		// The local senders are removed before the connection is disposed.
		if (this.peerConnection != null) {
			if (this.localAudioSender != null) {
				this.peerConnection.removeTrack(this.localAudioSender);
			}
			if (this.localVideoSender != null) {
				this.peerConnection.removeTrack(this.localVideoSender);
			}
		}
		if (this.peerConnection != null) {
			this.peerConnection.dispose();
			this.peerConnection = null;
		}
		if (this.localAudioSender != null) {
			this.localAudioSender = null;
		}
		// Mirrors ActiveAudioEncoding: communication mode is left only if the last requested state
		// was active.
		if (this.localAudioSenderLastActiveState.get()) {
			WebrtcClientAudioManager.switchAudioMode(false);
		}
		WebrtcClientAudioManager instance = WebrtcClientAudioManager.getInstance();
		if (instance != null) {
			instance.unsubscribeAudioManagerEvents(this);
		}
		if (this.localVideoSender != null) {
			this.localVideoSender = null;
		}
		// The observer is unregistered before close, so the closing state change does not reach
		// the application.
		if (this.sendDataChannel != null) {
			this.sendDataChannel.unregisterObserver();
			this.sendDataChannel.close();
			this.sendDataChannel.dispose();
			this.sendDataChannel = null;
		}
		if (this.receiveDataChannel != null) {
      this.receiveDataChannel.unregisterObserver();
			this.receiveDataChannel.close();
			this.receiveDataChannel.dispose();
			this.receiveDataChannel = null;
		}

		// Only the bookkeeping maps are emptied. The shared stats history is left as it is.
		this.videoSinks.clear();
		this.videoEncodedSinks.clear();
		this.videoReceivers.clear();

		// The frame and data channel cryptors are released only when frame encryption is required. The
		// chacha20CryptorLock is dropped as well, so the DataChannel cipher must not be used after
		// this.
		if (this.webrtcClientConfigure.networkConfigure.require_frame_encryption) {
			if (this.privateFrameEncryptor != null) {
				for (JavaPrivateFrameEncryptor javaPrivateFrameEncryptor : this.privateFrameEncryptor) {
					javaPrivateFrameEncryptor.release();
				}
				this.privateFrameEncryptor = null;
			}
			if (this.privateFrameDecryptor != null) {
				for (JavaPrivateFrameDecryptor javaPrivateFrameDecryptor : this.privateFrameDecryptor) {
					javaPrivateFrameDecryptor.release();
				}
				this.privateFrameDecryptor = null;
			}
			if (this.chacha20Cryptor != null) {
				this.chacha20Cryptor.release();
				this.chacha20Cryptor = null;
			}
			if (this.chacha20CryptorLock != null) {
				this.chacha20CryptorLock = null;
			}
		}
		// The ECDH key pairs are released whatever the encryption setting, so no further key
		// derivation is possible on this instance.
		if (this.ecdhCryptor != null) {
			for (JavaEcdhCryptor javaEcdhCryptor : this.ecdhCryptor) {
				javaEcdhCryptor.release();
			}
			this.ecdhCryptor = null;
		}
		// Cleared and nulled, so a later addRemoteIceCandidate cannot buffer into this list.
		if (this.queuedRemoteCandidates != null) {
			this.queuedRemoteCandidates.clear();
			this.queuedRemoteCandidates = null;
		}

		Log.d(TAG, "Release WebrtcClient");
	}

	/**
	 * Removes the specified remote ICE candidates from the PeerConnection.
	 * No-op if peerConnection is null or isError.
	 * Drains any queued candidates first.
	 */
	public void removeRemoteIceCandidates(final IceCandidate[] candidates) {
		if (peerConnection == null || isError) {
			return;
		}
		// Draining first means a removal can apply to candidates that were only queued. It also
		// ends queuing, even if no remote description has been applied yet.
		drainCandidates();
		peerConnection.removeIceCandidates(candidates);
	}

	/**
	 * Sets the enabled state of all remote audio tracks.
	 * The state is remembered and applied to remote audio tracks that
	 * arrive later. Does NOT affect video.
	 * <p>
	 * Acquires remoteAudioTracksLock to enumerate remote audio tracks.
	 */
	@Override
	public void setRemoteAudioTracksEnabled(boolean enabled) {
		Log.i(TAG,
						"<" + this + "> setRemoteAudioTracksEnabled(" + enabled + ")");
		// 启用/禁用所有远端音频轨道——按每客户端独立控制播放状态。
		// 禁用时远端音频不播放但视频仍继续渲染。
		synchronized (remoteAudioTracksLock) {
			// The value is stored before the loop runs, under the lock that onTrack uses, so
			// tracks added later pick up the same state.
			isRemoteAudioTracksEnabled = enabled;
			for (String key : remoteAudioTracks.keySet()) {
				remoteAudioTracks.get(key).setEnabled(isRemoteAudioTracksEnabled);
				Log.d(TAG, "RemoteAudioTrack Key : " + key
								+ " Enable State : " + isRemoteAudioTracksEnabled);
			}
		}
	}

	// ====================================================================
	//  SDP / ICE 操作

	/**
	 * Sets the remote session description.
	 * Applies preferCodec with the preferred video codec to the incoming
	 * SDP, then calls peerConnection.setRemoteDescription().
	 * <p>
	 * No-op if peerConnection is null or isError.
	 */
	public void setRemoteDescription(final SessionDescription sdp) {
		// Called only from Answer. The same preferred-codec rewrite used for the local SDP is
		// applied to the remote SDP before it is set.
		if (peerConnection == null || isError) {
			return;
		}
		// Video codec preference
		String sdpDescription = WebrtcClientSdpUtils.preferCodec(
						sdp.description,
						webrtcClientConfigure.videoConfigure.preferVideoCodec,
						false);

		Log.d(TAG, "Set remote SDP.");
		SessionDescription sdpRemote = new SessionDescription(
						sdp.type, sdpDescription);
		// The outcome arrives in onSetSuccess or onSetFailure. For an offer, Answer has already
		// called createAnswer.
		peerConnection.setRemoteDescription(this, sdpRemote);
	}

	// ====================================================================
	//  AudioManagerEvents 回调
	//
	//  检测音频路由变化：当选中的音频设备改变时，
	//  重新初始化并启动播放音轨以切换播放模式。


	@Override
	public void onAudioDeviceChanged(
					WebrtcClientAudioManager.AudioDevice selectedAudioDevice,
					Set<WebrtcClientAudioManager.AudioDevice> availableAudioDevices) {
		// The selected device is read from the manager rather than taken from the argument. That
		// reading is then compared with the value ActiveAudioEncoding stored.
		WebrtcClientAudioManager audioManager = WebrtcClientAudioManager.getInstance();
		if (audioManager == null) {
			Log.w(TAG, "onAudioDeviceChanged found the WebrtcClientAudioManager is released when onAudioDeviceChanged is executing. it is ok only when app is exiting");
			return;
		}
		synchronized (lastSelectedAudioDeviceLock) {
			WebrtcClientAudioManager.AudioDevice audioDevice = audioManager.getSelectedAudioDevice();
			// The playout mode switch is reposted only on a real change, using the last requested
			// audio active state. The device is recorded even when no connection exists to post
			// to.
			if (!audioDevice.equals(lastSelectedAudioDevice)) {
				if (this.peerConnection != null) {
					ForkExtensions.postTask(this.peerConnection,
									new PlayoutAudioTrackAudioModeSwitch(
													this.localAudioSenderLastActiveState.get(),
													this.factory),
									2);
				}
				lastSelectedAudioDevice = audioDevice;
			}
		}
	}

	// ====================================================================
	//  Observer 回调类
	//
	//  WebrtcVideoSink / WebrtcVideoEncodedSink 为每路远端视频轨道创建，
	//  WebrtcDataChannelObserver 处理探测-确认握手并转发消息。

	public
	class WebrtcVideoSink implements VideoSink {
		/**
		 * Either the remote SSRC or the source id it was mapped to. The observer receives this
		 * value, not the raw SSRC.
		 */
		private final long id;
		private final WebrtcClientRemoteVideoTrackObserver remoteVideoTrackObserver;

		// Constructor and initialize
		public WebrtcVideoSink(long id,
																				WebrtcClientRemoteVideoTrackObserver
																								remoteVideoTrackObserver) {
			this.remoteVideoTrackObserver = remoteVideoTrackObserver;
			this.id = id;
		}

		// 接收远端解码后的视频帧
		@Override
		public void onFrame(final VideoFrame videoFrame) {
			try {

				// Frames are dropped after release, and also while no observer was set when this
				// sink was created.
				if (!enableObserver.get()) {
					return;
				}

				if (remoteVideoTrackObserver != null) {
					remoteVideoTrackObserver.OnFrameFromRemoteVideoTrack(id, videoFrame);
				}

			} catch (RuntimeException e) {
				Log.e(TAG, "Unexpected exception in onFrame!", e);
			}
		}
	}

	// 接受编码的传入视频流样本
	public class WebrtcVideoEncodedSink implements VideoEncodedSink {
		/**
		 * Keyed the same way as WebrtcVideoSink, so an observer can match encoded and decoded
		 * frames by id.
		 */
		private final long id;
		private final WebrtcClientRemoteVideoTrackObserver remoteVideoTrackObserver;

		// Constructor and initialize
		public WebrtcVideoEncodedSink(long id,
																							 WebrtcClientRemoteVideoTrackObserver
																											 remoteVideoTrackObserver) {
			this.remoteVideoTrackObserver = remoteVideoTrackObserver;
			this.id = id;
		}
		@Override
		public void onEncodedFrame(int streamIndex, final EncodedImage encodedImage, final long timestamp) {
			try {

				if (!enableObserver.get()) {
					return;
				}

				if (remoteVideoTrackObserver != null) {
					// Passes on the stream index and timestamp exactly as the track delivered
					// them.
					remoteVideoTrackObserver.OnEncodedFrameFromRemoteVideoTrack(id, streamIndex, encodedImage, timestamp);
				}

			} catch (RuntimeException e) {
				Log.e(TAG, "Unexpected exception in onEncodedFrame!", e);
			}
		}
	}

	/**
	 * Zero counters or an "unknown" type mean no sample has been stored yet. The stats callback
	 * treats that as invalid and reports nothing. The private constructor means entries can only
	 * be created inside this class.
	 */
	public static class WebrtcClientVideoReceiverStatsReport {
		public long lastTimestampUs = 0;
		public long lastBytesReceived = 0;
		public long lastFramesDecoded = 0;
		public String lastCandidateType = "unknown";

		private WebrtcClientVideoReceiverStatsReport() {}
	}

	/**
	 * One instance per stats request. It copies the previous sample for its id from the shared
	 * map, computes rates against it, and writes the new sample back.
	 */
	public class RTCStatsCollectorCallbackImpl implements RTCStatsCollectorCallback {

			private final WebrtcClientVideoReceiverStatsObserver observer;
			public 		long lastTimestampUs = 0;
			public 		long lastBytesReceived = 0;
			public 		long lastFramesDecoded = 0;
			public 		String lastCandidateType = "unknown";
			private final long sourceId;
			private final HashMap<Long, WebrtcClientVideoReceiverStatsReport> videoReceiverStatsReports;
			private final Object videoReceiverStatsReportsLock;

			public RTCStatsCollectorCallbackImpl(long sourceId,
																					 WebrtcClientVideoReceiverStatsObserver observer,
																					 HashMap<Long, WebrtcClientVideoReceiverStatsReport>
																									 videoReceiverStatsReports,
					Object videoReceiverStatsReportsLock) {
				this.sourceId = sourceId;
				this.observer = observer;
				this.videoReceiverStatsReports = videoReceiverStatsReports;
				this.videoReceiverStatsReportsLock = videoReceiverStatsReportsLock;

				// The first request for an id creates an empty entry. Later requests start from
				// the stored sample, so the entry always exists when onStatsDelivered writes back.
				synchronized (videoReceiverStatsReportsLock) {
					if (!videoReceiverStatsReports.containsKey(sourceId)) {
						videoReceiverStatsReports.put(sourceId, new WebrtcClientVideoReceiverStatsReport());

					} else {
						WebrtcClientVideoReceiverStatsReport webrtcClientVideoReceiverStatsReport
								= videoReceiverStatsReports.get(sourceId);
						this.lastTimestampUs = webrtcClientVideoReceiverStatsReport.lastTimestampUs;
						this.lastBytesReceived = webrtcClientVideoReceiverStatsReport.lastBytesReceived;
						this.lastFramesDecoded = webrtcClientVideoReceiverStatsReport.lastFramesDecoded;
						this.lastCandidateType = webrtcClientVideoReceiverStatsReport.lastCandidateType;
					}
				}
			}

			@Override
			public void onStatsDelivered(final RTCStatsReport rtcstatsreport) {

				try {
					if (!enableObserver.get()) {
						return;
					}

					boolean valid = true;

					long currentTimestampUs = (long)rtcstatsreport.getTimestampUs();
					// The previous values are the defaults, so a report without inbound-rtp or
					// local-candidate entries leaves those values unchanged.
					long currentBytesReceived = this.lastBytesReceived;
					long currentFramesDecoded = this.lastFramesDecoded;
					String currentCandidateType = this.lastCandidateType;

					Map<String, RTCStats> map = rtcstatsreport.getStatsMap();

					// If several entries share a type, whichever the map yields last wins for
					// bytes, frames or candidate type.
					for (Map.Entry<String, RTCStats> entry : map.entrySet()) {
						RTCStats rtcstats = entry.getValue();

						// Parse Inbound RTP Statistics
						if (rtcstats.getType().equals("inbound-rtp")) {
							Map<String, Object> stats = rtcstats.getMembers();
							if (stats.containsKey("bytesReceived")) {
								currentBytesReceived = Long.parseLong(String.valueOf(stats.get("bytesReceived")));
							}
							if (stats.containsKey("framesDecoded")) {
								currentFramesDecoded = Long.parseLong(String.valueOf(stats.get("framesDecoded")));
							}
						}

						// Parse Local Candidate Statistics
						if (rtcstats.getType().equals("local-candidate")) {
							Map<String, Object> stats = rtcstats.getMembers();
							if (stats.containsKey("candidateType")) {
								currentCandidateType = String.valueOf(stats.get("candidateType"));
							}
						}
					}

					// Check Validate
					if (valid &&
									(this.lastTimestampUs == 0 || this.lastBytesReceived == 0 ||
													this.lastFramesDecoded == 0 ||
													this.lastCandidateType.equals("unknown"))) {
						// The first sample for an id is never reported, and neither is any sample
						// whose previous bytes, frames or candidate type is still unset.
						valid = false;
					}

					// Check time duration
					if (valid &&
									(currentTimestampUs - this.lastTimestampUs <= 0)) {
						// The timestamp must move forward, which also keeps the divisions below
						// away from zero.
						valid = false;
					}

					if (valid && observer != null) {
						// Bytes times 8000 divided by microseconds gives kilobits per second. For
						// example, 125000 bytes over 1000000 µs gives 1000.
						long receiverBitrate = (currentBytesReceived - this.lastBytesReceived)
										* 8 * 1000 / (currentTimestampUs - this.lastTimestampUs);
						// Frames times one million divided by microseconds gives frames per
						// second. For example, 30 frames over 1000000 µs gives 30.
						int receiverDecodeFramerate = (int)((currentFramesDecoded - this.lastFramesDecoded)
										* 1000000 / (currentTimestampUs - this.lastTimestampUs));

						WebrtcClientObserver.WebrtcClientTransportType transporttype =
							WebrtcClientObserver.WebrtcClientTransportType.UNKNOWN;

						// The same candidate type mapping as onSelectedCandidatePairChanged: srflx
						// and prflx become P2P, and anything else stays UNKNOWN.
						int candidateType_index = -1;
						switch (currentCandidateType) {
							case "host": // WebrtcClientTransportType.LOCAL
								candidateType_index = 0;
								break;
							case "srflx": // WebrtcClientTransportType.P2P
								candidateType_index = 1;
								break;
							case "prflx": // WebrtcClientTransportType.P2P
								candidateType_index = 2;
								break;
							case "relay": // WebrtcClientTransportType.RELAY
								candidateType_index = 3;
								break;
						}

						switch (candidateType_index) {
							case 0: {
								transporttype =
									WebrtcClientObserver.WebrtcClientTransportType.LOCAL;
								break;
							}
							case 1:
							case 2: {
								transporttype =
									WebrtcClientObserver.WebrtcClientTransportType.P2P;
								break;
						}
						case 3: {
							transporttype =
								WebrtcClientObserver.WebrtcClientTransportType.RELAY;
							break;
						}
					}

						WebrtcClientVideoReceiverStatsObserver.WebrtcClientVideoReceiverStats
										statsObserver = new WebrtcClientVideoReceiverStatsObserver
										.WebrtcClientVideoReceiverStats(
														sourceId, receiverBitrate, receiverDecodeFramerate, transporttype);
						observer.onVideoReceiverStatsDelivered(statsObserver);
					}
					// The baseline moves forward even when nothing was reported, so the next
					// request can compute a rate.
					this.lastTimestampUs = currentTimestampUs;
					this.lastBytesReceived = currentBytesReceived;
					this.lastFramesDecoded = currentFramesDecoded;
					this.lastCandidateType = currentCandidateType;

					// The sample is written back to the shared entry so the next
					// GetVideoReceiverStats callback starts from it.
					synchronized (videoReceiverStatsReportsLock) {
						WebrtcClientVideoReceiverStatsReport webrtcClientVideoReceiverStatsReport
								= videoReceiverStatsReports.get(sourceId);
						webrtcClientVideoReceiverStatsReport.lastTimestampUs = this.lastTimestampUs;
						webrtcClientVideoReceiverStatsReport.lastBytesReceived = this.lastBytesReceived;
						webrtcClientVideoReceiverStatsReport.lastFramesDecoded = this.lastFramesDecoded;
						webrtcClientVideoReceiverStatsReport.lastCandidateType = this.lastCandidateType;
					}

				} catch (RuntimeException e) {
					Log.e(TAG,"Unexpected exception in onStatsDelivered!",e);
				}
			}
		}

	public
	class WebrtcDataChannelObserver implements DataChannel.Observer {
		/**
		 * Fixed when the data channel is created. A later SetDataChannelObserver call does not
		 * change it.
		 */
		private final WebrtcClientDataChannelObserver dataChannelObserver;
		private final DataChannel dataChannel;
		private final WebrtcClient webrtcClient;

		public WebrtcDataChannelObserver(WebrtcClientDataChannelObserver
																				dataChannelObserver, DataChannel dataChannel,
																				WebrtcClient webrtcClient) {
			this.dataChannelObserver = dataChannelObserver;
			this.dataChannel = dataChannel;
			this.webrtcClient = webrtcClient;
		}

		@Override
		public void onBufferedAmountChange(final long size) {
			try {

				Log.d(TAG,"onBufferedAmountChange sent_data_size : " + size);

				if (!enableObserver.get()) {
					return;
				}

				if (dataChannelObserver != null)
					dataChannelObserver.OnDataSentBufferedAmountChange(size);

			} catch (RuntimeException e) {
				Log.e(TAG,"Unexpected exception in " + "onBufferedAmountChange!",e);
			}
		}

		@Override
		public void onStateChange() {

			// Only CLOSED and CLOSING are forwarded from here; Open comes from ICE connected or
			// the confirm message. release unregisters this observer before closing the channel.
			DataChannel.State state = dataChannel.state();
			if (dataChannelObserver == null) {
				return;
			}
			if (state == DataChannel.State.CLOSED) {

				Log.i(TAG,"<" + this + "> dataChannelObserver.OnStateChange : " +
					"kDataChannelState_Closed");

				dataChannelObserver.OnStateChange(
				WebrtcClientDataChannelObserver
					.WebrtcClientDataChannelState
						.kDataChannelState_Closed);

			} else if (state == DataChannel.State.CLOSING) {

				Log.i(TAG,"<" + this + "> dataChannelObserver.OnStateChange : "
					+ "kDataChannelState_Closing");

				dataChannelObserver.OnStateChange(
				WebrtcClientDataChannelObserver
					.WebrtcClientDataChannelState
						.kDataChannelState_Closing);
			}
		}

		@Override
		public void onMessage(final DataChannel.Buffer buffer) {
			try {

				Log.d(TAG,"onMessage : " + buffer.data.capacity());

				if (!enableObserver.get()) {
					return;
				}

				// Control messages are compared in raw form, before decryption. The probe echo is
				// sent directly on the channel, bypassing the cipher in SendExternalData.
				if (this.webrtcClient.webrtcClientConfigure.dataConfigure.channel_connectivity_check) {

					// Only text messages can be control messages. Binary payloads always go to the
					// data path.
					if (!buffer.binary) { // Check if this is a control message
						// Decode the binary data into a string
						byte[] bytePayload = new byte[buffer.data.capacity()];
						buffer.data.get(bytePayload);
						String recv_str = new String(bytePayload, StandardCharsets.UTF_8);
						Log.d(TAG,"onMessage recv_str : " + recv_str);

						// check if this is a control message
						if (recv_str.equals(kDataChannelProbe)) { // Probe from the peer
							// A probe is echoed back as a probe and swallowed, so the application
							// never sees it.
							if (this.dataChannel != null) { // echo the probe back
								this.dataChannel.send(new DataChannel.Buffer(
									StandardCharsets.UTF_8.encode(kDataChannelProbe),
									false));
							}
							return; // eat the probe message
						} else if (recv_str.equals(kDataChannelConfirm)) {
							// A confirm message opens the channel for the application and is
							// swallowed as well.
							if (dataChannelObserver != null) {
								Log.i(TAG,"<" + this + "> dataChannelObserver.OnStateChange : " +
									"kDataChannelState_Open");

								dataChannelObserver.OnStateChange(
								WebrtcClientDataChannelObserver
									.WebrtcClientDataChannelState
										.kDataChannelState_Open);
							}
							return;
						} else { // not a control message
							// reset the byte buffer and continue
							buffer.data.rewind();
						}
					}
				}

				// Without an observer, messages are dropped after the control checks.
				if (dataChannelObserver != null) {

					// The same crypt call used for sending is applied to the remaining received
					// bytes. ChaCha20 is a stream cipher, so the same operation encrypts and
					// decrypts. The application receives a new wrapped buffer.
					if (this.webrtcClient.chacha20Cryptor != null) {
						byte[] chacha20Key = new byte[buffer.data.remaining()];
						buffer.data.get(chacha20Key);

						this.webrtcClient.chacha20CryptorLock.lock();
						byte[] cryptedKey = this.webrtcClient.chacha20Cryptor.crypt(chacha20Key);
						ByteBuffer encyptedData = ByteBuffer.wrap(cryptedKey);
						this.webrtcClient.chacha20CryptorLock.unlock();

						Log.i(TAG,"<" + this + "> dataChannelObserver.OnDataReceived(data :"
							+ encyptedData.position());

						dataChannelObserver.OnDataReceived(
										encyptedData,
										buffer.binary);
					} else {
						// Without the cipher the original buffer is passed on. After a rewound
						// text message its position is back at zero.
						Log.i(TAG,"<" + this + "> dataChannelObserver.OnDataReceived(data :"
							+ buffer.data.position());

						dataChannelObserver.OnDataReceived(buffer.data, buffer.binary);
					}
				}
			} catch (RuntimeException e) {
				Log.e(TAG,"Unexpected exception in onMessage!",e);
			}
		}
	}

	/**
	 * Posted through ForkExtensions.postTask whenever audio activity changes or the selected audio
	 * device changes. It calls the factory to reinitialise and restart the playout audio track in
	 * a mode based on communication state.
	 */
	public static class PlayoutAudioTrackAudioModeSwitch implements Runnable {

		private final boolean isCommunication;
		private final WebrtcClientFactoryInterface factory;

		public PlayoutAudioTrackAudioModeSwitch(boolean isCommunication, WebrtcClientFactoryInterface factory) {
			this.isCommunication = isCommunication;
			this.factory = factory;
		}

		@Override
		public void run() {

			int playoutAudioMode;

			// The playout and recording modes are always opposite values from {1, 2}.
			// Communication gives playout 2 and recording 1; otherwise playout 1 and recording 2.
			if (isCommunication) {
				playoutAudioMode = 2;
			} else {
				playoutAudioMode = 1;
			}

			int recordingAudioMode;

			if (!isCommunication) {
				recordingAudioMode = 2;
			} else {
				recordingAudioMode = 1;
			}

			// The factory given to the constructor performs the reinitialisation with both mode
			// values.
			factory.tryReinitAndStartPlayoutAudioTrack(playoutAudioMode, recordingAudioMode);
		}
	}
}
