/*
 * A row of the shequ table, and a null id on insert lets SQLite assign the key.
 */
package com.zaltabex.module_home.model.local.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "shequ")
data class ShequEntity(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val name: String,
    val content: String,
    val dateTime: Long
)
