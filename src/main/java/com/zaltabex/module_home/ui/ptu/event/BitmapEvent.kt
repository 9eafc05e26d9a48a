/*
 * Holds one Bitmap in a data class that compares by value.
 */
package com.zaltabex.module_home.ui.ptu.event

import android.graphics.Bitmap

data class BitmapEvent(val bitmap: Bitmap)
