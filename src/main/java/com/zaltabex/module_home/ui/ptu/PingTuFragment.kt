/*
 * Displays a horizontal, scrolling list backed by PingTuAdapter; the fragment itself holds no
 * state and hands every lifecycle concern to BaseViewModelFragment2 through the overrides below.
 */
package com.zaltabex.module_home.ui.ptu

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.module_home.adapter.PingTuAdapter
import com.zaltabex.module_home.databinding.FragmentRvBinding

class PingTuFragment : BaseViewModelFragment2<BaseViewModel2, FragmentRvBinding>() {

    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): FragmentRvBinding = FragmentRvBinding.inflate(layoutInflater)

    override fun initView(containerView: View) {
        // The root view of FragmentRvBinding is the RecyclerView itself, so the layout manager and
        // adapter are set directly on it.
        binding.root.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The adapter starts with an empty list, and nothing in this fragment adds items to it
        // later.
        binding.root.adapter = PingTuAdapter(ArrayList()).also {
            // Item clicks currently trigger no action
            it.setOnClickListener {
            }
        }
    }

}
