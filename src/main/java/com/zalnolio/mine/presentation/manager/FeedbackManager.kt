/*
 * Fetches whether the feedback red point should show, caches the flag and pushes it to registered
 * listeners. The request runs on the IO coroutine. Callbacks then switch to the main dispatcher
 * and reach listeners in registration order. Failures arrive through onFeedbackRedPointException
 * with the API's error code.
 */
package com.zalnolio.mine.presentation.manager

import com.zalnolio.mine.presentation.api.FeedBackManagerApi
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.exception.AKException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FeedbackManager {

    private val mFeedbackListenerList = mutableListOf<IFeedbackListener>()
    private var isShowFeedbackRedPoint = false

    fun addFeedbackListener(listener: IFeedbackListener) {
        // Duplicates are skipped, so each listener gets one callback per result.
        if (!mFeedbackListenerList.contains(listener)) {
            mFeedbackListenerList.add(listener)
        }
    }

    fun isShowFeedbackRedPoint() = isShowFeedbackRedPoint

    fun removeFeedbackListener(listener: IFeedbackListener) {
        if (mFeedbackListenerList.contains(listener)) {
            mFeedbackListenerList.remove(listener)
        }
    }

    fun requestFeedBackReadHot() {
        AKGlobalCoroutine.runOnIO {
            try {
                // A null result counts as false, because == true only matches true.
                val isShowFeedRedPoint = FeedBackManagerApi.feedbackReadHot() == true
                // The cache is updated before listeners run, so isShowFeedbackRedPoint() already
                // returns the new value inside the callbacks.
                setShowFeedbackRedPoint(isShowFeedRedPoint)
                withContext(Dispatchers.Main) {
                    mFeedbackListenerList.forEach {
                        it.onFeedbackRedPointState(isShowFeedRedPoint)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    mFeedbackListenerList.forEach {
                        // A null exception message becomes an empty string.
                        it.onFeedbackRedPointException(AKException(FeedBackManagerApi.FEEDBACK_READ_HOT_ERROR_CODE, e.message?:""))
                    }
                }
            }
        }
    }

    fun setShowFeedbackRedPoint(showFeedbackRedPoint: Boolean) {
        isShowFeedbackRedPoint = showFeedbackRedPoint
    }

    interface IFeedbackListener {

        fun onFeedbackRedPointState(isShow: Boolean)

        fun onFeedbackRedPointException(e: AKException)
    }
}
