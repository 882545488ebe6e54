// Stand-in for the camera in AP pairing mode (test class path): listens on 127.0.0.1 (the app is
// pointed here by its DataStore setting "ap_device_host"; port 54321 as the app dials) and answers
// the app's requests as the device does. Every packet is AES-128-CBC (PKCS#5) JSON
// {id, method, params}; first under the start key/iv both sides share, after exchange_key under
// the X25519 shared secret: Base64(secret)[0..16) = key, [16..32) = iv. The device's pin (oob)
// signs the public keys with HMAC-SHA256 (Base64). On set_wifi_req the device joins the cloud with
// the pairing token (cloud.activateDevice), then answers set_wifi_resp.
package stubs.device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.XECPublicKey;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import stubs.cloud.CloudServer;

public final class ApDeviceStandIn {
    public static final int PORT = 54321;

    private final CloudServer cloud;
    private final String deviceId;
    private final String productId;
    private final String oob;
    private final byte[] startKey;
    private final byte[] startIv;
    private final ServerSocket server;
    /** Methods received, in order (for tests). */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** The Wi-Fi the app handed over, and the iotId the cloud gave on activation. */
    public volatile String wifiSsid;
    public volatile String iotId;

    private ApDeviceStandIn(CloudServer cloud, String deviceId, String productId, String oob,
                            String startKey, String startIv, ServerSocket server) {
        this.cloud = cloud;
        this.deviceId = deviceId;
        this.productId = productId;
        this.oob = oob;
        this.startKey = Arrays.copyOf(startKey.getBytes(StandardCharsets.UTF_8), 16);
        this.startIv = Arrays.copyOf(startIv.getBytes(StandardCharsets.UTF_8), 16);
        this.server = server;
    }

    /** Starts the device; startKey/startIv/oob are the values the app starts a pairing with. */
    public static ApDeviceStandIn start(CloudServer cloud, String deviceId, String productId, String oob,
                                        String startKey, String startIv) throws IOException {
        holdDevicePort();
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        ApDeviceStandIn d = new ApDeviceStandIn(cloud, deviceId, productId, oob, startKey, startIv, s);
        Thread t = new Thread(d::acceptLoop, "ap-device");
        t.setDaemon(true);
        t.start();
        return d;
    }

    private static java.nio.channels.FileLock portLock;

    /**
     * One camera at a time on the device's fixed port across test JVMs: the first start in a JVM
     * waits for a file lock that the JVM then keeps until it exits, so another JVM's app never
     * dials this camera (a test that dials the port with no camera on it holds it too).
     */
    public static synchronized void holdDevicePort() throws IOException {
        if (portLock != null) return;
        java.nio.channels.FileChannel ch = java.nio.channels.FileChannel.open(
                java.nio.file.Path.of(System.getProperty("java.io.tmpdir"), "ap-device-" + PORT + ".lock"),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE);
        try {
            portLock = ch.lock();
        } catch (java.nio.channels.OverlappingFileLockException heldHere) {
            ch.close(); // this JVM holds it already (another class loader's copy of this class)
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try (Socket c = server.accept()) {
                serve(c);
            } catch (Exception e) {
                if (!server.isClosed()) System.err.println("ap-device: " + e);
            }
        }
    }

    private void serve(Socket c) throws Exception {
        byte[] key = startKey, iv = startIv;
        InputStream in = c.getInputStream();
        OutputStream out = c.getOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            JsonObject req = JsonParser.parseString(new String(aes(Cipher.DECRYPT_MODE, key, iv, Arrays.copyOf(buf, n)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String method = req.get("method").getAsString();
            JsonObject p = req.has("params") ? req.getAsJsonObject("params") : new JsonObject();
            received.add(method);
            JsonObject params = new JsonObject();
            byte[] nextKey = key, nextIv = iv;
            String respMethod = method.replace("_req", "_resp");
            switch (method) {
                case "set_bind_mode_req":
                case "set_stop_bind_req":
                    params.addProperty("errcode", 0);
                    break;
                case "exchange_key_req": {
                    String appPub = p.get("appPublicKey").getAsString();
                    if (!hmac(oob, appPub).equals(p.get("signature").getAsString())) {
                        params.addProperty("errcode", 2); // wrong pin
                        break;
                    }
                    KeyPair kp = KeyPairGenerator.getInstance("X25519").generateKeyPair();
                    byte[] secret = x25519(kp, Base64.getDecoder().decode(appPub));
                    String b64 = Base64.getEncoder().encodeToString(secret);
                    nextKey = b64.substring(0, 16).getBytes(StandardCharsets.UTF_8);
                    nextIv = b64.substring(16, 32).getBytes(StandardCharsets.UTF_8);
                    String devPub = Base64.getEncoder().encodeToString(rawPublic(kp));
                    params.addProperty("errcode", 0);
                    params.addProperty("appPublicKey", devPub);
                    params.addProperty("signature", hmac(oob, devPub));
                    break;
                }
                case "set_wifi_req":
                    wifiSsid = p.has("wifissid") ? p.get("wifissid").getAsString() : null;
                    iotId = cloud.activateDevice(p.get("token").getAsString(), deviceId, productId);
                    params.addProperty("errcode", 0);
                    break;
                default:
                    params.addProperty("errcode", 1);
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("id", 123);
            resp.addProperty("method", respMethod);
            resp.add("params", params);
            out.write(aes(Cipher.ENCRYPT_MODE, key, iv, resp.toString().getBytes(StandardCharsets.UTF_8)));
            out.flush();
            key = nextKey;
            iv = nextIv;
        }
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"), new IvParameterSpec(Arrays.copyOf(iv, 16)));
        return c.doFinal(data);
    }

    private static String hmac(String key, String msg) throws Exception {
        Mac m = Mac.getInstance("HmacSHA256");
        m.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(m.doFinal(msg.getBytes(StandardCharsets.UTF_8)));
    }

    /** RFC 7748 encoding: the u-coordinate as 32 little-endian bytes. */
    private static byte[] rawPublic(KeyPair kp) {
        byte[] be = ((XECPublicKey) kp.getPublic()).getU().toByteArray();
        byte[] le = new byte[32];
        for (int i = 0; i < 32 && i < be.length; i++) le[i] = be[be.length - 1 - i];
        return le;
    }

    private static byte[] x25519(KeyPair own, byte[] peerLe) throws Exception {
        byte[] be = new byte[33];
        for (int i = 0; i < 32; i++) be[32 - i] = peerLe[i];
        be[1] &= 0x7f; // the top bit of the last byte is ignored
        XECPublicKeySpec spec = new XECPublicKeySpec(NamedParameterSpec.X25519, new BigInteger(be));
        KeyAgreement ka = KeyAgreement.getInstance("X25519");
        ka.init(own.getPrivate());
        ka.doPhase(KeyFactory.getInstance("X25519").generatePublic(spec), true);
        return ka.generateSecret();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // closed
        }
    }
}
