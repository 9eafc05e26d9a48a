/*
 * Checks that each button on the home screen starts its own activity, and that grid cells send the
 * matching mode extra.
 */
package com.zaltabex.module_home.ui.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zaltabex.module_home.R
import com.zaltabex.module_home.ui.MainActivity
import com.zaltabex.module_home.ui.camera.CameraActivity
import com.zaltabex.module_home.ui.ptu.PTuActivity
import com.zaltabex.module_home.ui.ptu.PintuActivity
import com.zaltabex.module_home.ui.setting.SettingActivity
import com.zaltabex.moduledev.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @Test
    fun homeButtonsOpenTheirScreens() {
        Host.reportOpenGlEs2()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Host.idle()
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // Clears pending starts first so only the activity started by this click is checked, then
        // returns its intent for extra checks.
        fun opened(view: View, screen: Class<*>) = started.run {
            clearNextStartedActivities()
            view.performClick()
            nextStartedActivity!!.also { assertEquals(screen.name, it.component!!.className) }
        }
        val grid = activity.findViewById<RecyclerView>(R.id.rv)!!
        assertEquals(5, grid.adapter!!.itemCount)
        fun button(i: Int) = grid.findViewHolderForAdapterPosition(i)!!.itemView
        // Cells 0, 1, 2 and 4 all open PTuActivity and differ only in the mode extra; cell 3 opens
        // PintuActivity instead.
        mapOf(0 to "HuanFaXing", 1 to "KouTu", 2 to "LvJing", 4 to "TieZhi").forEach { (i, mode) ->
            assertEquals(mode, opened(button(i), PTuActivity::class.java).getStringExtra("mode"))
        }
        opened(button(3), PintuActivity::class.java)
        // The top image opens the camera and the setting view opens SettingActivity.
        opened(activity.findViewById<View>(R.id.ivTop)!!, CameraActivity::class.java)
        opened(activity.findViewById<View>(R.id.stSetting)!!, SettingActivity::class.java)
    }
}
