package app.activator.ap

import com.zenmerel.link.socket.config.AKCallbackIDFactory
import com.zenmerel.link.socket.entity.AKOriginReadData

/**
 * The AP protocol sends no callback ids (each request has the fixed id 123 inside its encrypted
 * body), so no read message answers a registered callback.
 */
class CallbackIdFactory : AKCallbackIDFactory() {
    override fun getCallbackID(data: AKOriginReadData?): String? = null
}
