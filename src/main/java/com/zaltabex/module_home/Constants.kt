package com.zaltabex.module_home

import android.os.Environment
import com.blankj.utilcode.util.AppUtils
import java.io.File

object Constants {
    // Settings: by default the matting service and the sticker host are the stand-in server on this machine.
    var PTU_URL = "http://127.0.0.1:8321/"
    const val API_KEY = "APIKEY"
    var BASE_URL = "http://127.0.0.1:8321/"
    var STICKER_URL = BASE_URL + "sticker/"

    val SAVE_PARENT_PATH: String
        get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppUtils.getAppName()).path
}
