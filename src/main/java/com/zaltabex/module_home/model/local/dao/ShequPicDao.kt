/*
 * Room access to picture rows that point at a shequ row through shequId. It offers a per-parent
 * stream, newest first, and upserts for one row or many.
 */
package com.zaltabex.module_home.model.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zaltabex.module_home.model.local.entity.ShequPicEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ShequPicDao {

    /**
     * The Flow emits again whenever shequpic changes, and an id with no pictures gives an empty
     * list.
     */
    @Query("SELECT * FROM shequpic where shequId = :id order by id desc")
    fun getAllFlow(id: Int): Flow<MutableList<ShequPicEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addData(shequPicEntity: ShequPicEntity)

    /**
     * This is the list overload, and each row whose id already exists replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addData(shequPicEntity: MutableList<ShequPicEntity>)
}
