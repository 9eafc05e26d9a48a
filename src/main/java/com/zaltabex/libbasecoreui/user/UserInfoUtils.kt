package com.zaltabex.libbasecoreui.user

/** No user signs in, so nobody is a VIP. */
class UserInfoUtils private constructor() {
    fun isVip(): Boolean = false

    companion object {
        private val instance = UserInfoUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
