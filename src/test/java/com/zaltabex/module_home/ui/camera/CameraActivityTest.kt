/*
 * Exercises CameraActivity's filter strip, shutter, front flash and gallery button. open() reports
 * OpenGL ES 2 and grants the camera before the activity is built, so it starts with permission.
 * field() reads private state by reflection so the tests can check which filter the GPUImage holds
 * and whether a photo is still marked as in progress.
 */
package com.zaltabex.module_home.ui.camera

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.WindowManager
import com.zaltabex.module_home.databinding.ItemColorFilterBinding
import com.zaltabex.moduledev.Host
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {
    /**
     * Permission is granted before setup so the activity sees it during creation.
     */
    private fun open(): CameraActivity {
        Host.reportOpenGlEs2()
        Host.grant(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(CameraActivity::class.java).setup().get().also { Host.idle() }
    }

    /**
     * getDeclaredField only sees fields declared on the given class, so the caller names the class
     * that declares the field.
     */
    private fun Any.field(owner: Class<*>, name: String): Any? =
        owner.getDeclaredField(name).apply { isAccessible = true }.get(this)

    @Test
    fun filterStripAppearsAfterDelayAndTapSetsFilter() {
        val a = open()
        val rv = a.binding.rv
        // The strip has no adapter at first; it appears only after the main looper advances 500
        // ms.
        assertNull(rv.adapter)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        Host.idle()
        // The strip holds seven filter items, and position 1 puts a GPUImageGrayscaleFilter on the
        // activity's GPUImage.
        assertEquals(7, rv.adapter!!.itemCount)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Host.idle()
        val gpu = a.field(CameraActivity::class.java, "gpuImage") as GPUImage
        assertTrue(gpu.field(GPUImage::class.java, "filter") is GPUImageGrayscaleFilter)
        val marks = (0..1).map {
            ItemColorFilterBinding.bind(rv.findViewHolderForAdapterPosition(it)!!.itemView).itemSelect.visibility
        }
        // Only the tapped item shows its selection mark, and the first item's mark is hidden.
        assertEquals(listOf(View.GONE, View.VISIBLE), marks)
    }

    @Test
    fun shutterWithoutFrameInFlightTakesPhotoAndReportsFailedSave() {
        val a = open()
        a.binding.btnPaiShe.performClick()
        // Polls up to 100 times, 50 ms apart, for the failed-save message in the window, idling
        // the looper between tries.
        repeat(100) { if ("保存失败!" in Host.texts(a.window.decorView)) return@repeat; Thread.sleep(50); Host.idle() }
        assertTrue("保存失败!" in Host.texts(a.window.decorView))
        // After the failed save, isTakePhoto is back to false, so the shutter can be used again.
        assertFalse(a.field(CameraActivity::class.java, "isTakePhoto") as Boolean)
    }

    @Test
    fun frontFlashLightsWindowAndGalleryOpens() {
        val a = open()
        val flash = a.binding.btnShanGuang
        flash.performClick()
        // Turning the flash on sets the window brightness to full and selects the button; the
        // second click restores BRIGHTNESS_OVERRIDE_NONE.
        assertEquals(1f, a.window.attributes.screenBrightness)
        assertTrue(flash.isSelected)
        flash.performClick()
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, a.window.attributes.screenBrightness)
        assertFalse(flash.isSelected)

        a.binding.btnXiangCe.performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, intent.action)
        // The gallery button sends ACTION_MAIN with the app gallery category.
        assertTrue(intent.hasCategory(Intent.CATEGORY_APP_GALLERY))
    }
}
