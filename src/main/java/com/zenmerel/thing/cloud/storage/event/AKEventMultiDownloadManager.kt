/*
 * Keeps a process-wide queue of event image and video downloads and runs them one at a time.
 * prepareDownload drops events already in the event database or already in currentDownloadList. It
 * stamps each remaining event with the account id from DataStore, enqueues one task per event,
 * saves the rows and starts the queue if idle. Each task reports through the private
 * downloadListener, which switches to the main thread, pulls the next task via downloadNext,
 * updates the current, complete and error lists, and passes the event on to registered listeners.
 * downloadingFlag ties these steps together, and notifyComplete reads it to choose between a
 * per-item report and an all-done report.
 */
package com.zenmerel.thing.cloud.storage.event

import android.util.Log

import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKFilePathUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.cloud.storage.event.constant.DownloadState
import com.zenmerel.thing.cloud.storage.event.database.EventDatabaseHelper
import com.zenmerel.thing.cloud.storage.event.listener.IEventDownloadListener
import com.zenmerel.thing.cloud.storage.event.listener.IEventMultiDownloadListener
import com.zenmerel.thing.cloud.storage.event.repository.DownloadRepository
import com.zenmerel.thing.cloud.storage.event.task.AKImageDownloadTask
import com.zenmerel.thing.cloud.storage.event.task.AKVideoDownloadTask
import com.zenmerel.thing.cloud.storage.event.task.BaseDownloadTask

import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey

import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import s3.EventItemInfo

/**
 * 多下载任务管理器
 * 一次下载多个事件并按顺序下载
 */
object AKEventMultiDownloadManager {

    const val TAG = "MultiDownloadManager"
    /**
     * Output folder for every task built by generateDownloadTask; each event's outPath is this
     * prefix plus the cloud file name, under an events subfolder of the disk cache dir.
     */
    private val DOWNLOAD_PATH: String =
        AKFilePathUtil.getDiskCacheDir() + File.separator + "events" + File.separator

    const val SUFFIX_VIDEO = "_video"

    /**
     * Device that the single RN-facing listener is scoped to; percent and completion are forwarded
     * to mRnMultiDownloadListener only for events whose deviceId equals it, and nothing is
     * forwarded while it is null.
     */
    private var deviceId: String? = null

    /**
     * Last task handed out by start; cancel, removeTask and stop compare against it or stop it. It
     * is not reset when that task ends.
     */
    private var mCurrentTask: BaseDownloadTask? = null

    /**
     * Single extra listener set by setMultiDownloadListener, kept apart from
     * mMultiDownloadListenerList; it receives counts filtered to deviceId rather than batch
     * totals.
     */
    private var mRnMultiDownloadListener: IEventMultiDownloadListener? = null

    private val mTaskQueue: TaskQueue by lazy {
        //下载队列，每次只执行一个任务
        TaskQueue()
    }

    /**
     * Registering skips duplicates, and downloadListener replays each task callback to every entry
     * on the main thread.
     */
    private var mDownloadListenerList = mutableListOf<IEventDownloadListener>()
    private var mMultiDownloadListenerList = mutableListOf<IEventMultiDownloadListener>()

    private val mDownloadRepository: DownloadRepository by lazy {
        DownloadRepository()
    }

    //当前正在下载列表
    @JvmStatic
    var currentDownloadList = mutableListOf<EventItemInfo>()
        private set

    /**
     * onException adds here too, so this list holds failed events as well as finished ones, and
     * its size is the number of processed events.
     */
    private var mCompleteDownloadList = mutableListOf<EventItemInfo>()

    /**
     * Its size is the errCount passed to onAllComplete.
     */
    private var mErrorDownloadList = mutableListOf<EventItemInfo>()

    /**
     * Set by start and cleared when downloadNext finds the queue empty or removeTask empties
     * everything; prepareDownload and restart use it to choose between resetting state and
     * appending to the running batch.
     */
    private var downloadingFlag = AtomicBoolean(false)

    @JvmStatic
    fun isDownloading() = downloadingFlag.get()

    /**
     * 准备下载
     */
    @JvmStatic
    fun prepareDownload(eventItemInfo: EventItemInfo?): Unit? {
        // A null event does nothing and returns null; otherwise the event goes to the batch
        // overload as a one-item list.
        return eventItemInfo?.let {
            prepareDownload(mutableListOf(it))
        }
    }

