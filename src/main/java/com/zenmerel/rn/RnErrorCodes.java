/*
 * Holds string error codes as public constants, plus a single INSTANCE so the class can also be
 * reached as an object.
 */
package com.zenmerel.rn;

import org.jetbrains.annotations.NotNull;

public final class RnErrorCodes {

    /**
     * 启动rn失败
     */
    @NotNull
    public static final String START_RN_FAIL = "star_Rn_Fail";

    /**
     * 版本过期
     */
    @NotNull
    public static final String VERSION_EXPIRE = "IMIRNVersionExpire";

    @NotNull
    public static final String  QUERY_FIRMWARE_INFO_FAIL= "query_firmware_infoFail";

    @NotNull
    public static final RnErrorCodes INSTANCE = new RnErrorCodes();

}
