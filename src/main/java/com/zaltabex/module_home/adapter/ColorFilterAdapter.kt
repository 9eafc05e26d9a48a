/*
 * A strip of filter previews over one picture: each row applies the filter for its index and shows
 * the selection mark only on the chosen row.
 */
package com.zaltabex.module_home.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltabex.libbasecoreui.adapter.BaseSingleRvAdapter
import com.zaltabex.module_home.databinding.ItemColorFilterBinding
import com.zaltabex.module_home.util.GpuFilterUtils

/**
 * Every item shows the same picture (uri) with the filter of its own index.
 */
class ColorFilterAdapter(uri: String, count: Int) :
    BaseSingleRvAdapter<ItemColorFilterBinding, String>(uri, count) {
    // Index 0 (原图) matches the unfiltered main picture at start.
    private var selectPosition = 0

    override fun createBinding(parent: ViewGroup): ItemColorFilterBinding =
        ItemColorFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onBind(
        holder: BaseSingleRvAdapter<ItemColorFilterBinding, String>.ViewHolder,
        item: String,
        position: Int
    ) {
        val binding = holder.binding
        // A blank uri leaves the view's current image as it is; only the filter and the mark are
        // set.
        if (item.isNotBlank()) binding.itemGpuImage.setImage(Uri.parse(item))
        GpuFilterUtils.setFilter(position, binding.itemGpuImage)
        binding.itemSelect.visibility = if (position == selectPosition) View.VISIBLE else View.GONE
    }

    override fun setExtraOnClickEvent(item: String, position: Int) {
        // notifyDataSetChanged rebinds every row so the mark moves from the old row to the new
        // one; clicking the marked row again only redraws.
        selectPosition = position
        notifyDataSetChanged()
    }
}