    /**
     * 准备下载
     */
    @JvmStatic
    @Synchronized
    fun prepareDownload(eventInfoList: MutableList<EventItemInfo>) {
        // The lists and queue are reset only between batches, so events added mid-batch join the
        // running one. The lock covers only this reset and the launch, because the rest runs later
        // inside runOn.
        if (!isDownloading()) {
            clearDownloadList()
        }
        AKGlobalCoroutine.runOn {
            //去重
            val dbEventList: List<EventItemInfo> =
                mDownloadRepository.getAllEventDownloadList()
            // Events the repository already holds are removed from the caller's list in place,
            // matched by equals, so they are not downloaded again.
            for (dbEvent in dbEventList) {
                if (eventInfoList.contains(dbEvent)) {
                    eventInfoList.remove(dbEvent)
                }
            }

            if (currentDownloadList.isEmpty()) {
                currentDownloadList.addAll(eventInfoList)
            } else {
                // While a batch runs, events already in currentDownloadList leave the input, so
                // only new ones get a task. For example, current [A,B] with input [B,C] leaves
                // input [C] and current [A,B,C].
                val iterator = eventInfoList.iterator()
                while (iterator.hasNext()) {
                    val eventItemInfo = iterator.next()
                    if (!currentDownloadList.contains(eventItemInfo)) {
                        currentDownloadList.add(eventItemInfo)
                    } else {
                        iterator.remove()
                    }
                }
            }

            // Nothing new remains after both filters, so no task, database row or onStart is
            // produced.
            if (eventInfoList.isEmpty()) {
                AKLogUtil.akLogE(TAG, "addDownloadTask downloadList is empty!")
                return@runOn
            }
            eventInfoList.forEach {
                // Reads the uid synchronously inside this coroutine. An IOException yields empty
                // preferences and so an empty account; any other error is rethrown.
                it.account = runBlocking {
                    AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data
                        .catch { e ->
                            if (e !is IOException) {
                                throw e
                            }
                            Log.e("AKDataStoreUtil", "Error reading preferences.", e)
                            emit(emptyPreferences())
                        }
                        .map { preferences ->
                            preferences[stringPreferencesKey("user_uid_key")] ?: ""
                        }
                        .first()
                }
                it.state = DownloadState.PREPARE
                it.percent = 0
                // Tasks are queued in input order, and generateDownloadTask sets outPath before
                // the rows are inserted below.
                mTaskQueue.addTask(generateDownloadTask(it))
            }
            EventDatabaseHelper.insertAll(downloadInfoList = eventInfoList)
            // totalCount is the queue size after enqueuing, so it can include tasks left from a
            // running batch.
            multiDownloadListener.onStart(getTaskSize())

            // If a batch is already running, downloadNext will pick up these tasks instead.
            if (!isDownloading()) {
                //未在下载则直接开始下载
                start()
            }
        }
    }

    /**
     * 清空下载列表和任务队列
     */
    private fun clearDownloadList() {
        // Called when a new batch starts and by restart when idle, so completion and error counts
        // begin again at zero.
        if (currentDownloadList.isNotEmpty()) {
            currentDownloadList.clear()
        }
        if (mCompleteDownloadList.isNotEmpty()) {
            mCompleteDownloadList.clear()
        }
        if (mErrorDownloadList.isNotEmpty()) {
            mErrorDownloadList.clear()
        }

        if (mTaskQueue.isNotEmpty()) {
            mTaskQueue.removeAllTask()
        }
    }

    /**
     * 下载下一个文件
     */
    private fun downloadNext() {
        // Runs first in every end-of-task callback; clearing the flag here is what lets
        // notifyComplete, which runs afterward, treat the event as the last one.
        if (mTaskQueue.isEmpty()) {
            downloadingFlag.set(false)
            return
        }
        start()
    }

