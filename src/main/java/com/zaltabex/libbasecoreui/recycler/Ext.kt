/*
 * Extension helpers: a PermissionX request with a reason dialog and an all-or-nothing result,
 * dp-to-pixel conversion, view show and hide, and a one-call fragment replace.
 */
package com.zaltabex.libbasecoreui.recycler

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.permissionx.guolindev.PermissionX

/** Asks for all of needPermissions, explaining them with describe; all granted → onSuccess, else onFail. */
fun FragmentActivity.requestPermission(
    needPermissions: List<String>,
    describe: String = "使用该功能需要以下权限",
    onFail: (() -> Unit)? = null,
    onSuccess: (() -> Unit)? = null
) {
    PermissionX.init(this).permissions(needPermissions)
        .onExplainRequestReason { scope, deniedList ->
            scope.showRequestReasonDialog(deniedList, describe, "确定", "取消")
        }
        .request { allGranted, _, _ -> if (allGranted) onSuccess?.invoke() else onFail?.invoke() }
}

/**
 * Adds 0.5 before truncating so the result rounds: 10 dp at density 2.625 is 26.25, plus 0.5 is
 * 26.75, which truncates to 26.
 */
fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * commit() is asynchronous, so the new fragment is not yet attached when this returns.
 */
fun FragmentManager.replace(containerId: Int, fragment: Fragment, tag: String) {
    beginTransaction().replace(containerId, fragment, tag).commit()
}
