package com.zenmerel.rn.core.utils.activity;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stack of the live plugin activities, keyed by activity class name (one entry per plugin slot class).
 * RnRuntimeManager adds on create, removes on destroy and asks whether a slot's page still exists.
 */
public class ActivityManager {
    private static volatile ActivityManager instance;

    private final Map<String, Activity> stack = new LinkedHashMap<>();

    public static ActivityManager getInstance() {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                    instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addStack(String key, Activity activity) {
        stack.put(key, activity);
    }

    public synchronized void removeStack(String key) {
        stack.remove(key);
    }

    public synchronized boolean existsStack(String key) {
        return stack.containsKey(key);
    }
}
