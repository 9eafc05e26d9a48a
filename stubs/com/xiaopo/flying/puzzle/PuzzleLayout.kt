// Stand-in for the com.xiaopo.flying puzzle library (not served by any registry): a collage layout.
package com.xiaopo.flying.puzzle

import android.graphics.RectF

/** areas: the pieces' rectangles in coordinates relative to the view, 0..1 on both axes. */
class PuzzleLayout(val areas: List<RectF>) {
    val areaCount: Int get() = areas.size
}
