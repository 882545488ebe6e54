package com.zenmerel.webrtc

import org.webrtc.EglBase
import org.webrtc.WebrtcBuildVersion

/**
 * Process-wide WebRTC holder: the one EGL context that the conductor's factory and every
 * WebrtcTextureView share, made on first use.
 */
object AKWebrtcClient {

    @JvmStatic
    val eglBase: EglBase by lazy { EglBase.create() }

    @JvmStatic
    fun getWebrtcSdkVersion(): String =
        "${WebrtcBuildVersion.webrtc_branch}.${WebrtcBuildVersion.webrtc_revision}.${WebrtcBuildVersion.maint_version}"
}
