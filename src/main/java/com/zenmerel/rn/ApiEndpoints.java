/*
 * Holds a singleton instance and the path string used for the app version-check request.
 */
package com.zenmerel.rn;

import org.jetbrains.annotations.NotNull;

/**
 * App 网络请求接口
 */
public final class ApiEndpoints {
    @NotNull
    public static final ApiEndpoints INSTANCE = new ApiEndpoints();

    /**
     * App 的更新检测接口，用于检测需要更新的 App
     */
    @NotNull
    public static final String VERSION_CHECK_PATH = "api/app/version/check";
}
