/*
 * Keeps per-device P2P connection state in one process-wide singleton, keyed by iotId strings,
 * across several concurrent lists and maps. Callers move a device between these collections as it
 * connects, streams, times out or fails. Each add method inserts a value only when it is absent,
 * so every collection holds at most one copy of a given id. The is-methods read membership,
 * performError strips a device from the connection-phase collections, and release wipes every
 * collection at once.
 */
package com.zenmerel.p2p.helper

import com.zenmerel.p2p.AKP2pClient
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

object AKP2pConnectHelper {
    /**
     * Fallback returned by getRetryCount for an iotId with no stored count, so a device starts at
     * 0 retries.
     */
    const val DEFAULT_RETRY_COUNT = 0
    const val MAX_RETRY_NUM = 3
    const val RECONNECT_DELAY_LONG = 5000L
    const val RECONNECT_DELAY = 2000L
    const val P2P_TIMEOUT = 10000L
    const val P2P_VIDEO_FRAME_TIMEOUT = 8000L
    /**
     * Read only by isP2pQueueMax, which compares for exactly this size; addP2pConnectedList does
     * not consult it.
     */
    private const val MAX_P2P_QUEUE_SIZE = 3

    //topic集合
    var mP2pTopicList = CopyOnWriteArrayList<String>()

    //连接成功队列
    var mP2pQueue: ConcurrentLinkedQueue<String> = ConcurrentLinkedQueue<String>()

    //流list
    var mP2pStreamedList = CopyOnWriteArrayList<String>()

    //流list(重连)
    var mP2pReconnectList = CopyOnWriteArrayList<String>()

    //流超时 list
    var mP2pTimeoutList = CopyOnWriteArrayList<String>()

    //流播放超时list
    var mP2pStreamTimeoutList = CopyOnWriteArrayList<String>()

    //流播放list
    var mP2pPlaybackList = CopyOnWriteArrayList<String>()

    //正在连接list
    var mP2pConnectingList = CopyOnWriteArrayList<String>()

    //第一帧集合
    var mP2pFirstFrameMap = ConcurrentHashMap<String, Boolean>()

    //重试次数
    var mP2pRetryCountMap = ConcurrentHashMap<String, Int>()

    //sourceId集合
    var mP2pSourceIdMap = ConcurrentHashMap<String, Long>()

    //是否是回放模式
    @Volatile
    var isPlayback = false

    /**
     * Adds an iotId to the connected queue only if it is absent, so queue order is the order ids
     * were first added; the seven add methods below follow the same check-then-add pattern for
     * their own collection.
     */
    fun addP2pConnectedList(iotId: String) {
        if (!mP2pQueue.contains(iotId)) {
            mP2pQueue.add(iotId)
        }
    }

    fun addP2pConnectingList(iotId: String) {
        if (!mP2pConnectingList.contains(iotId)) {
            mP2pConnectingList.add(iotId)
        }
    }

    fun addP2pPlaybackList(iotId: String) {
        if (!mP2pPlaybackList.contains(iotId)) {
            mP2pPlaybackList.add(iotId)
        }
    }

    fun addP2pReconnectList(iotId: String) {
        if (!mP2pReconnectList.contains(iotId)) {
            mP2pReconnectList.add(iotId)
        }
    }

    fun addP2pStreamTimeoutList(iotId: String) {
        if (!mP2pStreamTimeoutList.contains(iotId)) {
            mP2pStreamTimeoutList.add(iotId)
        }
    }

    fun addP2pStreamedList(iotId: String) {
        if (!mP2pStreamedList.contains(iotId)) {
            mP2pStreamedList.add(iotId)
        }
    }

    fun addP2pTimeoutList(iotId: String) {
        if (!mP2pTimeoutList.contains(iotId)) {
            mP2pTimeoutList.add(iotId)
        }
    }

    fun addP2pTopicList(topic: String) {
        if (!mP2pTopicList.contains(topic)) {
            mP2pTopicList.add(topic)
        }
    }

    /**
     * An iotId never passed to setRetryCount, or one cleared by release, yields
     * DEFAULT_RETRY_COUNT (0) instead of null.
     */
    fun getRetryCount(iotId: String): Int {
        val count = mP2pRetryCountMap[iotId]
        return count ?: DEFAULT_RETRY_COUNT
    }

    /**
     * Returns -1 when no source id is stored for the iotId, for example before setSourceId is
     * called or after release.
     */
    fun getSourceId(iotId: String): Long {
        val sourceId = mP2pSourceIdMap[iotId]
        return sourceId ?: -1L
    }

    /**
     * The isNotEmpty guard only short-circuits, so the result equals a plain contains check; the
     * other is-methods below share this shape.
     */
    fun isP2pConnected(iotId: String): Boolean {
        return if (mP2pQueue.isNotEmpty()) {
            mP2pQueue.contains(iotId)
        } else false
    }

    fun isP2pConnecting(iotId: String): Boolean {
        return if (mP2pConnectingList.isNotEmpty()) {
            mP2pConnectingList.contains(iotId)
        } else false
    }

    /**
     * True only if the map holds exactly true for the iotId; a missing entry and a stored false
     * both give false.
     */
    fun isP2pFirstFrame(iotId: String): Boolean {
        return if (mP2pFirstFrameMap.isNotEmpty()) {
            mP2pFirstFrameMap[iotId] == true
        } else false
    }

