/*
 * Lays out a paged RecyclerView list that mixes ad rows into the data rows, shows an empty-view
 * row when there is no data, and adds a load-more footer at the end. Positions map to data through
 * adInterval, spanCount and adCount, and getItemCount, getItemViewType and getItem all use the
 * same arithmetic. onAttachedToRecyclerView sets adInterval from the layout manager, and
 * setNewData and addDataList recompute adCount from it. When the last row binds, autoLoadMore
 * moves the footer state and fires the listener. Callers report the result with loadMoreComplete,
 * loadMoreFail or loadMoreEnd, which clear or set mStopLoadMore.
 */
package com.zaltabex.libbasecoreui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zaltabex.libbasecoreui.FeedAdConfig
import com.zaltabex.libbasecoreui.R
import com.zaltabex.libbasecoreui.baseswitch.SwitchKeyUtils
import com.zaltabex.libbasecoreui.user.UserInfoUtils
import com.maxcion.pageloadadapter.ALoadMoreView
import com.maxcion.pageloadadapter.BaseViewHolder
import com.maxcion.pageloadadapter.IOnLoadMoreListener
import com.sy.module_ad_switch_manager.AdSwitchManger

/**
 * RecyclerView 基础适配器
 * 支持多种视图类型：空视图、加载更多视图、普通内容视图、广告视图
 * 提供分页加载功能
 *
 * @param T 数据类型
 */
