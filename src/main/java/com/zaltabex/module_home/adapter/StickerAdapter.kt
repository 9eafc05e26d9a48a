/*
 * Shows stickers from a caller-supplied list, each image fetched by Glide from
 * Constants.STICKER_URL joined to the entity's img value.
 */
package com.zaltabex.module_home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.zaltabex.libbasecoreui.adapter.BaseRvAdapter
import com.zaltabex.module_home.Constants
import com.zaltabex.module_home.databinding.ItemStickerBinding
import com.zaltabex.module_home.model.local.entity.StickerEntity

class StickerAdapter(data: MutableList<StickerEntity>) : BaseRvAdapter<ItemStickerBinding, StickerEntity>(data) {

    override fun onBind(binding: ItemStickerBinding, item: StickerEntity) {
        // The address is plain string concatenation, so img must already hold any separator the
        // base URL lacks.
        Glide.with(binding.root.context).load(Constants.STICKER_URL + item.img).into(binding.itemImg)
    }

    override fun createBinding(parent: ViewGroup): ItemStickerBinding = ItemStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
}
