/*
 * Robolectric tests of the collage screen, each starting from one set-up: storage and camera are
 * granted, PintuActivity is built, the button showing 选择 is tapped, and two one-colour PNGs, red
 * then blue, go to the picture selector's result callback. The checks read pixels at fractions of
 * width and height, either from a bitmap of the puzzle view drawn off screen or from the PNG that
 * the save button writes. Native graphics mode makes drawing produce real pixels, and the fixed
 * 360x640 dp screen gives the puzzle view a nonzero size.
 */
package com.zaltabex.module_home.ui.ptu

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.zaltabex.libbasecoreui.utils.PuzzleUtils
import com.zaltabex.moduledev.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PintuActivityTest {
    private fun openWithTwoPictures(): PintuActivity {
        Host.grantStorageAndCamera()
        // readyPicker resets the selector's last click time, so the picker that the next tap opens
        // is not dropped as a repeated click.
        Host.readyPicker()
        val a = Robolectric.buildActivity(PintuActivity::class.java).setup().get()
        // Idling first lets layout and posted work finish, so the button can be found by its shown
        // text.
        Host.idle()
        Host.click(a.window.decorView, "选择")
        // The order is relied on below: red is expected in the left area and blue in the right.
        Host.pick(Host.picture("red.png", Color.RED), Host.picture("blue.png", Color.BLUE))
        return a
    }

    /**
     * Draws the puzzle view at its current size; a view not yet laid out has width 0, and
     * createBitmap throws on that.
     */
    private fun drawn(a: PintuActivity): Bitmap = a.binding.puzzle.let { v ->
        Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
    }

    /**
     * Samples by fraction, truncating to whole pixels: on a 720x400 bitmap, at(.25f, .5f) reads
     * pixel (180, 200), while a fraction of 1 would fall one past the last pixel.
     */
    private fun Bitmap.at(x: Float, y: Float) = getPixel((x * width).toInt(), (y * height).toInt())

    @Test
    fun pickedPicturesFillTheTwoAreas() {
        val b = drawn(openWithTwoPictures())
        assertTrue(b.width > 0)
        assertEquals(Color.RED, b.at(.25f, .5f))
        assertEquals(Color.BLUE, b.at(.75f, .5f))
    }

    @Test
    fun threeAreaLayoutKeepsPicturesAndToasts() {
        val a = openWithTwoPictures()
        // indexOfFirst gives -1 when no layout has three areas, and the holder lookup below then
        // yields null and fails on !!.
        val i = PuzzleUtils.getAllPuzzleLayouts().indexOfFirst { it.areaCount == 3 }
        a.binding.rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        Host.idle()
        // The toast text is taken from the first TextView inside the latest toast's view.
        val toast = Host.find(ShadowToast.getLatestToast().view!!) { it is TextView } as TextView
        assertTrue(toast.text.contains("该布局支持3个图片"))
        val b = drawn(a)
        assertEquals(Color.RED, b.at(.25f, .5f))
        // With three areas and two pictures, the right half is split: blue stays in the upper area
        // and the lower area shows neither colour.
        assertEquals(Color.BLUE, b.at(.75f, .25f))
        assertTrue(b.at(.75f, .75f) !in listOf(Color.RED, Color.BLUE))
    }

    @Test
    fun saveWritesCollagePng() {
        val a = openWithTwoPictures()
        a.binding.btnSave.performClick()
        Host.idle()
        // The collage is expected in a folder named after the app under the public DCIM folder;
        // single fails if that folder holds no PNG or more than one.
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppUtils.getAppName())
        val png = dir.listFiles()!!.single { it.name.endsWith(".png") }
        val b = png.inputStream().use { BitmapFactory.decodeStream(it) }
        // The saved image has the puzzle view's width, so the same fractional sampling applies to
        // it.
        assertEquals(a.binding.puzzle.width, b.width)
        assertEquals(Color.RED, b.at(.25f, .5f))
        assertEquals(Color.BLUE, b.at(.75f, .5f))
    }
}
