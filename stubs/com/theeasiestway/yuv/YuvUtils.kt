// Stand-in for the libyuv-based YuvUtils library (not served by any registry): I420 frames, rotation, mirroring and BT.601 ARGB conversion in plain Kotlin.
package com.theeasiestway.yuv

import android.media.Image
import java.nio.ByteBuffer

/** Planar I420 frame: full-size Y, quarter-size U and V planes, each tightly packed. */
class YuvFrame(val width: Int, val height: Int, val y: ByteArray, val u: ByteArray, val v: ByteArray)

/** data holds width * height pixels as R, G, B, A bytes, the memory order of Bitmap.Config.ARGB_8888. */
class ArgbFrame(val width: Int, val height: Int, val data: ByteBuffer)

class YuvUtils {

    fun convertToI420(image: Image): YuvFrame {
        val w = image.width
        val h = image.height
        val p = image.planes
        return YuvFrame(w, h, plane(p[0], w, h), plane(p[1], (w + 1) / 2, (h + 1) / 2), plane(p[2], (w + 1) / 2, (h + 1) / 2))
    }

    /** Clockwise rotation by 0, 90, 180 or 270 degrees. */
    fun rotate(f: YuvFrame, degrees: Int): YuvFrame {
        val cw = (f.width + 1) / 2
        val ch = (f.height + 1) / 2
        val swap = degrees == 90 || degrees == 270
        return YuvFrame(
            if (swap) f.height else f.width, if (swap) f.width else f.height,
            rotate(f.y, f.width, f.height, degrees), rotate(f.u, cw, ch, degrees), rotate(f.v, cw, ch, degrees)
        )
    }

    fun mirrorH(f: YuvFrame): YuvFrame {
        val cw = (f.width + 1) / 2
        return YuvFrame(f.width, f.height, mirror(f.y, f.width), mirror(f.u, cw), mirror(f.v, cw))
    }

    fun yuv420ToArgb(f: YuvFrame): ArgbFrame {
        val w = f.width
        val cw = (w + 1) / 2
        val out = ByteArray(w * f.height * 4)
        for (row in 0 until f.height) for (col in 0 until w) {
            val c = 298 * ((f.y[row * w + col].toInt() and 0xFF) - 16)
            val ci = row / 2 * cw + col / 2
            val d = (f.u[ci].toInt() and 0xFF) - 128
            val e = (f.v[ci].toInt() and 0xFF) - 128
            val o = (row * w + col) * 4
            out[o] = clamp((c + 409 * e + 128) shr 8)
            out[o + 1] = clamp((c - 100 * d - 208 * e + 128) shr 8)
            out[o + 2] = clamp((c + 516 * d + 128) shr 8)
            out[o + 3] = -1
        }
        return ArgbFrame(w, f.height, ByteBuffer.wrap(out))
    }

    private fun clamp(x: Int): Byte = x.coerceIn(0, 255).toByte()

    /** Copies a w x h plane out of the Image, honouring its row and pixel strides. */
    private fun plane(pl: Image.Plane, w: Int, h: Int): ByteArray {
        val buf = pl.buffer
        val out = ByteArray(w * h)
        for (row in 0 until h) for (col in 0 until w) out[row * w + col] = buf.get(row * pl.rowStride + col * pl.pixelStride)
        return out
    }

    private fun rotate(src: ByteArray, w: Int, h: Int, degrees: Int): ByteArray {
        val out = ByteArray(src.size)
        for (y in 0 until h) for (x in 0 until w) {
            out[when (degrees) {
                90 -> x * h + (h - 1 - y)
                180 -> (h - 1 - y) * w + (w - 1 - x)
                270 -> (w - 1 - x) * h + y
                else -> y * w + x
            }] = src[y * w + x]
        }
        return out
    }

    private fun mirror(src: ByteArray, w: Int) = ByteArray(src.size) { i -> src[i - i % w + w - 1 - i % w] }
}
