package com.zaltabex.libbasecoreui.baseswitch

object SwitchKeyUtils {
    /** No switch server is known, so the ad switch is off. */
    fun getAdSwitch(): Boolean = false
}
