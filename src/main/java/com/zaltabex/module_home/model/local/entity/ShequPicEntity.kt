/*
 * A row of the shequpic table: a stored path linked to a shequ row through shequId.
 */
package com.zaltabex.module_home.model.local.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "shequpic")
data class ShequPicEntity(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val shequId: Int,
    val path: String
)
