/*
 * Collects two state flows for FeedbackDetailFragment and applies each emission to its UI.
 * collectLoadState collects only while the lifecycle is at least the given state, toggles the main
 * activity's progress dialog and passes errors to the page error handler.
 * collectFeedbackDetailUiState maps each FeedbackDetailState through a property reference to its
 * UI state, then drives the fragment: resetting input after a send, uploading media, refreshing
 * detail data, sending the message with uploaded paths, or merging copied album items into
 * mMediaList under count limits. Both functions read and change fragment fields directly.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.mine.databinding.FragmentFeedbackDetailBinding
import com.zalnolio.mine.presentation.model.AudioType
import com.zalnolio.str.R

import kotlin.reflect.KProperty1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal suspend fun CoroutineScope.collectLoadState(
    flow: Flow<LoadUiState>, lifecycleOwner: LifecycleOwner, state: Lifecycle.State,
    fragment: FeedbackDetailFragment
) {
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, state).collect {
        when (it) {
            is LoadUiState.Loading -> {
                BaseActivity.getMainActivity(fragment).showProgressDialog(it.isShow)
            }
            is LoadUiState.Error -> {
                // Dismiss any open progress dialog before handling the error so it does not stay
                // on screen.
                BaseActivity.getMainActivity(fragment).showProgressDialog(false)
                PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
            }
            is LoadUiState.ShowMainView -> {
            }
        }
    }
}

internal suspend fun CoroutineScope.collectFeedbackDetailUiState(
    flow: Flow<FeedbackDetailState>, lifecycleOwner: LifecycleOwner, state: Lifecycle.State,
    prop1: KProperty1<FeedbackDetailState, FeedbackDetailUiState?>, fragment: FeedbackDetailFragment
) {
    // prop1 selects the possibly null UI state; a null value matches no branch below and is
    // ignored, as is INIT.
    flow.flowOnSingleLifecycle(lifecycleOwner.lifecycle, state).map { state ->
        prop1.get(state)
    }.collect {
        if (it is FeedbackDetailUiState.INIT) {

        } else if (it is FeedbackDetailUiState.SendIm) {
            // After a send, reset the form (media map, text, keyboard, media list) and reload the
            // detail so the new message shows.
            BaseActivity.getMainActivity(fragment).showProgressDialog(false)
            fragment.mMediaList.clear()
            fragment.b.etContent.setText("")
            fragment.hideKeyboard()
            fragment.refurbishMediaAdapter()
            fragment.getFeedbackDetail()
        } else if (it is FeedbackDetailUiState.GetBatchUploadUrl) {
            fragment.uploadMedia(it.result)
        } else if (it is FeedbackDetailUiState.GetFeedBackDetail) {
            fragment.refurbishData(it.detailInfo)
        } else if (it is FeedbackDetailUiState.UpLoadFeedbackMedia) {
            // Split uploaded paths by media type; entries without an uploadPath are skipped, so
            // the message goes out with only the media that uploaded.
            val imgList = java.util.ArrayList<String>()
            val videoList = java.util.ArrayList<String>()
            for (info in fragment.mMediaList.entries) {
                if (AudioType.IMAGE == info.value.mAudioType) {
                    info.value.uploadPath?.let { path -> imgList.add(path) }
                }
                if (AudioType.VIDEO == info.value.mAudioType) {
                    info.value.uploadPath?.let { path -> videoList.add(path) }
                }
            }
            // If mFeedbackId is null, no message is sent.
            fragment.mFeedbackId?.let { feedbackId ->
                fragment.sendIm(
                    feedbackId.toInt(),
                    fragment.b.etContent.text.toString(),
                    imgList,
                    videoList
                )
            }
        }else if (it is FeedbackDetailUiState.CopyAlbum) {
            // A null or empty result changes nothing and skips the adapter refresh.
            it.result?.let {list->
                if (list.isNotEmpty()) {
                    for (i in list.indices) {
                        // Items beyond SCREENSHOT_LIMIT total entries are dropped without a toast;
                        // the size is rechecked per item because the map grows inside the loop.
                        if (fragment.mMediaList.size < fragment.SCREENSHOT_LIMIT) {
                            // Videos are recounted for each item, so videos added earlier in this
                            // loop count too: with VIDEO_LIMIT 1, an empty map and two new videos,
                            // the first is added and the second toasts.
                            var videoSize = 0
                            for (info in fragment.mMediaList.entries) {
                                if (info.value.mAudioType == AudioType.VIDEO) {
                                    videoSize += 1
                                }
                            }
                            //判断视频数是否合法
                            if (videoSize >= fragment.VIDEO_LIMIT && AudioType.VIDEO == list[i].mAudioType) {
                                // One toast per rejected video, so several excess videos show
                                // several toasts.
                                ToastUtil.shortToast(R.string.imi_feedback_upload_video_count_limit)
                            } else {
                                // Keyed by path, so an item already present is ignored and not
                                // counted twice.
                                if (!fragment.mMediaList.containsKey(list[i].path)) {
                                    fragment.mMediaList.put(
                                        list[i].path,
                                        list[i]
                                    )
                                }
                            }
                        }
                    }
                    // Runs once after the loop, even if no item was added.
                    fragment.refurbishMediaAdapter()
                }
            }
        }
    }
}
