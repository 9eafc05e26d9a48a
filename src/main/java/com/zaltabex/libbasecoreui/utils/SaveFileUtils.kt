/*
 * Copies an asset into a file after write-storage permission is granted, then asks the media
 * scanner to index the file. The copy runs on a new thread, so the asset read and file write stay
 * off the caller's thread. Denial does nothing, because onFail is empty.
 */
package com.zaltabex.libbasecoreui.utils

import android.Manifest
import android.media.MediaScannerConnection

import androidx.fragment.app.FragmentActivity

import com.zaltabex.libbasecoreui.recycler.requestPermission

import java.io.File

object SaveFileUtils {
    fun saveAssetsFile(
        context: FragmentActivity,
        dir: String,
        path: String,
    ) {
        context.requestPermission(
            needPermissions = listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ),
            onFail = {
            },
            onSuccess = {
                Thread {
                    // The whole asset is read into memory, and use closes the stream even if
                    // reading throws.
                    val file = FileUtils.saveToFile(dir, context.assets.open(path).use { it.readBytes() })
                    notifyMedia(file, context)
                }.start()
            }
        )
    }

    fun notifyMedia(path: String, context: FragmentActivity) {
        val file = File(path)
        // Null MIME types let the scanner infer the type from the file extension, and a null
        // callback means no completion notice.
        MediaScannerConnection.scanFile(
            context,
            arrayOf(file.toString()),
            null,
            null
        )
    }
}
