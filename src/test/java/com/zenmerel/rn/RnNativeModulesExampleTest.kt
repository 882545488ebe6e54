package com.zenmerel.rn

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.zenmerel.common.utils.AKEncryptUtil
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.rn.core.akiotkit.AKRCTDevice
import com.zenmerel.rn.core.akiotkit.AKRCTPackage
import com.zenmerel.rn.core.akiotkit.AKRCTRequest
import com.zenmerel.rn.core.akutil.AKRCTFileManager
import com.zenmerel.rn.core.blekit.module.AKBleKitModule
import com.zenmerel.rn.core.localkit.module.AKAudioUtilsModule
import com.zenmerel.rn.core.localkit.module.AKVideoUtilsModule
import com.zenmerel.thing.ThingTestEnv
import java.io.File
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver

/**
 * The README's example: the native modules as a panel's JS reaches them. The packages RnRuntime adds register
 * them by name (NativeModules.<name>); JS then calls their methods with its arguments and a promise. The JS
 * engine can't run on this JVM, so the calls are made here the way the bridge makes them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RnNativeModulesExampleTest {

    private fun context(): ReactApplicationContext = BridgeReactContext(RuntimeEnvironment.getApplication())

    private fun JsPromise.await(): JsPromise = apply { ThingTestEnv.waitFor("promise") { settled } }

    /**
     * Registration as RnRuntime's packages do it. Some modules build their JS maps (React's native maps) when
     * they are made, so this runs with those maps held Java-only (JavaOnlyArguments), and without the cloud.
     */
    @Test
    @Config(shadows = [JavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
    fun packagesRegisterTheModulesUnderTheirJsNames() {
        val context = context()
        val modules: Map<String, NativeModule> =
            listOf(AKIoTPackage(), AKReactPackage(), AKMediaPackage(), AKImagePackage(), AkDevicePackage())
                .flatMap { it.createNativeModules(context) }.associateBy { it.name }
        assertTrue(modules.keys.containsAll(listOf(
            "AKRCTDevice", "AKRCTDeviceManager", "AKRCTUser", "AKRCTRequest", "AKRCTDeviceCloudService",
            "AKRCTP2pClient", "AKRCTLifecycle", "AKRCTPackage", "AKRCTLog", "IMIVideoUtilsModule", "IMAKLogUtilModule",
            "AKRCTGotoPageManager", "AKRCTFileManager", "CameraKitModule", "ui-kit", "RTCIMIBle")))
        assertEquals(
            listOf("RTCIMIVideoView", "RTCIMICameraVideoView"),
            AKMediaPackage().createViewManagers(context).map { it.name }.take(2))

        // NativeModules.RTCIMIBle.checkBluetoothIsEnabled() -> 1 while the phone's Bluetooth is on
        BluetoothAdapter.getDefaultAdapter().enable()
        assertEquals(1, JsPromise().also { (modules["RTCIMIBle"] as AKBleKitModule).checkBluetoothIsEnabled(it) }.value)

        // NativeModules.AKRCTPackage.minApiLevel
        assertEquals("2041", (modules["AKRCTPackage"] as AKRCTPackage).constants["minApiLevel"])

        // NativeModules.AKRCTRequest.sendCloudRequest({Method: "GET"}) without a Path: refused with the module's map
        val refused = JsPromise().also { (modules["AKRCTRequest"] as AKRCTRequest).sendCloudRequest(JavaOnlyMap.of("Method", "GET"), it) }
        assertEquals("21601", refused.code)
        assertEquals(21601, refused.error!!.getInt("code"))
        assertEquals("Path parse error", refused.error!!.getString("message"))
    }

    /** A panel's JS asking the cloud through the IoT kit, signed in, against the cloud stand-in. */
    @Test
    fun panelJsReadsTheCloudThroughTheModules() {
        val cloud = ThingTestEnv.login()
        val modules = AKIoTPackage().createNativeModules(context()).associateBy { it.name }

        // NativeModules.AKRCTRequest.sendCloudRequest({Method, Path, ParamMap}) -> the cloud's answer as JSON text
        val devices = JsPromise().also {
            (modules["AKRCTRequest"] as AKRCTRequest).sendCloudRequest(JavaOnlyMap.of(
                "Method", "POST", "Path", "/v1.0/imilab-01/deviceManage/deviceList", "ParamMap", "{}"), it)
        }.await()
        val iotId = JSONArray(devices.value as String).getJSONObject(0).getString("iotId")

        // NativeModules.AKRCTDevice.getAllProperties(false, iotId) -> the device's properties as JSON text
        cloud.reportProperty(iotId, 10003, "{\"value\":2}")
        val props = JsPromise().also { (modules["AKRCTDevice"] as AKRCTDevice).getAllProperties(false, iotId, it) }.await()
        val nightVision = JSONArray(props.value as String).let { a ->
            (0 until a.length()).map { a.getJSONObject(it) }.first { it.getInt("thingId") == 10003 }
        }
        assertEquals("{\"value\":2}", nightVision.getString("value"))
    }

    private fun localModules(): Map<String, NativeModule> =
        AKReactPackage().createNativeModules(context()).associateBy { it.name }

    /**
     * NativeModules.AKRCTFileManager.deletePhotosFromAlbum([a, b]): the album refuses b (another app's photo,
     * as MediaStore does), so the promise is rejected, not resolved after a.
     */
    @Test
    @Config(shadows = [JavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
    fun deletingPhotosFromTheAlbumReportsALaterRefusal() {
        AKGlobalApp.context = RuntimeEnvironment.getApplication()
        ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
            override fun delete(uri: Uri, s: String?, a: Array<String>?) =
                if (uri.lastPathSegment == "2") throw SecurityException("not owned by this app") else 1
        })
        val photos = JavaOnlyArray.of("content://media/external/images/media/1", "content://media/external/images/media/2")
        val p = JsPromise().also { (localModules()["AKRCTFileManager"] as AKRCTFileManager).deletePhotosFromAlbum(photos, it) }
        assertEquals(null, p.value)
        assertEquals(-1, p.error!!.getInt("code"))
    }

    /** NativeModules.IMIVideoUtilsModule.videoDecrypt(...) with a key the clip was not encrypted with: rejected. */
    @Test
    @Config(shadows = [JavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
    fun decryptingAClipWithAnotherKeyIsRejected() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val iv = ByteArray(16) { it.toByte() }
        val clip = File(dir, "clip.enc").apply {
            writeBytes(iv + AKEncryptUtil.akAES128EncryptCBC("key-of-the-clip!".toByteArray(), ByteArray(1000) { it.toByte() }, iv))
        }
        val videoUtils = localModules()["IMIVideoUtilsModule"] as AKVideoUtilsModule
        val p = JsPromise().also { videoUtils.videoDecrypt(0, clip.path, File(dir, "clip.mp4").path, "another-key-1234", false, it) }
        assertTrue(p.settled)
        assertEquals(null, p.value)
    }

    /** NativeModules.IMIAudioUtilsModule.handPcm2Opus(src, "voice.opus", ...): a path with no folder is refused. */
    @Test
    @Config(shadows = [JavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
    fun encodingToABareFileNameIsRefused() {
        val audioUtils = localModules()["IMIAudioUtilsModule"] as AKAudioUtilsModule
        val p = JsPromise().also { audioUtils.handPcm2Opus("voice.pcm", "voice.opus", false, it) }
        assertEquals(-200, p.error!!.getInt("code"))
    }
}
