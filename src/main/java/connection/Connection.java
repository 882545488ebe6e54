/*
 * Work runs per peripheral: connect reports through ConnectionListener, after which notifications
 * reach a PacketCallback and writes report through WriteListener. Both subscribing and sending
 * come in a plain form and a form that takes a MsgCrypto.
 */
package connection;

import com.zenmerel.link.imilab.model.AKBlePeripheral;

import cipher.MsgCrypto;
import model.DataPacket;

/**
 * A link to one BLE peripheral: connect, notifications reassembled into frames, writes.
 */
public interface Connection {
    void connect(AKBlePeripheral blePeripheral, ConnectionListener listener);

    boolean isConnected(AKBlePeripheral blePeripheral);

    void disconnect(AKBlePeripheral blePeripheral);

    boolean subscribe(DataPacket dataPacket, PacketCallback callback, NotifyListener listener);

    boolean unsubscribe(DataPacket dataPacket, PacketCallback callback);

    boolean sendAsync(DataPacket dataPacket, WriteListener writeCallback);

    boolean sendEncrypted(DataPacket dataPacket, MsgCrypto msgCrypto, WriteListener writeCallback);

    boolean subscribeNotify(DataPacket dataPacket, MsgCrypto msgCrypto, PacketCallback callback, NotifyListener listener);

    void release();

    /**
     * Outcome of connect: linked, never linked, or a link that later dropped.
     */
    interface ConnectionListener {
        void onConnected();

        void onConnectFailed();

        void onDisconnected();
    }
}
