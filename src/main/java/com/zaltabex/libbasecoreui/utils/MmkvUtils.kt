/*
 * Writes to the default MMKV store by runtime type; any other value, such as a Double, is stored
 * as its toString(), and null as a null string.
 */
package com.zaltabex.libbasecoreui.utils

import com.tencent.mmkv.MMKV

object MmkvUtils {
    fun save(key: String, value: Any?) {
        val mmkv = MMKV.defaultMMKV()
        when (value) {
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            else -> mmkv.encode(key, value?.toString())
        }
    }
}
