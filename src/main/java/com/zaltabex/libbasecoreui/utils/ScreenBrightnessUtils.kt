package com.zaltabex.libbasecoreui.utils

import android.app.Activity
import android.provider.Settings
import android.view.WindowManager

object ScreenBrightnessUtils {

    /**
     * The system brightness 0..255, or 125 when it cannot be read.
     */
    fun getScreenBrightness(activity: Activity): Int = try {
        Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
    } catch (e: Exception) {
        125
    }

    /**
     * Sets this window's brightness only (0..255); the system setting stays as it is.
     */
    fun setAppScreenBrightness(activity: Activity, brightness: Int) {
        setWindowBrightness(activity, brightness / 255f)
    }

    /**
     * Hands this window's brightness back to the system setting.
     */
    fun restore(activity: Activity) {
        setWindowBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
    }

    private fun setWindowBrightness(activity: Activity, value: Float) {
        val params = activity.window.attributes
        params.screenBrightness = value
        activity.window.attributes = params
    }
}
