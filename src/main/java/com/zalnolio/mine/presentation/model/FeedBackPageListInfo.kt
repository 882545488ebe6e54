/*
 * One page of feedback records, with total and page counts.
 */
package com.zalnolio.mine.presentation.model

data class FeedBackPageListInfo(var total: Int,
var pages: Int,
var records: MutableList<FeedBackListInfo>?)