    /**
     * 生成下载任务
     */
    private fun generateDownloadTask(eventItemInfo: EventItemInfo): BaseDownloadTask {
        val cloudFileName: String
        // The two branches differ only in the media flag passed to generateCloudFileName and in
        // the task class; both tasks report to downloadListener.
        return if (eventItemInfo.isVideo) {
            cloudFileName = AKFilePathUtil.generateCloudFileName(
                true,
                eventItemInfo.deviceId,
                eventItemInfo.eventId
            )
            eventItemInfo.outPath = DOWNLOAD_PATH + cloudFileName
            AKVideoDownloadTask(eventItemInfo, downloadListener)
        } else {
            cloudFileName = AKFilePathUtil.generateCloudFileName(
                false,
                eventItemInfo.deviceId,
                eventItemInfo.eventId
            )
            eventItemInfo.outPath = DOWNLOAD_PATH + cloudFileName
            AKImageDownloadTask(eventItemInfo, downloadListener)
        }
    }

    @JvmStatic
    fun registerDownloadListener(listener: IEventDownloadListener) {
        // Adding the same listener twice has no effect, so each callback reaches it once.
        if (!mDownloadListenerList.contains(listener)) {
            mDownloadListenerList.add(listener)
        }
    }

    @JvmStatic
    fun registerMultiDownloadListener(listener: IEventMultiDownloadListener) {
        if (!mMultiDownloadListenerList.contains(listener)) {
            mMultiDownloadListenerList.add(listener)
        }
    }

    @JvmStatic
    fun removeMultiDownloadListener() {
        // Clears the RN-facing listener and its device filter together, which stops all forwarding
        // to it.
        if (mRnMultiDownloadListener != null) {
            mRnMultiDownloadListener = null
            deviceId = null
        }
    }

    @JvmStatic
    fun setMultiDownloadListener(did: String, listener: IEventMultiDownloadListener) {
        // Replaces any earlier RN-facing listener; only one can be set at a time.
        mRnMultiDownloadListener = listener
        deviceId = did
    }

    /**
     * 通知任务下载完成
     */
    private fun notifyComplete(eventInfo: EventItemInfo) {
        // A false flag means the last task has ended. For example, with three events of which one
        // failed, registered listeners get onAllComplete(1). The RN listener gets onComplete with
        // its device's processed count and a total of 0, then onAllComplete with its device's
        // error count.
        if (!isDownloading()) {
            multiDownloadListener.onAllComplete(mErrorDownloadList.size)
            if (deviceId != null && eventInfo.deviceId == deviceId) {
                mRnMultiDownloadListener?.run {
                    // 主动触发安卓本地所有的任务完成回调，客户端trigger调RN中进行事件的处理
                    onComplete(
                        eventInfo,
                        mCompleteDownloadList.filter {
                            it.deviceId == deviceId
                        }.size, 0
                    )
                    onAllComplete(
                        mErrorDownloadList.filter {
                            it.deviceId == deviceId
                        }.size
                    )
                }
            }
        } else {
            // During a batch, registered listeners get the processed count so far, with the number
            // of tasks still queued as the total.
            multiDownloadListener.onComplete(
                eventInfo,
                mCompleteDownloadList.size,
                getTaskSize()
            )
            if (deviceId != null && eventInfo.deviceId == deviceId) {
                mRnMultiDownloadListener?.run {
                    // 主动触发安卓本地所有的任务完成回调，客户端trigger调RN中进行事件的处理
                    onComplete(
                        eventInfo,
                        mCompleteDownloadList.filter {
                            it.deviceId == deviceId
                        }.size, 0
                    )
                }
            }
        }
    }

