package com.zaltabex.libbasecoreui.widget.sticker

import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A drawable placed on a StickerView at (x, y), drawn at [scale] of its intrinsic size.
 */
class DrawableSticker(val drawable: Drawable?) {
    val width = drawable?.intrinsicWidth?.takeIf { it > 0 } ?: 200
    val height = drawable?.intrinsicHeight?.takeIf { it > 0 } ?: 200
    var x = 0f
    var y = 0f
    var scale = 1f
    internal var placed = false

    val bounds: RectF
        get() = RectF(x, y, x + width * scale, y + height * scale)

    fun draw(canvas: Canvas) {
        val d = drawable ?: return
        canvas.save()
        canvas.translate(x, y)
        canvas.scale(scale, scale)
        d.setBounds(0, 0, width, height)
        d.draw(canvas)
        canvas.restore()
    }
}
