/*
 * Measures and empties the app's cache folders; the size counts only regular files found by
 * walking each folder tree.
 */
package com.zaltabex.libbasecoreui.utils

import android.content.Context

import java.io.File
import java.util.Locale

/** The app's internal and external cache folders. */
object CacheDataManager {
    fun getTotalCacheSize(context: Context): String {
        var size = dirs(context).sumOf { dir -> dir.walk().filter { it.isFile }.sumOf { it.length() } }.toDouble()
        var unit = 0
        // Divides by 1024 at most three times: 1,572,864 bytes becomes 1536, then 1.5, shown as
        // 1.5MB; anything larger stays counted in GB.
        while (size >= 1024 && unit < 3) {
            size /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f%s", size, arrayOf("B", "KB", "MB", "GB")[unit])
    }

    /** Empties both folders, keeping the folders themselves. */
    fun clearAllCache(context: Context) {
        dirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    private fun dirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)
}
