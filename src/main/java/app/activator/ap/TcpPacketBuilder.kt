/*
 * Builds the encrypted TCP request packets used during device activation. Each builder fills a
 * JSON object with the fixed id 123, a method name and a params object, then encrypts the JSON
 * text with AES-128-CBC. The key and IV come from the shared AKThingActivator.mAesInfo, so that
 * value must be set before any builder is called. The key-exchange request also signs the app's
 * ECDH public key with HMAC-SHA256, keyed by the oob string.
 */
package app.activator.ap

import android.util.Log
import com.zenmerel.common.utils.AKEncryptUtil
import com.zenmerel.common.utils.AKSignUtil
import com.zenmerel.common.utils.AKTimeZoneUtils
import com.zenmerel.core.iot.model.AKWifiInfo
import com.zenmerel.http.AKHttp
import com.zenmerel.link.jni.AKJniCrypto
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.activator.AKThingActivator
import java.util.Base64
import org.json.JSONObject

private const val TAG = "AKTcpHelper"

object TcpPacketBuilder {
    /**
     * Builds the set_bind_mode_req packet; mode is copied into params.mode without any range
     * check.
     */
    fun buildSetBindModeReq(mode: Int): ByteArray {
        val json = JSONObject()
        json.put("id", 123)
        json.put("method", "set_bind_mode_req")
        val params = JSONObject()
        params.put("mode", mode)
        json.put("params", params)
        AKLogUtil.akLogI(
            TAG,
            "generatePingCodeReq json:" + json + ",mAesInfo:" + AKThingActivator.mAesInfo
        )
        // If mAesInfo, its key or its iv is null, the !! throws NullPointerException and no packet
        // is built; Kotlin's toByteArray encodes the strings as UTF-8.
        return AKEncryptUtil.akAES128EncryptCBC(
            AKThingActivator.mAesInfo?.key!!.toByteArray(),
            json.toString().toByteArray(), AKThingActivator.mAesInfo?.iv!!.toByteArray()
        )
    }

    /**
     * 生成ECDH的密钥交换请求
     *
     * @param oob oob
     */
    fun buildEcdhReq(oob: String): ByteArray {
        // oob 用作签名密钥，不写入日志
        Log.d(TAG, "generateECDHReq")
        val json = JSONObject()
        json.put("id", 123)
        json.put("method", "exchange_key_req")
        val params = JSONObject()
        // The public key comes from the native ECDH code, and the same base64 string is both sent
        // as appPublicKey and signed, so the device can check it against the shared oob.
        val publicKey =
            AKJniCrypto.getECDHPublicKey()
        //	公钥使用base64编码
        AKLogUtil.akLogI(
            TAG,
            "ecdh publickey base64:" + String(Base64.getEncoder().encode(publicKey))
        )
        //  公钥传递通过base64编码
        params.put("appPublicKey", String(Base64.getEncoder().encode(publicKey)))
        //  使用公钥的base64格式字符串在生成签名
        params.put(
            "signature",
            AKSignUtil.akHMACSHA256Sign(
                oob, String(
                    Base64.getEncoder().encode(publicKey)
                )
            )
        )
        json.put("params", params)
        AKLogUtil.akLogI(
            TAG,
            "generateECDHReq json:" + json + ",mAesInfo:" + AKThingActivator.mAesInfo
        )
        return AKEncryptUtil.akAES128EncryptCBC(
            AKThingActivator.mAesInfo?.key!!.toByteArray(),
            json.toString().toByteArray(), AKThingActivator.mAesInfo?.iv!!.toByteArray()
        )
    }

    /**
     * wifiInfo may be null; then ssid, bssid and password are put as null, which org.json's
     * JSONObject.put treats as removing the key, so those fields are left out.
     */
    fun buildSetWifiReq(token: String, wifiInfo: AKWifiInfo?): ByteArray? {
        val json = JSONObject()
        json.put("id", 123)
        json.put("method", "set_wifi_req")
        // let yields the value of its last expression, and JSONObject.put returns the same object,
        // so params is the filled JSONObject.
        val params = JSONObject().let {
            it.put("token", token)
            it.put("wifissid", wifiInfo?.ssid)
            it.put("wifibssid", wifiInfo?.bssid)
            it.put("wifipwd", wifiInfo?.password)
            //  tz -- 时区
            it.put("tz", AKTimeZoneUtils.getTimeZoneId())
            //  region -- 地区
            it.put("region", AKTimeZoneUtils.timeZoneRegion)
            it.put("env", AKHttp.serverEnv)
        }
        json.put("params", params)
        // 请求内容包含 token 与 Wi-Fi 密码，不写入日志
        AKLogUtil.akLogI(
            TAG,
            "generateSetWifiReq,mAesInfo:" + AKThingActivator.mAesInfo
        )
        return AKEncryptUtil.akAES128EncryptCBC(
            AKThingActivator.mAesInfo?.key!!.toByteArray(),
            json.toString().toByteArray(), AKThingActivator.mAesInfo?.iv!!.toByteArray()
        )
    }

    /**
     * Same layout as the bind-mode request; only the method name set_stop_bind_req differs.
     */
    fun buildStopBindReq(mode: Int): ByteArray? {
        val json = JSONObject()
        json.put("id", 123)
        json.put("method", "set_stop_bind_req")
        val params = JSONObject()
        params.put("mode", mode)
        json.put("params", params)
        AKLogUtil.akLogI(
            TAG,
            "generateStopBindReq json:" + json + ",mAesInfo:" + AKThingActivator.mAesInfo
        )
        return AKEncryptUtil.akAES128EncryptCBC(
            AKThingActivator.mAesInfo?.key!!.toByteArray(),
            json.toString().toByteArray(), AKThingActivator.mAesInfo?.iv!!.toByteArray()
        )
    }
}
