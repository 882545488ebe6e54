/*
 * Runs a BLE login for one peripheral. It resolves the MAC, either from the peripheral or through
 * a cloud lookup by device id, then scans for that address, connects with retries and subscribes
 * to notifications. Once notifications are live it sends a query frame. The device answers with an
 * info frame: its public key seeds a new CryptoSession, and its name, key and signature go to the
 * cloud together with the app's keys. A later result frame completes the login and hands the
 * peripheral and session to the AuthStateListener. State lives in instance fields shared by all
 * these callbacks, so one provider serves one login at a time.
 */
package app.events;

import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenmerel.core.callback.IAKCallback;
import com.zenmerel.core.exception.AKException;
import com.zenmerel.core.iot.model.thing.AKDeviceInfo;
import com.zenmerel.link.imilab.model.AKBlePeripheral;
import com.zenmerel.log.AKLog;

import exception.BleError;

import util.Hex;

import bleclient.BleClient;

import auth.AuthProvider;

import crypto.CryptoSession;

import login.LoginPacket;

import connection.AuthStateListener;
import connection.Connection;
import connection.NotifyListener;
import connection.WriteListener;


import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import constants.ErrorCodes;

import errors.AuthError;

import model.DataPacket;
import model.LoginResponse;

public class ImiAuthProvider implements AuthProvider {
      /**
       * Cleared after the first notifyFailure and by release, so events that arrive later are
       * logged but not delivered.
       */
      public AuthStateListener authListener;
      public Context context;
      public CryptoSession cryptoSession;
      /**
       * Keys derived from the device's public key. Null until an info frame succeeds, and null
       * again after logout or release.
       */
      public CryptoSession.CryptoKeys keyPair = null;
      public String mac;
      public String keyHex;
      public String peerKeyHex;
      public String productId = "";
      public String deviceName = "";
      /**
       * Code of the most recent notifyFailure; it is kept after the listener has been cleared.
       */
      public int lastErrorCode;
      public AKBlePeripheral blePeripheral;
      public AKDeviceInfo deviceInfo;
      /**
       * Counts connect retries. It is reset to zero on each scan hit and compared against 3 in
       * connectWithRetry.
       */
      public int retryCount = 0;
      /**
       * Bound to the looper of the constructing thread. Any message delivered to it, whatever its
       * content, is reported as a TIMEOUT failure.
       */
      public final Handler handler = new Handler(Looper.myLooper()) {
         @Override
         public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImiAuthProvider.this.notifyFailure(ErrorCodes.TIMEOUT);
         }
      };

      @Override
      public void login(Context context, AKBlePeripheral blePeripheral, AuthStateListener authStateListener) {
         AKLog.i("IMIAuthProvider", "loginBleDev called.   blePeripheral " + blePeripheral.toString() + " authStateListener  " + authStateListener);
         // extData must be an AKDeviceInfo. It supplies productId here and the device id for the
         // MAC lookup, and finishLogin later writes the name back into it.
         Object extData = blePeripheral.getExtData();
         if(!(extData instanceof AKDeviceInfo)) {
            throw new IllegalArgumentException("please set extData from DeviceInfo or mac");
         } else {
            this.deviceInfo = (AKDeviceInfo)extData;
            this.productId = this.deviceInfo.getProductId();
            this.authListener = authStateListener;
            this.blePeripheral = blePeripheral;
            // A known MAC goes straight to scan and connect; otherwise the MAC is fetched from the
            // cloud first.
            if(!TextUtils.isEmpty(blePeripheral.getMac())) {
               this.connectDevice(context, blePeripheral);
            } else {
               String iotId = this.deviceInfo.getDeviceId();
               if(TextUtils.isEmpty(iotId)) {
                  this.notifyFailure(ErrorCodes.EMPTY_DEVICE_ID);
                  return;
               }

               // No MAC known yet: look it up from the cloud by device id
               IotCloudClient.getInstance().getDeviceByIotId(iotId, new IAKCallback() {
                  public void handleMap(Map map) {
                     String mac = (String)map.get("mac");
                     if(TextUtils.isEmpty(mac)) {
                        ImiAuthProvider.this.notifyFailure(ErrorCodes.EMPTY_MAC);
                     } else {
                        // The looked-up MAC is written into the peripheral itself, so
                        // connectDevice and later logins see it.
                        blePeripheral.setMac(mac);
                        ImiAuthProvider.this.connectDevice(context, blePeripheral);
                     }

                  }

                  @Override
                  public void onFailed(AKException exception) {
                     // Cloud errors keep their message and code and go through notifyFailure,
                     // which also disconnects.
                     ImiAuthProvider.this.notifyFailure(new AuthError(exception.getMessage(), exception.getErrCode().intValue()));
                  }

                  @Override
                  public void onSuccess(Object result) {
                     handleMap((Map)result);
                  }
               });
            }

         }
      }

      /**
       * Builds a fresh CryptoSession and asks it for keys against the device's public key string;
       * returns null on failure.
       */
      public final CryptoSession.CryptoKeys initSession(String devicePublicKey) {
         CryptoSession.CryptoKeys keyPair = null;

         // The previous session and keys are dropped before anything new is built.
         this.cryptoSession = null;
         this.keyPair = null;

         try {
            this.cryptoSession = new CryptoSession();
            keyPair = this.cryptoSession.generateKeys(devicePublicKey);
         } catch (InvalidAlgorithmParameterException | NoSuchPaddingException | InvalidKeyException | NoSuchAlgorithmException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
         }

         // On failure the listener is told directly rather than through notifyFailure, so it stays
         // registered and the link is not disconnected. If only generateKeys threw, cryptoSession
         // still holds the new session.
         if(keyPair == null && this.authListener != null) {
            this.authListener.onFailure(ErrorCodes.KEY_INIT_FAILED);
         }

         return keyPair;
      }

      /**
       * Common failure exit. It records the code, informs the listener at most once per
       * registration by nulling it, then logs out. Events arriving afterwards, such as a
       * disconnect that may follow, still run this but reach no listener.
       */
      public final void notifyFailure(AuthError errorCode) {
         this.lastErrorCode = errorCode.errorCode;
         AKLog.e("IMIAuthProvider", " notifyAuthStateFailure " + errorCode);
         if(this.authListener != null) {
            this.authListener.onFailure(errorCode);
            this.authListener = null;
         }

         this.logout();
      }

      /**
       * Fetched from BleClient on each call rather than cached, passing the context field.
       */
      public final Connection getConnection() {
         return BleClient.getInstance().getConnection(this.context);
      }

      /**
       * Starts notifications and dispatches each reassembled packet by frame type. Frames that are
       * neither the info frame nor the result frame are ignored.
       */
      public final void subscribe() {
         DataPacket packet = new DataPacket();
         this.getConnection().subscribe(packet, data -> {
            byte[] payload = data.payload;
            // A null or empty packet ends the login with EMPTY_PAYLOAD.
            if(payload != null && payload.length != 0) {
               Log.d("IMIAuthProvider", "subscribeLoginDevice onLoad payload: " + Hex.toHex(payload));
               // (12, 3) carries the device login info, (12, 4) the final login result
               boolean isFrameHead = PacketStack.isValidFrame(payload, (byte)12, (byte)3);
               boolean isEndFrame = PacketStack.isValidFrame(payload, (byte)12, (byte)4);
               if(isFrameHead) {
                  LoginPacket parseDeviceInfoData = PacketCodec.parseDeviceInfo(payload);
                  // A failed status in the info frame ends the login; the status byte itself is
                  // only logged.
                  if(!parseDeviceInfoData.isSuccess()) {
                     AKLog.i("IMIAuthProvider", "baseAck parseAckLoginPackData" + (int)parseDeviceInfoData.getStatus());
                     this.notifyFailure(ErrorCodes.LOGIN_ACK_FAILED);
                  } else {
                     this.keyPair = this.initSession(parseDeviceInfoData.devicePublicKey);
                     // initSession has already reported the failure, so stop here.
                     if(this.keyPair == null) {
                        return;
                     }

                     this.deviceName = parseDeviceInfoData.deviceName;
                     // Both app-side values are hex-encoded and sent alongside the device's key
                     // and signature in requestLoginToken.
                     this.keyHex = Hex.encodeHex(this.keyPair.getPublicKey());
                     this.peerKeyHex = Hex.encodeHex(this.keyPair.getSecretText());
                     this.requestLoginToken(this.deviceName, this.productId, parseDeviceInfoData.devicePublicKey, parseDeviceInfoData.deviceSignature, this.keyHex, this.peerKeyHex);
                  }
               } else if(isEndFrame) {
                  // A successful result frame completes the login using the cryptoSession created
                  // at the info step.
                  if(!PacketCodec.parseAuthResponse(payload).isSuccess()) {
                     this.notifyFailure(ErrorCodes.LOGIN_ACK_FAILED);
                  } else {
                     this.finishLogin();
                  }
               }

            } else {
               this.notifyFailure(ErrorCodes.EMPTY_PAYLOAD);
            }
         }, new NotifyListener() {
            @Override
            public void onCharacteristicChanged(byte[] data) {
               Log.d("IMIAuthProvider", "onCharacteristicChanged: " + Hex.toHex(data));
            }

            @Override
            public void onNotifyFailure(BleError exception) {
               // Notification setup failures reuse the BLE error's description and code.
               ImiAuthProvider.this.notifyFailure(new AuthError(exception.getDescription(), exception.getCode()));
            }

            @Override
            public void onSuccess() {
               // Once notifications are live the query frame is sent; replies are then handled by
               // the packet callback above.
               ImiAuthProvider.this.sendAck();
            }
         });
      }

      /**
       * Connects and retries recursively on each failure. With retryCount starting at 0, counts 0,
       * 1 and 2 retry and count 3 reports CONNECT_FAILED, so there are up to 4 attempts. A
       * successful connect moves on to subscribe.
       */
      public final void connectWithRetry(AKBlePeripheral device) {
         // Without a connection the method returns without telling the listener anything.
         if(this.getConnection() == null) {
            AKLog.i("IMIAuthProvider", "Ble Has been release -> return.");
         } else {
            this.getConnection().connect(device, new Connection.ConnectionListener() {
               @Override
               public void onDisconnected() {
                  // A disconnect at any point, including after a successful login, is reported as
                  // a failure and triggers logout.
                  ImiAuthProvider.this.notifyFailure(ErrorCodes.DISCONNECTED);
               }

               @Override
               public void onConnectFailed() {
                  if(ImiAuthProvider.this.retryCount >= 3) {
                     ImiAuthProvider.this.notifyFailure(ErrorCodes.CONNECT_FAILED);
                  } else {
                     ImiAuthProvider provider = ImiAuthProvider.this;
                     provider.retryCount = provider.retryCount + 1;
                     ImiAuthProvider.this.connectWithRetry(device);
                  }
               }

               @Override
               public void onConnected() {
                  ImiAuthProvider.this.subscribe();
               }
            });
         }
      }

      /**
       * Entry point once a MAC is known. It returns success at once if already logged in;
       * otherwise it scans for 10000L for that address.
       */
      public final void connectDevice(Context c, AKBlePeripheral blePeripheral) {
         String address = blePeripheral.getMac();
         if(TextUtils.isEmpty(address)) {
            this.notifyFailure(ErrorCodes.EMPTY_MAC);
         } else if(this.isLoggedIn()) {
            AKLog.i("IMIAuthProvider", " 已经登录成功 无需再次登录，直接返回登录成功的数据");
            this.finishLogin();
         } else {
            // The filter supplier builds a single ScanFilter matching only this MAC.
            BleClient.getInstance().getScanner(c).startScan(() -> {
               List matchingDevice = new ArrayList();
               ScanFilter filter = (new ScanFilter.Builder()).setDeviceAddress(blePeripheral.getMac()).build();
               matchingDevice.add(filter);
               return matchingDevice;
            }, 10000L, new BleScanner.ScanListener() {
               @Override
               public void onDeviceFound(AKBlePeripheral device) {
                  // Each device found resets the retry budget before connecting.
                  ImiAuthProvider.this.retryCount = 0;
                  ImiAuthProvider.this.connectWithRetry(device);
               }

               @Override
               public void onScanFinished(List devices) {
                  // Only an empty scan result is a failure; when devices were found, the connect
                  // path carries on by itself.
                  if(devices.isEmpty()) {
                     ImiAuthProvider.this.notifyFailure(ErrorCodes.DEVICE_NOT_FOUND);
                  }

               }

               @Override
               public void onError(int code, String message) {
                  ImiAuthProvider.this.notifyFailure(new AuthError(message, code));
               }
            });
         }
      }

      /**
       * Writes productId and deviceName back into deviceInfo and re-attaches it to the peripheral,
       * so the success callback sees the updated info.
       */
      public final void finishLogin() {
         deviceInfo.setProductId(productId);
         deviceInfo.setName(deviceName);
         blePeripheral.setExtData(deviceInfo);
         notifySuccess(blePeripheral, cryptoSession);
      }

      public final void notifySuccess(AKBlePeripheral blePeripheral, CryptoSession cryptoSession) {
         // Unlike notifyFailure, success leaves the listener registered.
         if(authListener != null) {
            authListener.onSuccess(blePeripheral, cryptoSession);
         }
      }

      /**
       * Sends the query frame built by PacketCodec without encryption. Only a write failure
       * changes the flow; success is just logged.
       */
      public final void sendAck() {
         byte[] asyncSendCmdData = PacketCodec.buildQueryFrame();
         DataPacket dataPacket = new DataPacket();
         dataPacket.payload = asyncSendCmdData;
         getConnection().sendAsync(dataPacket, new WriteListener() {
            @Override
            public void onWriteFailure(BleError exception) {
               AKLog.e("IMIAuthProvider", "onWriteFailure failed errorInfo : " + exception.toString());
               ImiAuthProvider.this.notifyFailure(new AuthError(exception.getDescription(), exception.getCode()));
            }

            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
               Log.d("IMIAuthProvider", "onWriteSuccess  , current: " + current + " total: " + total + " justWrite: " + Hex.toHex(justWrite));
            }
         });
      }

      public boolean isLoggedIn() {
         // logout does not clear cryptoSession, so after a logout this depends on the connection
         // state.
         return this.blePeripheral != null && this.getConnection() != null && this.cryptoSession != null && this.getConnection().isConnected(this.blePeripheral);
      }

      /**
       * Disconnects and drops the key pair, but keeps authListener, cryptoSession and the other
       * fields; release does the full reset.
       */
      public final void logout() {
         AKLog.i("IMIAuthProvider", "logout()# WdConnection :" + this.getConnection());
         if(this.blePeripheral != null && this.getConnection() != null) {
            this.getConnection().disconnect(this.blePeripheral);
         }

         this.keyPair = null;
      }

      /**
       * Sends the device's identity and the app's key material to the cloud. onFailed reports
       * straight to the listener without logging out, so the link stays connected and the listener
       * stays set.
       */
      public final void requestLoginToken(String deviceName, String productId, String devicePublicKey, String deviceSignature, String appPublicKey, String appSecretText) {
         IotCloudClient.getInstance().authorizeDevice(deviceName, productId, devicePublicKey, deviceSignature, appPublicKey, appSecretText, new IAKCallback() {

            @Override
            public void onSuccess(Object result) {
               handleResponse((LoginResponse)result);
            }

            // Always throws a NullPointerException.
            public void handleResponse(LoginResponse loginResp) {
               throw null;
            }

            @Override
            public void onFailed(AKException err) {
               Log.d("IMIAuthProvider", "getLMTKForCloud failed errorInfo: " + err.getMessage());
               if(authListener != null) {
                  authListener.onFailure(new AuthError(err.getMessage(), err.getErrCode().intValue(), 1004));
               }

            }


         });
      }

      /**
       * Releases the connection first, then clears the listener, session, keys and identity
       * fields. retryCount, productId, deviceName and lastErrorCode are kept.
       */
      @Override
      public void release() {
         AKLog.i("IMIAuthProvider", "release()#");
         if(this.getConnection() != null) {
            this.getConnection().release();
         }

         this.authListener = null;
         this.blePeripheral = null;
         this.cryptoSession = null;
         this.keyPair = null;
         this.keyHex = null;
         this.peerKeyHex = null;
         this.mac = null;
         this.deviceInfo = null;
      }

}
