/*
 * Shows one page of hairstyle images in a horizontal list, taking the page's drawable ids from
 * faXing by the position argument, behind a head view. Tapping an image marks it and posts a
 * StickerEvent with a DrawableSticker of that image over EventBus. Tapping the head view clears
 * the mark and posts one with no sticker. Each page's selection lives in its own adapter and
 * starts empty.
 */
package com.zaltabex.module_home.ui.ptu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltabex.libbasecoreui.adapter.BaseHeadSingleDataRvAdapter
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.libbasecoreui.widget.sticker.DrawableSticker
import com.zaltabex.module_home.R
import com.zaltabex.module_home.databinding.FragmentRvBinding
import com.zaltabex.module_home.databinding.ItemFaxingBinding
import com.zaltabex.module_home.databinding.ItemFaxingHeadBinding
import com.zaltabex.module_home.ui.ptu.event.StickerEvent
import org.greenrobot.eventbus.EventBus

/**
 * One page of HuanFaXingFragment: "position" 0 is 男生, 1 is 女生.
 */
class HuanFaXingRvFragment : BaseViewModelFragment2<BaseViewModel2, FragmentRvBinding>() {
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): FragmentRvBinding {
        return FragmentRvBinding.inflate(layoutInflater)
    }

    override fun initView(containerView: View) {
        // Missing arguments or a missing key give 0; any value other than 0 or 1 makes
        // faXing[position] below throw IndexOutOfBoundsException.
        val position = arguments?.getInt("position", 0) ?: 0
        binding.root.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.root.adapter = FaXingAdapter(faXing[position])
    }

    /**
     * The top view removes the hairstyle; a row replaces it (clear = true) with its own image.
     */
    private inner class FaXingAdapter(private val ids: List<Int>) :
        BaseHeadSingleDataRvAdapter<ItemFaxingBinding, List<Int>>(ids, ids.size) {
        // -1: no hairstyle chosen.
        private var selectPosition = -1

        override fun createBinding(parent: ViewGroup): ItemFaxingBinding =
            ItemFaxingBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        override fun createTopView(parent: ViewGroup): View =
            ItemFaxingHeadBinding.inflate(LayoutInflater.from(parent.context), parent, false).root

        /**
         * item is the whole id list and position counts data rows from 0 with the head view
         * excluded, as the adapter tests show for BaseHeadSingleDataRvAdapter.
         */
        override fun onBind(binding: ItemFaxingBinding, item: List<Int>, position: Int) {
            binding.itemImg.setImageResource(item[position])
            // Both branches are set because recycled rows keep their old visibility; the marker
            // shows on at most one row.
            binding.itemSelect.visibility =
                if (position == selectPosition) View.VISIBLE else View.GONE
        }

        override fun setExtraOnClickEvent(position: Int) {
            select(position)
            // ids[position] is the same image onBind drew for this row, since both index by data
            // position.
            val drawable = ContextCompat.getDrawable(requireContext(), ids[position])
            EventBus.getDefault().post(StickerEvent(DrawableSticker(drawable), clear = true))
        }

        override fun setExtraOnTopViewClickEvent() {
            select(-1)
            EventBus.getDefault().post(StickerEvent(null, clear = true))
        }

        private fun select(position: Int) {
            selectPosition = position
            // A full refresh rebinds the previously selected row too, which is why the old index
            // need not be remembered.
            notifyDataSetChanged()
        }
    }

    companion object {
        private val faXing = listOf(
            listOf(R.mipmap.aa_faxing_nan_1, R.mipmap.aa_faxing_nan_2, R.mipmap.aa_faxing_nan_3),
            listOf(R.mipmap.aa_faxing_nv_1, R.mipmap.aa_faxing_nv_2, R.mipmap.aa_faxing_nv_3)
        )
    }
}
