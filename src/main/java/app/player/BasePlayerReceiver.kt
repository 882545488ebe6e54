/*
 * Provides a base for player receivers that holds the view components, keyed by name in insertion
 * order, along with the current data source and the error and receiver event listeners. It
 * implements PlayerListenerRegistry but leaves every registration method abstract, so each
 * concrete receiver supplies its own listener handling.
 */
package app.player

import android.os.Bundle
import com.zenmerel.media.player.IPlayer
import com.zenmerel.media.player.component.BaseComponent
import com.zenmerel.media.player.component.handle.IReceiverEventListener
import com.zenmerel.media.player.listener.OnErrorEventListener
import com.zenmerel.media.player.listener.OnExternalRenderListener
import com.zenmerel.media.player.listener.OnPlayerEventListener
import com.zenmerel.media.player.listener.OnVideoSizeChangedListener

abstract class BasePlayerReceiver : PlayerListenerRegistry {

    //  存放所有的View组件
    var componentViewMap: MutableMap<String, BaseComponent> = LinkedHashMap()
    var mDataSource: Bundle? = null
    var mOnErrorEventListener: OnErrorEventListener? = null
    var mReceiverEventListener: IReceiverEventListener? = null

    /**
     * These are redeclared abstract, so a subclass will not compile until it implements all seven.
     */
    abstract override fun registerOnErrorEventListener(listener: OnErrorEventListener?)
    abstract override fun unRegisterOnErrorEventListener(listener: OnErrorEventListener?)
    abstract override fun registerOnPlayerEventListener(listener: OnPlayerEventListener?)
    abstract override fun unRegisterOnPlayerEventListener(listener: OnPlayerEventListener?)
    abstract override fun setOnExternalRenderListener(listener: OnExternalRenderListener?)
    abstract override fun setOnPreparedListener(listener: IPlayer.OnPreparedListener?)
    abstract override fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?)
}
