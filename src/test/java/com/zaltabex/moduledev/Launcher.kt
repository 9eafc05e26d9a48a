/*
 * Starts the app as a home screen would. It resolves the manifest's launcher activity through the
 * package manager and builds it with that same intent. It then prints the application class, the
 * texts visible on screen and the path of a PNG screenshot of the window's decor view.
 */
package com.zaltabex.moduledev

import android.app.Activity
import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): creates MyApplication from the manifest, launches the manifest's LAUNCHER activity,
 * prints the texts on screen and writes target/screenshot.png. Run by `mvn -q test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Host.reportOpenGlEs2()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first throws NoSuchElementException when no activity of this package has the launcher
        // category; if several do, the first one listed is started.
        val info = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<Activity>
        // setClassName points the launch intent at the resolved activity, so the activity receives
        // the same action and category as from a home screen.
        val activity = Robolectric.buildActivity(type, launch.setClassName(app, info.name)).setup().get()
        Host.idle()
        println("${app.javaClass.name} started ${info.name}")
        println("Screen: " + Host.texts(activity.window.decorView).joinToString(" | "))
        println("Screenshot: " + Host.screenshot(activity, File("target/screenshot.png")).absolutePath)
    }
}
