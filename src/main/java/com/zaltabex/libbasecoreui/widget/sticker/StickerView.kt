/*
 * List order is both drawing order and hit-test priority, the last sticker being topmost. A
 * sticker added before the view has a size is placed in onSizeChanged; a drag moves the selected
 * one by the finger's change since the previous event, clamped inside the view when constrained.
 */
package com.zaltabex.libbasecoreui.widget.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Draws stickers over the views below it. A touch selects the topmost sticker under the finger and
 * drags it; the selected one is framed. A touch that hits no sticker passes through.
 */
class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val list = ArrayList<DrawableSticker>()
    val stickers: List<DrawableSticker> get() = list
    var selected: DrawableSticker? = null
        private set
    private var lockTouches = false
    private var keepInside = false
    private var lastX = 0f
    private var lastY = 0f
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    fun addSticker(sticker: DrawableSticker) {
        list.add(sticker)
        // Without a size, placing waits for onSizeChanged, which handles every sticker not yet
        // placed.
        if (width > 0) place(sticker)
        invalidate()
    }

    fun removeAllStickers() {
        list.clear()
        selected = null
        invalidate()
    }

    fun clearSelect() {
        selected = null
        invalidate()
    }

    fun setLocked(locked: Boolean) {
        lockTouches = locked
    }

    fun setConstrained(constrained: Boolean) {
        keepInside = constrained
    }

    // Starts centred, shrunk to at most half the view's smaller side.
    private fun place(s: DrawableSticker) {
        // An 800×400 sticker in a 1080×1920 view gets scale 540/800 = 0.675 and sits at x 270, y
        // 825.
        s.scale = minOf(1f, minOf(width, height) / 2f / maxOf(s.width, s.height))
        s.x = (width - s.width * s.scale) / 2
        s.y = (height - s.height * s.scale) / 2
        s.placed = true
    }

    private fun constrain(s: DrawableSticker) {
        // In a 1000-wide view, a 200-wide sticker at scale 1 keeps x within 0..800; one wider than
        // the view is pinned at 0.
        s.x = s.x.coerceIn(0f, maxOf(0f, width - s.width * s.scale))
        s.y = s.y.coerceIn(0f, maxOf(0f, height - s.height * s.scale))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        list.filter { !it.placed }.forEach { place(it) }
        if (keepInside) list.forEach { constrain(it) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        list.forEach { it.draw(canvas) }
        selected?.let { canvas.drawRect(it.bounds, framePaint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Declined touches reach the views below, and the selection stays as it was.
        if (lockTouches) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                selected = list.lastOrNull { it.bounds.contains(event.x, event.y) }
                invalidate()
                // A down that hits nothing clears the frame and declines the gesture, so no move
                // events follow.
                val s = selected ?: return false
                // Moved to the end, the hit sticker draws on top and wins later hit tests.
                list.remove(s)
                list.add(s)
            }
            MotionEvent.ACTION_MOVE -> selected?.let {
                it.x += event.x - lastX
                it.y += event.y - lastY
                if (keepInside) constrain(it)
                invalidate()
            }
        }
        lastX = event.x
        lastY = event.y
        return selected != null
    }
}
