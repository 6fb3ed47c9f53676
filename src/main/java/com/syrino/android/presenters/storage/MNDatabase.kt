package com.syrino.android.presenters.storage

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.syrino.android.contexts.MBApplication

/** The app's local database; it holds the captured log lines. */
abstract class MNDatabase : RoomDatabase() {
    abstract fun logcatDao(): LogcatDAO

    /** Starts the invalidation tracker on an opened database; the open helper's delegate lives outside this class. */
    fun initInvalidationTracker(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)

    companion object {
        /** Opens "mn_database" with every schema migration registered. */
        fun build(migrations: Array<Migration>): MNDatabase =
            Room.databaseBuilder(MBApplication.getContext(), MNDatabase::class.java, "mn_database")
                .addMigrations(*migrations)
                .build()
    }
}
