package com.zaltabex.module_home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltabex.libbasecoreui.adapter.BaseRvAdapter
import com.zaltabex.module_home.databinding.ItemPintuBinding

/**
 * Each item is the drawable resource of a collage layout's preview, shown as the tile's background.
 */
class PingTuAdapter(data: MutableList<Int>) : BaseRvAdapter<ItemPintuBinding, Int>(data) {

    override fun createBinding(parent: ViewGroup): ItemPintuBinding =
        ItemPintuBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onBind(binding: ItemPintuBinding, item: Int) {
        binding.root.setBackgroundResource(item)
    }
}
