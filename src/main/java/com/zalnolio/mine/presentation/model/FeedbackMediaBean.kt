/*
 * Groups feedback image and video lists; either list may be null.
 */
package com.zalnolio.mine.presentation.model

data class FeedbackMediaBean(var images: List<String>?,
var videos: List<String>?)
