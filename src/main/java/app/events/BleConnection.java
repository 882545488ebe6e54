/*
 * Wraps the shared BleCentral singleton as a Connection for one peripheral at a time. connect maps
 * the peripheral to a BleDevice and stores it, and the later notify, write, disconnect and status
 * calls address that stored device. Notifications arrive on one characteristic, are optionally
 * decrypted and fed into PacketStack, and reassembled packets reach the subscriber through
 * loadCallback and then responseCallback. Writes go to a second characteristic of the same
 * service. subscribeNotify has to run before packets can be delivered, because it is what sets
 * responseCallback.
 */
package app.events;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.zenmerel.link.imilab.model.AKBlePeripheral;
import com.zenmerel.log.AKLog;
import com.clj.fastble.data.BleDevice;

import exception.BleError;

import util.Hex;

import cipher.MsgCrypto;

import connection.Connection;
import connection.NotifyListener;
import connection.PacketCallback;
import connection.WriteListener;

import model.BleDeviceMapper;
import model.DataPacket;

import ble.BleCentral;

import callback.ConnectCallback;
import callback.NotifyCallback;
import callback.WriteCallback;

import java.util.Iterator;

public class BleConnection implements Connection {
   public final Context context;
   public final BleDeviceMapper deviceMapper;
   /**
    * Service that holds both characteristics below; startNotify, stopNotify and write each pass it
    * together with the matching characteristic UUID.
    */
   public final String serviceUuid = "4a6e4000-5e16-459a-9e5b-86f23a314181";
   public final String notifyCharUuid = "4a6e4007-5e16-459a-9e5b-86f23a314181";
   public final String writeCharUuid = "4a6e4008-5e16-459a-9e5b-86f23a314181";
   /**
    * Set by connect and used as the target of every later BleCentral call. It stays null until
    * connect runs, which is why release checks it before disconnecting.
    */
   public BleDevice bleDevice = null;
   public PacketCallback pendingCallback;
   /**
    * Receiver of reassembled packets. Each subscribeNotify call replaces it, so only the latest
    * subscriber gets packets.
    */
   public PacketCallback responseCallback;
   /**
    * Handed to PacketStack.feed for every notification. When a packet completes, it logs the
    * payload and forwards it to whichever responseCallback is current at that moment, not the one
    * current at feed time.
    */
   public final PacketCallback loadCallback = new PacketCallback() {
      @Override
      public void onLoad(DataPacket dataPacket) {
         AKLog.i("IMIBleConnection", "onLoad finish, current: justWrite: " + Hex.toHex(dataPacket.payload));
         BleConnection.this.responseCallback.onLoad(dataPacket);
      }
   };

   /**
    * Calls init and applies settings on the shared BleCentral singleton every time one is
    * constructed, so the settings are global. They are one reconnect with 5000L, a 20000L connect
    * time-out and a 5000 operation time-out.
    */
   public BleConnection(Context context) {
      this.context = context;
      this.deviceMapper = new BleDeviceMapper();
      BleCentral.getInstance().init(context);
      BleCentral.getInstance().enableLog(true).setReconnectCount(1, 5000L).setConnectOverTime(20000L).setOperateTimeout(5000);
   }

   @Override
   public void connect(AKBlePeripheral blePeripheral, ConnectionListener listener) {
      // The mapped device replaces any earlier one, so after a second connect the earlier device
      // can no longer be disconnected through this object.
      this.bleDevice = this.deviceMapper.toBleDevice(blePeripheral);

         BleCentral.getInstance().connect(this.bleDevice, new ConnectCallback() {
            @Override
            public void onConnectFail(BleDevice bleDevice, BleError exception) {
               AKLog.e("IMIBleConnection", "onConnectFail() callback.  BleException :" + exception.toString());
               listener.onConnectFailed();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
               // Discovered services are only logged. onConnected follows the loop whether or not
               // serviceUuid is among them.
               Iterator iterator = gatt.getServices().iterator();

               while(iterator.hasNext()) {
                  BluetoothGattService serviceUUID = (BluetoothGattService)iterator.next();
                  Log.d("IMIBleConnection", "onConnectSuccess BluetoothGattService = serviceUUID=" + serviceUUID.getUuid().toString());
               }

               listener.onConnected();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
               // Reported the same way for active and passive disconnects; isActiveDisConnected is
               // not passed on.
               listener.onDisconnected();
            }

            @Override
            public void onStartConnect() {
            }
         });
   }

   @Override
   public boolean subscribe(DataPacket dataPacket, PacketCallback callback, NotifyListener listener) {
      // Plain subscription: a null crypto means notification bytes reach PacketStack undecrypted.
      return this.subscribeNotify(dataPacket, (MsgCrypto)null, callback, listener);
   }

   @Override
   public boolean isConnected(AKBlePeripheral blePeripheral) {
      // Checks the device stored by connect; the peripheral argument is not consulted.
      return BleCentral.getInstance().isConnected(this.bleDevice);
   }

