/*
 * Enumerates five plugin slots and converts between a slot, its process-name suffix, its value
 * string and its plugin activity class, with PLUGIN0 paired with ReactNativePluginActivity itself.
 * getNextProcess and getLastProcess move between slots by parsing the last digit of the constant's
 * name. Constants must therefore keep single-digit name suffixes that match their values. Each
 * constant also carries a mutable last-use timestamp, set when the enum is loaded and shared by
 * all code in the same process.
 */
package com.zenmerel.rn.core.plugin;

import android.text.TextUtils;
import android.util.Log;

public enum RunningProcess {
    PLUGIN0("ironplugin0"),
    PLUGIN1("ironplugin1"),
    PLUGIN2("ironplugin2"),
    PLUGIN3("ironplugin3"),
    PLUGIN4("ironplugin4");

    /**
     * Prefix of every value; a process name matches a slot only if it ends with a colon, this
     * prefix and the slot digit.
     */
    public static final String PLUGIN_NAME = "ironplugin";

    /**
     * 进程标识值
     */
    private final String mValue;
    /**
     * 最后一次使用该进程的时间戳
     */
    private long mTimeStamp;

    public long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * Takes a boxed Long, so passing null throws NullPointerException on unboxing.
     */
    public void setTimeStamp(Long ts) {
        this.mTimeStamp = ts;
    }

    RunningProcess(String value) {
        this.mValue = value;
        mTimeStamp = System.currentTimeMillis();
    }

    public String getValue() {
        return mValue;
    }


    /**
     * Compares exact class identity; any other class, including ReactNativePluginActivity, yields
     * PLUGIN0.
     */
    public static RunningProcess getByClassRunningProcess(Class<?> clazz) {
        if (clazz == ReactNativePluginActivity1.class) {
            return PLUGIN1;
        } else if (clazz == ReactNativePluginActivity2.class) {
            return PLUGIN2;
        } else if (clazz == ReactNativePluginActivity3.class) {
            return PLUGIN3;
        } else if (clazz == ReactNativePluginActivity4.class) {
            return PLUGIN4;
        } else {
            return PLUGIN0;
        }
    }

    /**
     * For example "app:ironplugin3" gives PLUGIN3; an empty name, or one without a matching
     * suffix, gives null.
     */
    public static RunningProcess getByProcessName(String processName) {
        if (TextUtils.isEmpty(processName)) {
            return null;
        } else if (processName.endsWith(":" + PLUGIN_NAME + "0")) {
            return PLUGIN0;
        } else if (processName.endsWith(":" + PLUGIN_NAME + "1")) {
            return PLUGIN1;
        } else if (processName.endsWith(":" + PLUGIN_NAME + "2")) {
            return PLUGIN2;
        } else if (processName.endsWith(":" + PLUGIN_NAME + "3")) {
            return PLUGIN3;
        } else if (processName.endsWith(":" + PLUGIN_NAME + "4")) {
            return PLUGIN4;
        }

        return null;
    }

    /**
     * Unknown values fall back to PLUGIN0 rather than null; a null value throws
     * NullPointerException.
     */
    public static RunningProcess getByProcessValue(String value) {
        if (value.equals(PLUGIN0.getValue())) {
            return PLUGIN0;
        } else if (value.equals(PLUGIN1.getValue())) {
            return PLUGIN1;
        } else if (value.equals(PLUGIN2.getValue())) {
            return PLUGIN2;
        } else if (value.equals(PLUGIN3.getValue())) {
            return PLUGIN3;
        } else if (value.equals(PLUGIN4.getValue())) {
            return PLUGIN4;
        } else {
            return PLUGIN0;
        }
    }

    public static RunningProcess getNextProcess(RunningProcess currentP) {
        if (currentP == null) {
            return PLUGIN0;
        }
        String name = currentP.name();
        int position = Integer.parseInt(name.substring(name.length() - 1));
        // Wraps after the last slot: PLUGIN4 has position 4, and (4 + 1) % 5 = 0, so PLUGIN0
        // follows; a null input also gives PLUGIN0.
        position = (position + 1) % 5;
        Log.d("", "getNextProcess     position : " + position);
        return getByProcessValue(PLUGIN_NAME + position);
    }

    public static RunningProcess getLastProcess(RunningProcess currentP) {
        if (currentP == null) {
            return PLUGIN1;
        }
        String name = currentP.name();
        int position = Integer.parseInt(name.substring(name.length() - 1));
        // No wrap here: PLUGIN3 gives position 2 and so PLUGIN2, while PLUGIN0 gives -1 and so
        // null.
        position = position - 1;
        if (position < 0) {
            return null;
        }

        return getByProcessValue(PLUGIN_NAME + position);
    }

    /**
     * Inverse of getByClassRunningProcess; PLUGIN0 and null both map to ReactNativePluginActivity.
     */
    public static Class<?> getPluginClass(RunningProcess process) {
        if (process == PLUGIN1) {
            return ReactNativePluginActivity1.class;
        } else if (process == PLUGIN2) {
            return ReactNativePluginActivity2.class;
        } else if (process == PLUGIN3) {
            return ReactNativePluginActivity3.class;
        } else if (process == PLUGIN4) {
            return ReactNativePluginActivity4.class;
        } else {
            return ReactNativePluginActivity.class;
        }
    }
}
