/*
 * Builds the home screen: a top image that opens the camera screen, a settings entry, and a
 * three-column grid of five feature buttons. A tap on a grid button is resolved by the item's
 * index in the local list. Index 3 starts PintuActivity directly, and every other index is mapped
 * to a PTuMode name and sent through an ARouter route as the "mode" string. All wiring happens
 * once in initView, on the binding supplied by BaseViewModelFragment2.
 */
package com.zaltabex.module_home.ui.home

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.zaltabex.libbasecoreui.utils.JumpActivityUtils.goNormalActivity
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.module_home.R
import com.zaltabex.module_home.adapter.HomeAdapter
import com.zaltabex.module_home.databinding.FragmentHomeBinding
import com.zaltabex.module_home.model.data.HomeButtonData
import com.zaltabex.module_home.ui.camera.CameraActivity
import com.zaltabex.module_home.ui.ptu.PTuMode
import com.zaltabex.module_home.ui.ptu.PintuActivity
import com.zaltabex.module_home.ui.setting.SettingActivity

class HomeFragment : BaseViewModelFragment2<BaseViewModel2, FragmentHomeBinding>() {
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(layoutInflater)
    }

    override fun initView(containerView: View) {
        binding.ivTop.setOnClickListener {
            goNormalActivity(requireContext(), CameraActivity::class.java)
        }
        // The order of this list matters because the click handler below picks each destination
        // from the item's index, so inserting, removing or reordering entries means updating both
        // when blocks.
        val data: List<HomeButtonData> = listOf(
            HomeButtonData(R.mipmap.aa_icon_huanfaxing, "换发型", "Huan Fa Xing"),
            HomeButtonData(R.mipmap.aa_icon_koutu_1, "抠图", "Kou Tu"),
            HomeButtonData(R.mipmap.aa_icon_lvjing, "滤镜", "Lv Jing"),
            HomeButtonData(R.mipmap.aa_icon_pingtu, "拼图", "Ping Tu"),
            HomeButtonData(R.mipmap.aa_icon_tiezhi, "贴纸", "Tie Zhi"),
        )
        // Three columns over five items gives one full row and a second row of two.
        binding.rv.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rv.adapter = HomeAdapter(data).apply {
            setOnClickListener {
                when (data.indexOf(it)) {
                    3 -> goNormalActivity(requireContext(), PintuActivity::class.java)
                    else -> {
                        // Index 3 never reaches here because the outer when handles it; any other
                        // index outside 0, 1, 2 and 4, such as -1 from indexOf when the item is
                        // not in the list, falls to the throw.
                        val mode: String = when (data.indexOf(it)) {
                            0 -> PTuMode.HuanFaXing.name
                            1 -> PTuMode.KouTu.name
                            2 -> PTuMode.LvJing.name
                            4 -> PTuMode.TieZhi.name
                            else -> {
                                throw IllegalStateException("不该运行到此处")
                            }
                        }
                        ARouter.getInstance().build("/home/route/PTU_PAGE").withString("mode",mode).navigation()
                    }
                }
            }
        }
        binding.stSetting.setOnClickListener {
            goNormalActivity(requireContext(), SettingActivity::class.java)
        }
    }
}
