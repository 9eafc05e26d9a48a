/*
 * Checks how PTuActivity picks its screen from the mode extra and how a picked picture reaches the
 * view and the fragment. open() builds a controller without running its lifecycle, so invalid
 * modes can be shown to throw during setup. Each controller is recorded so close() can tear it
 * down and unregister its activity from EventBus.
 */
package com.zaltabex.module_home.ui.ptu

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectorProviders
import com.zaltabex.module_home.R
import com.zaltabex.moduledev.Host
import jp.co.cyberagent.android.gpuimage.GPUImage
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PTuActivityTest {
    private val opened = mutableListOf<ActivityController<PTuActivity>>()

    /**
     * The mode extra is added only when non-null, so null tests an intent with no mode at all.
     */
    private fun open(mode: String?) = Robolectric.buildActivity(
        PTuActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PTuActivity::class.java).apply { mode?.let { putExtra("mode", it) } }
    ).also { opened += it }

    @Before
    fun host() = Host.reportOpenGlEs2()

    @After
    fun close() = opened.forEach {
        // Failures are ignored because controllers whose setup threw may not be able to pause,
        // stop or destroy.
        runCatching { it.pause().stop().destroy() }
        if (EventBus.getDefault().isRegistered(it.get())) EventBus.getDefault().unregister(it.get())
    }

    @Test
    fun modesOpenWithTitleAndFragmentOthersFail() {
        // Each valid mode sets its Chinese title, puts its fragment in fragmentContainer and shows
        // the 选择 button.
        mapOf(
            "HuanFaXing" to ("换发型" to HuanFaXingFragment::class), "HuanLian" to ("换脸" to HuanLianFragment::class),
            "KouTu" to ("抠图" to KouTuFragment::class), "TieZhi" to ("贴纸" to TieZhiFragment::class),
            "LvJing" to ("滤镜" to LvJingFragment::class)
        ).forEach { (mode, screen) ->
            val activity = open(mode).setup().get()
            Host.idle()
            assertEquals(screen.first, activity.binding.tvTitle.text.toString())
            assertTrue(screen.second.isInstance(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)))
            assertTrue("选择" in Host.texts(activity.window.decorView))
        }
        listOf(null, "Nope", "PingTu").forEach {
            // A missing mode, an unknown mode and PingTu all fail during setup with
            // IllegalStateException carrying 不可到达位置.
            assertEquals("不可到达位置", assertThrows(IllegalStateException::class.java) { open(it).setup() }.message)
        }
    }

    @Test
    fun pickedPictureReachesGpuImageAndFragment() {
        // Storage and camera are granted first so the choose button opens the picker directly.
        Host.grantStorageAndCamera()
        val activity = open("KouTu").setup().get()
        Host.idle()
        Host.readyPicker()
        Host.click(activity.window.decorView, "选择")
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val picker = SelectorProviders.getInstance().selectorConfig
        // The picker is configured for one image at most.
        assertEquals(1 to SelectMimeType.ofImage(), picker.maxSelectNum to picker.chooseMode)
        val file = Host.picture("pick.png", Color.RED)
        Host.pick(file)
        // Once a picture is picked the 选择 prompt disappears and the fragment holds the file's URI
        // string.
        assertFalse("选择" in Host.texts(activity.window.decorView))
        assertEquals(Uri.fromFile(file).toString(), (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as KouTuFragment).uri)
        val shown = GPUImage::class.java.getDeclaredField("currentBitmap").apply { isAccessible = true }
            .get(activity.binding.gpuImage.gpuImage) as Bitmap
        // A picture made without a size comes out 40 by 30, and the GPUImage shows it at that size
        // with the red fill.
        assertEquals(40 to 30, shown.width to shown.height)
        assertEquals(Color.RED, shown.getPixel(5, 5))
    }
}
