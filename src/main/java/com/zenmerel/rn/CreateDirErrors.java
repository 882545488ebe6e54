/*
 * Shares one prebuilt error map, with code -200, for reporting a failed directory creation.
 */
package com.zenmerel.rn;

import com.zenmerel.rn.core.utils.RnCallbackMapUtil;
import com.facebook.react.bridge.WritableMap;

/**
 * 创建目录失败时返回的错误信息。
 */
public final class CreateDirErrors {
   final public static WritableMap createDirErrorMap = RnCallbackMapUtil.getCommonErrorMap(-200, "createDir  fail ");
}