abstract class BaseADRvAdapter<T :Any>(
    dataList: List<T>?,
    private val activity: FragmentActivity,
    private val feedAdTag: String
) : RecyclerView.Adapter<BaseViewHolder>() {

    // 视图类型常量
    companion object {
        /** 空视图类型 */
        const val EMPTY_VIEW = 1
        /** 加载更多视图类型 */
        const val LOADING_VIEW = 2
        /** 广告视图类型 */
        const val AD_VIEW = 3
    }

    /** 上下文 */
    private var mContext: Context? = null
    /** 数据列表 */
    private var mDataList: MutableList<T> = dataList?.takeIf { it.isNotEmpty() }?.toMutableList() ?: mutableListOf()
    /** 加载更多视图 */
    private var mLoadMoreView: ALoadMoreView? = null
    /** 加载更多监听器 */
    private var mLoadMoreListener: IOnLoadMoreListener? = null
    /** 是否启用加载更多 */
    private var mEnableLoadMore = false
    /** 是否停止加载更多 */
    private var mStopLoadMore = false
    /** 空视图资源ID */
    private var mEmptyViewId = R.layout.item_empty
    /** 网格布局跨度 */
    private var spanCount = 0
    /** RecyclerView实例 */
    private var recyclerView: RecyclerView? = null
    /** 点击监听器 */
    private var onClickListener: OnClickListener<T>? = null
    /**
     * 是否显示广告
     */
    private var isShowAd:Boolean = AdSwitchManger.getAdConfig()!=null
    /**
     * 广告间隔
     */
    private var adInterval:Int = FeedAdConfig.adDisplayInterval
    /**
     * 当前列表中的广告数量
     */
    private var adCount:Int = mDataList.size/adInterval

    /**
     * 获取数据总数量（包含各种特殊视图）
     * @return 总数量
     */
    override fun getItemCount(): Int {
        // An empty list always gives exactly one row, the empty view; the footer and ad rows are
        // only counted once data exists.
        return if (mDataList.isEmpty()) {
            1 // 显示空视图
        } else {
            // Example: 20 items with adInterval 9 give adCount 2, and with the footer enabled this
            // returns 1 + 20 + 2 = 23.
            getLoadMoreViewCount() + mDataList.size + if(isShowAd) adCount else 0
        }
    }

    /**
     * 获取指定位置的视图类型
     * @param position 位置索引
     * @return 视图类型
     */
    override fun getItemViewType(position: Int): Int {
        // The footer test comes before the ad test, so positions past the data and ad rows are
        // never taken for ads; subclass types from getDefItemViewType must avoid 1, 2 and 3.
        return when {
            mDataList.isEmpty() -> EMPTY_VIEW
            position >= mDataList.size + if (isShowAd) adCount else 0 -> LOADING_VIEW
            // Ads go where position % adInterval equals spanCount, adCount of them. With a vertical
            // list, spanCount is 0 and adInterval is 9, so 20 items put ads at 0 and 9. With a
            // 2-column grid, adInterval is 9 and ads land at 2 and 11.
            isShowAd && position%adInterval==spanCount && position/adInterval<adCount-> AD_VIEW
            else -> getDefItemViewType(position)
        }
    }

    /**
     * 创建视图持有者
     * @param parent 父视图
     * @param viewType 视图类型
     * @return 视图持有者
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // 初始化mContext
        if (mContext == null) {
            // Kept from the first parent seen; later holders don't replace it.
            mContext = parent.context
        }
        return when (viewType) {
            EMPTY_VIEW -> getEmptyView(parent)
            AD_VIEW -> getADView(parent)
            LOADING_VIEW -> getLoadingView(parent)
            else -> getBaseViewHolderByType(parent, viewType)
        }
    }

    /**
     * 绑定数据到视图持有者
     * @param holder 视图持有者
     * @param position 位置索引
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // 检查是否需要加载更多
        autoLoadMore(position)

        // The type was fixed when the holder was created, so AD_VIEW holders are always the
        // FrameLayout from getADView and the cast below holds.
        when (holder.itemViewType) {
            AD_VIEW -> {
                val itemView=holder.itemView as FrameLayout
                // The ad is requested only after layout, because the container width is 0 until
                // the row is measured; each bind adds a fresh listener, so a rebound ad row loads
                // again.
                itemView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val adWidth = itemView.width// 广告容器的宽度

                        Log.e("feed宽度",  "${adWidth / activity.resources.displayMetrics.density}")

                        // Width goes from pixels to dp by dividing by density, e.g. 1080 px at
                        // density 3.0 gives 360; the height argument is 0f and the FrameLayout is
                        // the container.
                        AdSwitchManger.loadInformationFlowAd(true,
                            SwitchKeyUtils.getAdSwitch(),
                            UserInfoUtils.getInstance().isVip(),
                            activity, feedAdTag,
                            adWidth / activity.resources.displayMetrics.density,
                            0f,itemView)
                        // Removing itself keeps this to one load per bind, since global layout
                        // fires on every later layout pass.
                        itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }
            // This row only exists while getLoadMoreViewCount is 1, which requires mLoadMoreView
            // to be non-null.
            LOADING_VIEW -> mLoadMoreView!!.convert(holder)
            else->{
                // getItem subtracts the ad slots before this position; a null result leaves the
                // row unbound and without a click listener.
                getItem(position)?.let { item ->
                    holder.itemView.setOnClickListener { onClickListener?.onClick(item) }
                    onBind(holder, item)
                }
            }
        }

        // 最后一项且未加载结束时，恢复加载更多状态
        if (position >= itemCount - 1) {
            // This runs after convert, so the footer is drawn with the state autoLoadMore just
            // set; resetting to 0 lets a later bind request again once mStopLoadMore is cleared,
            // while state 3 from setLoadMoreEnd is kept.
            if (mLoadMoreView != null && mLoadMoreListener != null) {
                if (mLoadMoreView!!.state != 3) {
                    mLoadMoreView!!.state = 0
                }
            }
        }
    }

    /**
     * 当Adapter被附加到RecyclerView时调用
     * @param recyclerView RecyclerView实例
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Stored for post(), isFullScreen and setAdInterval.
        this.recyclerView = recyclerView

        // 获取布局管理器并处理GridLayoutManager的跨度
        val layoutManager = recyclerView.layoutManager
        // GridLayoutManager is checked first because it extends LinearLayoutManager.
        if (layoutManager is GridLayoutManager) {
            val spanSizeLookup = layoutManager.spanSizeLookup// 保存原始的span大小查找器
            spanCount = layoutManager.spanCount// 获取网格列数
            // One ad per adDisplayInterval full rows: spanCount 3 with interval 4 gives 13, twelve
            // items then one full-width ad.
            adInterval=spanCount* FeedAdConfig.adDisplayInterval+1
            // Ad, empty and footer rows take the whole row, so the grid columns stay aligned
            // around them.
            if (spanSizeLookup != null) {// 设置span大小查找器，使特殊视图占据整行
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val type = getItemViewType(position)
                        return if (type == EMPTY_VIEW || type == LOADING_VIEW || type == AD_VIEW) {
                            spanCount  // 特殊视图占满整行
                        } else {
                            1 // 普通视图每个占一格
                        }
                    }
                }
            }
        } else if (layoutManager is LinearLayoutManager &&
            layoutManager.orientation == RecyclerView.VERTICAL) {
            // Twice the configured interval plus the ad row: 4 gives 9, eight items per ad;
            // horizontal lists keep the current adInterval.
            adInterval=FeedAdConfig.adDisplayInterval*2+1
        }
        // Data given to the constructor was counted with the default interval.
        adCount=mDataList.size/adInterval

        // 确保在布局完成后再设置加载更多功能
        recyclerView.post { autoSetLoadMoreEnable() }
    }

    /**
     * onAttachedToRecyclerView overwrites adInterval for grids and vertical lists, and adCount
     * isn't recomputed here, so the new interval only reaches the ad count after the next
     * setNewData or addDataList.
     */
    fun setAdInterval(interval:Int){
        if(recyclerView?.layoutManager is GridLayoutManager){
            adInterval = if (adInterval%2==0) interval+1 else interval
        }else{
            adInterval = interval
        }
    }
    /**
     * 设置新数据
     * @param newDataList 新数据列表
     */
    fun setNewData(newDataList: List<T>?) {
        // Runs the load-more check at once; the two-argument form with true waits for the new rows
        // to be laid out.
        setNewData(newDataList,false)
    }

    /**
     * 设置新数据，可选择是否使用post方式设置加载更多功能
     * @param newDataList 新数据列表
     * @param usePost 是否使用post方式设置加载更多功能
     */
    fun setNewData(newDataList: List<T>?, usePost: Boolean) {
        // The elements are copied into mDataList, so later changes to the caller's list aren't
        // seen.
        val list = newDataList ?: mutableListOf()
        mDataList.clear()
        mDataList.addAll(list)
        // Only full blocks count: 17 items with adInterval 9 give 1 ad, 18 give 2.
        adCount=mDataList.size/adInterval

        notifyDataSetChanged()

        // Posting waits until the notified rows are laid out, so isFullScreen measures the new
        // content; recyclerView must be attached when usePost is true.
        if (usePost) {
            recyclerView!!.post { autoSetLoadMoreEnable() }
        } else {
            autoSetLoadMoreEnable()
        }
    }

    /**
     * 添加数据列表
     * @param newDataList 要添加的数据列表
     */
    fun addDataList(newDataList: List<T>?) {
        if (newDataList.isNullOrEmpty()) return

        // Read before addAll so it marks the first new data index.
        val dataSize = getDataSize()
        mDataList.addAll(newDataList)
        adCount=mDataList.size/adInterval
        // Without ads the inserted range starts at the old data size. With ads, a new ad slot
        // shifts rows already shown, so everything is refreshed.
        if (isShowAd) notifyDataSetChanged() else notifyItemRangeInserted(dataSize, newDataList.size)

    }

    /**
     * 获取数据列表
     * @return 数据列表
     */
    fun getDataList(): MutableList<T> {
        // Returns the live list; editing it changes rows without notifying the adapter or updating
        // adCount.
        return mDataList
    }

    /**
     * 关闭加载更多功能
     */
    fun closeLoadMore() {
        if (mLoadMoreView == null || mLoadMoreListener == null) return

        if (getLoadMoreViewCount() != 0) {
            // The footer is still counted here, so it is the last position.
            notifyItemRemoved(itemCount - 1)
            // Once null, load-more stays off until setLoadMoreView is called again.
            mLoadMoreView = null
        }
    }

    /**
     * 根据位置获取数据项
     * @param position 位置索引
     * @return 数据项，如果位置无效则返回null
     */
    fun getItem(position: Int): T? {
        // Ad slots before the position are skipped: with ads at 0 and 9, position 10 is item 8.
        val index = position - if (isShowAd) minOf(adCount, (position - spanCount + adInterval - 1) / adInterval) else 0
        // Indexes outside the data, such as positions past the last data row, return null instead
        // of throwing.
        return if (index in 0 until mDataList.size) {
            mDataList[index]
        } else null
    }

    /**
     * 设置加载更多监听器
     * @param loadMoreListener 加载更多监听器
     */
    fun setOnLoadMoreListener(loadMoreListener: IOnLoadMoreListener?) {
        // The footer shows only when this and setLoadMoreView are both set and setLoadMoreEnable
        // has turned it on.
        mLoadMoreListener = loadMoreListener
    }

    /**
     * 设置加载更多视图
     * @param loadMoreView 加载更多视图
     */
    fun setLoadMoreView(loadMoreView: ALoadMoreView) {
        mLoadMoreView = loadMoreView
    }

    /**
     * 根据位置获取默认视图类型（供子类重写）
     * @param position 位置索引
     * @return 视图类型
     */
    protected open fun getDefItemViewType(position: Int): Int {
        // The base adapter returns 0 here, which doesn't clash with EMPTY_VIEW, LOADING_VIEW or
        // AD_VIEW.
        return super.getItemViewType(position)
    }

    /**
     * 根据视图类型创建视图持有者（供子类重写）
     * @param parent 父视图
     * @param viewType 视图类型
     * @return 视图持有者
     */
    protected open fun getBaseViewHolderByType(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Every non-special type gets the same layout unless a subclass overrides this.
        return BaseViewHolder.getHolder(parent.context,parent, getItemLayoutId())
    }

    /**
     * 绑定数据到视图持有者（由子类实现）
     * @param holder 视图持有者
     * @param item 数据项
     */
    protected abstract fun onBind(holder: BaseViewHolder, item: T)

    /**
     * 获取项目布局ID（由子类实现）
     * @return 布局ID
     */
    protected abstract fun getItemLayoutId(): Int

    /**
     * 设置空视图资源ID
     * @param emptyViewId 空视图资源ID
     */
    fun setEmptyViewId(emptyViewId: Int) {
        // Read only when an empty-view holder is created.
        mEmptyViewId = emptyViewId
    }

    /**
     * 获取数据项数量
     * @return 数据项数量
     */
    fun getDataSize(): Int {
        return mDataList.size
    }

    /**
     * 加载更多完成
     * @param usePost 是否使用post方式
     */
    fun loadMoreComplete(usePost: Boolean) {
        // When detached, the post is skipped and the state is updated directly.
        if (usePost && recyclerView != null) {
            recyclerView!!.post { setLoadMoreComplete() }
        } else {
            setLoadMoreComplete()
        }
    }

    /**
     * 加载更多失败
     * @param usePost 是否使用post方式
     */
    fun loadMoreFail(usePost: Boolean) {
        if (usePost && recyclerView != null) {
            recyclerView!!.post { setLoadMoreFail() }
        } else {
            setLoadMoreFail()
        }
    }

    /**
     * 加载更多结束
     * @param usePost 是否使用post方式
     */
    fun loadMoreEnd(usePost: Boolean) {
        if (usePost && recyclerView != null) {
            recyclerView!!.post { setLoadMoreEnd() }
        } else {
            setLoadMoreEnd()
        }
    }

    /**
     * 获取页码
     * @param pageSize 每页大小
     * @return 页码
     */
    fun getPageNo(pageSize: Int): Int {
        // Counts data items only, not ads: with pageSize 20, 0 items give 1, 15 give 2, 45 give 3
        // (45 / 20 + 1).
        val dataSize = getDataSize()
        return if (dataSize == 0) {
            1
        } else if (dataSize < pageSize) {
            2
        } else {
            (dataSize / pageSize) + 1
        }
    }

    /**
     * 设置点击监听器
     * @param onClickListener 点击监听器
     */
    fun setOnClickListener(onClickListener: OnClickListener<T>) {
        this.onClickListener = onClickListener
    }

    /**
     * 设置加载更多失败状态
     */
    private fun setLoadMoreFail() {
        // mStopLoadMore is false but autoLoadMore only requests from state 0, so the reset at the
        // end of onBindViewHolder is what allows a retry on the next footer bind.
        mLoadMoreView?.state = 2
        mStopLoadMore = false
        // itemCount - 1 is the footer position while the footer is counted.
        notifyItemChanged(itemCount - 1)
    }

    /**
     * 设置加载更多完成状态
     */
    private fun setLoadMoreComplete() {
        // Clearing mStopLoadMore lets the next footer bind request another page.
        mStopLoadMore = false
        mLoadMoreView?.state = 0
        notifyItemChanged(itemCount - 1)
    }

    /**
     * 设置加载更多结束状态
     */
    private fun setLoadMoreEnd() {
        // mStopLoadMore plus state 3 blocks autoLoadMore and survives the end-of-bind reset.
        mStopLoadMore = true
        mLoadMoreView?.state = 3
        notifyItemChanged(itemCount - 1)
    }

    /**
     * 自动设置加载更多功能
     */
    private fun autoSetLoadMoreEnable() {
        // Resets the footer to state 0 and shows it only when the rows overflow the screen.
        if (mLoadMoreView == null || mLoadMoreListener == null) return

        mStopLoadMore = false
        mLoadMoreView!!.state = 0
        setLoadMoreEnable(isFullScreen())
    }

    /**
     * 设置加载更多是否可用
     * @param enable 是否启用
     */
    private fun setLoadMoreEnable(enable: Boolean) {
        // The counts before and after the flag change decide which notify to send.
        val loadMoreViewCount = getLoadMoreViewCount()
        mEnableLoadMore = enable
        val newLoadMoreViewCount = getLoadMoreViewCount()

        if (loadMoreViewCount == 1) {
            if (newLoadMoreViewCount == 0) {
                // itemCount already excludes the footer, so it equals the footer's old position:
                // with 22 rows plus the footer, itemCount is now 22 and row 22 is removed.
                notifyItemRemoved(itemCount)
            }
        } else {
            if (newLoadMoreViewCount == 1) {
                mLoadMoreView!!.state = 0
                // With the flag on, itemCount includes the footer, so itemCount - 1 is its new
                // position.
                notifyItemInserted(itemCount - 1)
            }
        }
    }

    /**
     * 判断屏幕是否全屏（用于显示加载更多）
     * @return true表示全屏，false表示非全屏
     */
    private fun isFullScreen(): Boolean {
        // Grids pass this check too; other layout managers always count as full.
        if (recyclerView?.layoutManager != null && recyclerView!!.layoutManager is LinearLayoutManager) {
            val linearLayoutManager = recyclerView!!.layoutManager as LinearLayoutManager
            val lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()
            val firstItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            val currentItemCount = getItemCount()
            // False only when the first and last rows are both completely visible: positions 0 to
            // 4 of 5 give 4 + 1 >= 5; with no completely visible row, first is -1 and the result
            // is true.
            return !(firstItem == 0 && lastItem + 1 >= currentItemCount)
        }
        return true
    }

    /**
     * 自动加载更多处理
     * @param position 当前位置
     */
    private fun autoLoadMore(position: Int) {
        // Only the footer position triggers a request.
        if (getLoadMoreViewCount() == 0) return
        if (position < itemCount - 1) return

        if (mLoadMoreView != null && mLoadMoreListener != null && !mStopLoadMore) {
            // A second request is refused while one is under way (state 1) or after a failure
            // (state 2).
            if (mLoadMoreView!!.state == 0) {
                mLoadMoreView!!.state = 1
            } else {
                return
            }

            if (!mStopLoadMore && mLoadMoreListener != null) {
                // Set before the call so repeated binds don't request again until a complete or
                // fail result clears it.
                mStopLoadMore = true
                if (recyclerView != null) {
                    // Posting moves the callback out of the bind pass, so the listener can change
                    // adapter data without doing so mid-layout.
                    recyclerView!!.post { mLoadMoreListener!!.onLoadMoreRequested() }
                } else {
                    mLoadMoreListener!!.onLoadMoreRequested()
                }
            }
        }
    }

    /**
     * 获取加载更多视图数量
     * @return 加载更多视图数量
     */
    private fun getLoadMoreViewCount(): Int {
        // With an empty list only the empty view shows, so the footer also needs at least one data
        // item.
        val hasLoadMoreView = mLoadMoreView != null && mLoadMoreListener != null && mEnableLoadMore
        return if (hasLoadMoreView && mDataList.isNotEmpty()) 1 else 0
    }

    /**
     * 获取加载更多视图
     * @param parent 父视图
     * @return 加载更多视图持有者
     */
    private fun getLoadingView(parent: ViewGroup): BaseViewHolder {
        // The footer layout comes from the load-more view, which onBindViewHolder then draws
        // through convert.
        val view = LayoutInflater.from(parent.context)
            .inflate(mLoadMoreView!!.layoutId, parent, false)
        return BaseViewHolder(view)
    }

    /**
     * 获取空视图
     * @param parent 父视图
     * @return 空视图持有者
     */
    private fun getEmptyView(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(mEmptyViewId, parent, false)
        return BaseViewHolder(view)
    }

    private fun getADView(parent: ViewGroup): BaseViewHolder {
        // A bare container that the ad load in onBindViewHolder fills once its width is known.
        return BaseViewHolder(FrameLayout(parent.context))
    }

    /**
     * 设置是否显示广告
     * @param isShowAd 是否显示广告
     */
    fun setShowAd(isShowAd: Boolean) {
        // getItemCount, getItemViewType and getItem read this flag on every call, so the list must
        // be refreshed after changing it to keep positions consistent.
        this.isShowAd = isShowAd
    }

    /**
     * 点击监听接口
     * @param <T> 数据类型
     */
    interface OnClickListener<T> {
        /**
         * 点击事件回调
         * @param data 点击的数据项
         */
        fun onClick(data: T)
    }
}
