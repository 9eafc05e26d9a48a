// Stand-in for the com.xiaopo.flying puzzle library (not served by any registry): draws pictures into a layout's areas.
package com.xiaopo.flying.puzzle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/**
 * Piece i fills area i of puzzleLayout, centre-cropped, inset by piecePadding and rounded by
 * pieceRadian. A tap (with touch enabled) selects a piece until clearHandling.
 */
open class PuzzleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val pieces = ArrayList<Bitmap>()
    private val piecePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var touchEnabled = false
    private var handling = -1

    /** Setting a layout drops the pieces of the old one. */
    var puzzleLayout: PuzzleLayout? = null
        set(value) {
            field = value
            pieces.clear()
            handling = -1
            invalidate()
        }
    var lineSize: Int by redraw(4)
    var lineColor: Int by redraw(Color.WHITE)
    var selectedLineColor: Int by redraw(Color.WHITE)
    var handleBarColor: Int by redraw(Color.WHITE)
    /**
     * Nothing in this class reads animateDuration, so it has no effect here; the library's
     * PuzzleView uses it to time its piece animations.
     */
    var animateDuration: Int = 300
    var piecePadding: Float by redraw(0f)
    var pieceRadian: Float by redraw(0f)
    var isNeedDrawOuterLine: Boolean by redraw(false)
    var isNeedDrawLine: Boolean by redraw(false)

    private fun <T> redraw(initial: T): ReadWriteProperty<Any?, T> = Delegates.observable(initial) { _, _, _ -> invalidate() }

    fun setTouchEnable(enable: Boolean) {
        touchEnabled = enable
    }

    /** Fills the free areas in order; pictures beyond the layout's areaCount are left out. */
    fun addPieces(list: List<Bitmap>) {
        pieces.addAll(list.take((puzzleLayout?.areaCount ?: 0) - pieces.size))
        invalidate()
    }

    fun clearPieces() {
        pieces.clear()
        handling = -1
        invalidate()
    }

    fun clearHandling() {
        handling = -1
        invalidate()
    }

    private fun areaRect(a: RectF, inset: Float) = RectF(
        a.left * width + inset, a.top * height + inset, a.right * width - inset, a.bottom * height - inset
    )

    override fun onDraw(canvas: Canvas) {
        val areas = puzzleLayout?.areas ?: return
        areas.forEachIndexed { i, a ->
            val r = areaRect(a, piecePadding)
            val bmp = pieces.getOrNull(i)
            if (bmp == null) {
                piecePaint.shader = null
                piecePaint.color = Color.LTGRAY
            } else {
                val s = maxOf(r.width() / bmp.width, r.height() / bmp.height)
                val m = Matrix()
                m.setScale(s, s)
                m.postTranslate(r.centerX() - bmp.width * s / 2, r.centerY() - bmp.height * s / 2)
                piecePaint.shader = BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply { setLocalMatrix(m) }
            }
            canvas.drawRoundRect(r, pieceRadian, pieceRadian, piecePaint)
        }
        linePaint.strokeWidth = lineSize.toFloat()
        linePaint.style = Paint.Style.STROKE
        linePaint.color = lineColor
        // Every inner line is the left or top edge of some area.
        if (isNeedDrawLine) for (a in areas) {
            val r = areaRect(a, 0f)
            if (a.left > 0f) canvas.drawLine(r.left, r.top, r.left, r.bottom, linePaint)
            if (a.top > 0f) canvas.drawLine(r.left, r.top, r.right, r.top, linePaint)
        }
        val half = lineSize / 2f
        if (isNeedDrawOuterLine) canvas.drawRect(half, half, width - half, height - half, linePaint)
        val selected = areas.getOrNull(handling) ?: return
        val r = areaRect(selected, piecePadding)
        linePaint.color = selectedLineColor
        canvas.drawRect(r, linePaint)
        linePaint.style = Paint.Style.FILL
        linePaint.color = handleBarColor
        for ((x, y) in listOf(r.centerX() to r.top, r.centerX() to r.bottom, r.left to r.centerY(), r.right to r.centerY())) {
            canvas.drawCircle(x, y, lineSize * 2f, linePaint)
        }
    }

    /**
     * With touch enabled, the only thing this stub does with a touch is select the piece under
     * ACTION_DOWN, and later moves do nothing. The library's PuzzleView also lets the user drag
     * and zoom pieces and drag the lines between them.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_DOWN) {
            handling = puzzleLayout?.areas?.indexOfFirst {
                areaRect(it, 0f).contains(event.x, event.y)
            }?.takeIf { it < pieces.size } ?: -1
            invalidate()
        }
        return true
    }
}
