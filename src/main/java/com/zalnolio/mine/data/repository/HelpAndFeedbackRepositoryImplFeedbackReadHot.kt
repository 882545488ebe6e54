package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.api.FeedBackManagerApi
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks FeedBackManagerApi for the read-hot flag on the IO dispatcher and wraps it in an
 * AKBaseData<Boolean> on the Main dispatcher, in SUCCESS or ERROR state.
 */
suspend fun feedbackReadHot() = withContext(Dispatchers.IO) {
	try {
		val data = FeedBackManagerApi.feedbackReadHot()
		withContext(Dispatchers.Main) {
			AKBaseData<Boolean>().apply {
				state = ReqState.SUCCESS
				this.data = data
			}
		}
	} catch (e: Exception) {
		withContext(Dispatchers.Main) {
			AKBaseData<Boolean>().apply {
				state = ReqState.ERROR
				// Failures are tagged with FEEDBACK_READ_HOT_ERROR_CODE, so callers can tell them
				// apart from submit errors.
				exception = AKHttpExceptionHelper.akTransformException(e, FeedBackManagerApi.FEEDBACK_READ_HOT_ERROR_CODE)
			}
		}
	}
}
