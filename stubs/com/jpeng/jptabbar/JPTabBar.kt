// Stand-in for the JPTabBar library (not served by any registry): a bottom bar whose tabs (icon over
// title) come from its activity's @Titles, @SeleIcons and @NorIcons fields, with a middle button.
package com.jpeng.jptabbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jpeng.jptabbar.anno.NorIcons
import com.jpeng.jptabbar.anno.SeleIcons
import com.jpeng.jptabbar.anno.Titles

class JPTabBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), ViewPager.OnPageChangeListener {
    private var titles = emptyArray<String>()
    private var seleIcons = IntArray(0)
    private var norIcons = IntArray(0)
    private val tabs = ArrayList<TextView>()
    private var pager: ViewPager? = null
    val middleView = TextView(context)
    var selectPosition = 0
        private set

    init {
        gravity = Gravity.CENTER_VERTICAL
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        if (c is Activity) {
            for (field in c.javaClass.declaredFields) {
                field.isAccessible = true
                when {
                    field.isAnnotationPresent(Titles::class.java) -> titles = field.get(c) as Array<String>
                    field.isAnnotationPresent(SeleIcons::class.java) -> seleIcons = field.get(c) as IntArray
                    field.isAnnotationPresent(NorIcons::class.java) -> norIcons = field.get(c) as IntArray
                }
            }
        }
        val dp = resources.displayMetrics.density
        titles.forEachIndexed { i, title ->
            if (i == (titles.size + 1) / 2) {
                middleView.text = "拍照"
                middleView.gravity = Gravity.CENTER
                middleView.setTextColor(Color.WHITE)
                middleView.background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.parseColor("#FFFF5722"))
                }
                addView(middleView, LayoutParams((48 * dp).toInt(), (48 * dp).toInt()).apply {
                    marginStart = (8 * dp).toInt()
                    marginEnd = (8 * dp).toInt()
                })
            }
            val tab = TextView(context)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.textSize = 11f
            tab.setOnClickListener {
                onPageSelected(i)
                pager?.currentItem = i
            }
            tabs.add(tab)
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        onPageSelected(0)
    }

    /** Tab clicks set the pager's page, and the bar follows the pager's page changes. */
    fun setContainer(viewPager: ViewPager) {
        pager = viewPager
        viewPager.addOnPageChangeListener(this)
    }

    /** Shows tab position as selected: its selected icon, the others their normal icons. */
    override fun onPageSelected(position: Int) {
        selectPosition = position
        tabs.forEachIndexed { i, tab ->
            val selected = i == position
            tab.setCompoundDrawablesWithIntrinsicBounds(0, (if (selected) seleIcons else norIcons)[i], 0, 0)
            tab.setTextColor(if (selected) Color.parseColor("#FFFF5722") else Color.GRAY)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
