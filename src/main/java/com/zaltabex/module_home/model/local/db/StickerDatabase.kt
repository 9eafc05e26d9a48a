/*
 * Lazily builds one process-wide Room database in sticker.db and exposes only its StickerDao. On
 * first creation, its contents are copied from the bundled tiezhi2.db asset instead of starting
 * empty.
 */
package com.zaltabex.module_home.model.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zaltabex.module_home.model.local.dao.StickerDao
import com.zaltabex.module_home.model.local.entity.StickerEntity

@Database(
    entities = [StickerEntity::class],
    version = 1,
    exportSchema = false)
abstract class StickerDatabase : RoomDatabase() {
    abstract fun stickerDao(): StickerDao

    companion object {
        @Volatile
        private var instance: StickerDatabase? = null

        fun getInstance(context: Context): StickerDatabase {
            // The repeat null check inside synchronized keeps racing callers from building a
            // second instance.
            return instance ?: synchronized(this) { instance ?:
                Room.databaseBuilder(
                    context, StickerDatabase::class.java,
                    "sticker.db"
                )
                    .createFromAsset("tiezhi2.db")
                    .fallbackToDestructiveMigration()
                    .build()
                    .apply {
                        instance = this
                    }
            }
        }
    }

}
