package com.zenmerel.ffmpeg.cmd

import java.io.File

/**
 * FFmpeg argument lists for the app's conversions, run by AKMediaCore.runCmd.
 */
object AKFFmpegCmd {

    private fun output(args: MutableList<String>, out: String, overwrite: Boolean): Array<String> {
        if (overwrite) {
            args.add("-y")
        }
        args.add(out)
        return args.toTypedArray()
    }

    /** Audio track of an mp4 copied into an AAC file. */
    @JvmStatic
    fun mp42AAC(src: String?, out: String?, overwrite: Boolean): Array<String> =
        output(mutableListOf("-i", src.orEmpty(), "-vn", "-c:a", "copy"), out.orEmpty(), overwrite)

    /** MPEG-TS stream remuxed into mp4 without re-encoding. */
    @JvmStatic
    fun ts2Mp4(ts: String?, mp4: String?, overwrite: Boolean): Array<String> =
        output(mutableListOf("-i", ts.orEmpty(), "-c", "copy", "-bsf:a", "aac_adtstoasc"), mp4.orEmpty(), overwrite)

    /** Video with G.711 audio: video copied, audio re-encoded to AAC in mp4. */
    @JvmStatic
    fun g711Video2Mp4(src: String?, out: String?, overwrite: Boolean): Array<String> =
        output(mutableListOf("-i", src.orEmpty(), "-c:v", "copy", "-c:a", "aac"), out.orEmpty(), overwrite)

    /** 16 kHz mono 16-bit PCM encoded to Opus. */
    @JvmStatic
    fun pcm2Opus(src: String?, out: String?): Array<String> =
        output(
            mutableListOf("-f", "s16le", "-ar", "16000", "-ac", "1", "-i", src.orEmpty(), "-c:a", "libopus"),
            out.orEmpty(), true
        )

    /**
     * mp4 files joined in order by the concat demuxer; the list file is written beside
     * [listBase] as "<name>_concat.txt".
     */
    @JvmStatic
    fun concatMP4(
        inputs: List<File>,
        listBase: File,
        out: File,
        overwrite: Boolean,
        extraArgs: Array<String>?
    ): Array<String> {
        val listFile = File(listBase.parentFile, listBase.nameWithoutExtension + "_concat.txt")
        listFile.writeText(inputs.joinToString("\n") { "file '" + it.absolutePath.replace("'", "'\\''") + "'" } + "\n")
        val args = mutableListOf("-f", "concat", "-safe", "0", "-i", listFile.absolutePath, "-c", "copy")
        extraArgs?.let { args.addAll(it) }
        return output(args, out.absolutePath, overwrite)
    }
}
