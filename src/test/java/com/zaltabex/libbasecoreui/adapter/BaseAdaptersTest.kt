/*
 * Robolectric tests that run the shared RecyclerView adapters through real layout passes and check
 * the rows drawn, the change notifications sent and the values click listeners receive. show
 * measures and lays out a 480 by 800 list so that children exist at once, and rows reads them back
 * as TextView text. The first test covers the plain, single-item and head-view adapters. The other
 * two cover the ad feed's empty row, page numbers, ad positions in list and grid, and its
 * load-more footer.
 */
package com.zaltabex.libbasecoreui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.maxcion.pageloadadapter.ALoadMoreView
import com.maxcion.pageloadadapter.BaseViewHolder
import com.sy.module_ad_switch_manager.AdSwitchManger
import com.zaltabex.libbasecoreui.R
import com.zaltabex.module_home.databinding.ItemTabBinding
import com.zaltabex.moduledev.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseAdaptersTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Collects what every listener receives; JUnit makes a new instance for each test method, so
     * it starts empty in each test.
     */
    private val clicks = mutableListOf<Any>()

    private fun tab(parent: ViewGroup) = ItemTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    private fun show(adapter: RecyclerView.Adapter<*>, manager: RecyclerView.LayoutManager = LinearLayoutManager(activity)) =
        RecyclerView(activity).apply {
            layoutManager = manager
            // Without an item animator, removed rows leave at once, so rows() after relayout shows
            // only current data.
            itemAnimator = null
            this.adapter = adapter
            activity.setContentView(this)
            relayout()
        }

    private fun RecyclerView.relayout() {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
    }

    private fun RecyclerView.rows() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    /**
     * Registered after show, so it logs only notifications caused by calls made after it.
     */
    private fun RecyclerView.Adapter<*>.events() = mutableListOf<String>().also { log ->
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { log += "all" }
            override fun onItemRangeInserted(start: Int, count: Int) { log += "+$start,$count" }
            override fun onItemRangeRemoved(start: Int, count: Int) { log += "-$start,$count" }
            override fun onItemRangeChanged(start: Int, count: Int) { log += "~$start,$count" }
        })
    }

    @After
    fun adsOff() = AdSwitchManger.setAdConfig(null)

    @Test
    fun listAdaptersDiffHeadPositionsAndClicks() {
        val list = object : BaseRvAdapter<ItemTabBinding, String>(mutableListOf("a", "b", "c")) {
            override fun createBinding(parent: ViewGroup) = tab(parent)
            override fun onBind(binding: ItemTabBinding, item: String) { binding.root.text = item }
        }
        list.setOnClickListener { clicks += it }
        val rv = show(list)
        val events = list.events()
        // Going from a, b, c to a, c, d is sent as two fine-grained changes, insert d at 3 then
        // remove b at 1, not as one full refresh.
        list.setNewData(listOf("a", "c", "d"))
        rv.relayout()
        assertEquals(listOf("a", "c", "d"), rv.rows())
        assertEquals(listOf("+3,1", "-1,1"), events)
        rv.getChildAt(2).performClick()
        list.data.add("e")
        list.setNewData(list.data)
        rv.relayout()
        assertEquals(listOf("a", "c", "d", "e"), rv.rows())

        val single = object : BaseSingleRvAdapter<ItemTabBinding, String>("x", 3) {
            override fun createBinding(parent: ViewGroup) = tab(parent)
            override fun onBind(holder: ViewHolder, item: String, position: Int) { holder.binding.root.text = item + position }
        }
        single.setOnClickListener { item, position -> clicks += "$item$position" }
        assertEquals(listOf("x0", "x1", "x2"), show(single).rows())
        show(single).getChildAt(2).performClick()

        val headData = mutableListOf("a", "b")
        val head = object : BaseHeadRvAdapter<ItemTabBinding, String>(headData) {
            override fun createBinding(parent: ViewGroup) = tab(parent)
            override fun createTopView(parent: ViewGroup) = TextView(parent.context).apply { text = "top" }
            override fun onBind(binding: ItemTabBinding, item: String) { binding.root.text = item }
        }
        head.setOnClickListener(object : BaseHeadRvAdapter.OnClickListener<String> { override fun onClick(item: String) { clicks += item } })
        head.setOnTopViewClickListener { clicks += "top" }
        val headRv = show(head)
        assertEquals(listOf("top", "a", "b"), headRv.rows())
        headRv.getChildAt(0).performClick()
        headRv.getChildAt(2).performClick()
        // Positions count the top view, so b at data index 1 is at 2; an absent item gives 0.
        assertEquals(listOf(2, 0), listOf(head.getPosition("b"), head.getPosition("z")))
        val headEvents = head.events()
        head.addItem("c")
        head.removeItem("a")
        head.addListData(listOf("d", "e"))
        headRv.relayout()
        assertEquals(listOf("top", "b", "c", "d", "e"), headRv.rows())
        head.clear()
        // Traced from top, a, b: c is inserted at 3, removing a frees 1, d and e append at 3 after
        // b and c, and clear removes those four rows from 1, leaving only the top view.
        assertEquals(listOf("+3,1", "-1,1", "+3,2", "-1,4"), headEvents)
        assertEquals(1, head.itemCount)
        headData.add("f")
        head.setNewData(headData)
        headRv.relayout()
        // The rows are a, b, f rather than just f, so the add, remove and clear calls above never
        // changed headData itself.
        assertEquals(listOf("top", "a", "b", "f"), headRv.rows())

        val headSingle = object : BaseHeadSingleDataRvAdapter<ItemTabBinding, String>("y", 2) {
            override fun createBinding(parent: ViewGroup) = tab(parent)
            override fun createTopView(parent: ViewGroup) = TextView(parent.context).apply { text = "top" }
            override fun onBind(binding: ItemTabBinding, item: String, position: Int) { binding.root.text = item + position }
        }
        headSingle.setOnClickListener(object : BaseHeadSingleDataRvAdapter.OnClickListener { override fun onClick(position: Int) { clicks += position } })
        val headSingleRv = show(headSingle)
        assertEquals(listOf("top", "y0", "y1"), headSingleRv.rows())
        headSingleRv.getChildAt(2).performClick()
        assertEquals(listOf<Any>("d", "x2", "top", "b", 1), clicks)
    }

    private class Feed(activity: FragmentActivity, data: List<String>? = null) : BaseADRvAdapter<String>(data, activity, "feed") {
        override fun onBind(holder: BaseViewHolder, item: String) { (holder.itemView as TextView).text = item }
        override fun getItemLayoutId() = R.layout.item_empty
    }

    private fun items(n: Int) = List(n) { "i$it" }

    private fun Feed.ads() = (0 until itemCount).filter { getItemViewType(it) == BaseADRvAdapter.AD_VIEW }

    @Test
    fun adFeedEmptyViewPagesAndAdPositions() {
        val feed = Feed(activity)
        val rv = show(feed)
        // With no data the feed still has one row, of type EMPTY_VIEW, showing the empty message.
        assertEquals(BaseADRvAdapter.EMPTY_VIEW, feed.getItemViewType(0))
        assertEquals(listOf("暂无数据"), rv.rows())
        // Each setNewData replaces the data, so getPageNo(10) depends only on that call's count:
        // 0, 7, 25 and 30 items give 1, 2, 3 and 4.
        assertEquals(listOf(1, 2, 3, 4), listOf(0, 7, 25, 30).map { feed.setNewData(items(it)); feed.getPageNo(10) })
        feed.setNewData(items(20))
        assertEquals(emptyList<Int>(), feed.ads())
        feed.setOnClickListener(object : BaseADRvAdapter.OnClickListener<String> { override fun onClick(data: String) { clicks += data } })
        rv.relayout()
        rv.getChildAt(1).performClick()
        assertEquals(listOf<Any>("i1"), clicks)

        AdSwitchManger.setAdConfig(Any())
        val list = Feed(activity)
        val listRv = show(list)
        list.setNewData(items(8))
        listRv.relayout()
        list.addDataList(items(10).drop(8))
        listRv.relayout()
        Host.idle()
        // Ten items get one ad, at position 0, which pushes every data row down one, so i0 is
        // child 1.
        assertEquals(listOf(0), list.ads())
        assertEquals("广告", (Host.find(listRv.getChildAt(0)) { it is TextView } as TextView).text)
        assertEquals("i0", (listRv.getChildAt(1) as TextView).text)
        list.setNewData(items(20))
        // Twenty items add a second ad at 9: the ad at 0, i0 to i7 at 1 to 8, then the ad.
        assertEquals(listOf(0, 9), list.ads())
        // Data given to the constructor gets the same ads: 20 items plus 2 ads make 22 rows, and
        // no footer row.
        assertEquals(22, show(Feed(activity, items(20))).adapter!!.itemCount)
        val grid = Feed(activity)
        val manager = GridLayoutManager(activity, 2)
        show(grid, manager)
        grid.setNewData(items(20))
        // In a two-column grid the ads move to 2 and 11: after the first row of two items, then
        // after eight more, i2 to i9.
        assertEquals(listOf(2, 11), grid.ads())
        // Item 1 spans one column and the ad at 2 spans both, so each ad fills a whole row.
        assertEquals(listOf(1, 2), listOf(manager.spanSizeLookup.getSpanSize(1), manager.spanSizeLookup.getSpanSize(2)))
    }

    @Test
    fun adFeedLoadMoreStates() {
        AdSwitchManger.setAdConfig(Any())
        val feed = Feed(activity)
        val footer = object : ALoadMoreView() { override val layoutId = R.layout.item_empty }
        var requests = 0
        feed.setLoadMoreView(footer)
        feed.setOnLoadMoreListener { requests++ }
        val rv = show(feed)
        feed.setNewData(items(20))
        // 23 rows: 20 items, 2 ads and the loading footer last, at 22.
        assertEquals(23, feed.itemCount)
        assertEquals(BaseADRvAdapter.LOADING_VIEW, feed.getItemViewType(22))
        rv.scrollToPosition(22)
        rv.relayout()
        Host.idle()
        assertEquals(1, requests)
        val states = mutableListOf<Int>()
        feed.loadMoreFail(false); states += footer.state
        rv.relayout()
        assertEquals("加载失败", (rv.findViewHolderForAdapterPosition(22)!!.itemView as TextView).text)
        feed.loadMoreComplete(false); states += footer.state
        feed.loadMoreEnd(false); states += footer.state
        assertEquals(listOf(2, 0, 3), states)
        feed.closeLoadMore()
        // Closing load-more drops the footer, leaving 20 items and 2 ads.
        assertEquals(22, feed.itemCount)
        // Completing after close must not throw; an exception here would fail the test.
        feed.loadMoreComplete(false)
    }
}
