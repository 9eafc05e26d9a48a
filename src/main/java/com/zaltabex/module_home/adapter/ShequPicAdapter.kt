/*
 * Shows a post's stored pictures, each loaded by Glide from the URI string held in its entity. The
 * list starts empty and is replaced as the database emits.
 */
package com.zaltabex.module_home.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.zaltabex.libbasecoreui.adapter.BaseRvAdapter
import com.zaltabex.libbasecoreui.recycler.dp2px
import com.zaltabex.module_home.databinding.ItemShequPicBinding
import com.zaltabex.module_home.model.local.entity.ShequPicEntity

class ShequPicAdapter(data: MutableList<ShequPicEntity> = mutableListOf()) : BaseRvAdapter<ItemShequPicBinding, ShequPicEntity>(data) {

    override fun onBind(binding: ItemShequPicBinding, item: ShequPicEntity) {
        // Clearing first cancels any pending load for a recycled view, so an older image cannot
        // arrive after the new one.
        Glide.with(binding.root.context).clear(binding.itemImg)
        // Passing one value to override decodes the image at 100 dp, converted to pixels, for both
        // width and height.
        Glide.with(binding.root.context).load(Uri.parse(item.path)).override(binding.root.context.dp2px(100)).into(binding.itemImg)
    }

    override fun createBinding(parent: ViewGroup): ItemShequPicBinding = ItemShequPicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
}
