package com.syrino.android.presenters.storage

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.syrino.android.contexts.MBApplication

/** The app's local database; it holds the captured log lines. */
abstract class MNDatabase : RoomDatabase()
{
    abstract fun logcatDao(): LogcatDAO

    companion object
    {
        /** Opens "mn_database" with every schema migration registered. */
        fun build(migrations: Array<Migration>): MNDatabase =
            Room.databaseBuilder(MBApplication.getContext(), MNDatabase::class.java, "mn_database")
                .addMigrations(*migrations)
                .build()
    }
}
