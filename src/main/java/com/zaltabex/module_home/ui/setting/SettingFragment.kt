/*
 * Embeds the same settings screen inside a fragment by reusing the activity's layout binding. It
 * shows the cache size and routes taps to feedback, privacy settings, cache clearing and the about
 * page. It differs from the activity version in two ways: the back arrow is hidden, and every
 * context comes from requireContext(). The clearing flow is the same: confirm, clear the cache
 * synchronously, then after a fixed delay refresh the size row and show a result tip.
 */
package com.zaltabex.module_home.ui.setting

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltabex.libbasecoreui.recycler.hide
import com.zaltabex.libbasecoreui.ui.FeedBackActivity
import com.zaltabex.libbasecoreui.utils.CacheDataManager
import com.zaltabex.libbasecoreui.utils.JumpActivityUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.module_home.databinding.ActivitySettingBinding
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.util.TextInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingFragment : BaseViewModelFragment2<BaseViewModel2, ActivitySettingBinding>() {
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun initView(containerView: View) {
        // The layout's back arrow is hidden and no click handler is set on it, unlike the
        // activity, which calls finish().
        binding.ivBack.hide()
        // A failure while measuring the cache leaves the row's right text empty instead of ending
        // initView early.
        runCatching {
            binding.stHuanCun.setRightString(CacheDataManager.getTotalCacheSize(requireContext()))
        }
        binding.stYiJian.setOnClickListener {
            JumpActivityUtils.goNormalActivity(
                requireContext(),
                FeedBackActivity::class.java
            )
        }
        binding.stYinSi.setOnClickListener {
            ARouter.getInstance().build("/PermissionCenter/route/PRIVACY_SETTING_ACTIVITY")
                .navigation()
        }
        binding.stHuanCun.setOnClickListener {clear() }
        binding.stGuanYu.setOnClickListener {
            JumpActivityUtils.goAboutUsActivity(requireContext())
        }
    }

    /**
     * A confirm dialog with a centred message, a red OK button and a grey cancel button. Nothing
     * is deleted unless the user taps OK.
     */
    private fun clear() {
        MessageDialog.show("清理", "您确定要清除缓存吗?", "确定", "取消")
            .setMessageTextInfo(TextInfo().apply {
                gravity=Gravity.CENTER
            })
            .setOkTextInfo(TextInfo().apply {
                fontColor= Color.RED
            })
            .setCancelTextInfo(TextInfo().apply {
                fontColor= Color.GRAY
            })
            .setOkButtonClickListener { _, _ ->
                WaitDialog.show("清理中!")
                // Clearing runs synchronously inside the click handler, so the coroutine below
                // only delays the refreshed size and the tip.
                CacheDataManager.clearAllCache(requireContext())
                // Runs in the fragment's lifecycleScope, so the 1500 ms wait and the refresh end
                // with the fragment's lifecycle.
                lifecycleScope.launch {
                    try {
                        delay(1500)
                        //更新ui控件
                        binding.stHuanCun.setRightString(CacheDataManager.getTotalCacheSize(requireContext()))
                        TipDialog.show("清理成功!", WaitDialog.TYPE.SUCCESS, 500)
                    } catch (e: Throwable) {
                        TipDialog.show("清理失败!", WaitDialog.TYPE.WARNING)
                    }
                }
                // Returning false lets DialogX close the confirm dialog once OK is handled.
                false
            }

    }
}
