// Stand-in for the ShapeImageView library (not served by any registry): an ImageView clipped to a rounded rectangle or an oval.
package cn.forward.androids.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zaltabex.libbasecoreui.R

class ShapeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val oval: Boolean
    private val radius = 8 * resources.displayMetrics.density
    private val path = Path()
    private val rect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView)
        oval = a.getInt(R.styleable.ShapeImageView_siv_shape, 0) == 1
        a.recycle()
    }

    override fun draw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        if (oval) path.addOval(rect, Path.Direction.CW)
        else path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        val count = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(count)
    }
}
