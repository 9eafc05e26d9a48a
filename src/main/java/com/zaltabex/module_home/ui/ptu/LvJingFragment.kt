/*
 * Shows a horizontal row of filter entries and passes the tapped one back to the adapter. A tap
 * posts a UriEvent with the item and its index, and this fragment receives its own event. Any
 * other registered UriEvent subscriber, such as KouTuFragment, also receives it and stores the
 * same item as its uri. The registration made in initView is released in onDestroyView.
 */
package com.zaltabex.module_home.ui.ptu

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.module_home.adapter.ColorFilterAdapter
import com.zaltabex.module_home.databinding.FragmentLvjingBinding
import com.zaltabex.module_home.ui.ptu.event.UriEvent
import com.zaltabex.module_home.util.GpuFilterUtils
import com.orhanobut.logger.Logger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LvJingFragment : BaseViewModelFragment2<BaseViewModel2, FragmentLvjingBinding>() {
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): FragmentLvjingBinding {
        return FragmentLvjingBinding.inflate(layoutInflater)
    }

    override fun initView(containerView: View) {
        EventBus.getDefault().register(this)
        binding.rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL,false)
        // The adapter starts with an empty value and as many items as GpuFilterUtils.filterTitle
        // has entries.
        adapter = ColorFilterAdapter("", GpuFilterUtils.filterTitle.size)
        // This fragment also subscribes to UriEvent, so a tap also reaches uriEvent here and
        // resets the adapter to the tapped item.
        adapter.setOnClickListener {item,index->

            EventBus.getDefault().post(UriEvent(item,index))
        }
        binding.rv.adapter = adapter
        // With no item animator, RecyclerView runs no item animations when the adapter refreshes.
        binding.rv.itemAnimator = null
    }

    /**
     * Assigned in initView after registration. uriEvent reads it, so an event delivered before
     * that assignment would throw.
     */
    private lateinit var adapter: ColorFilterAdapter

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uriEvent(event: UriEvent) {

        Logger.d( "收到消息" + event)
        // Only event.uri is used here, and the index carried by the event is ignored.
        adapter.setNewData(event.uri)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


}
