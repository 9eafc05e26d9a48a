/*
 * Requests storage, camera or calendar permission through the requestPermission extension before
 * running a caller's action. Each doOnHas function builds its permission list, attaches a Chinese
 * usage description and forwards onSuccess unchanged. When no onFail is given, it substitutes a
 * short toast showing GET_PERMISSION_FAILED. hasPermission only checks whether one permission is
 * already granted through PermissionX; it never prompts.
 */
package com.zaltabex.libbasecoreui.utils

import android.Manifest
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.libbasecoreui.recycler.requestPermission
import com.permissionx.guolindev.PermissionX

object PermissionUtils {

    /**
     * This is public, so callers can show the same failure text in their own onFail.
     */
    const val GET_PERMISSION_FAILED = "获取权限失败,请重新获取权限"


    /**
     * 执行需要存储权限的操作
     * @param onSuccess 成功回调
     * @param onFail 失败回调，为空时提示获取权限失败
     */
    fun doOnHasStoragePermission(
        activity: FragmentActivity,
        onFail: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        activity.requestPermission(
            needPermissions = listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            describe = STORAGE_PERMISSION,
            onFail = onFail ?: { ToastUtils.showShort(GET_PERMISSION_FAILED) },
            onSuccess = onSuccess
        )
    }

    /**
     * 执行需要相机权限的操作
     * @param onSuccess 成功回调
     * @param onFail 失败回调，为空时提示获取权限失败
     */
    fun doOnHasCameraPermission(
        activity: FragmentActivity,
        onFail: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        activity.requestPermission(
            needPermissions = listOf(
                Manifest.permission.CAMERA,
            ),
            describe = CAMERA_PERMISSION,
            onFail = onFail ?: { ToastUtils.showShort(GET_PERMISSION_FAILED) },
            onSuccess = onSuccess
        )
    }

    /**
     * 执行读写日历权限的操作
     * @param onSuccess 成功回调
     * @param onFail 失败回调，为空时提示获取权限失败
     */
    fun doOnHasCalendarPermission(
        activity: FragmentActivity,
        onFail: (() -> Unit)? = null,
        onSuccess: (() ->  Unit)? = null
    ) {
        activity.requestPermission(
            needPermissions = listOf(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR,
            ),
            describe = CALENDAR_PERMISSION,
            onFail = onFail ?: { ToastUtils.showShort(GET_PERMISSION_FAILED) },
            onSuccess = onSuccess
        )
    }

    fun hasPermission(context: Context,permission:String): Boolean {
        // This only reports the current grant state and never shows a request dialog.
        return PermissionX.isGranted(context,permission)
    }


    // 读写日历权限说明
    private val CALENDAR_PERMISSION = """
            日历权限使用说明:
            用于创建日历提醒等
        """.trimIndent()


    // 相机权限说明
    private val CAMERA_PERMISSION = """
            相机权限使用说明:
            用于预览或拍摄照片等
        """.trimIndent()

    //储存权限说明
    private val STORAGE_PERMISSION = """
            储存权限使用说明:
            用于读取或保存媒体内容，诸如照片，视频等
        """.trimIndent()


}
