/*
 * Binds home-screen buttons: each row shows an icon resource, a title and a second title from its
 * HomeButtonData.
 */
package com.zaltabex.module_home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltabex.libbasecoreui.adapter.BaseRvAdapter
import com.zaltabex.module_home.databinding.ItemHomeButtonBinding
import com.zaltabex.module_home.model.data.HomeButtonData

/**
 * toMutableList copies the given list, so later changes to the caller's list do not reach the
 * adapter.
 */
class HomeAdapter(data: List<HomeButtonData>) : BaseRvAdapter<ItemHomeButtonBinding, HomeButtonData>(data.toMutableList()) {

    override fun onBind(binding: ItemHomeButtonBinding, item: HomeButtonData) {
        binding.itemImg.setImageResource(item.icon)
        binding.itemTitle.text = item.title
        binding.itemSecondTitle.text = item.secondTitle
    }

    override fun createBinding(parent: ViewGroup): ItemHomeButtonBinding = ItemHomeButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
}
