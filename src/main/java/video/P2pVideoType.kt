package video

/**
 * Stream kind of a P2P request; sent as the ordinal in "video_type".
 */
enum class P2pVideoType {
    LIVE,
    PLAYBACK
}
