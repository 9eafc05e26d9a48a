package com.zaltabex.libbasecoreui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 封装RecyclerView适配器，自动实现DiffUtil刷新
 */
abstract class BaseRvAdapter<T : ViewBinding, DATA : Any>(val data: MutableList<DATA> = ArrayList()) :
    RecyclerView.Adapter<BaseRvAdapter<T, DATA>.ViewHolder>() {
    private var onClickListener: OnClickListener<DATA>? = null

    /**
     * 创建ViewBinding对象
     *
     * @param parent   父View
     * @return T
     */
    abstract fun createBinding(parent: ViewGroup): T

    /**
     * 将数据绑定到页面控件上
     *
     * @param binding ViewBinding
     * @param item    数据
     */
    abstract fun onBind(binding: T, item: DATA)

    /**
     * 点击item时，实现针对 单条数据 的额外操作
     *
     * @param item   数据
     */
    open fun setExtraOnClickEvent(item: DATA) {}
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRvAdapter<T, DATA>.ViewHolder {
        return ViewHolder(createBinding(parent))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: BaseRvAdapter<T, DATA>.ViewHolder, position: Int) {
        val o = data[position]
        // binding.root is the holder's itemView, so the whole row is clickable. The item is
        // captured at bind time, and a rebind after setNewData replaces it.
        holder.binding.root.setOnClickListener {
            setExtraOnClickEvent(o)
            onClickListener?.onClick(o)
        }
        onBind(holder.binding, o)
    }

    fun setNewData(newData: List<DATA>) {
        // data itself, edited by the caller, holds the new rows already and cannot be diffed.
        if (newData === data) return notifyDataSetChanged()
        // The callback reads data as the old list, so the diff must be fully computed before data
        // is cleared below.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return data.size
            }

            override fun getNewListSize(): Int {
                return newData.size
            }

            /**
             * 判断是否是同一个item
             *
             * @param oldItemPosition 旧数据角标
             * @param newItemPosition 新数据角标
             * @return 是否是同一个item
             */
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = data[oldItemPosition]
                val newItem = newData[newItemPosition]
                return this@BaseRvAdapter.areItemsTheSame(oldItem, newItem)
            }

            /**
             * 判断是否是同一个item的同一个状态
             *
             * @param oldItemPosition 旧数据角标
             * @param newItemPosition 新数据角标
             * @return 是否是同一个item
             */
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = data[oldItemPosition]
                val newItem = newData[newItemPosition]
                return this@BaseRvAdapter.areContentsTheSame(oldItem, newItem)
            }
        })
        // data is the constructor's list and is public, so outside holders of that list see it
        // emptied and refilled here.
        data.clear()
        data.addAll(newData)
        result.dispatchUpdatesTo(this)
    }

    fun setOnClickListener(onClickListener: OnClickListener<DATA>) {
        this.onClickListener = onClickListener
    }

    /**
     * 判断是否是同一个item，可重写该方法以自行决定更新时机
     *
     * @param oldItem 旧数据
     * @param newItem 新数据
     * @return 是否是同一个item
     */
    open fun areItemsTheSame(oldItem: DATA, newItem: DATA): Boolean {
        // The default uses equals, so for data classes an edited item is treated as removed and
        // reinserted unless this is overridden to compare a stable key.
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
        // Returning false redraws the row through onBind while keeping its position.
        return oldItem == newItem
    }

    /**
     * Every row uses this one holder type, because getItemViewType is not overridden.
     */
    inner class ViewHolder(val binding: T) : RecyclerView.ViewHolder(binding.root)

    fun interface OnClickListener<DATA> {
        fun onClick(item: DATA)
    }

}
