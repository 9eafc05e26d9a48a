/*
 * A privacy settings screen that names the app and its provider from PrivacyConstantsUtils and
 * links to the privacy policy and the user agreement.
 */
package com.zaltabex.libbasecoreui.ui

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltabex.libbasecoreui.R
import com.zaltabex.libbasecoreui.constants.AppConfigInfo
import com.zaltabex.libbasecoreui.utils.PrivacyConstantsUtils

/**
 * Callers reach this screen through ARouter by this exact path.
 */
@Route(path = "/PermissionCenter/route/PRIVACY_SETTING_ACTIVITY")
class PrivacySettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_setting)
        findViewById<TextView>(R.id.tvBack)!!.setOnClickListener { finish() }
        // Both names are read once here, so they must be assigned before the screen opens to
        // appear.
        findViewById<TextView>(R.id.tvContent)!!.text = "${PrivacyConstantsUtils.appName}由${PrivacyConstantsUtils.companyName}" +
            "提供。我们依照《隐私政策》处理您的个人信息，依照《用户协议》提供服务，您可随时在此查看。"
        findViewById<TextView>(R.id.tvPrivacy)!!.setOnClickListener { openUrl(AppConfigInfo.PRIVACY_URL) }
        findViewById<TextView>(R.id.tvProtocol)!!.setOnClickListener { openUrl(AppConfigInfo.USER_PROTOCOL_URL) }
    }
}
