/*
 * A row of the sticker table, keyed by idx, which also sets the query order.
 */
package com.zaltabex.module_home.model.local.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "sticker")
data class StickerEntity(
    @PrimaryKey val idx: Int,
    val img: String,
    val classfy: String
)
