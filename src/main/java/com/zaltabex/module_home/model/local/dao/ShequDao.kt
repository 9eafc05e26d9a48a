/*
 * Room access to the shequ table: a live stream of all rows, newest id first, plus a single-row
 * upsert and a bulk insert that keeps existing rows.
 */
package com.zaltabex.module_home.model.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zaltabex.module_home.model.local.entity.ShequEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ShequDao {

    @Query("SELECT * FROM shequ order by id desc")
    fun getAllFlow(): Flow<MutableList<ShequEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addData(shequEntity: ShequEntity)

    /**
     * This is blocking, not suspend, so it has to run off the main thread, and any row whose id
     * already exists is skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addAllData(shequEntity: List<ShequEntity>)
}
