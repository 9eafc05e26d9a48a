/*
 * Pairs an optional sticker with a clear flag that defaults to false.
 */
package com.zaltabex.module_home.ui.ptu.event

import com.zaltabex.libbasecoreui.widget.sticker.DrawableSticker

data class StickerEvent(val sticker: DrawableSticker?, val clear: Boolean = false)
