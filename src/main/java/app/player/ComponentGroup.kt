/*
 * Holds a keyed set of player components and fans player events, error events, lifecycle calls and
 * shared data out to them. addComponent makes this group each component's share-data sender, so a
 * component's sendEvent call comes back to this group's sendEvent. From there the data goes either
 * to every component or only to the one registered under the given key. Lifecycle methods walk the
 * map through forEachComponent, and onDestroy empties the map afterwards.
 */
package app.player

import android.os.Bundle
import android.text.TextUtils
import com.zenmerel.common.utils.AKCheckUtils
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.component.BaseComponent
import com.zenmerel.media.player.component.handle.ILifeCycle
import com.zenmerel.media.player.component.handle.IShareDataSender
import java.util.concurrent.ConcurrentHashMap

/**
 * 组件组，适合与规定的布局容器，控制所有的component
 *
 */
abstract class ComponentGroup : IShareDataSender, ILifeCycle {
    /**
     * ConcurrentHashMap iteration is weakly consistent, so a component added or removed while a
     * dispatch loop runs may or may not be visited, and no ConcurrentModificationException is
     * thrown.
     */
    private val components = ConcurrentHashMap<String?, BaseComponent?>()

    /**
     * 获取所有view
     * @return mutableMap
     */
    fun getComponents() = components

    /**
     * 处理事件
     * @param code  Int
     * @param bundle Bundle
     */
    fun dispatchErrorEvent(code: Int, bundle: Bundle?) {
        if (AKCheckUtils.isEmpty(components)) return
        for (key in components.keys) {
            val component = components[key]
            component?.onErrorEvent(code, bundle)
        }
    }

    open fun addComponent(key: String?, component: BaseComponent?) {
        // The sender is set before the component goes into the map, so the component can already
        // route data through this group once it is reachable.
        component?.mShareDataSender = this
        // Adding under an existing key replaces the earlier component, and this group never calls
        // onDestroy on the replaced one.
        components[key] = component
    }

    /**
     * 处理具体逻辑
     * @param callback ComponentCallback
     */
    fun forEachComponent(callback: ComponentCallback) {
        if (AKCheckUtils.isEmpty(components)) return
        for (key in getComponents().keys) {
            // Each value is looked up again by key, so a component removed between reading the key
            // and the lookup reaches the callback as null.
            callback.onComponent(components[key])
        }
    }

    /**
     * 处理播放事件  比如播放，直播，网络流量等情况，需要展示出来
     */
    fun dispatchPlayerEvent(code: Int, bundle: Bundle?) {
        AKLogUtil.akLogD(
            "BaseViewGroup",
            "dispatchPlayerEvent-----eventCode=$code--bundle=$bundle--mViewCoverArray=$components"
        )
        if (AKCheckUtils.isEmpty(components)) {
            return
        }
        for (key in getComponents().keys) {
            val view = components[key]
            view?.onPlayerEvent(code, bundle)
        }
    }


    override fun onDestroy() {
        forEachComponent { it?.onDestroy() }
        // The map is cleared only after every component has had onDestroy, so later dispatch calls
        // see an empty map and return early.
        components.clear()
    }

    override fun onPause() {
        forEachComponent { it?.onPause() }
    }

    override fun onResume() {
        forEachComponent { it!!.onResume() }
    }


    override fun onStart() {
        forEachComponent { it!!.onStart() }
    }

    override fun onStop() {
        forEachComponent { it?.onStop() }
    }

    override fun sendEvent(key: String?, code: Int, bundle: Bundle?) {
        this@ComponentGroup.forEachComponent { component ->
            if (TextUtils.equals("key_all", key)) {
                component?.onReceiverData(code, bundle)
            } else if (component != null && components[key] === component) {
                component?.onReceiverData(code, bundle)
            }
        }
    }

    /**
     * 执行
     */
    fun interface ComponentCallback {
        /**
         * onComponent
         * @param component BaseComponent?
         */
        fun onComponent(component: BaseComponent?)
    }
}
