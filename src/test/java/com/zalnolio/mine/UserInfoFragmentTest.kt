package com.zalnolio.mine

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.presentation.adapter.UserInfoItemAdapter
import com.zalnolio.mine.presentation.page.userinfo.UserInfoFragment
import com.zalnolio.share.FeatureHostActivity
import com.zalnolio.smarthome.wxapi.WXEntryActivity
import com.zenmerel.auth.Await
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.AKUserInfo
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.cloud.CloudServer

/** Mine header → user info: nickname, avatar from the album, WeChat bind and unbind, each saved in the cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserInfoFragmentTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() { com.zalnolio.smarthome.AppTestSupport.flushDataStore(); stopKoin() }

    private lateinit var cloud: CloudServer
    private lateinit var page: FeatureHostActivity
    private lateinit var rows: RecyclerView

    /** The row's view, or null while the list hasn't loaded it yet. */
    private fun RecyclerView.row(position: Int): View? {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)?.itemView
    }

    private fun rowText(position: Int) =
        rows.row(position)?.findViewById<TextView>(R.id.user_info_text_content)?.text.toString()

    private fun cloudUser() = Await<AKUserInfo>().also { ArgusSdk.auth!!.getUserInfo(it) }.ok()!!

    /** Logged in, the mine header clicked: the user info page with the seed user's rows. */
    private fun openUserInfo() {
        cloud = MineTestEnv.startLoggedIn()
        val app = RuntimeEnvironment.getApplication()
        GlobalApp.init(app)
        page = Robolectric.buildActivity(FeatureHostActivity::class.java,
            FeatureHostActivity.intent(app, R.navigation.feature_mine_nav_graph)).setup().get()
        page.current()!!.requireView().findViewById<View>(R.id.mine_header_info_view).performClick()
        MineTestEnv.waitFor("user info page") { page.current() is UserInfoFragment }
        rows = page.current()!!.requireView().findViewById(R.id.user_info_recycler_view)
        MineTestEnv.waitFor("nickname row") { rowText(2) == "Demo User" }
    }

    @Test
    fun renamesTheUser() {
        openUserInfo()
        rows.row(2)!!.performClick()
        MineTestEnv.waitFor("nickname dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(com.zalnolio.ui.R.id.et_content).setText("Night Owl")
        dialog.findViewById<View>(com.zalnolio.ui.R.id.tv_positive).performClick()

        MineTestEnv.waitFor("new nickname shown") { rowText(2) == "Night Owl" }
        assertEquals("Night Owl", cloudUser().nickName)
        // the stand-in is shared by the test classes of this run
        Await<String>().also { ArgusSdk.auth!!.updateUserInfo("Demo User", it) }.ok()
    }

    /** Avatar row → choice [choice] of its dialog, [permission] granted: the request the app starts. */
    private fun chooseAvatarSource(choice: Int, vararg permission: String): Intent {
        openUserInfo()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permission)
        rows.row(1)!!.performClick()
        MineTestEnv.waitFor("avatar dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.zalnolio.ui.R.id.rv_list).row(choice)!!.performClick()
        return shadowOf(page).nextStartedActivityForResult.intent
    }

    /** The source answers; the cropper asked for [picture] writes its output: the avatar is uploaded and shown. */
    private fun cropAndUpload(source: Intent, result: Intent?, picture: Uri?) {
        // the stand-in (one per test JVM) may still hold the avatar another test uploaded
        val before = cloudUser().avatarUrl
        shadowOf(page).receiveResult(source, Activity.RESULT_OK, result)
        MineTestEnv.waitFor("crop asked") { shadowOf(page).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(picture, crop.data)
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366cc.toInt()) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        shadowOf(RuntimeEnvironment.getApplication().contentResolver)
            .registerInputStream(crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!, ByteArrayInputStream(png))
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, null)

        MineTestEnv.waitFor("avatar in the cloud and shown") {
            val url = cloudUser().avatarUrl
            url != before && url?.startsWith(cloud.baseUrl()) == true && (rows.adapter as UserInfoItemAdapter).data[1].content == url
        }
        val uploaded = URL(cloudUser().avatarUrl).readBytes()
        assertEquals(0xFF.toByte(), uploaded[0])
        assertEquals(0xD8.toByte(), uploaded[1])
    }

    /** Avatar from the album: the picked picture is cropped, the crop uploaded as the avatar. */
    @Test
    fun picksAnAvatarFromTheAlbum() {
        val pick = chooseAvatarSource(1, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        assertEquals(Intent.ACTION_PICK, pick.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        cropAndUpload(pick, Intent().setData(picked), picked)
    }

    /** Avatar from the camera: the photo goes to a file the app shares, which is cropped and uploaded. */
    @Test
    fun takesAnAvatarWithTheCamera() {
        val capture = chooseAvatarSource(0, Manifest.permission.CAMERA)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val photo = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.zalnolio.smarthome.provider", photo.authority)
        cropAndUpload(capture, null, photo)
    }

    /** WeChat row: not bound → WeChat's auth code bound in the cloud, nickname shown; bound → unbound after confirming. */
    @Test
    fun bindsThenUnbindsWeChat() {
        // WeChat isn't installed here: a package com.tencent.mm signed with the certificate the SDK checks for
        val sdkClass = WXAPIFactory::class.java.classLoader!!
            .getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")!!.readBytes()
        val cert = Regex("[0-9a-f]{1000,}").find(String(sdkClass, Charsets.ISO_8859_1))!!.value
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature(cert)) })
        openUserInfo()
        MineTestEnv.waitFor("wechat row") { rowText(8) == "Not bound" }

        rows.row(8)!!.performClick()
        assertEquals("com.tencent.mm", shadowOf(page).nextStartedActivity.component!!.packageName)
        // WeChat answers through the app's WXEntryActivity
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
            .onResp(SendAuth.Resp().apply { code = "wx-auth-code"; errCode = 0 })
        MineTestEnv.waitFor("bound") { cloudUser().wechatBind == true && rowText(8) == cloudUser().wechatNickname }

        rows.row(8)!!.performClick()
        MineTestEnv.waitFor("unbind dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(com.zalnolio.ui.R.id.tv_horizontal_positive).performClick()
        MineTestEnv.waitFor("unbound") { rowText(8) == "Not bound" }
        assertTrue(cloudUser().wechatBind != true)
    }
}
