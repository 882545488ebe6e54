/*
 * Exercises AKHttp against the local cloud server that SdkTestEnv.start() sets up. Each test first
 * points the SDK at that server's base URL and clears any signed-in user, then sends one call
 * through AKHttp. One test parses a GET's reply into a JsonObject, one downloads a file while
 * collecting progress, and one checks how a server-side refusal surfaces as an exception.
 */
package com.zenmerel.sdk

import android.app.Application
import android.util.ArrayMap
import android.os.Looper
import com.google.gson.JsonObject
import com.zenmerel.core.callback.IAKDownloadCallback
import com.zenmerel.core.exception.AKException
import java.io.File
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.zenmerel.http.AKHttp
import com.zenmerel.http.exception.AKHttpException
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AKHttpCloudTest {

    @Test
    fun signedRequestWithQueryIsAcceptedAndItsResultParsed() = runBlocking {
        // start() has to come first: it stores the server address under custom_service and re-runs
        // AKHttp.onInit when baseUrl still points elsewhere, so the relative URL below resolves
        // against the local server.
        SdkTestEnv.start()
        // a GET with query parameters to a 127.0.0.1 gateway: the stand-in recomputes the
        // signature over path + query
        val config: JsonObject = AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl("/v1.0/imilab-01/appmanage/appConfig")
                .setParams(ArrayMap<String, Any?>().apply { put("platform", "android") })
                .build(),
            JsonObject::class.java
        )
        assertEquals("^1[3-9]\\d{9}$", config.getAsJsonObject("regularConfig").get("phone86Regrex").asString)
    }

    @Test
    fun downloadWritesTheFileWithProgress() {
        val cloud = SdkTestEnv.start()
        val target = File(RuntimeEnvironment.getApplication().cacheDir, "dl/routes.json")
        val seen = mutableListOf<Int>()
        var done: File? = null
        AKHttp.download(cloud.baseUrl() + "/__routes", target.path, object : IAKDownloadCallback {
            override fun onStart() {}
            override fun onProgress(progress: Int) { seen.add(progress) }
            override fun onSuccess(file: File) { done = file }
            override fun onFailed(exception: AKException?) = fail("download failed: $exception")
        })
        // Polls for up to 10 seconds, idling Robolectric's main looper on each turn because it
        // only runs posted work when idled, so callbacks posted to the main thread get delivered;
        // if time runs out, done stays null and the path assertion below fails.
        val end = System.currentTimeMillis() + 10000
        while (done == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(target.path, done?.path)
        assertTrue(target.readText().contains("appmanage/appConfig"))
        // last() throws if no progress was ever reported; the final report is expected to be
        // exactly 100.
        assertEquals(100, seen.last())
    }

    @Test
    fun businessErrorArrivesAsHttpExceptionWithTheServerCode() = runBlocking {
        SdkTestEnv.start()
        try {
            AKHttp.request(
                AKRequestOptions.Builder()
                    .setRequestMethod(AKHttpMethod.POST)
                    .setUrl("/v1.0/vendor-01/user/loginByPassword")
                    .setParams(ArrayMap<String, Any?>().apply {
                        put("account", "nobody@example.com")
                        put("accountType", 2)
                        put("password", "x")
                    })
                    .build()
            )
            // fail() throws AssertionError, not AKHttpException, so this failure passes the catch
            // below and reaches JUnit.
            fail("login of an unknown account succeeded")
        } catch (e: AKHttpException) {
            // the stand-in's code for an unknown account, not a local (network/parse) failure
            assertEquals(AKHttpException.Type.NATIVE, e.type)
            assertNotEquals(null, e.errCode)
            assertNotEquals(0, e.errCode)
            assertNotEquals(20302, e.errCode)
        }
    }
}
