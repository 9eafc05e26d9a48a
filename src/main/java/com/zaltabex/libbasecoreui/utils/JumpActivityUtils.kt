package com.zaltabex.libbasecoreui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.zaltabex.libbasecoreui.ui.AboutUsActivity

object JumpActivityUtils {
    fun goNormalActivity(context: Context, clazz: Class<*>) {
        val intent = Intent(context, clazz)
        // Outside an activity (e.g. the application context) a new task is required.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun goAboutUsActivity(context: Context) = goNormalActivity(context, AboutUsActivity::class.java)
}
