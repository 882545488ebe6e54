/*
 * Runs one socket on threads of its own: a connect thread, a reader thread and a single writer
 * executor. Listener calls and answered callbacks are posted to the main looper. The state counter
 * is the shared gate. connect moves it from 0 to 1 only once, and the subclass's openConnection
 * must call onConnected to reach 2. The reader loops while the state stays 2, and disconnect
 * resets it to 0 from any thread. Reads are framed by the options' message protocol when one is
 * set, and are matched to waiting callbacks through the options' callback id factory.
 */
package app.events

import android.os.Handler
import android.os.Looper
import com.zenmerel.link.socket.callback.AKSuperCallBack
import com.zenmerel.link.socket.config.AKSocketOptions
import com.zenmerel.link.socket.entity.AKOriginReadData
import com.zenmerel.link.socket.entity.AKSocketAddress
import com.zenmerel.link.socket.entity.basemsg.AKSuperCallbackSender
import com.zenmerel.link.socket.interfaces.conn.IAKConnectionManager
import com.zenmerel.link.socket.interfaces.conn.IAKSocketActionListener
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * One socket connection: subclasses open and close the socket (TcpConnection); this class runs
 * the connect, the reader and the writer off the main thread and hands every event to the
 * subscribed listeners on the main thread. State: 0 disconnected, 1 connecting, 2 connected.
 */
abstract class SocketConnection(private var address: AKSocketAddress?) : IAKConnectionManager {

    /**
     * setOptions replaces these options wholesale, and also replaces the address when the new
     * options carry one.
     */
    private var options: AKSocketOptions = AKSocketOptions.Builder().setSocketAddress(address).build()
    private val state = AtomicInteger(0)
    private val listeners = CopyOnWriteArrayList<IAKSocketActionListener>()
    /**
     * Callbacks waiting for an answer, keyed by callback id. A read removes the matching entry, so
     * each callback is answered at most once.
     */
    private val callbacks = ConcurrentHashMap<String, AKSuperCallBack>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single thread keeps writes in call order and off the caller's thread.
     */
    private val writer = Executors.newSingleThreadExecutor()
    private var readerThread: Thread? = null

    @Throws(IOException::class)
    protected abstract fun openConnection()

    @Throws(IOException::class)
    protected abstract fun closeConnection()

    fun socketAddress(): AKSocketAddress? = address

    fun socketOptions(): AKSocketOptions? = options

    fun connectionState(): AtomicInteger = state

    override fun setOptions(socketOptions: AKSocketOptions): IAKConnectionManager {
        options = socketOptions
        socketOptions.socketAddress?.let { address = it }
        return this
    }

    override fun getOptions(): AKSocketOptions = options

    override fun subscribeSocketAction(iSocketActionListener: IAKSocketActionListener?) {
        if (iSocketActionListener != null && !listeners.contains(iSocketActionListener)) listeners.add(iSocketActionListener)
    }

    override fun unSubscribeSocketAction(iSocketActionListener: IAKSocketActionListener?) {
        listeners.remove(iSocketActionListener)
    }

    override fun connect() {
        // Only a disconnected connection starts a connect. A call made while connecting or
        // connected returns at once.
        if (!state.compareAndSet(0, 1)) return
        SocketLog.log("connect $address")
        Thread({
            try {
                openConnection()
                // If openConnection returns without onConnected having set state 2, the connect
                // counts as failed and the state goes back to 0.
                if (state.get() != 2) throw IOException("not connected")
            } catch (e: Exception) {
                SocketLog.log("connect failed: $e")
                state.set(0)
                dispatch { it.onSocketConnFail(address, false) }
            }
        }, "AKSocketConnect").start()
    }

    /**
     * Called by the subclass once its socket is connected: starts reading and reports success.
     */
    protected fun onConnected() {
        // The state is set to 2 before the reader starts, because the read loop exits as soon as
        // it sees any other value.
        state.set(2)
        readerThread = Thread({ readLoop() }, "AKSocketReader").also { it.start() }
        dispatch { it.onSocketConnSuccess(address) }
    }

