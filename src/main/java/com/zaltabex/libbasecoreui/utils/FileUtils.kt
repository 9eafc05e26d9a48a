package com.zaltabex.libbasecoreui.utils

import java.io.File

object FileUtils {
    /** Writes bytes to a new file named by the current time in dir and returns its path. */
    fun saveToFile(dir: String, bytes: ByteArray): String {
        val folder = File(dir)
        folder.mkdirs()
        val file = File(folder, "${System.currentTimeMillis()}.png")
        file.writeBytes(bytes)
        return file.absolutePath
    }
}
