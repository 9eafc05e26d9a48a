/*
 * Binds picked picture paths into thumbnails behind a header tile; each thumbnail's delete mark
 * passes its own path to removeItem.
 */
package com.zaltabex.module_home.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.zaltabex.libbasecoreui.adapter.BaseHeadRvAdapter
import com.zaltabex.module_home.databinding.ItemPicBinding
import com.zaltabex.module_home.databinding.ItemPicHeadBinding

/**
 * The chosen pictures' paths after an "add" tile at the top; the delete mark removes a picture.
 */
class FabuImgAdapter(data: MutableList<String>?) : BaseHeadRvAdapter<ItemPicBinding, String>(data) {

    override fun createBinding(parent: ViewGroup): ItemPicBinding =
        ItemPicBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    /**
     * The header is only the inflated root; it gets no listener here.
     */
    override fun createTopView(parent: ViewGroup): View =
        ItemPicHeadBinding.inflate(LayoutInflater.from(parent.context), parent, false).root

    override fun onBind(binding: ItemPicBinding, item: String) {
        Glide.with(binding.root.context).load(Uri.parse(item)).into(binding.itemImg)
        // The listener is set again on every bind, so a recycled row removes the path it currently
        // shows.
        binding.itemDelete.setOnClickListener { removeItem(item) }
    }
}
