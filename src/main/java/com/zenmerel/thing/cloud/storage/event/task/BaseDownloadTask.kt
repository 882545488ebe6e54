/*
 * Downloads one event file over HTTP into eventItemInfo.outPath on an IO coroutine. It reports
 * start, whole-percent progress, completion, pause, stop and error both to the optional listener
 * and to the stored download record through EventDatabaseHelper. execute deletes any leftover file
 * and then runs executeConnect, which streams 1 KB chunks until the stream ends, the job is
 * cancelled or isStop is set. notifyComplete copies the finished file into the device's external
 * directory, adds it to MediaStore and deletes the record. The shared isStop flag silences later
 * start, progress and error notices once stop has set it.
 */
package com.zenmerel.thing.cloud.storage.event.task

import com.zenmerel.common.utils.AKFilePathUtil
import com.zenmerel.common.utils.AKFileUtils
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.cloud.storage.event.AKEventMultiDownloadManager
import com.zenmerel.thing.cloud.storage.event.constant.DownloadState
import com.zenmerel.thing.cloud.storage.event.database.EventDatabaseHelper
import com.zenmerel.thing.cloud.storage.event.listener.IDownloadTask
import com.zenmerel.thing.cloud.storage.event.listener.IEventDownloadListener
import com.zenmerel.thing.cloud.storage.event.repository.DownloadRepository
import com.zenmerel.thing.cloud.utils.AKMediaStoreUtil
import s3.EventItemInfo
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 *Description:多线程任务封装
 */

