/*
 * An abstract RecyclerView adapter that shows one shared data object across a fixed number of
 * rows, each row drawn from a ViewBinding that the subclass creates. onCreateViewHolder wraps the
 * result of createBinding in a ViewHolder. onBindViewHolder attaches a row click handler and then
 * passes the holder, the shared data and the position to onBind. setNewData swaps the object and
 * redraws, but the row count set at construction never changes.
 */
package com.zaltabex.libbasecoreui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 单个ViewBinding的RecyclerView统一适配器
 */
abstract class BaseSingleRvAdapter<T : ViewBinding, DATA : Any>(private var data: DATA,
                                                          private val itemSize: Int) :
    RecyclerView.Adapter<BaseSingleRvAdapter<T, DATA>.ViewHolder>() {
    //点击事件
    private var onClickListener: OnClickListener<DATA>? = null

    inner class ViewHolder(val binding: T) : RecyclerView.ViewHolder(binding.root)

    fun interface OnClickListener<DATA> {
        fun onClick(item: DATA, position: Int)
    }

    //创建ViewHolder的时候也就是设置RecyclerView的布局和工具类
    abstract fun createBinding(parent: ViewGroup): T
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(createBinding(parent))
    }

    override fun getItemCount(): Int {
        // The count comes only from the constructor, so passing 5 gives five rows that all bind
        // the same data object, even after setNewData.
        return itemSize
    }

    /**
     * 绑定ViewHolder时回调,提供了ViewHolder、数据和位置
     */
    abstract fun onBind(holder: ViewHolder, item: DATA,position: Int)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The listener is set again on every bind because holders are recycled. On a click, the
        // subclass hook runs before the external listener. The data field is read when the click
        // happens, so a click after setNewData reports the new object.
        holder.binding.root.setOnClickListener {
            setExtraOnClickEvent(data, position)
            onClickListener?.onClick(data, position)
        }
        onBind(holder, data,position)
    }

    fun setNewData(newData: DATA) {
        data = newData
        // Positions and count stay the same, so a full rebind is enough to show the new object in
        // every visible row.
        notifyDataSetChanged()
    }

    /**
     * 子类可以选择设置点击事件
     */
    open fun setExtraOnClickEvent(item: DATA, position: Int) {}

    /**
     * 设置外部点击事件
     */
    fun setOnClickListener(onClickListener: OnClickListener<DATA>) {
        this.onClickListener = onClickListener
    }

    /**
     * 比较两个数据对象是否相同
     */
    open fun areItemsTheSame(oldItem: DATA, newItem: DATA): Boolean {
        return oldItem == newItem
    }

    /**
     * 比较两个数据对象的内容是否相同
     */
    open fun areContentsTheSame(oldItem: DATA, newItem: DATA): Boolean {
        return oldItem == newItem
    }
}
