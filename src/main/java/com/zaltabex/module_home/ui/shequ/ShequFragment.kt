/*
 * Shows the community feed stored in the local database and links to the camera screen and the
 * post editor. The list adapter starts empty and is filled by collecting the DAO's flow, so each
 * new emission replaces the whole list. Posts saved by FabuActivity therefore show up here once
 * the flow emits again.
 */
package com.zaltabex.module_home.ui.shequ

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltabex.libbasecoreui.utils.JumpActivityUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.module_home.adapter.ShequAdapter
import com.zaltabex.module_home.databinding.FragmentShequBinding
import com.zaltabex.module_home.model.local.db.ShequDatabase
import com.zaltabex.module_home.ui.camera.CameraActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ShequFragment :
    BaseViewModelFragment2<BaseViewModel2, FragmentShequBinding>() {
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): FragmentShequBinding {
        return FragmentShequBinding.inflate(layoutInflater)
    }

    override fun initView(containerView: View) {
        binding.ivTop.setOnClickListener {
            // The top image opens CameraActivity, and the post button below opens the editor.
            JumpActivityUtils.goNormalActivity(requireContext(),CameraActivity::class.java)
        }

        binding.btnPost.setOnClickListener {
            JumpActivityUtils.goNormalActivity(requireContext(),FabuActivity::class.java)
        }

        binding.rv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Starts with no data; the flow collection below supplies every list it shows.
            val adapter = ShequAdapter(null,requireActivity(),"FragmentShequ")
            this.adapter = adapter
            val shequDao = ShequDatabase.getInstance(requireContext()).shequDao()
            // Launched in the view's lifecycleScope, so collection ends with this view.
            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest cancels the handling of an older list once a newer one arrives, so
                // the adapter ends up with the latest emission.
                shequDao.getAllFlow().collectLatest {
                    adapter.setNewData(it)
                }
            }
        }


    }
}
