/*
 * A feedback form: submit trims the text, refuses an empty one with a toast, and otherwise starts
 * a mail composer with the app name in the subject and the text as the body.
 */
package com.zaltabex.libbasecoreui.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.libbasecoreui.R
import com.zaltabex.libbasecoreui.constants.AppConfigInfo

/** No feedback server is known: the text is handed to the device's mail app. */
class FeedBackActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        findViewById<TextView>(R.id.tvBack)!!.setOnClickListener { finish() }
        val etContent = findViewById<EditText>(R.id.etContent)!!
        findViewById<TextView>(R.id.btnSubmit)!!.setOnClickListener {
            // Trimming first means text made only of spaces or line breaks counts as empty.
            val text = etContent.text.toString().trim()
            if (text.isEmpty()) {
                ToastUtils.showShort("请输入反馈内容")
                return@setOnClickListener
            }
            // A bare mailto: URI with ACTION_SENDTO offers only mail apps, with no recipient
            // filled in.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, "${AppConfigInfo.APP_NAME}意见反馈")
                .putExtra(Intent.EXTRA_TEXT, text)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.showShort("未找到邮件应用")
            }
            // Runs whether or not a mail app was found, so any non-empty submit closes the form.
            finish()
        }
    }
}
