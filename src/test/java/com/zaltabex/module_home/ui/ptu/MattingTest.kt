/*
 * Tests the matting upload flow of PTuActivity against a MockWebServer. open() points PTU_URL at
 * the server before the activity is built, picks a red picture and then registers for BitmapEvent.
 * upload() queues a blue PNG reply and presses start. It then waits for the posted bitmap and
 * checks both the bitmap and the multipart request. close() restores the URL, stops the server,
 * destroys every opened activity and unregisters.
 */
package com.zaltabex.module_home.ui.ptu

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.zaltabex.module_home.Constants
import com.zaltabex.module_home.R
import com.zaltabex.module_home.ui.ptu.event.BitmapEvent
import com.zaltabex.moduledev.Host
import jp.co.cyberagent.android.gpuimage.GPUImage
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.ByteString.Companion.toByteString
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MattingTest {
    private val server = MockWebServer()
    /**
     * The original URL is kept so close() can restore the shared constant for later tests.
     */
    private val ptuUrl = Constants.PTU_URL
    private val opened = mutableListOf<ActivityController<PTuActivity>>()
    private val picked = Host.picture("picked.png", Color.RED)
    /**
     * Each entry pairs a posted bitmap with the bitmap the GPUImage held when the event arrived.
     */
    private val results = mutableListOf<Pair<Bitmap, Bitmap?>>()

    @Subscribe
    fun onBitmap(event: BitmapEvent) {
        // Reads the newest activity's displayed bitmap at delivery time, so the test can check
        // that the result is shown by the time the event is posted.
        results += event.bitmap to shown(opened.last().get())
    }

    @After
    fun close() {
        Constants.PTU_URL = ptuUrl
        server.shutdown()
        opened.forEach { it.pause().stop().destroy() }
        EventBus.getDefault().unregister(this)
    }

    private fun open(mode: String, pick: Boolean = true): PTuActivity {
        Host.reportOpenGlEs2()
        Host.grantStorageAndCamera()
        // Must be set before the activity is built so its upload goes to the mock server.
        Constants.PTU_URL = server.url("/").toString()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(PTuActivity::class.java, Intent(app, PTuActivity::class.java).putExtra("mode", mode))
            .also { opened += it }.setup().get()
        Host.idle()
        if (pick) {
            Host.readyPicker()
            Host.click(activity.window.decorView, "选择")
            Host.pick(picked)
            // Registration comes after the pick, so only events from the upload are recorded.
            EventBus.getDefault().register(this)
        }
        return activity
    }

    private fun start(activity: PTuActivity) = activity.findViewById<View>(R.id.btnStart)!!.performClick()

    private fun waitFor(done: () -> Boolean) {
        // Tries up to 100 times, 50 ms apart, idling the main looper between checks, and fails
        // after about five seconds.
        repeat(100) { if (done()) return; Thread.sleep(50); Host.idle() }
        fail("timed out")
    }

    /**
     * Reads GPUImage's private currentBitmap, the bitmap it is displaying.
     */
    private fun shown(activity: PTuActivity) = GPUImage::class.java.getDeclaredField("currentBitmap")
        .apply { isAccessible = true }.get(activity.binding.gpuImage.gpuImage) as Bitmap?

    private fun upload(activity: PTuActivity): RecordedRequest {
        // The reply is a 20×10 blue picture, so a width of 20 and a blue pixel prove the server
        // result was decoded and posted.
        server.enqueue(MockResponse().setBody(Buffer().write(Host.picture("result.png", Color.BLUE, 20, 10).readBytes())))
        start(activity)
        waitFor { results.isNotEmpty() }
        val (posted, onScreen) = results.single()
        // The posted bitmap must be the very object on screen, not a copy.
        assertSame(posted, onScreen)
        assertEquals(20 to Color.BLUE, posted.width to posted.getPixel(1, 1))
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals(Constants.API_KEY, request.getHeader("APIKEY"))
        val body = request.body.snapshot()
        assertTrue(body.utf8().contains("name=\"file\""))
        // The request must send the APIKEY header and a multipart part named file containing the
        // picked picture's bytes.
        assertTrue(body.indexOf(picked.readBytes().toByteString()) >= 0)
        return request
    }

    @Test
    fun startWithoutPictureToasts() = listOf("KouTu", "HuanLian").forEach {
        // Clears earlier toasts so the latest toast comes from this mode.
        ShadowToast.reset()
        start(open(it, pick = false))
        assertTrue(Host.find(ShadowToast.getLatestToast().view!!) { v -> v is TextView && v.text.toString() == "请选择图片后尝试!!!" } != null)
        // Without a picture, start only shows the toast and sends no request.
        assertEquals(0, server.requestCount)
    }

    private fun uploadThenErrorTip(mode: String, mattingType: Int) {
        val activity = open(mode)
        // Each mode sends its own mattingType query value: 6 for KouTu and 11 for HuanLian.
        assertTrue(upload(activity).path!!.startsWith("/matting?mattingType=$mattingType"))
        // A second start answered with HTTP 500 must show the error message on screen.
        server.enqueue(MockResponse().setResponseCode(500))
        start(activity)
        waitFor { "发生错误!!!" in Host.texts(activity.window.decorView) }
    }

    @Test
    fun kouTuUploadsPictureShowsResultAndErrorTip() = uploadThenErrorTip("KouTu", 6)

    @Test
    fun huanLianUploadsPictureShowsResultAndErrorTip() = uploadThenErrorTip("HuanLian", 11)
}