   @Override
   public boolean sendAsync(DataPacket dataPacket, WriteListener writeCallback) {
      // Sends unencrypted by passing null crypto. The outcome is reported only through
      // writeCallback, and true is returned before the write completes.
      this.sendEncrypted(dataPacket, null, writeCallback);
      return true;
   }

   @Override
   public void disconnect(AKBlePeripheral blePeripheral) {
      AKLog.i("IMIBleConnection", "disConnect()# ");
      BleCentral.getInstance().disconnect(this.bleDevice);
   }

   @Override
   public boolean unsubscribe(DataPacket dataPacket, PacketCallback callback) {
      // The callback reference is dropped before stopNotify, whatever stopNotify returns. ret is
      // only logged.
      this.pendingCallback = null;
      boolean ret = BleCentral.getInstance().stopNotify(this.bleDevice, this.serviceUuid, this.notifyCharUuid);
      AKLog.i("IMIBleConnection", " unsubscribe()# ret: " + ret);
      return false;
   }

   @Override
   public boolean sendEncrypted(DataPacket dataPacket, MsgCrypto msgCrypto, WriteListener writeCallback) {
      byte[] payload = dataPacket.payload;
      AKLog.d("IMIBleConnection", "asyncSendRequest: " + Hex.toHex(payload));
      // Any encryption is applied by BleCentral.write through msgCrypto, not here, so the logged
      // hex is the plain payload.
      this.writeBytes(payload, msgCrypto, writeCallback);
      return false;
   }

   @Override
   public boolean subscribeNotify(DataPacket dataPacket, MsgCrypto msgCrypto, PacketCallback callback, NotifyListener listener) {
      AKLog.i("IMIBleConnection", "subscribe()#  iMsgCrypto: " + msgCrypto);
      // Set before startNotify, so packets completed once notifications begin find a receiver.
      this.responseCallback = callback;
      BleCentral.getInstance().startNotify(this.bleDevice, this.serviceUuid, this.notifyCharUuid, new NotifyCallback() {
         @Override
         public void onNotifyFailure(BleError exception) {
            AKLog.e("IMIBleConnection", "onNotifyFailure callback. : " + exception.toString());
            listener.onNotifyFailure(exception);
         }

         @Override
         public void onCharacteristicChanged(byte[] data) {
            AKLog.d("IMIBleConnection", "onCharacteristicChanged callback. raw hex data: " + Hex.toHex(data));
            byte[] finalData = data;
            if(msgCrypto != null) {
               // Incoming data goes through the message crypto before reassembly
               try {
                  finalData = msgCrypto.decrypt(data);
               } catch (Exception e) {
                  // A failed decrypt still calls feed, passing null instead of the raw bytes.
                  finalData = null;
                  AKLog.e("IMIBleConnection", "onCharacteristicChanged Exception: " + e);
                  e.printStackTrace();
               }

               PacketStack.feed(finalData, BleConnection.this.loadCallback);
            } else {
               PacketStack.feed(data, BleConnection.this.loadCallback);
            }

            // The listener receives the raw, undecrypted bytes, whether or not decryption ran,
            // after the packet has been fed.
            listener.onCharacteristicChanged(data);
         }

         @Override
         public void onNotifySuccess() {
            AKLog.i("IMIBleConnection", "onNotifySuccess callback. ");
            // This is how callers learn that notifications are live; ImiAuthProvider sends its
            // first frame from its onSuccess.
            listener.onSuccess();
         }
      });
      // true only means startNotify was requested; a failure arrives later through
      // onNotifyFailure.
      return true;
   }

   public void writeBytes(byte[] payload, MsgCrypto msgCrypto, final WriteListener writeCallback) {
      // current, total and the just-written bytes from each write success are forwarded unchanged
      // to the caller's listener.
      BleCentral.getInstance().write(this.bleDevice, msgCrypto, this.serviceUuid, this.writeCharUuid, payload, new WriteCallback() {
         @Override
         public void onWriteFailure(BleError exception) {
            AKLog.e("IMIBleConnection", "onWriteFailure: " + exception.toString());
            writeCallback.onWriteFailure(exception);
         }

         @Override
         public void onWriteSuccess(int current, int total, byte[] justWrite) {
            AKLog.i("IMIBleConnection", "onWriteSuccess write success, current: " + current + " total: " + total + " justWrite: " + Hex.toHex(justWrite, true));
            writeCallback.onWriteSuccess(current, total, justWrite);
         }
      });
   }

   @Override
   public void release() {
      AKLog.i("IMIBleConnection", "release()#  ConnectBleDevice:" + this.bleDevice);
      // Release before any connect has no device, so nothing is disconnected.
      if(this.bleDevice != null) {
         BleCentral.getInstance().disconnect(this.bleDevice);
      }

   }
}
