package com.zaltabex.libbasecoreui

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

abstract class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        initNormalSdk()
        initThirdSdk()
    }

    open fun initNormalSdk() {
        Utils.init(this)
        MMKV.initialize(this)
        AppCompatDelegate.setDefaultNightMode(getDayNightMode())
        if (appIsDebug()) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        // No dex is scanned on a JVM host and no build plugin registers the route tables, so the
        // roots of the library and of this app are registered before init, as that plugin would.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (module in arrayOf("arouterapi", "app")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$$module")
        }
        ARouter.init(this)
        // A repeated init is ignored and ARouter keeps its first context, so a later start in the
        // same process (tests) points it at this application.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, this)
    }

    open fun initThirdSdk() {}

    abstract fun appIsDebug(): Boolean

    abstract fun getChannel(): String

    abstract fun getDayNightMode(): Int

    abstract fun getHttpHost(): String
}
