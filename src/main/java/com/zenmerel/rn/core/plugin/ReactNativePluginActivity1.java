/*
 * Empty subclass; RunningProcess maps this class to and from PLUGIN1.
 */
package com.zenmerel.rn.core.plugin;

public class ReactNativePluginActivity1 extends ReactNativePluginActivity {
}
