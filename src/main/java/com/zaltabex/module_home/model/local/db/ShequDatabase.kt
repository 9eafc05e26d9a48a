/*
 * Lazily builds one process-wide Room database in app.db with the shequ and shequpic tables, and
 * hands out their DAOs. The first time the file is created, a callback seeds two shequ rows on a
 * background thread. If the schema version changes and no migration exists, the tables are dropped
 * and rebuilt.
 */
package com.zaltabex.module_home.model.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zaltabex.libbasecoreui.utils.DateTimeUtils
import com.zaltabex.module_home.model.local.dao.ShequDao
import com.zaltabex.module_home.model.local.dao.ShequPicDao
import com.zaltabex.module_home.model.local.entity.ShequEntity
import com.zaltabex.module_home.model.local.entity.ShequPicEntity

@Database(
    entities = [ShequEntity::class, ShequPicEntity::class],
    version = 1,
    exportSchema = false)
abstract class ShequDatabase : RoomDatabase() {
    abstract fun shequDao(): ShequDao
    abstract fun shequPicDao(): ShequPicDao

    companion object {
        /**
         * Volatile, so a thread that reads outside the lock sees the instance as soon as another
         * thread has assigned it.
         */
        @Volatile
        private var instance: ShequDatabase? = null

        fun getInstance(context: Context): ShequDatabase {
            // The second null check inside the lock stops two threads that both saw null from
            // building two databases.
            return instance ?: synchronized(this) { instance ?:
                Room.databaseBuilder(
                    context, ShequDatabase::class.java,
                    "app.db"
                )
                    .addCallback(object : RoomDatabase.Callback() {
                        // This runs only when the database file is first created, so the seed rows
                        // go in once per fresh file.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            //捕获回调，将数据预埋
                            Thread {
                                val db = ShequDatabase.getInstance(context)
                                // Both rows carry a null id, so SQLite assigns the keys and the
                                // IGNORE rule drops neither of them.
                                db.shequDao().addAllData(
                                    listOf(
                                        ShequEntity(null,"Lumen\uD83C\uDF08","对钟爱的世界道一句晚安，日月星辰，山水风光。", with(DateTimeUtils) { "2024年3月20日 12:54".timeToTimestamp() }),
                                        ShequEntity(null,"Kitty\uD83D\uDE3A","愿你我既可以朝九晚五、又可以浪迹天涯", with(DateTimeUtils) { "2024年3月21日 8:54".timeToTimestamp() }),
                                    )
                                )
                            }.start()
                        }
                    })
                    .fallbackToDestructiveMigration()
                    .build()
                    .apply {
                        instance = this
                    }
            }
        }
    }

}
