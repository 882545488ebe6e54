/*
 * Drives the paged message list. loadMore and refresh request pages of 20 from MessageRepository,
 * and convertToViewModel maps the returned records into MessageItems. The result is either
 * appended to or swapped in for the accumulated messageList, and a SUCCESS state is then sent. The
 * page counter and messageList are shared mutable state: they are moved before each request and
 * rolled back by the error callback, so a failed load leaves them as they were.
 */
package com.zalnolio.message.presentation.page

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.message.data.repository.MessageRepository
import com.zalnolio.message.domain.model.MessageItem
import com.zalnolio.message.domain.model.MessageItemList
import com.zenmerel.message.manager.model.AKMessageList

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MessageViewModel : BaseMviViewModel<MessageState, MessageSingleUiState>() {
    private val messageRepository: MessageRepository by lazy {
        MessageRepository()
    }
    /**
     * One-based page number sent with the next request; loadMore advances it before fetching.
     */
    private var page = 1
    /**
     * Accumulated list across pages; the same instance is appended to on each loadMore and placed
     * into every SUCCESS state.
     */
    private var messageList = MessageItemList(
        result = mutableListOf(),
        nextPage = false
    )

    override fun initUiState(): MessageState {
        return MessageState(MessageUiState.INIT)
    }


    /**
     * Appends in place; if messageList.result is null nothing is added, while nextPage always
     * takes the latest page's value.
     */
    private fun addViewModel(loadedList: MessageItemList) {
        messageList.result?.addAll(loadedList.result ?: mutableListOf())
        messageList.nextPage = loadedList.nextPage
    }

    private fun convertToViewModel(akMessageList: AKMessageList?): MessageItemList {

        val message = MessageItemList(
            result = mutableListOf(),
            nextPage = false
        )

        // Formats createTime, which Date reads as epoch milliseconds, in the device's default
        // locale and time zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        var dateString: String

        if (akMessageList == null) {
            return message // 如果 akMessageList 为空，直接返回空的 message 对象
        } else {
            if (akMessageList.records != null) {
                val resultList = mutableListOf<MessageItem>() // 预先定义结果列表
                for (record in akMessageList.records!!) {
                    dateString = dateFormat.format(Date(record.createTime))
                    resultList.add(
                        MessageItem(
                            true,
                            "",
                            record.title,
                            record.content,
                            "",
                            dateString,
                        )
                    )
                }

                if (akMessageList.records != null) {
                    // A full page of 20, the size requested in getMessageList, marks that another
                    // page may exist: 20 records gives true and 13 gives false, so a last page of
                    // exactly 20 still reports true.
                    if (akMessageList.records!!.size == 20) {
                        message.nextPage = true
                    } else {
                        message.nextPage = false
                    }
                } else {
                    message.nextPage = false
                }
                message.result = resultList // 将转换后的列表一次性赋值

            }
        }

        return message
    }

    private fun getMessageList(isRefresh: Boolean = false) {
        // Snapshot taken before reset so a failed refresh can restore the old page and list.
        val previousPage = page
        val previousList = messageList
        if (isRefresh) {
            reset()
        }
        // The request uses the current page, which is 1 after a refresh or the value loadMore just
        // incremented.
        requestDataWithFlow(
            showLoading = false,
            request = {
                messageRepository.getMessageList(page, 20)
            },
            successCallback = { akMessageList ->
                sendUiState {
                    val result = convertToViewModel(akMessageList)
                    if (isRefresh) {
                        resetViewModel(result)
                    } else {
                        addViewModel(result)
                    }
                    // A new timestamp makes each SUCCESS unequal to the previous one even when
                    // messageList is the same mutated instance.
                    copy(
                        messageUiState = MessageUiState.SUCCESS(
                        timestamp = System.currentTimeMillis(),
                        messageList = messageList
                    ))
                }
            },
            errorCallback = {
                if (isRefresh) {
                    page = previousPage
                    messageList = previousList
                } else {
                    // Undoes loadMore's increment so the next loadMore asks for the same page
                    // again.
                    page--
                }
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

    private fun reset() {
        page = 1
        messageList = MessageItemList(
            result = mutableListOf(),
            nextPage = false
        )
    }

    /**
     * Replaces the accumulated list with the first page's result, falling back to an empty list on
     * null; reset also returns page to 1.
     */
    private fun resetViewModel(loadedList: MessageItemList?) {
        reset()
        messageList = loadedList ?: MessageItemList(
            result = mutableListOf(),
            nextPage = false
        )
    }

    /**
     * Advances the page before requesting; the error path decrements it back.
     */
    fun loadMore() {
        page++
        getMessageList(false)
    }

    fun refresh() {
        getMessageList(true)
    }
}