open class BaseDownloadTask(
    val eventItemInfo: EventItemInfo,
    val listener: IEventDownloadListener?,
) : IDownloadTask {
    var job: Job? = null
    /**
     * Delegates.notNull lets these be var without an initial value; init assigns both from
     * eventItemInfo before any method can read them.
     */
    var outputFile: String by Delegates.notNull()
    var url: String by Delegates.notNull()

    val eventRepository : DownloadRepository by lazy { DownloadRepository() }

    //停止标志
    var isStop = AtomicBoolean(false)

    //下载协程作用域
    private val mDownloadScope: CoroutineScope by lazy {
        // SupervisorJob keeps one failed child, such as a notifyComplete launch, from cancelling
        // the scope, so later launches from stop still run; the handler only logs.
        CoroutineScope(
            SupervisorJob()
                    + CoroutineName(
                COROUTINE_NAME
            )
                    + CoroutineExceptionHandler { context, exception ->
                AKLogUtil.akLogE(TAG, "download:$exception")
            }
        )
    }

    /**
     * Last percent sent to the listener; starting at -1 lets the first 0 through.
     */
    private var realPercent: Int = -1
    init {
        //判断是否存在下载目录
        val dir = File(AKEventMultiDownloadManager.getDOWNLOAD_PATH())
        if (!dir.exists()) {
            dir.mkdirs()
        }
        this.outputFile = eventItemInfo.outPath
        this.url = eventItemInfo.pictureUrl
        this.realPercent = -1
    }

    /**
     * A missing file is left alone; an existing one is deleted so each run starts a fresh file.
     */
    fun checkFileExist() {
        val file = File(outputFile)
        if (file.exists())
            file.delete()
    }

    override fun execute() {
        checkFileExist()
        executeConnect()
    }

    fun executeConnect() {
        //1.通知执行
        notifyStart()

        // The Job is kept so pause and stop can cancel it.
        job = mDownloadScope.launch(Dispatchers.IO) {
            //下载文件输入流
            var inStream: BufferedInputStream? = null

            //文件输出流
            var fileStream: FileOutputStream? = null

            try {
                //2.链接URL
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connect()

                //3.获取文件长度
                val contentLength: Long = connection.contentLengthLong

                //4.读取文件、写入到本地
                inStream = BufferedInputStream(connection.inputStream)
                fileStream = FileOutputStream(outputFile)

                val buffer = ByteArray(1024)
                var count: Int
                var total = 0L

                // isActive reacts to pause's cancel and isStop to stop; read blocks, so either is
                // noticed only between chunks.
                while (isActive && !isStop.get()) {
                    count = inStream.read(buffer, 0, buffer.size)
                    if (count == -1) {
                        break
                    }
                    //计算进度
                    total += count
                    fileStream.write(buffer, 0, count)
                    // With contentLength 2048, after 1024 bytes this gives 50. With no length,
                    // contentLengthLong is -1 and the result is negative, so notifyPercent drops
                    // it.
                    val percent = (total / contentLength.toDouble() * 100).toInt()
                    notifyPercent(percent)
                }
                //8.通知完成
                if (isActive && isStop.get().not()) {
                    notifyComplete(File(outputFile))
                }
            } catch (e: Exception) {
                notifyException(e)
            } finally {
                // Runs on every path, so the output file is closed before stop's notifyStop
                // deletes it.
                fileStream?.flush()
                fileStream?.close()
                inStream?.close()
            }
        }
    }

    open fun getDownloadInfo(): EventItemInfo {
        return eventItemInfo
    }

    /**
     * 记录 下载完成
     */
    fun notifyComplete(file : File?) {
        // A separate coroutine on the scope's default dispatcher, so copying and MediaStore work
        // happen off the download loop.
        mDownloadScope.launch {
            try {
                file?.let {

                    // Only an .mp4 name is treated as video; any other name is handled as a
                    // picture.
                    val isVideo = it.name.endsWith(".mp4")

                    val outPath = AKFilePathUtil.getExternalDir(eventItemInfo.deviceId)   //7.3.1生成录像存放目录
                    val fileName = AKFilePathUtil.generateFileName(isVideo)                  //7.3.2.生成文件名

                    //1.拷贝文件到存储空间
                    AKFileUtils.copyFile(it.absolutePath, outPath+fileName)
                    //2.将文件插入MediaStore
                    AKMediaStoreUtil.insertFile(it.absolutePath, eventItemInfo.deviceId, fileName, isVideo)

                    // If stop came during the copy, the temporary file is deleted and both the
                    // callback and the record deletion are skipped.
                    if (isStop.get()) {
                        File(outputFile).delete()
                        return@launch
                    }
                    //发回调
                    listener?.onComplete(eventItemInfo.apply { state = DownloadState.COMPLETE }, it)
                }

                //删除数据库中对应的下载记录
                EventDatabaseHelper.deleteByOutPath(eventItemInfo.outPath).join()

            } catch (e: java.lang.Exception) {
                // Copy, MediaStore or database failures are reported as errors.
                e.printStackTrace()
                notifyException(e)
            }
        }
    }

    /**
     * Returning after stop keeps a STOP state from being overwritten by ERROR.
     */
    fun notifyException(e: Exception?) {
        //1.判断是否停止
        if (isStop.get()) {
            return
        }

        //2.把数据库中文件的状态置为失败并回调
        EventDatabaseHelper.updateStateByOutPath(eventItemInfo.outPath, DownloadState.ERROR)
        listener?.onException(e, eventItemInfo.apply { state = DownloadState.ERROR })
    }

    fun notifyPause(){
        //置为暂停
        EventDatabaseHelper.updateStateByOutPath(eventItemInfo.outPath, DownloadState.STOP)
        listener?.onPause(eventItemInfo.apply { state = DownloadState.STOP })
    }

    /**
     * State and percent on eventItemInfo change for every chunk, but listener and database only
     * see whole-percent changes, so with 1 KB chunks of a 300 KB file, about two of every three
     * chunks are filtered.
     */
    fun notifyPercent(percent: Int) {
        //1.判断是否停止
        if (isStop.get()) {
            return
        }

        eventItemInfo.state = DownloadState.PROGRESS
        eventItemInfo.percent = percent

        //2.通知执行, 取整百分比
        if (percent < 0 || realPercent == percent)
            return

        realPercent = percent

        //发回调，此时把数据库中文件的状态置为进行中
        listener?.onPercent(percent, eventItemInfo.apply { state = DownloadState.PROGRESS })
        EventDatabaseHelper.updateStateByOutPath(eventItemInfo.outPath, DownloadState.PROGRESS)
    }

    fun notifyStart() {
        //1.判断是否停止
        if (isStop.get()) {
            return
        }

        //发回调，此时把数据库中文件的状态置为下载中
        EventDatabaseHelper.updateStateByOutPath(eventItemInfo.outPath, DownloadState.START)
        listener?.onStart(eventItemInfo.apply { state = DownloadState.START })
    }

    /**
     * The partial file is deleted only after the listener has been told.
     */
    fun notifyStop(){
        //更新数据库中文件的状态并回调
        EventDatabaseHelper.updateStateByOutPath(eventItemInfo.outPath, DownloadState.STOP)

        listener?.onStop(eventItemInfo.apply { state = DownloadState.STOP })
        //直接删除本地文件
        File(outputFile).delete()
    }

    /**
     * 暂停
     */
    override fun pause() {
        AKLogUtil.akLogE(TAG, "pause.")
        // cancel does not wait; the loop stops at its next check and the partial file is kept.
        job?.cancel()
        notifyPause()
    }

    override fun stop() {
        AKLogUtil.akLogE(TAG, "stop.")
        isStop.set(true)
        // The flag is set first so the loop and notices stop at once; cancelAndJoin waits for the
        // finally block to close the stream before notifyStop deletes the file.
        mDownloadScope.launch {
            job?.cancelAndJoin()
            notifyStop()
        }
    }

    companion object {
        const val COROUTINE_NAME = "EventDownload"
        const val TAG = "MultiDownloadTask"
    }
}
