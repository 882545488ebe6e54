/*
 * Relative API paths for resource-package version queries and download-URL lookup, held as string
 * constants.
 */
package com.zenmerel.rn;

import org.jetbrains.annotations.NotNull;

public final class VersionApiPaths {

    @NotNull public static final VersionApiPaths Instance = new VersionApiPaths();
    
    // 查询版本信息
    @NotNull public static final String queryVersionInfoPath = "api/app/rn/queryVersionInfo";
    /**
     * The v2 path sits beside the original, so both query versions remain available to callers.
     */
    @NotNull public static final String queryVersionInfoV2Path = "api/app/rn/v2/queryVersionInfo";
    // 批量查询版本信息
    @NotNull public static final String queryVersionInfoBatchPath = "api/app/rn/v2/queryVersionInfoBatch";
    // 获取资源包文件下载地址
    @NotNull public static final String downloadUrlPath = "api/app/rn/getDownLoadUrl";
}