    private fun readLoop() {
        val input: InputStream = getInputStream() ?: return
        try {
            while (state.get() == 2) {
                val data = AKOriginReadData()
                val protocol = options.messageProtocol
                if (protocol != null) {
                    // A null header or body means the stream ended mid-message, which ends the
                    // loop. For example, a header length of 4 and a body length of 12 read exactly
                    // 16 bytes for one message.
                    val header = readFully(input, protocol.getHeaderLength()) ?: break
                    data.headerData = header
                    val body = readFully(input, protocol.getBodyLength(header, options.readByteOrder)) ?: break
                    data.setBodyData(body)
                } else {
                    // without a protocol each read chunk is one message
                    val buf = ByteArray(options.maxReadBytes)
                    val n = input.read(buf)
                    if (n < 0) break
                    data.headerData = ByteArray(0)
                    // Only the n bytes read are kept, so a buffer filled to 10 bytes yields a
                    // 10-byte body.
                    data.setBodyData(buf.copyOf(n))
                }
                onRead(data)
            }
        } catch (e: IOException) {
            SocketLog.debug("read ended: $e")
        }
        // A state still at 2 means the stream ended on its own rather than through disconnect, so
        // listeners are still told of the drop.
        if (state.get() == 2) disconnect(false)
    }

    private fun readFully(input: InputStream, len: Int): ByteArray? {
        val out = ByteArray(len)
        var off = 0
        while (off < len) {
            val n = input.read(out, off, len - off)
            if (n < 0) return null
            off += n
        }
        return out
    }

    private fun onRead(data: AKOriginReadData) {
        // With no id factory, or with a null id, the message answers no callback.
        val id = options.callbackIDFactory?.getCallbackID(data)
        val callback = if (id == null) null else callbacks.remove(id)
        // The body is also decoded with the options' charset, so each listener gets the message as
        // data, as text and as original bytes in one posted batch.
        val text = data.bodyBytes?.toString(Charset.forName(options.charsetName))
        dispatch {
            it.onSocketResponse(address, data)
            it.onSocketResponse(address, text)
            it.onSocketResponse(address, data.getOriginDataBytes())
        }
        callback?.let { mainHandler.post { it.onSuccess(data) } }
    }

    override fun upBytes(bytes: ByteArray?): IAKConnectionManager {
        if (bytes == null) return this
        writer.execute {
            try {
                getOutStream()?.apply {
                    write(bytes)
                    flush()
                } ?: SocketLog.log("upBytes: not connected")
            } catch (e: IOException) {
                SocketLog.log("write failed: $e")
                disconnect(false)
            }
        }
        return this
    }

    override fun upCallbackMessage(sender: AKSuperCallbackSender?): IAKConnectionManager {
        return upBytes(sender?.pack())
    }

    override fun onCallBack(callBack: AKSuperCallBack?) {
        if (callBack == null) return
        // A second callback with the same id replaces the first.
        callbacks[callBack.callbackId] = callBack
        callBack.onStart()
    }

    override fun disconnect() = disconnect(false)

    override fun disconnect(isNeedReconnect: Boolean) {
        // getAndSet ensures the disconnect event fires at most once when the reader, the writer
        // and a caller race to disconnect. Closing still runs every time.
        val was = state.getAndSet(0)
        try {
            closeConnection()
        } catch (e: IOException) {
            SocketLog.debug("close: $e")
        }
        if (was == 2) dispatch { it.onSocketDisconnect(address, isNeedReconnect) }
    }

    override fun isConnectViable(): Boolean = state.get() == 2

    override fun switchHost(socketAddress: AKSocketAddress?) {
        address = socketAddress
    }

    private fun dispatch(action: (IAKSocketActionListener) -> Unit) {
        // Listeners are read when the post runs, so one subscribed in the meantime also hears the
        // event.
        mainHandler.post { listeners.forEach(action) }
    }
}
