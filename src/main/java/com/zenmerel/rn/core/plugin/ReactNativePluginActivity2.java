/*
 * Empty subclass; RunningProcess maps this class to and from PLUGIN2.
 */
package com.zenmerel.rn.core.plugin;

public class ReactNativePluginActivity2 extends ReactNativePluginActivity {
}
