package com.zaltabex.moduledev

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The host's part: device set-up as a phone has it, and what a person sees on screen. */
object Host {
    /** GPUImageView inflates only on a device that reports OpenGL ES 2. */
    fun reportOpenGlEs2() {
        val am = RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
    }

    fun idle() = ShadowLooper.idleMainLooper()

    fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    fun grantStorageAndCamera() = grant(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    )

    /** Clicks the first visible view under [root] whose text is [text], as a person taps it. */
    fun click(root: View, text: String) {
        val view = find(root) { it is TextView && it.isShown && it.text.toString() == text }
            ?: error("no view shows '$text' among ${texts(root)}")
        view.performClick()
        idle()
    }

    fun find(view: View, test: (View) -> Boolean): View? = when {
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    /** A PNG of one colour in the app's files folder, as a picture on the device. */
    fun picture(name: String, color: Int, width: Int = 40, height: Int = 30): File {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** PictureSelector drops a forResult within 600 ms (elapsedRealtime, from 100 ms at start) of its last one: clear that. */
    fun readyPicker() = DoubleUtils::class.java.getDeclaredField("lastClickTime").run {
        isAccessible = true
        setLong(null, -600L)
    }

    /** Hands [files] to the result callback of the picker that the screen opened last, as a person's choice. */
    fun pick(vararg files: File) {
        val callback = SelectorProviders.getInstance().selectorConfig.onResultCallListener
            ?: error("no picker is open")
        callback.onResult(ArrayList(files.map { file -> LocalMedia().apply { path = Uri.fromFile(file).toString() } }))
        idle()
    }

    /** The texts of the visible TextViews under [view], in drawing order. */
    fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
