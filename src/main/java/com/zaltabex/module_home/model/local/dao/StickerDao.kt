/*
 * Offers one query: the whole sticker table as a Flow sorted by ascending idx, emitted again on
 * changes.
 */
package com.zaltabex.module_home.model.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.zaltabex.module_home.model.local.entity.StickerEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StickerDao {

    @Query("SELECT * FROM sticker order by idx asc")
    fun getAllFlow(): Flow<MutableList<StickerEntity>>
}
