/*
 * Tests the filter, hairstyle and sticker tools hosted in PTuActivity. open() registers for
 * UriEvent, grants permissions and builds the activity in the given mode. Each test then taps
 * items in the tool's RecyclerView pages and checks the GPUImage filter, the sticker list or
 * messages in the window. close() relies on open() having set controller. It also restores the
 * base and sticker URLs and clears the StickerDatabase singleton so each test starts with fresh
 * data.
 */
package com.zaltabex.module_home.ui.ptu

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zaltabex.module_home.Constants
import com.zaltabex.module_home.R
import com.zaltabex.module_home.model.local.db.StickerDatabase
import com.zaltabex.module_home.ui.ptu.event.UriEvent
import com.zaltabex.moduledev.Host
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class PTuToolsTest {
    /**
     * Both URLs are shared constants, so their original values are kept for close() to restore.
     */
    private val urls = Constants.BASE_URL to Constants.STICKER_URL
    private val uriEvents = mutableListOf<UriEvent>()
    /**
     * Set by open(), which every test calls before close() uses it.
     */
    private lateinit var controller: ActivityController<PTuActivity>

    @Subscribe
    fun onUri(event: UriEvent) {
        uriEvents += event
    }

    @After
    fun close() {
        controller.pause().stop().destroy()
        EventBus.getDefault().unregister(this)
        Constants.BASE_URL = urls.first
        Constants.STICKER_URL = urls.second
        resetStickers()
    }

    /**
     * Closes the database held in StickerDatabase's static instance field and sets that field to
     * null, so the next getInstance opens a fresh one.
     */
    private fun resetStickers() = StickerDatabase::class.java.getDeclaredField("instance").run {
        isAccessible = true
        (get(null) as StickerDatabase?)?.close()
        set(null, null)
    }

    private fun open(mode: String): PTuActivity {
        Host.reportOpenGlEs2()
        Host.grantStorageAndCamera()
        // Registration comes before setup so events posted while the activity starts are captured.
        EventBus.getDefault().register(this)
        val app = RuntimeEnvironment.getApplication()
        controller = Robolectric.buildActivity(PTuActivity::class.java, Intent(app, PTuActivity::class.java).putExtra("mode", mode)).setup()
        Host.idle()
        return controller.get()
    }

    private fun PTuActivity.page(): RecyclerView {
        val tabs = supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
        // The tool fragment keeps its pages in its child fragment manager, and ViewPager2's
        // adapter tags them "f" plus the item id; the first page's view is itself the list.
        return tabs.childFragmentManager.findFragmentByTag("f0")!!.view as RecyclerView
    }

    private fun RecyclerView.tap(position: Int) {
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Host.idle()
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; Thread.sleep(50); Host.idle() }
        fail("timed out")
    }

    @Test
    fun filterStripShowsPictureAndTapSetsFilter() {
        val activity = open("LvJing")
        Host.readyPicker()
        Host.click(activity.window.decorView, "选择")
        val picture = Host.picture("picked.png", Color.RED)
        Host.pick(picture)
        val strip = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as LvJingFragment).binding.rv
        assertEquals(7, strip.adapter!!.itemCount)
        // Drops events from the pick so only the tap's event is compared.
        uriEvents.clear()
        strip.tap(1)
        // Tapping position 1 posts the picture's URI with index 1 and sets grayscale on both the
        // main view and that item's preview.
        assertEquals(listOf(UriEvent(Uri.fromFile(picture).toString(), 1)), uriEvents)
        assertTrue(activity.binding.gpuImage.filter is GPUImageGrayscaleFilter)
        fun item(i: Int) = strip.findViewHolderForAdapterPosition(i)!!.itemView
        assertTrue(item(1).findViewById<GPUImageView>(R.id.item_gpuImage)!!.filter is GPUImageGrayscaleFilter)
        // Only the tapped item shows its selection mark.
        assertEquals(listOf(View.GONE, View.VISIBLE), (0..1).map { item(it).findViewById<View>(R.id.item_select)!!.visibility })
    }

    @Test
    fun hairstyleTapLeavesOneStickerAndHeadClearsIt() {
        val activity = open("HuanFaXing")
        val stickers = activity.binding.sticker.stickers
        val page = activity.page()
        // Each hairstyle tap leaves exactly one sticker; tapping 2 replaces the earlier one with a
        // new object, and position 0 removes it.
        page.tap(1)
        assertEquals(1, stickers.size)
        val first = stickers[0]
        page.tap(2)
        assertEquals(1, stickers.size)
        assertNotSame(first, stickers[0])
        page.tap(0)
        assertEquals(0, stickers.size)
    }

    @Test
    fun stickerPagesShowEveryStickerOfAnyCount() {
        // The database is reset before the extra row is inserted, so the activity reads a database
        // that contains it.
        resetStickers()
        StickerDatabase.getInstance(RuntimeEnvironment.getApplication()).openHelper.writableDatabase
            .execSQL("INSERT INTO sticker VALUES (?, ?, ?)", arrayOf(99, "extra.png", "x"))
        val tabs = open("TieZhi").supportFragmentManager.findFragmentById(R.id.fragmentContainer) as TieZhiFragment
        // Each page is selected and then polled until its adapter has items, because stickers load
        // asynchronously.
        val counts = (0..3).map { i ->
            tabs.binding.viewPager.currentItem = i
            Host.idle()
            val page = tabs.childFragmentManager.findFragmentByTag("f$i")!!.view as RecyclerView
            waitFor { (page.adapter?.itemCount ?: 0) > 0 }
            page.adapter!!.itemCount
        }
        // With the added row, the last page holds one item and the others hold four each.
        assertEquals(listOf(4, 4, 4, 1), counts)
    }

    @Test
    fun stickerTapDownloadsStickerOrShowsError() {
        resetStickers()
        // Port 0 lets the system pick a free port, which the URLs below then use.
        val server = StandInServer.start(0)
        try {
            Constants.BASE_URL = "http://127.0.0.1:${server.address.port}/"
            Constants.STICKER_URL = Constants.BASE_URL + "sticker/"
            val activity = open("TieZhi")
            // The sticker layer is sized to match the image layout's width.
            assertEquals(activity.binding.imageLayout.width, activity.binding.sticker.layoutParams.width)
            val page = activity.page()
            // Waits for the three items and for the first holder to be bound before tapping it.
            waitFor { page.adapter!!.itemCount == 3 && page.findViewHolderForAdapterPosition(0) != null }
            page.tap(0)
            waitFor { activity.binding.sticker.stickers.size == 1 }
            // Pointing the sticker URL at a path the server does not serve makes the next download
            // fail.
            Constants.STICKER_URL = Constants.BASE_URL + "missing/"
            page.tap(0)
            waitFor { "图片下载错误!" in Host.texts(activity.window.decorView) }
            // The failed download shows 图片下载错误! and adds no sticker, so the count stays at one.
            assertEquals(1, activity.binding.sticker.stickers.size)
        } finally {
            server.stop(0)
        }
    }
}
