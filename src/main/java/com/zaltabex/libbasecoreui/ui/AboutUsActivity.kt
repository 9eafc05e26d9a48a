/*
 * An about screen filled once in onCreate from the installed app's icon, name and version and the
 * company in AppConfigInfo; two rows open the user agreement and privacy links in whatever app
 * handles a VIEW intent.
 */
package com.zaltabex.libbasecoreui.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.AppUtils
import com.zaltabex.libbasecoreui.R
import com.zaltabex.libbasecoreui.constants.AppConfigInfo

class AboutUsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        findViewById<TextView>(R.id.tvBack)!!.setOnClickListener { finish() }
        findViewById<ImageView>(R.id.ivIcon)!!.setImageDrawable(applicationInfo.loadIcon(packageManager))
        findViewById<TextView>(R.id.tvName)!!.text = AppUtils.getAppName()
        // Prefixes the version name with V, so a version name of 1.2.0 shows as V1.2.0.
        findViewById<TextView>(R.id.tvVersion)!!.text = "V" + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvCompany)!!.text = AppConfigInfo.APP_COMPANY
        // The URL is read on each click, so a value assigned after the screen opened is still
        // used.
        findViewById<TextView>(R.id.tvProtocol)!!.setOnClickListener { openUrl(AppConfigInfo.USER_PROTOCOL_URL) }
        findViewById<TextView>(R.id.tvPrivacy)!!.setOnClickListener { openUrl(AppConfigInfo.PRIVACY_URL) }
    }
}

internal fun Activity.openUrl(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