    /**
     * Every task made by generateDownloadTask shares this object; each callback moves work to the
     * main thread, where the lists are changed.
     */
    private val downloadListener = object : IEventDownloadListener {

        override fun onPrepare(eventInfo: EventItemInfo?) {
            Log.d(TAG, "onPrepare.")
            AKGlobalCoroutine.runOnMain {
                mDownloadListenerList.forEach {
                    it.onPrepare(eventInfo)
                }
            }
        }

        override fun onStart(eventInfo: EventItemInfo?) {
            Log.d(TAG, "onStart.")
            AKGlobalCoroutine.runOnMain {
                mDownloadListenerList.forEach {
                    it.onStart(eventInfo)
                }
            }
        }

        // Pause and stop move on to the next task and drop the event from currentDownloadList.
        // They add it to neither the complete list nor the error list, so it is left out of the
        // batch counts.
        override fun onPause(eventInfo: EventItemInfo?) {
            AKLogUtil.akLogE(TAG, "onPause.")
            AKGlobalCoroutine.runOnMain {
                downloadNext()
                currentDownloadList.remove(eventInfo)
                mDownloadListenerList.forEach {
                    it.onPause(eventInfo)
                }
            }

        }

        override fun onStop(eventInfo: EventItemInfo?) {
            AKLogUtil.akLogE(TAG, "onStop.")
            AKGlobalCoroutine.runOnMain {
                downloadNext()
                currentDownloadList.remove(eventInfo)
                mDownloadListenerList.forEach {
                    it.onStop(eventInfo)
                }
            }
        }

        override fun onComplete(eventInfo: EventItemInfo?, file: File?) {
            AKLogUtil.akLogI(TAG, "onComplete.")
            AKGlobalCoroutine.runOnMain {
                // downloadNext must run before notifyComplete so the flag it reads shows whether
                // more tasks remain.
                downloadNext()
                eventInfo?.run {
                    currentDownloadList.remove(this)
                    mCompleteDownloadList.add(eventInfo)
                    notifyComplete(eventInfo)
                    mDownloadListenerList.forEach {
                        it.onComplete(eventInfo, file)
                    }
                }
            }
        }

        override fun onPercent(percent: Int, eventInfo: EventItemInfo?) {
            AKGlobalCoroutine.runOnMain {
                mDownloadListenerList.forEach {
                    it.onPercent(percent, eventInfo)
                }
                // The RN listener gets progress only for events of its own device, while
                // registered listeners get progress for every event.
                if (deviceId != null && eventInfo != null && eventInfo.deviceId == deviceId) {
                    // 主动触发当前任务的回调，客户端trigger调RN中进行事件的处理
                    mRnMultiDownloadListener?.onPercent(
                        percent,
                        eventInfo
                    )
                }
            }
        }

        override fun onException(e: Exception?, eventInfo: EventItemInfo?) {
            // 如果下载失败加入错误
            AKLogUtil.akLogE(TAG, "onException:$e, eventInfo:$eventInfo")
            AKGlobalCoroutine.runOnMain {
                // A failure also moves the queue on, so one bad event does not halt the batch.
                downloadNext()
                eventInfo?.run {
                    //移除错误Task
                    currentDownloadList.remove(eventInfo)
                    mErrorDownloadList.add(eventInfo)
                    // 主动触发回调
                    mCompleteDownloadList.add(eventInfo)
                    // Failures go through notifyComplete like successes, with the event already in
                    // both the error and complete lists.
                    notifyComplete(eventInfo)
                    mDownloadListenerList.forEach {
                        it.onException(e, eventInfo)
                    }
                }
            }
        }
    }

    /**
     * Sends batch-level events to every entry of mMultiDownloadListenerList on the main thread:
     * batch start, per-item completion and batch end.
     */
    private var multiDownloadListener = object : IEventMultiDownloadListener {
        override fun onStart(totalCount: Int) {
            Log.d(TAG, "multi download start.")
            AKGlobalCoroutine.runOnMain {
                mMultiDownloadListenerList.forEach {
                    it.onStart(totalCount)
                }
            }
        }

        override fun onComplete(eventInfo: EventItemInfo, completeCount: Int, totalCount: Int) {
            AKGlobalCoroutine.runOnMain {
                mMultiDownloadListenerList.forEach {
                    it.onComplete(eventInfo, completeCount, totalCount)
                }
            }
        }

        override fun onPercent(percent: Int, eventInfo: EventItemInfo) {
            AKGlobalCoroutine.runOnMain {
                mMultiDownloadListenerList.forEach {
                    it.onPercent(percent, eventInfo)
                }
            }
        }

        /**
         * @param errCount 全部下载完毕后结束，主线程
         */
        override fun onAllComplete(errCount: Int) {
            AKLogUtil.akLogE(TAG, "onDone errCount:$errCount")
            AKGlobalCoroutine.runOnMain {
                mMultiDownloadListenerList.forEach {
                    it.onAllComplete(errCount)
                }
            }
        }
    }

    @JvmStatic
    fun unRegisterDownloadListener(listener: IEventDownloadListener) {
        if (mDownloadListenerList.contains(listener)) {
            mDownloadListenerList.remove(listener)
        }
    }