    fun isP2pPlaybackMode(iotId: String): Boolean {
        return if (mP2pPlaybackList.isNotEmpty()) {
            mP2pPlaybackList.contains(iotId)
        } else false
    }

    /**
     * Compares for equality with MAX_P2P_QUEUE_SIZE, so with 3 connected ids it returns true and
     * with 2 it returns false.
     */
    fun isP2pQueueMax(): Boolean {
        return if (mP2pQueue.isNotEmpty()) {
            mP2pQueue.size == MAX_P2P_QUEUE_SIZE
        } else false
    }

    fun isP2pReconnected(iotId: String): Boolean {
        return if (mP2pReconnectList.isNotEmpty()) {
            mP2pReconnectList.contains(iotId)
        } else false
    }

    fun isP2pStreamed(iotId: String): Boolean {
        return if (mP2pStreamedList.isNotEmpty()) {
            mP2pStreamedList.contains(iotId)
        } else false
    }

    /**
     * Matches only a topic equal to the whole argument, unlike removeP2pTopic, which matches by
     * substring.
     */
    fun isP2pTopic(iotId: String): Boolean {
        return if (mP2pTopicList.isNotEmpty()) {
            mP2pTopicList.contains(iotId)
        } else false
    }

    /**
     * Drops the iotId from the connecting, connected, playback and timeout collections and from
     * the topic list. Retry counts, source ids, first-frame flags and the streamed, reconnect and
     * stream-timeout lists are left untouched, so they persist after an error.
     */
    fun performError(iotId: String) {
        removeP2pConnectingList(iotId)
        removeP2pConnectedList(iotId)
        // Removes the first topic that contains the iotId as a substring; the later
        // removeP2pTopicList call then removes a topic equal to the iotId itself, if one exists.
        removeP2pTopic(iotId)
        removeP2pPlaybackList(iotId)
        removeP2pTopicList(iotId)
        removeP2pTimeoutList(iotId)
    }

    fun performPreConnect(iotId: String) {
        AKP2pClient.preConnect(iotId)
    }

    /**
     * Clears every collection in this object, so afterwards all is-methods return false and the
     * getters fall back to their defaults; the isPlayback flag is not reset.
     */
    fun release() {
        mP2pTopicList.clear()
        mP2pQueue.clear()
        mP2pConnectingList.clear()
        mP2pReconnectList.clear()
        mP2pRetryCountMap.clear()
        mP2pFirstFrameMap.clear()
        mP2pStreamedList.clear()
        mP2pSourceIdMap.clear()
        mP2pPlaybackList.clear()
        mP2pTimeoutList.clear()
        mP2pStreamTimeoutList.clear()
    }

    /**
     * Removes the single occurrence, since the add method ensures there is at most one.
     */
    fun removeP2pConnectedList(iotId: String) {
        if (mP2pQueue.contains(iotId)) {
            mP2pQueue.remove(iotId)
        }
    }

    fun removeP2pConnectingList(iotId: String) {
        if (mP2pConnectingList.contains(iotId)) {
            mP2pConnectingList.remove(iotId)
        }
    }

    fun removeP2pPlaybackList(iotId: String) {
        if (mP2pPlaybackList.contains(iotId)) {
            mP2pPlaybackList.remove(iotId)
        }
    }

    fun removeP2pReconnectList(iotId: String) {
        if (mP2pReconnectList.contains(iotId)) {
            mP2pReconnectList.remove(iotId)
        }
    }

    fun removeP2pStreamTimeoutList(iotId: String) {
        if (mP2pStreamTimeoutList.contains(iotId)) {
            mP2pStreamTimeoutList.remove(iotId)
        }
    }

    fun removeP2pStreamedList(iotId: String) {
        if (mP2pStreamedList.contains(iotId)) {
            mP2pStreamedList.remove(iotId)
        }
    }

    fun removeP2pTimeoutList(iotId: String) {
        if (mP2pTimeoutList.contains(iotId)) {
            mP2pTimeoutList.remove(iotId)
        }
    }

    // 删除第一个包含该iotId的topic
    fun removeP2pTopic(iotId: String) {
        // Iterates a snapshot of the copy-on-write list, so removing inside the loop does not
        // disturb iteration, and break stops after the first match. Example: with topics a/d1/x
        // and b/d1/y, iotId d1 removes only a/d1/x.
        for ((index, topic) in mP2pTopicList.withIndex()) {
            // The match is case-sensitive because ignoreCase is false.
            if (topic.contains(iotId, false)) {
                mP2pTopicList.removeAt(index)
                break
            }
        }
    }

    fun removeP2pTopicList(topic: String) {
        if (mP2pTopicList.contains(topic)) {
            mP2pTopicList.remove(topic)
        }
    }

    /**
     * Overwrites any earlier count for the iotId; getRetryCount returns the stored value until
     * release clears it.
     */
    fun setRetryCount(iotId: String, retryCount: Int) {
        mP2pRetryCountMap[iotId] = retryCount
    }

    fun setSourceId(iotId: String, sourceId: Long) {
        mP2pSourceIdMap[iotId] = sourceId
    }

    /**
     * Stores either value, so false is recorded explicitly; isP2pFirstFrame treats a stored false
     * the same as a missing entry.
     */
    fun updateP2pFirstFrameMap(iotId: String, isFirstFrame: Boolean) {
        mP2pFirstFrameMap[iotId] = isFirstFrame
    }
}
