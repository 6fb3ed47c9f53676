/*
 * Migrates the schema from version 1 to 2 by adding a non-null priority column; existing rows get
 * 2.
 */
package com.syrino.android.presenters.storage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_COLORED_LOGS = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE logcat_entry ADD COLUMN priority INTEGER NOT NULL DEFAULT 2")
    }
}