    @JvmStatic
    fun unRegisterMultiDownloadListener(listener: IEventMultiDownloadListener) {
        mMultiDownloadListenerList.remove(listener)
    }

    /**
     * Marks downloading before taking a task; the task's end callbacks call downloadNext, which
     * calls start again to keep the chain going.
     */
    private fun start() {
        downloadingFlag.set(true)
        if (mTaskQueue.isNotEmpty()) {
            mCurrentTask = mTaskQueue.getTask()
            mCurrentTask?.execute()
        }
    }

    /**
     * Stops the running task only if it is this event's, drops any queued task for the event and
     * records STOP in the database by the outPath that generateDownloadTask set.
     */
    fun cancel(eventItemInfo: EventItemInfo?) {
        eventItemInfo?.run {
            if (mCurrentTask?.eventItemInfo == eventItemInfo) {
                mCurrentTask?.stop()
            }
            mTaskQueue.removeTask(eventItemInfo)
            EventDatabaseHelper.updateStateByOutPath(
                eventItemInfo.outPath,
                DownloadState.STOP
            )
        }
        currentDownloadList.remove(eventItemInfo)
    }

    fun getDOWNLOAD_PATH(): String {
        return DOWNLOAD_PATH
    }

    /**
     * Counts only the tasks still in the queue.
     */
    fun getTaskSize(): Int {
        return mTaskQueue.getSize()
    }

    /**
     * 从队列中移除Task
     */
    fun removeTask(eventItemInfo: EventItemInfo?) {
        AKLogUtil.akLogE(TAG, "removeTask:$eventItemInfo")
        // 1、首先移除currentTaskList中对应的任务
        currentDownloadList.remove(eventItemInfo)

        if (eventItemInfo != null) {
            // 2、移除Task
            // A task that is currently executing is stopped rather than removed from the queue.
            if (mCurrentTask?.eventItemInfo == eventItemInfo) {
                // 如果当前任务就是正在下载的，直接停止当前任务
                stop(eventItemInfo)
            } else {
                // For other events the stored state decides; START and PROGRESS events leave the
                // queue without changing the flag.
                when (eventItemInfo.state) {
                    DownloadState.START, DownloadState.PROGRESS -> {
                        mTaskQueue.removeTask(eventItemInfo)
                    }
                    DownloadState.ERROR -> {
                        //错误数据移除errorList
                        mErrorDownloadList.remove(eventItemInfo)
                    }
                    else -> {
                        mTaskQueue.removeTask(eventItemInfo)
                        // Removing the last queued task also clears the flag when no event is left
                        // in the current list, so the next prepareDownload treats the manager as idle.
                        if (mTaskQueue.isEmpty() && currentDownloadList.isEmpty()) {
                            downloadingFlag.set(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * 执行重试操作
     *
     * @throws InterruptedException InterruptedException
     */
    @Throws(InterruptedException::class)
    fun restart(eventItemInfo: EventItemInfo) {
        // Building the task first also sets outPath, so the row inserted on IO carries it.
        val task = generateDownloadTask(eventItemInfo)
        //将任务写入数据库
        AKGlobalCoroutine.runOnIO {
            EventDatabaseHelper.insert(eventItemInfo)
        }
        // When idle, a retry starts a fresh batch of one and clears earlier counts. While running,
        // it is put ahead of queued tasks so it runs right after the current one.
        if (!isDownloading()) {
            //未在下载，则直接开始下载。
            clearDownloadList()
            currentDownloadList.add(eventItemInfo)
            mTaskQueue.addTask(task)
            start()
        } else {
            //如果正在下载则优先下载当前列表
            currentDownloadList.add(eventItemInfo)
            if (mTaskQueue.isEmpty()) {
                mTaskQueue.addTask(task)
            } else {
                mTaskQueue.addTaskToHead(task)
            }
        }
    }

    /**
     * The argument only gates the call; the task stopped is mCurrentTask, and removeTask calls
     * this only after matching the event to that task.
     */
    fun stop(eventItemInfo: EventItemInfo?) {
        eventItemInfo?.run {
            if (mCurrentTask != null) {
                mCurrentTask?.stop()
            }
        }
        currentDownloadList.remove(eventItemInfo)
    }
}
