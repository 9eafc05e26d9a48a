/*
 * A settings screen that shows the current cache size and handles row taps for feedback, privacy
 * settings, cache clearing and the about page. initView wires the back arrow and every row once.
 * The cache row both shows the size as its right text and opens the clearing flow. clear asks for
 * confirmation, then clears the cache at once. After a fixed delay it reads the size back into
 * that same row and shows a result tip.
 */
package com.zaltabex.module_home.ui.setting

import android.graphics.Color
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltabex.libbasecoreui.ui.FeedBackActivity
import com.zaltabex.libbasecoreui.utils.CacheDataManager
import com.zaltabex.libbasecoreui.utils.JumpActivityUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2
import com.zaltabex.module_home.databinding.ActivitySettingBinding
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.util.TextInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingActivity : BaseViewModelActivity2<BaseViewModel2, ActivitySettingBinding>() {
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        // Reading the size sits inside runCatching, so any failure leaves the row's right text
        // unset instead of crashing the screen.
        runCatching {
            binding.stHuanCun.setRightString(CacheDataManager.getTotalCacheSize(this@SettingActivity))
        }
        binding.stYiJian.setOnClickListener {
            JumpActivityUtils.goNormalActivity(
                this@SettingActivity,
                FeedBackActivity::class.java
            )
        }
        // Opens the privacy settings screen through an ARouter path, so this module needs no
        // compile-time reference to the target class.
        binding.stYinSi.setOnClickListener {
            ARouter.getInstance().build("/PermissionCenter/route/PRIVACY_SETTING_ACTIVITY")
                .navigation()
        }
        binding.stHuanCun.setOnClickListener {clear() }
        binding.stGuanYu.setOnClickListener {
            JumpActivityUtils.goAboutUsActivity(this@SettingActivity)
        }
    }

    /**
     * Confirms with the user before deleting. Red marks the OK button and grey marks the cancel
     * button, and the message text is centred.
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
                // The cache is cleared here, before the coroutine starts. The 1500 ms delay below
                // only puts off the size refresh and the tip.
                CacheDataManager.clearAllCache(this)
                // Tied to the activity's lifecycleScope, so the delayed refresh does not run after
                // the activity is destroyed.
                lifecycleScope.launch {
                    try {
                        delay(1500)
                        //更新ui控件
                        binding.stHuanCun.setRightString(CacheDataManager.getTotalCacheSize(this@SettingActivity))
                        TipDialog.show("清理成功!", WaitDialog.TYPE.SUCCESS, 500)
                    } catch (e: Throwable) {
                        TipDialog.show("清理失败!", WaitDialog.TYPE.WARNING)
                    }
                }
                // Returning false lets DialogX dismiss the message dialog after the OK tap.
                false
            }
    }
}
