package com.zenmerel.ffmpeg.callback

/**
 * The callback type the app's callers implement for AKMediaCore.runCmd.
 */
interface AKFFmpegCallback : IFFmpegCallback
