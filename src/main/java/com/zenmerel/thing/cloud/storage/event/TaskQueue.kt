/*
 * Holds pending download tasks in a blocking queue and hands them out in insertion order using
 * non-blocking offer and poll. A task can be moved to the front, and tasks can be removed by
 * matching their download info.
 */
package com.zenmerel.thing.cloud.storage.event

import com.zenmerel.thing.cloud.storage.event.task.BaseDownloadTask
import s3.EventItemInfo
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

internal class TaskQueue(
    private val queue: BlockingQueue<BaseDownloadTask> = LinkedBlockingQueue()
) {

    /**
     * offer returns false instead of waiting if a bounded queue passed in is full.
     */
    fun addTask(task: BaseDownloadTask) = queue.offer(task)

    // Rebuilds the queue so that the given task ends up in front of all queued ones.
    @Throws(InterruptedException::class)
    fun addTaskToHead(task: BaseDownloadTask) {
        val lbq = LinkedBlockingQueue<BaseDownloadTask>()
        lbq.put(task)
        queue.drainTo(lbq)
        queue.clear()
        lbq.drainTo(queue)
    }

    fun getSize() = queue.size

    fun getTask(): BaseDownloadTask? = queue.poll()

    fun isEmpty() = queue.isEmpty()

    fun isNotEmpty() = queue.isNotEmpty()

    fun removeAllTask() {
        queue.removeAll { true }
    }

    fun removeTask(eventItemInfo: EventItemInfo) {
        queue.forEach {
            // Compares the download info by equality, so every matching task is removed.
            if (it.getDownloadInfo() == eventItemInfo) {
                queue.remove(it)
            }
        }
    }
}
