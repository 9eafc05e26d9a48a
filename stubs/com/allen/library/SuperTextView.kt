// Stand-in for the SuperTextView library (not served by any registry): a row of left icon, left text, centre text over centre bottom text, and right text.
package com.allen.library

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltabex.libbasecoreui.R

class SuperTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val leftIcon = ImageView(context)
    private val leftText = TextView(context)
    private val centerText = TextView(context)
    private val centerBottomText = TextView(context)
    private val rightText = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        val dp = resources.displayMetrics.density
        setPadding((16 * dp).toInt(), (10 * dp).toInt(), (16 * dp).toInt(), (10 * dp).toInt())
        val center = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            addView(centerText)
            addView(centerBottomText)
        }
        leftText.textSize = 15f
        centerText.textSize = 16f
        centerBottomText.textSize = 12f
        rightText.textSize = 13f
        addView(leftIcon, LayoutParams((36 * dp).toInt(), (36 * dp).toInt()).apply { marginEnd = (8 * dp).toInt() })
        addView(leftText)
        addView(center, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightText)
        // Only the icon and the four strings are read from the layout, and the text sizes are
        // fixed above; SuperTextView also takes sizes, colours and dividers from attributes such
        // as sLeftTextSize and sLeftTextColor.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView)
        setLeftIcon(a.getResourceId(R.styleable.SuperTextView_sLeftIconRes, 0))
        show(leftText, a.getString(R.styleable.SuperTextView_sLeftTextString))
        setCenterString(a.getString(R.styleable.SuperTextView_sCenterTextString))
        setCenterBottomString(a.getString(R.styleable.SuperTextView_sCenterBottomTextString))
        setRightString(a.getString(R.styleable.SuperTextView_sRightTextString))
        a.recycle()
    }

    private fun show(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setLeftIcon(resId: Int) {
        if (resId != 0) leftIcon.setImageResource(resId)
        leftIcon.visibility = if (resId == 0) GONE else VISIBLE
    }

    fun setCenterString(text: String?) = show(centerText, text)

    fun setCenterBottomString(text: String?) = show(centerBottomText, text)

    fun setRightString(text: String?) = show(rightText, text)

    fun setCenterTextIsBold(bold: Boolean) {
        centerText.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    fun getLeftString(): String = leftText.text.toString()

    fun getCenterString(): String = centerText.text.toString()

    fun getRightString(): String = rightText.text.toString()
}
