// Stand-in for MMKV (its native library cannot load on the JVM): a key-value store on SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {
    fun encode(key: String, value: String?) = prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Int) = prefs.edit().putInt(key, value).commit()

    fun encode(key: String, value: Long) = prefs.edit().putLong(key, value).commit()

    fun encode(key: String, value: Float) = prefs.edit().putFloat(key, value).commit()

    fun encode(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).commit()

    companion object {
        private lateinit var context: Context

        // Returns nothing, unlike MMKV's initialize, which returns its root folder; values go to
        // SharedPreferences mmkv.default.
        @JvmStatic
        fun initialize(context: Context) {
            this.context = context.applicationContext
        }

        @JvmStatic
        fun defaultMMKV() = MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
    }
}
