/*
 * Property reference that reads feedbackDetailUiState from a FeedbackDetailState receiver; get
 * casts the receiver, so a receiver of any other type throws ClassCastException.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import kotlin.jvm.internal.PropertyReference1Impl

internal object RegisterEventFeedbackDetailUiState : PropertyReference1Impl(
    FeedbackDetailState::class.java, "feedbackDetailUiState",
    "getFeedbackDetailUiState()Lcom/zalnolio/mine/presentation/page/helpandfeedback/FeedbackDetailUiState;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as FeedbackDetailState).feedbackDetailUiState
    }
}
