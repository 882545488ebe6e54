/*
 * Empty subclass; RunningProcess maps this class to and from PLUGIN3.
 */
package com.zenmerel.rn.core.plugin;

public class ReactNativePluginActivity3 extends ReactNativePluginActivity {
}
