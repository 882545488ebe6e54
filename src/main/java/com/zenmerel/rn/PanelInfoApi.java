/*
 * Declares lookups of panel information for a product: a single panel, several panels, all of
 * them, or those matching a keyword.
 */
package com.zenmerel.rn;

import com.zenmerel.rn.core.model.AKPanelInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each method takes a Continuation as its last parameter and returns Object. This is the Java form
 * of a Kotlin suspend function: the return value is either the result or the suspension marker,
 * and in the latter case the result is delivered later through the continuation.
 */
public interface PanelInfoApi {
    /**
     * 获取单个面板信息
     */
    @Nullable
    Object getPanelInfo(@NotNull String productId, @Nullable String panelId, @NotNull Continuation<? super AKPanelInfo> $completion);


    /**
     * 批量获取面板信息
     */
    @Nullable
    Object getPanelInfos(@NotNull String productId, @Nullable List<String> panelUdids, @NotNull Continuation<? super List<AKPanelInfo>> $completion);

    /**
     * 获取所有面板信息
     */
    @Nullable
    Object getAllPanelInfos(@NotNull String productId, @NotNull Continuation<? super List<AKPanelInfo>> $completion);


    /**
     * 按关键字查询面板信息
     */
    @Nullable
    Object queryPanelInfos(@NotNull String productId, @Nullable String keyword, @NotNull Continuation<? super List<AKPanelInfo>> $completion);
}
