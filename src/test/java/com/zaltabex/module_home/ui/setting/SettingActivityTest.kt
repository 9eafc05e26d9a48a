/*
 * Robolectric tests of the settings rows, reached both as SettingActivity and as the second page
 * of MainActivity's pager. Both paths run checkRows. That check needs a 5120-byte file under the
 * cache folder and expects the cache row to read 5.0KB. Confirming the clear dialog must empty
 * that row, and the about, privacy and feedback rows must start their screens. The intent that
 * checkRows returns then launches FeedBackActivity, whose submit button must refuse empty text
 * with a toast and send the trimmed text as a SENDTO mail intent before finishing.
 */
package com.zaltabex.module_home.ui.setting

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.allen.library.SuperTextView
import com.zaltabex.libbasecoreui.constants.AppConfigInfo
import com.zaltabex.libbasecoreui.ui.AboutUsActivity
import com.zaltabex.libbasecoreui.ui.FeedBackActivity
import com.zaltabex.libbasecoreui.ui.PrivacySettingActivity
import com.zaltabex.module_home.R
import com.zaltabex.module_home.ui.MainActivity
import com.zaltabex.moduledev.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Writes 5120 zero bytes, which the cache row shows as 5.0KB (5120 / 1024); mkdirs comes first
     * because writeBytes does not create the img folder.
     */
    private fun cacheFile() = File(app.cacheDir, "img/a.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(5120)) }

    /**
     * Fails on the !! if no toast has been shown.
     */
    private fun toast() = (Host.find(ShadowToast.getLatestToast().view!!) { it is TextView } as TextView).text.toString()

    /** Cache size, clearing after OK, and the three rows of [screen]; returns the feedback row's intent. */
    private fun checkRows(screen: Activity): Intent {
        // findViewById searches the whole activity, so this works on SettingActivity and on
        // MainActivity once its settings page is attached.
        fun row(id: Int) = screen.findViewById<SuperTextView>(id)!!
        val size = row(R.id.stHuanCun)
        assertEquals("5.0KB", size.getRightString())
        size.performClick()
        Host.click(screen.window.decorView, "确定")
        // Advancing the main looper by two seconds runs delayed work queued after OK before the
        // file and the label are checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertFalse(File(app.cacheDir, "img/a.bin").exists())
        assertEquals("0.0B", size.getRightString())

        row(R.id.stGuanYu).performClick()
        // The about row's start is looked up on the screen, while the privacy row's start is
        // looked up on the application, so that row is expected to start its screen through the
        // application context.
        assertEquals(AboutUsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        row(R.id.stYinSi).performClick()
        assertEquals(PrivacySettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        row(R.id.stYiJian).performClick()
        // The feedback intent is both checked and handed back, so the caller can build
        // FeedBackActivity from exactly what the row started.
        return shadowOf(screen).nextStartedActivity.also {
            assertEquals(FeedBackActivity::class.java.name, it.component!!.className)
        }
    }

    @Test
    fun settingScreenClearsCacheOpensRowsAndFeedbackMails() {
        // Written before any screen is built, so the size shown on the row already counts it.
        cacheFile()
        // FeedBackActivity is built from the intent the feedback row started, so any extras it
        // carries reach the screen.
        val feedback = Robolectric.buildActivity(FeedBackActivity::class.java, checkRows(
            Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        )).setup().get()
        Host.click(feedback.window.decorView, "提交")
        assertEquals("请输入反馈内容", toast())
        // An empty submit shows the toast and leaves the screen open.
        assertFalse(feedback.isFinishing)
        // The added spaces check trimming: " 很好用 " must arrive in the mail as "很好用".
        feedback.findViewById<EditText>(com.zaltabex.libbasecoreui.R.id.etContent)!!.setText(" 很好用 ")
        Host.click(feedback.window.decorView, "提交")
        val mail = shadowOf(feedback).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("很好用", mail.getStringExtra(Intent.EXTRA_TEXT))
        // Only the prefix of the subject is fixed, namely the app name.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith(AppConfigInfo.APP_NAME))
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun settingsTabClearsCacheAndOpensRows() {
        cacheFile()
        // The device must report OpenGL ES 2 before MainActivity is built, because views that need
        // it are inflated then.
        Host.reportOpenGlEs2()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 1 holds the settings rows; idling lets its fragment attach so checkRows finds them
        // through the activity.
        main.binding.viewPager.currentItem = 1
        Host.idle()
        checkRows(main)
    }
}
