package com.zaltabex.libbasecoreui.utils

import android.graphics.RectF
import com.xiaopo.flying.puzzle.PuzzleLayout

object PuzzleUtils {

    /** Each group of four values is one area: left, top, right, bottom in 0..1. */
    private fun layout(vararg v: Float) = PuzzleLayout(v.toList().chunked(4).map { RectF(it[0], it[1], it[2], it[3]) })

    fun getAllPuzzleLayouts(): List<PuzzleLayout> = listOf(
        layout(0f, 0f, .5f, 1f, .5f, 0f, 1f, 1f),
        layout(0f, 0f, 1f, .5f, 0f, .5f, 1f, 1f),
        layout(0f, 0f, .5f, 1f, .5f, 0f, 1f, .5f, .5f, .5f, 1f, 1f),
        layout(0f, 0f, 1f, 1 / 3f, 0f, 1 / 3f, 1f, 2 / 3f, 0f, 2 / 3f, 1f, 1f),
        layout(0f, 0f, .5f, .5f, .5f, 0f, 1f, .5f, 0f, .5f, .5f, 1f, .5f, .5f, 1f, 1f)
    )

    /**
     * type 0: layouts split side by side first, otherwise stacked first; pieceCount: areas wanted
     * (below 2 counts as 2); themeId: which of the matching layouts. (0, 0, 0) is two side by side.
     */
    fun getPuzzleLayout(type: Int, pieceCount: Int, themeId: Int): PuzzleLayout {
        val all = getAllPuzzleLayouts()
        val fit = all.filter {
            it.areaCount == maxOf(pieceCount, 2) && (it.areas[0].right < 1f) == (type == 0)
        }.ifEmpty { all }
        return fit[themeId % fit.size]
    }
}
