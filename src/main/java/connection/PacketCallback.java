package connection;

import model.DataPacket;

/**
 * Receives each complete frame taken from the BLE notifications.
 */
public interface PacketCallback {
    void onLoad(DataPacket dataPacket);
}
