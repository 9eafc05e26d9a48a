/*
 * Application subclass that, during the base class's normal-SDK setup, fills the shared
 * AppConfigInfo and PrivacyConstantsUtils fields and then initialises DialogX and the Logger. It
 * answers the base class's configuration queries with fixed values and supplies CameraX with its
 * Camera2 configuration. initAppInfo and initPrivacy run before the dialog and logger setup in
 * initNormalSdk.
 */
package com.zaltabex.moduledev

import android.view.Gravity

import androidx.appcompat.app.AppCompatDelegate
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.zaltabex.libbasecoreui.BaseApplication
import com.zaltabex.libbasecoreui.constants.AppConfigInfo
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.zaltabex.libbasecoreui.utils.PrivacyConstantsUtils
import com.google.gson.JsonObject
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.util.TextInfo
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

class MyApplication : BaseApplication(), CameraXConfig.Provider {
    override fun initNormalSdk() {
        super.initNormalSdk()
        initAppInfo()
        initPrivacy()
        //初始化DialogX
        DialogX.init(this)
        // One centred TextInfo is set as the global DialogX title style, so dialog titles are
        // centred by default.
        val textInfo = TextInfo().apply {
            gravity = Gravity.CENTER
        }
        DialogX.titleTextInfo = textInfo
        // Log lines are tagged with the app name read at runtime from AppUtils.
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .tag(AppUtils.getAppName())
            .build()
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            // Checked on each log call, so output follows AppConfigInfo.APP_DEBUG at that moment.
            // With the false value set in initAppInfo, nothing is printed.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return AppConfigInfo.APP_DEBUG
            }
        })
    }

    override fun initThirdSdk() {
        super.initThirdSdk()
    }

    /**
     * Overwrites the global AppConfigInfo fields on every start. initNormalSdk calls this first,
     * ahead of the dialog and logger setup.
     */
    private fun initAppInfo() {
        AppConfigInfo.APPLICATION_ID = "com.yueyand.xiangjieur"
        AppConfigInfo.APP_COMPANY = "Example Corp"
        // Matches the false returned by appIsDebug, so both debug sources report the same value.
        AppConfigInfo.APP_DEBUG = false
        AppConfigInfo.APP_NAME = "Example App"
        AppConfigInfo.CHANNEL = "OPPO"
        AppConfigInfo.VERSION_CODE = 2
        AppConfigInfo.ALI_LOGIN_KEY = ""
        AppConfigInfo.WECHAT_APP_ID = ""
        AppConfigInfo.WECHAT_APP_SECRET = ""
        AppConfigInfo.BASE_DEBUG_URL = "https:///api/v1_test/"
        AppConfigInfo.BASE_RELEASE_URL = "https:///api/v1/"
        AppConfigInfo.HTTP_HOST = ""
        AppConfigInfo.isShowBuyAgreement = false
        AppConfigInfo.isShowSubscribeAgreement = false
        AppConfigInfo.SUBSCRIBE_AGREEMENT_URL =
            ""
        AppConfigInfo.PRIVACY_URL =
            "https://app.example/an-app/app-config/com-yueyand-xiangjieur/OPPOprivacyPolicy.html"
        AppConfigInfo.USER_PROTOCOL_URL =
            "https://app.example/an-app/app-config/com-yueyand-xiangjieur/OPPOuserPolicy.html"
    }

    private fun initPrivacy() {
        PrivacyConstantsUtils.appName = "Example App"
        PrivacyConstantsUtils.companyName = "Example Corp"
        PrivacyConstantsUtils.vipContent = ""
        PrivacyConstantsUtils.vipDesc = ""
        // Gson serialises the empty JsonObject to "{}". Storing it under WEB_PRIVACY_DATA
        // overwrites any earlier value each time the app starts.
        MmkvUtils.save("WEB_PRIVACY_DATA", GsonUtils.toJson(JsonObject()))
    }

    override fun appIsDebug(): Boolean {
        return false
    }

    /**
     * Returns the same channel string as AppConfigInfo.CHANNEL in initAppInfo, so the two must be
     * changed together.
     */
    override fun getChannel(): String {
        return "OPPO"
    }

    /**
     * MODE_NIGHT_NO keeps the app in light mode whatever the system setting is.
     */
    override fun getDayNightMode(): Int {
        return AppCompatDelegate.MODE_NIGHT_NO
    }

    override fun getHttpHost(): String {
        return ""
    }

    /**
     * CameraX queries this provider when it initialises and receives the default Camera2-backed
     * configuration.
     */
    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }


}
