/*
 * Holds one public, changeable start-page tag set at construction, plus a shared static key
 * string.
 */
package com.zenmerel.rn.core.updatekit.bean;

public class InputRNParams {

    public static String INTENT_KEY_START_PAGE_TAG = "starPageTag";

    public String starPageTag;

    public InputRNParams(String starPageTag) {
        this.starPageTag = starPageTag;
    }
}
