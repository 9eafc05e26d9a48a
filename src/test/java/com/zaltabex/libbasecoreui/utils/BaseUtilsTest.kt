/*
 * Checks the date and time helpers, the permission helpers and the asset copier inside a
 * Robolectric activity. screen() builds a fresh resumed FragmentActivity, and a helper call on it
 * records a permission request. deny() then answers that request as refused, while Host.grant
 * marks permissions as held so later calls run their success callbacks. The permission and copy
 * tests idle the main looper or poll so that callbacks and background work finish before the
 * assertions.
 */
package com.zaltabex.libbasecoreui.utils

import android.Manifest
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zaltabex.libbasecoreui.utils.DateTimeUtils.addDays
import com.zaltabex.libbasecoreui.utils.DateTimeUtils.dateToTimestamp
import com.zaltabex.libbasecoreui.utils.DateTimeUtils.timeToTimestamp
import com.zaltabex.libbasecoreui.utils.DateTimeUtils.toDate
import com.zaltabex.libbasecoreui.utils.DateTimeUtils.toDateTime
import com.zaltabex.libbasecoreui.utils.DateTimeUtils.toDay
import com.zaltabex.libbasecoreui.utils.DateTimeUtils.toMonth
import com.zaltabex.libbasecoreui.utils.DateTimeUtils.toTimestamp
import com.zaltabex.libbasecoreui.utils.DateTimeUtils.toYear
import com.zaltabex.moduledev.Host
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BaseUtilsTest {
    /**
     * setup() takes the activity through create, start and resume, so permission requests can be
     * made on it at once.
     */
    private fun screen() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Ends PermissionX's pending request as refused (one refusal a screen: a second one here reports all granted). */
    private fun deny(activity: FragmentActivity) {
        // The shadow keeps the most recent permission request, so this answers whichever helper
        // call ran last.
        val request = shadowOf(activity).lastRequestedPermission
        // Returns PERMISSION_DENIED for every requested permission, using one result per name so
        // the arrays stay the same length.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        // Runs queued main-thread work so the refusal callback has fired before the test
        // continues.
        Host.idle()
    }

    @Test
    fun dateTimeConversionsFallbacksAndRounding() {
        val day = "2024/1/5".dateToTimestamp()
        // Day 5 plus 30 days crosses January's 31 days to 2024/2/4, and minus 5 crosses into the
        // previous year at 2023/12/31; months and days are printed without zero padding.
        assertEquals(listOf("2024/1/5", "2024/2/4", "2023/12/31"), listOf(0, 30, -5).map { day.addDays(it).toDate() })
        assertEquals(listOf(2024, 1, 5), listOf(day.toYear(), day.toMonth(), day.toDay()))
        val time = "2024年01月05日 14:30".timeToTimestamp()
        assertEquals("2024年01月05日 14:30", time.toDateTime())
        // The same instant parsed through an explicit pattern must equal the Chinese-format parse.
        assertEquals(time, "2024-01-05 14:30".toTimestamp("yyyy-MM-dd HH:mm"))
        val before = System.currentTimeMillis()
        // Unparsable text and an invalid pattern letter both fall back to the current time, so
        // each result must lie between the instants taken before and after the calls.
        val fallbacks = listOf("x".dateToTimestamp(), "x".timeToTimestamp(), "x".toTimestamp("yyyy"), "2024".toTimestamp("q"))
        assertTrue(fallbacks.all { it in before..System.currentTimeMillis() })
        assertEquals(listOf(before.toYear(), before.toMonth(), before.toDay()),
            listOf(DateTimeUtils.currentYear(), DateTimeUtils.currentMonth(), DateTimeUtils.currentDay()))

        val h = 3_600_000L
        val d = 24 * h
        val now = 1_700_000_000_000L
        // The offset is subtracted from now, and negative offsets give the same labels, so
        // direction is ignored: 365 days or more reads as years, whole 30-day months apply from 30
        // days (59 gives 1月, 364 gives 12月), under 30 days gives whole days, and under 24 hours
        // gives 今天.
        assertEquals(
            listOf("1年", "12月", "1年", "1月", "1月", "29天", "1天", "今天", "今天", "1天", "1月", "1年"),
            listOf(365 * d, 364 * d, 400 * d, 59 * d, 30 * d, 29 * d, 47 * h, 23 * h, -23 * h, -47 * h, -30 * d, -400 * d)
                .map { DateTimeUtils.calculateTimeDifferenceToDate(now, now - it) }
        )
        // 47 hours in either direction rounds down to one whole day.
        assertEquals(listOf(1L, 1L), listOf(DateTimeUtils.calculateTimeDifference(now, now - 47 * h), DateTimeUtils.calculateTimeDifference(now, now + 47 * h)))
    }

    @Test
    fun permissionsGrantedRunOnSuccessRefusedRunOnFailOrToast() {
        // Collects callback names in order, so the final assertion also shows which callbacks
        // never ran.
        val log = mutableListOf<String>()
        val activity = screen()
        assertFalse(PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA))
        // The first lambda is the failure callback, which the refusal below must trigger instead
        // of the camera one.
        PermissionUtils.doOnHasCameraPermission(activity, { log += "fail" }, { log += "camera" })
        deny(activity)
        // A second screen is used because the first has already had its one refusal.
        val calendar = screen()
        PermissionUtils.doOnHasCalendarPermission(calendar) { log += "calendar" }
        deny(calendar)
        // Without a failure callback the refusal shows a toast, whose TextView must carry
        // GET_PERMISSION_FAILED.
        assertEquals(PermissionUtils.GET_PERMISSION_FAILED,
            (Host.find(ShadowToast.getLatestToast().view!!) { it is TextView } as TextView).text.toString())
        Host.grantStorageAndCamera()
        Host.grant(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        assertTrue(PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA))
        PermissionUtils.doOnHasStoragePermission(activity) { log += "storage" }
        // With the permissions granted, each helper runs its success callback; the expected list
        // has no second camera or calendar entry from the refused calls.
        PermissionUtils.doOnHasCameraPermission(activity) { log += "camera" }
        PermissionUtils.doOnHasCalendarPermission(activity) { log += "calendar" }
        Host.idle()
        assertEquals(listOf("fail", "storage", "camera", "calendar"), log)
    }

    @Test
    fun saveAssetsFileCopiesTheAssetWithPermissionAndNothingWithout() {
        val activity = screen()
        // Target for a copy attempted while write permission is refused.
        val refused = File(activity.filesDir, "refused")
        SaveFileUtils.saveAssetsFile(activity, refused.path, "tiezhi2.db")
        deny(activity)
        // Gives any background copy time to run before checking that nothing was written.
        Thread.sleep(300)
        assertFalse(refused.exists())

        Host.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dir = File(activity.filesDir, "saved")
        SaveFileUtils.saveAssetsFile(activity, dir.path, "tiezhi2.db")
        var tries = 0
        // The granted copy finishes in the background; polling waits up to about five seconds for
        // the media scan request that follows it.
        while (ShadowMediaScannerConnection.getSavedPaths().isEmpty() && tries++ < 100) Thread.sleep(50)
        val file = dir.listFiles()!!.single()
        // The scanner must receive exactly the absolute path of the single file written into the
        // target folder.
        assertEquals(listOf(file.absolutePath), ShadowMediaScannerConnection.getSavedPaths().toList())
        // The saved file must match the asset byte for byte.
        assertArrayEquals(activity.assets.open("tiezhi2.db").readBytes(), file.readBytes())
    }
}
