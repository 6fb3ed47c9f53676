/*
 * Room database implementation backing a single table, logcat_entry. Room calls createOpenHelper
 * and createInvalidationTracker while building the database. The open helper routes schema
 * callbacks to an OpenHelperDelegate, which reaches the inherited callback list and database field
 * through the static accessors here. clearAllTables empties the table and compacts the file, and
 * logcatDao hands out one lazily created DAO shared by all callers.
 */
package com.syrino.android.presenters.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dbhelpers.OpenHelperDelegate;

public final class MNDatabase_Impl extends MNDatabase {
    /**
     * volatile lets the unsynchronized first read in logcatDao see a fully built DAO that another
     * thread published.
     */
    public volatile LogcatDAO_Impl _logcatDAO;

    // Accessors used by the open helper delegate
    public static List getCallbacksForDropAllTables(MNDatabase_Impl impl) {
        // All three callback getters return the same mCallbacks list and differ only in name.
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreate(MNDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(MNDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
    }

    public static List getCallbacksForOpen(MNDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new OpenHelperDelegate(this), "127d215d7a50eb88bb86e2086d1f47e3", "28a3218f34e25b69eb454f385cc347d2");
        // The file name comes from the configuration; in the support library a null name gives an
        // in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The empty maps mean there are no shadow tables or views, so the tracker watches only
        // logcat_entry, the table getLiveLogs registers for.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "logcat_entry");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `logcat_entry`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a failed delete; a full WAL checkpoint moves pending changes into
            // the main file before it is compacted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while the caller still
            // holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(LogcatDAO.class, LogcatDAO_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations are declared, so this set and the list below stay empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public LogcatDAO logcatDao() {
        // Double-checked locking: once the DAO is set, the fast path skips the lock. If two
        // threads both see null, the second to enter the block finds the DAO already made and
        // returns that same one.
        if (_logcatDAO != null) {
            return _logcatDAO;
        } else {
            synchronized(this) {
                if(_logcatDAO == null) {
                    _logcatDAO = new LogcatDAO_Impl(this);
                }
                return _logcatDAO;
            }
        }
    }
}
