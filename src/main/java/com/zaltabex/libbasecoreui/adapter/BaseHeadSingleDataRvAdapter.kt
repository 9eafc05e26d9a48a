/*
 * Shows one header row at position 0, followed by a fixed number of rows that all bind the same
 * single data object, each given its own index. The row count comes from the constructor, and
 * setNewData never changes it; it only swaps the object and redraws every row. A row's index is
 * its adapter position minus one, and that index is passed to onBind, the click hook and the
 * listener.
 */
package com.zaltabex.libbasecoreui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 封装RecyclerView适配器，使用单个数据对象，自动实现列表顶部view
 */
abstract class BaseHeadSingleDataRvAdapter<VB : ViewBinding, DATA : Any>(
    private var data: DATA, private val itemCount: Int
) :
    RecyclerView.Adapter<BaseHeadSingleDataRvAdapter<VB, DATA>.ViewHolder>() {
    private var onClickListener: OnClickListener? = null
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
     * @param position 指定位置
     */
    abstract fun onBind(binding: VB, item: DATA, position: Int)

    /**
     * 点击item时，实现针对 单条数据 的额外操作
     *
     * @param position   点击的位置
     */
    open fun setExtraOnClickEvent(position: Int) {}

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
            // The header holder still receives a binding, but its itemView is the top view, and
            // onBind is never called for it.
            ViewHolder(createBinding(parent), createTopView(parent))
        } else ViewHolder(createBinding(parent)) //第一条Item是顶部View
    }

    override fun getItemCount(): Int {
        // With itemCount 3 the adapter shows 4 rows: the header, then indexes 0 to 2.
        return itemCount + 1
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
                holder.itemView.setOnClickListener {
                    // The hook and the listener both get the same zero-based index that onBind
                    // received for this row.
                    setExtraOnClickEvent(position - 1)
                    onClickListener?.onClick(position - 1)
                }
                // Every data row gets the same data object; only the index differs.
                onBind(holder.binding, data, position - 1)
            }
        }
    }

    fun setNewData(newData: DATA) {
        data = newData
        // A full refresh with no diff, and the row count stays as it was constructed.
        notifyDataSetChanged()
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    fun setOnTopViewClickListener(onTopViewClickListener: OnTopViewClickListener) {
        this.onTopViewClickListener = onTopViewClickListener
    }

    /**
     * headView为空时是普通item，否则是顶部view
     * @param binding
     * @param headView
     */
    inner class ViewHolder(val binding: VB, headView: View? = null) :
        RecyclerView.ViewHolder(headView ?: binding.root)

    interface OnClickListener {
        fun onClick(position: Int)
    }

    interface OnTopViewClickListener {
        fun onClick()
    }

    companion object {
        /**
         * View type values; only position 0 is given ITEM_TOP.
         */
        private const val ITEM_TOP = 0
        private const val ITEM_NORMAL = 1
    }

}
