/*
 * Declares the Room database for HistoryEntity rows with two type converters, and hands out one
 * shared instance per process through a synchronized factory that builds it on the first call.
 */
package com.cyroro.gccljsw.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.cyroro.gccljsw.StringDecoder
import converter.BaseConverter
import converter.ResultTypeConverter
import dao.HistoryDao
import entity.HistoryEntity

@Database(entities = [HistoryEntity::class], version = 1, exportSchema = false)
@TypeConverters(BaseConverter::class, ResultTypeConverter::class)
abstract class ARDatabase:RoomDatabase() {

    abstract fun getHistoryDao():HistoryDao

    companion object{

        private var INSTANCE : ARDatabase? = null

        @Synchronized
        fun getDatabase(context:Context):ARDatabase{
            // The application context keeps the cached instance from holding on to a caller's
            // activity; once built, later calls return the cache and ignore their context.
            return INSTANCE?: Room.databaseBuilder(context.applicationContext, ARDatabase::class.java, StringDecoder.decode("", "")).build().also {
                INSTANCE = it
            }
        }
    }
}
