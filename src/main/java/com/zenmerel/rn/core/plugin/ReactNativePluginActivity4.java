/*
 * Empty subclass; RunningProcess maps this class to and from PLUGIN4.
 */
package com.zenmerel.rn.core.plugin;

public class ReactNativePluginActivity4 extends ReactNativePluginActivity {
}
