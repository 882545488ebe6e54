/*
 * Keeps a process-wide stack of weak Activity references plus a separately set current Activity.
 * Callers push and remove entries themselves. The finish methods call finish on live Activities,
 * but removeAll and removeToTop leave the references in the stack. Weak references let finished
 * Activities be collected, so entries may hold null and lookups skip them.
 */
package com.zalnolio.base.utils

import android.app.Activity

import java.lang.ref.WeakReference
import java.util.Stack

object ActivityStackUtil {

    /** 保存当前最新的 Activity  */
    @Volatile
    private var currentActivity: WeakReference<Activity>? = null

    /** 将所有 Activity 压入栈内保存  */
    private val activities = Stack<WeakReference<Activity>>()

    /**
     * 结束指定 Activity
     */
    private fun finishActivity(activity: Activity?) {
        if (activity != null) {
            // Only the first entry referring to this Activity is removed and finished; returning
            // at once also stops iteration right after removeAt.
            for ((i, closeActivity) in activities.withIndex()) {
                if (closeActivity.get() == activity) {
                    activities.removeAt(i)
                    activity.finish()
                    return
                }
            }
        }
    }

    @JvmStatic
    fun removeTask(task: Activity?) {
        for ((i, closeActivity) in activities.withIndex()) {
            if (task == closeActivity.get()) {
                activities.removeAt(i)
                return
            }
        }
    }

    @JvmStatic
    fun removeTask(taskIndex: Int) {
        // An index at or past the size is ignored.
        if (activities.size > taskIndex) {
            activities.removeAt(taskIndex)
        }
    }

    /**
     * 结束指定类名的 Activity
     */
    @JvmStatic
    fun finishActivity(cls: Class<*>) {
        for (activity in activities) {
            // Only the first live entry of exactly this class is finished; subclasses do not
            // match.
            if (activity.get()?.javaClass == cls) {
                finishActivity(activity.get())
                break
            }
        }
    }

    @JvmStatic
    fun getCurrentActivity(): Activity? {
        return currentActivity?.get()
    }

    /**
     * activities model, tail access
     *
     * @param containName contains name String
     * @return whether contain
     */
    @JvmStatic
    fun isActivityInStack(containName: String): Boolean {
        // Searched from the newest entry down; matching is a substring test on localClassName.
        for (i in activities.size - 1 downTo 0) {
            val activity =  activities[i].get()
            if (activity != null) {
                val localClassName = activity.localClassName
                if (localClassName.contains(containName)) {
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    fun pushTask(task: WeakReference<Activity>?) {
        activities.push(task)
    }

    /**
     * 结束全部 Activity
     */
    @JvmStatic
    fun removeAll() {
        for (reference in activities) {
            val activity = reference.get()
            if (activity != null && !activity.isFinishing) {
                activity.finish()
            }
        }
    }

    @JvmStatic
    fun removeToTop() {
        // Stops at index 1, so the bottom entry survives; with three entries, those at 2 and 1 are
        // finished.
        for (i in activities.size - 1 downTo 1) {
            val activity = activities[i].get()
            if (activity != null && !activity.isFinishing) {
                activity.finish()
            }
        }
    }

    @JvmStatic
    fun setCurrentActivity(task: WeakReference<Activity>?) {
        currentActivity = task
    }
}
