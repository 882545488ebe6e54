/*
 * Sends the twelve feedback fields to FeedBackManagerApi on the IO dispatcher and returns an
 * AKBaseData<String> built on the Main dispatcher. On success it carries the returned data in
 * SUCCESS state. If any Exception is thrown, the result is in ERROR state and holds an exception
 * converted with the submit error code.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.api.FeedBackManagerApi
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.http.exception.AKHttpExceptionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun feedBackSubmit(type: String,
							position: String,
							productKey: String,
							productName: String,
							detail: String,
							media: String,
							email: String,
							firmwareVersion: String,
							extendVersion: String,
							logId: String,
							phoneModel: String,
							phoneSystemVerNo: String) = withContext(Dispatchers.IO) {
	try {
		val data = FeedBackManagerApi.feedBackSubmit(type,
			position,
			productKey,
			productName,
			detail,
			media,
			email,
			firmwareVersion,
			extendVersion,
			logId,
			phoneModel,
			phoneSystemVerNo)
		// The try block's value, and so the function's result, is whatever this block returns, and
		// its state and data fields are set on the main thread.
		withContext(Dispatchers.Main) {
			AKBaseData<String>().apply {
				state = ReqState.SUCCESS
				this.data = data
			}
		}
	} catch (e: Exception) {
		withContext(Dispatchers.Main) {
			AKBaseData<String>().apply {
				state = ReqState.ERROR
				exception = AKHttpExceptionHelper.akTransformException(e, FeedBackManagerApi.FEEDBACK_SUBMIT_ERROR_CODE)
			}
		}
	}
}
