/*
 * Holds three consecutive int request codes, 21600 to 21602, plus a stateless INSTANCE for
 * Kotlin-style access.
 */
package com.zenmerel.rn;

import org.jetbrains.annotations.NotNull;

public final class RequestCodes {
    public static final int CODE_ONE = 21600;
    public static final int CODE_TWO = 21601;
    public static final int CODE_THREE = 21602;

    @NotNull
    public static final RequestCodes INSTANCE = new RequestCodes();
}
