/*
 * Robolectric tests of the community feed on page 2 of MainActivity's pager and of FabuActivity,
 * the posting screen. Before each test, reflection closes the ShequDatabase singleton and sets its
 * static instance to null, so the next getInstance opens it anew with only the two seeded posts.
 * After each test the ad config is cleared. Database work finishes asynchronously, so waitFor
 * alternates idling the main looper with short sleeps until a condition yields a value. The tests
 * cover seeded order, publishing with pictures, the 300-character counter and an ad row at the
 * top.
 */
package com.zaltabex.module_home.ui.shequ

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.sy.module_ad_switch_manager.AdSwitchManger
import com.zaltabex.libbasecoreui.adapter.BaseADRvAdapter
import com.zaltabex.module_home.R
import com.zaltabex.module_home.adapter.ShequAdapter
import com.zaltabex.module_home.databinding.ItemShequBinding
import com.zaltabex.module_home.model.local.db.ShequDatabase
import com.zaltabex.module_home.model.local.entity.ShequEntity
import com.zaltabex.module_home.ui.MainActivity
import com.zaltabex.moduledev.Host
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShequFragmentTest {
    /**
     * A getter rather than a stored value, so each use calls getInstance again and gets the
     * instance opened after freshDatabase cleared the old one.
     */
    private val db get() = ShequDatabase.getInstance(RuntimeEnvironment.getApplication())

    /**
     * When no instance exists yet, get returns null, nothing is closed and only the field is
     * reset.
     */
    @Before
    fun freshDatabase() = ShequDatabase::class.java.getDeclaredField("instance").run {
        isAccessible = true
        (get(null) as ShequDatabase?)?.close()
        set(null, null)
    }

    @After
    fun adsOff() = AdSwitchManger.setAdConfig(null)

    /**
     * Runs at most 100 rounds of idle, check and 50 ms sleep, about five seconds in all; it
     * returns the first non-null result and throws IllegalStateException after the last round.
     */
    private fun <T : Any> waitFor(what: () -> T?): T {
        repeat(100) {
            Host.idle()
            // repeat is inline, so this return leaves waitFor itself, not just the current round.
            what()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out")
    }

    private fun feed(): RecyclerView {
        Host.reportOpenGlEs2()
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        a.binding.viewPager.currentItem = 2
        Host.idle()
        // single throws if the fragment manager holds no ShequFragment or more than one.
        val rv = (a.supportFragmentManager.fragments.single { it is ShequFragment } as ShequFragment).binding.rv
        // The feed is ready once the adapter holds at least the two seeded posts.
        waitFor { (rv.adapter as ShequAdapter).getDataSize().takeIf { it >= 2 } }
        return rv
    }

    /**
     * Measuring at the current size and laying out again makes RecyclerView rebind changed rows
     * without a frame being drawn.
     */
    private fun RecyclerView.relayout() {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
    }

    private fun RecyclerView.row(i: Int) = waitFor { findViewHolderForAdapterPosition(i) }.itemView

    /**
     * With a feed, taps the post button found anywhere in that activity's view tree and builds
     * FabuActivity from the intent it started; with null, builds FabuActivity with no intent.
     */
    private fun fabu(feed: RecyclerView? = null): FabuActivity {
        val intent = feed?.let {
            Host.find(it.rootView) { v -> v.id == R.id.btnPost }!!.performClick()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        intent?.let { assertEquals(FabuActivity::class.java.name, it.component!!.className) }
        return Robolectric.buildActivity(FabuActivity::class.java, intent).setup().get().also { Host.idle() }
    }

    @Test
    fun feedListsSeededPostsNewestFirst() {
        val rv = feed()
        val rows = (0..1).map { ItemShequBinding.bind(rv.row(it)) }
        // Newest first: Kitty's post is above Lumen's.
        assertEquals(listOf("Kitty\uD83D\uDE3A", "Lumen\uD83C\uDF08"), rows.map { it.itemUserName.text.toString() })
        assertEquals("愿你我既可以朝九晚五、又可以浪迹天涯", rows[0].itemContent.text.toString())
        assertEquals("2024年03月21日 08:54", rows[0].itemDate.text.toString())
        assertNotNull(rows[0].itemUserImg.drawable)
        // Counts the active child jobs of the activity's lifecycle scope before rebinding; the
        // count must be unchanged afterwards, so binding a row must not leave a new coroutine
        // running.
        val collectors = (rv.context as MainActivity).lifecycleScope.coroutineContext.job.children
        val count = collectors.count { it.isActive }
        // Without an item animator, the change notifications are applied at once on relayout
        // instead of through change animations.
        rv.itemAnimator = null
        repeat(3) { rv.adapter!!.notifyItemRangeChanged(0, 2); rv.relayout() }
        assertEquals(count, collectors.count { it.isActive })
    }

    @Test
    fun publishStoresPicturesUnderNewPostAndFeedShowsThem() {
        val rv = feed()
        val f = fabu(rv)
        f.binding.etInput.setText("今天天气真好")
        // The counter counts characters: the six of 今天天气真好 give 6/300.
        assertEquals("6/300", f.binding.tvMax.text.toString())
        Host.readyPicker()
        // Tapping row 0 of the picture grid opens the picker; readyPicker just before keeps the
        // tap from being dropped.
        f.binding.rv.row(0).performClick()
        val pics = listOf(Host.picture("a.png", Color.RED), Host.picture("b.png", Color.BLUE))
        Host.pick(*pics.toTypedArray())
        assertEquals(3, f.binding.rv.adapter!!.itemCount)
        f.binding.btnOk.performClick()
        // Publishing ends by finishing the activity; waiting for that comes before the database is
        // read.
        waitFor { f.isFinishing.takeIf { it } }

        // The first emission of the posts flow, and in it the first post, taken as the new one.
        val post = runBlocking { db.shequDao().getAllFlow().first().first() }
        assertEquals("今天天气真好", post.content)
        val stored = runBlocking { db.shequPicDao().getAllFlow(post.id!!).first() }.map { it.path }.sorted()
        // Paths are stored as file URIs in no fixed order, so both lists are sorted before
        // comparing.
        assertEquals(pics.map { Uri.fromFile(it).toString() }.sorted(), stored)
        // The open feed must update without a reload: row 0 comes to show the new text and an
        // inner picture list of two.
        waitFor { ItemShequBinding.bind(rv.row(0)).takeIf { it.itemContent.text == "今天天气真好" && it.itemImg.adapter?.itemCount == 2 } }
    }

    @Test
    fun counterTurnsRedAtLimit() {
        val f = fabu()
        // 301 characters are typed, yet the counter reads 300/300, so input stops at the limit,
        // where the counter turns red.
        f.binding.etInput.setText("字".repeat(301))
        assertEquals("300/300", f.binding.tvMax.text.toString())
        assertEquals(Color.RED, f.binding.tvMax.currentTextColor)
        f.binding.etInput.setText("字")
        assertEquals(Color.BLACK, f.binding.tvMax.currentTextColor)
    }

    @Test
    fun adsOnPutAdRowFirstAndKeepEveryPost() {
        // Any non-null config turns ads on in AdSwitchManger; adsOff clears it again after the
        // test.
        AdSwitchManger.setAdConfig(Any())
        val rv = feed()
        // Inserted on another thread, as Room refuses main-thread queries by default; these 7
        // posts plus the 2 seeded make the 9 waited for below.
        Thread { db.shequDao().addAllData(List(7) { ShequEntity(null, "u$it", "c$it", 0L) }) }.apply { start() }.join()
        val adapter = rv.adapter as ShequAdapter
        waitFor { adapter.getDataSize().takeIf { it == 9 } }
        // Of the 10 items, only position 0 is an ad row.
        assertEquals(listOf(0), (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == BaseADRvAdapter.AD_VIEW })
        waitFor { Host.find(rv.row(0)) { it is TextView && it.text == "广告" } }
        // Posts start at position 1, below the ad, with u6, the last of the seven inserted, first.
        assertEquals("u6", ItemShequBinding.bind(rv.row(1)).itemUserName.text.toString())
        // Position 9 is the last of the 10 items and holds the oldest seeded post, so no post is
        // lost to the ad row.
        rv.scrollToPosition(9)
        assertEquals("Lumen\uD83C\uDF08", ItemShequBinding.bind(rv.row(9)).itemUserName.text.toString())
    }
}
