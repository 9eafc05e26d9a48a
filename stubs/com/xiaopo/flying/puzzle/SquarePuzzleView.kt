// Stand-in for the com.xiaopo.flying puzzle library (not served by any registry): a square collage view.
package com.xiaopo.flying.puzzle

import android.content.Context
import android.util.AttributeSet

class SquarePuzzleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PuzzleView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = measuredWidth
        val h = measuredHeight
        val size = if (w == 0) h else if (h == 0) w else minOf(w, h)
        setMeasuredDimension(size, size)
    }
}
