/*
 * Holds a client's settings as plain public fields, grouped into video, audio, data and network
 * sections, each a nested class with its own defaults. The constructor fills every section with a
 * default instance, so callers can change single fields without building the sections themselves.
 */
package com.norravo.webrtcclientapi;

import java.util.ArrayList;
import java.util.List;

public class WebrtcClientConfigure {
    public WebrtcClientVideoConfigure videoConfigure;
    public WebrtcClientAudioConfigure audioConfigure;
    public WebrtcClientDataConfigure dataConfigure;
    public WebrtcClientNetworkConfigure networkConfigure;

    public static class WebrtcClientVideoConfigure {
        public boolean enable = true;
        public static final String VIDEO_CODEC_H265 = "H265";
        public String preferVideoCodec = VIDEO_CODEC_H265;
    }

    public static class WebrtcClientAudioConfigure {
        public boolean enable = true;
        public boolean active = false;
        /**
         * Audio encoding defaults to 20 kbps at 16000 Hz with one channel; no range check is done
         * on these values here.
         */
        public int encodeBitrateKbps = 20;
        public int encodeSampleRate = 16000;
        public int encodeChannelNum = 1;
    }

    public static class WebrtcClientDataConfigure {
        public boolean enable = true;
        public boolean enable_fast_mode = true;
        public boolean channel_connectivity_check = true;
    }

    public static class WebrtcClientNetworkConfigure {
        public boolean enable_backoff_strategy = false;
        public boolean enable_low_cost = false;
        /**
         * Starts as an empty list, so no ICE server is configured until the caller adds one.
         */
        public List<WebrtcClientIceServer> ice_server_group = new ArrayList<>();
        // whether local transport is allowed
        public boolean allow_local_transport = true; 
        // whether peer to peer transport is allowed
        public boolean allow_p2p_transport = true; 
        // whether relayed transport is allowed
        public boolean allow_relay_transport = true; 
        public boolean require_frame_encryption = true;
    }

    public static class WebrtcClientIceServer {
        public List<String> urls = new ArrayList<>();
        /**
         * Credentials start as null and stay that way unless set.
         */
        public String username = null;
        public String password = null;
    }

    /**
     * Creates all four sections, so none is null right after construction; being public, they can
     * still be replaced later.
     */
    public WebrtcClientConfigure() {
        videoConfigure = new WebrtcClientVideoConfigure(); 
        audioConfigure = new WebrtcClientAudioConfigure(); 
        dataConfigure = new WebrtcClientDataConfigure(); 
        networkConfigure = new WebrtcClientNetworkConfigure();
    }

}
