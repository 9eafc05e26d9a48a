/*
 * The same filter strip over a drawable resource, decoding each resource once and rebinding only
 * the two rows whose mark changes on a click.
 */
package com.zaltabex.module_home.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltabex.libbasecoreui.adapter.BaseSingleRvAdapter
import com.zaltabex.module_home.databinding.ItemColorFilterBinding
import com.zaltabex.module_home.util.GpuFilterUtils

/**
 * Every item shows the image iconRes under the filter of its own index (see GpuFilterUtils).
 */
class ColorFilterAdapter2(iconRes: Int, count: Int) :
    BaseSingleRvAdapter<ItemColorFilterBinding, Int>(iconRes, count) {
    private var selectPosition = 0
    /**
     * Decoded bitmaps by resource id; getOrPut decodes on first bind, so rows sharing an id reuse
     * one Bitmap for the adapter's life.
     */
    private val bitmaps = HashMap<Int, Bitmap>()

    override fun createBinding(parent: ViewGroup): ItemColorFilterBinding =
        ItemColorFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onBind(
        holder: BaseSingleRvAdapter<ItemColorFilterBinding, Int>.ViewHolder,
        item: Int,
        position: Int
    ) {
        val binding = holder.binding
        binding.itemGpuImage.setImage(bitmaps.getOrPut(item) {
            BitmapFactory.decodeResource(binding.root.resources, item)
        })
        // The filter is chosen by position, so row order fixes which filter each row previews.
        GpuFilterUtils.setFilter(position, binding.itemGpuImage)
        binding.itemSelect.visibility = if (position == selectPosition) View.VISIBLE else View.GONE
    }

    /**
     * Selecting row 3 while row 0 is marked rebinds only rows 0 and 3; clicking the marked row
     * just rebinds that row.
     */
    override fun setExtraOnClickEvent(item: Int, position: Int) {
        val old = selectPosition
        selectPosition = position
        notifyItemChanged(old)
        notifyItemChanged(position)
    }
}
