/*
 * Backs a RecyclerView with one fixed header row at adapter position 0, followed by one row per
 * element of a private list, each bound through a ViewBinding that the subclass supplies. Each
 * list edit builds a new list, diffs it against the current one with DiffUtil, swaps the contents,
 * then dispatches the result. The diff must therefore be computed before mDataList changes. Data
 * index i sits at adapter position i + 1, and the item count, binding, getPosition and the diff
 * callback all apply that offset. A click runs the subclass hook first, then the optional
 * listener.
 */
package com.zaltabex.libbasecoreui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 封装RecyclerView适配器，自动实现DiffUtil刷新和列表顶部view
 * 只支持一个view
 */
abstract class BaseHeadRvAdapter<VB : ViewBinding, DATA : Any>(data: MutableList<DATA>?) :
    RecyclerView.Adapter<BaseHeadRvAdapter<VB, DATA>.ViewHolder>() {
    /**
     * Holds only data rows. The header is not stored here, which is why adapter positions are
     * shifted by one against this list.
     */
    private val mDataList: MutableList<DATA>
    private var onClickListener: OnClickListener<DATA>? = null
    private var onTopViewClickListener: OnTopViewClickListener? = null

    /**
     * 创建ViewBinding对象
     *
     * @param parent   父View
     * @return VB
     */
    abstract fun createBinding(parent: ViewGroup): VB

    /**
     * 创建顶部View
     *
     * @param parent 父View
     * @return 顶部View
     */
    abstract fun createTopView(parent: ViewGroup): View

    /**
     * 将数据绑定到页面控件上
     *
     * @param binding ViewBinding
     * @param item    数据
     */
    abstract fun onBind(binding: VB, item: DATA)

    /**
     * 点击item时，实现针对 单条数据 的额外操作
     *
     * @param item   数据
     */
    open fun setExtraOnClickEvent(item: DATA) {}
    /**
     * 获取指定数据的position
     *
     * @param item   指定的数据
     */
    fun getPosition(item: DATA): Int {
        // Adds one for the header: with [A, B], B gives 2. An item not in the list gives -1 + 1 =
        // 0, which is the header's position.
        return mDataList.indexOf(item) + 1
    }
    /**
     * 点击顶部View时，实现针对 顶部View 的额外操作
     *
     */
    open fun setExtraOnTopViewClickEvent() {}

    /**
     * 将数据绑定到顶部View上
     *
     * @param holder 顶部View
     */
    open fun onTopBind(holder: View) {}
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == ITEM_TOP) {
            // The header holder still gets a binding from createBinding, but its itemView is the
            // top view, and onBind is never called for it.
            ViewHolder(createBinding(parent), createTopView(parent))
        } else ViewHolder(createBinding(parent)) //第一条Item是顶部View
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty list still shows 1 row.
        return mDataList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ITEM_TOP else ITEM_NORMAL
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ITEM_TOP -> {
                holder.itemView.setOnClickListener {
                    setExtraOnTopViewClickEvent()
                    onTopViewClickListener?.onClick()
                }
                onTopBind(holder.itemView)
            }
            ITEM_NORMAL -> {
                // Steps back past the header: adapter position 3 reads mDataList[2].
                val o = mDataList[position - 1]
                holder.itemView.setOnClickListener {
                    setExtraOnClickEvent(o)
                    onClickListener?.onClick(o)
                }
                onBind(holder.binding, o)
            }
        }
    }

    fun setNewData(newData: List<DATA>) {
        // Diffed before the swap, because the callback reads mDataList as the old list.
        val result = diffResult(newData)
        mDataList.clear()
        mDataList.addAll(newData)
        result.dispatchUpdatesTo(this)
    }

    fun addListData(data: List<DATA>) {
        // Works on a copy so that mDataList stays the old list while diffResult runs. Appending C
        // to [A, B] reports one insertion at adapter position 3.
        val tempList: MutableList<DATA> = ArrayList(mDataList)
        tempList.addAll(data)
        val result = diffResult(tempList)
        mDataList.clear()
        mDataList.addAll(tempList)
        result.dispatchUpdatesTo(this)
    }

    fun removeItem(item: DATA) {
        val tempList: MutableList<DATA> = ArrayList(mDataList)
        // remove drops only the first element equal to item. If no element is equal, the diff
        // finds no change.
        tempList.remove(item)
        val result = diffResult(tempList)
        mDataList.clear()
        mDataList.addAll(tempList)
        result.dispatchUpdatesTo(this)
    }

    fun addItem(item: DATA) {
        val tempList: MutableList<DATA> = ArrayList(mDataList)
        tempList.add(item)
        val result = diffResult(tempList)
        mDataList.clear()
        mDataList.addAll(tempList)
        result.dispatchUpdatesTo(this)
    }

    /**
     * 清空
     */
    fun clear() {
        // Every data row is reported as removed, while the header row stays.
        val result = diffResult(emptyList())
        mDataList.clear()
        result.dispatchUpdatesTo(this)
    }

    fun setOnClickListener(onClickListener: OnClickListener<DATA>) {
        this.onClickListener = onClickListener
    }

    fun setOnTopViewClickListener(onTopViewClickListener: OnTopViewClickListener) {
        this.onTopViewClickListener = onTopViewClickListener
    }

    /**
     * 计算DiffUtil，并比较新数据
     *
     * @param newData    新数据
     * @return DiffUtil计算结果
     */
    private fun diffResult(newData: List<DATA>): DiffUtil.DiffResult {
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                // Both sizes count the header, which keeps diff positions aligned with adapter
                // positions.
                return mDataList.size + 1
            }

            override fun getNewListSize(): Int {
                return newData.size + 1
            }

            /**
             * 判断是否是同一个item
             *
             * @param oldItemPosition 旧数据角标
             * @param newItemPosition 新数据角标
             * @return 是否是同一个item
             */
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Position 0 is the header on both sides. It matches only itself, so it is never
                // reported as moved or changed and is never paired with a data row.
                if (oldItemPosition == 0 && newItemPosition == 0) return true
                if (oldItemPosition == 0) return false
                if (newItemPosition == 0) return false
                val oldItem = mDataList[oldItemPosition - 1]
                val newItem = newData[newItemPosition - 1]
                return this@BaseHeadRvAdapter.areItemsTheSame(oldItem, newItem)
            }

            /**
             * 判断是否是同一个item的同一个状态
             *
             * @param oldItemPosition 旧数据角标
             * @param newItemPosition 新数据角标
             * @return 是否是同一个item
             */
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                if (oldItemPosition == 0 && newItemPosition == 0) return true
                if (oldItemPosition == 0) return false
                if (newItemPosition == 0) return false
                val oldItem = mDataList[oldItemPosition - 1]
                val newItem = newData[newItemPosition - 1]
                return this@BaseHeadRvAdapter.areContentsTheSame(oldItem, newItem)
            }
        })
    }


    /**
     * 判断是否是同一个item，可重写该方法以自行决定更新时机
     *
     * @param oldItem 旧数据
     * @param newItem 新数据
     * @return 是否是同一个item
     */
    open fun areItemsTheSame(oldItem: DATA, newItem: DATA): Boolean {
        // The default identity check is equals, so a row whose equals result changes is seen as a
        // removal plus an insertion rather than an update.
        return oldItem == newItem
    }

    /**
     * 判断是否是同一个item的同一个状态，可重写该方法以自行决定更新时机
     *
     * @param oldItem 旧数据
     * @param newItem 新数据
     * @return 是否是同一个item的同一个状态
     */
    open fun areContentsTheSame(oldItem: DATA, newItem: DATA): Boolean {
        return oldItem == newItem
    }

    /**
     * topView为空时是普通item，否则是顶部view
     * @param binding
     * @param topView
     */
    inner class ViewHolder(val binding: VB, topView: View? = null) :
        RecyclerView.ViewHolder(topView ?: binding.root)

    interface OnClickListener<DATA> {
        fun onClick(item: DATA)
    }

    fun interface OnTopViewClickListener {
        fun onClick()
    }

    companion object {
        private const val ITEM_TOP = 0
        private const val ITEM_NORMAL = 1
    }

    init {
        // The list passed in is copied, so a caller that edits it and hands it to setNewData is
        // diffed against the old rows. A null argument gives a new empty list.
        mDataList = data?.let { ArrayList(it) } ?: ArrayList()
    }
}
