/*
 * Hooks MNDatabase_Impl into Room's open helper for schema version 2, which has the single
 * logcat_entry table. Room calls createAllTables for a new file and dropAllTables on a destructive
 * migration. The drop, create and open paths then run the database's registered callbacks, and a
 * null callback list is skipped. onOpen first hands the open database to MNDatabase_Impl and
 * starts its invalidation tracker. onValidateSchema compares the expected table with the one on
 * disk.
 */
package dbhelpers;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.syrino.android.presenters.storage.MNDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates, drops, opens and checks MNDatabase's schema (version 2: logcat_entry with priority).
 */
public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final MNDatabase_Impl database;

    public OpenHelperDelegate(MNDatabase_Impl database) {
        // Room compares this version with the version stored in the database file.
        super(2);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // With AUTOINCREMENT, SQLite does not reuse a deleted row's id, so a higher id means a
        // later insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `logcat_entry` (`message` TEXT NOT NULL, `priority` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `logcat_entry`");
        final List<? extends RoomDatabase.Callback> _callbacks = MNDatabase_Impl.getCallbacksForDropAllTables(database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = MNDatabase_Impl.getCallbacksForCreate(database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The database handle and the invalidation tracker are set up before any open callback
        // runs.
        MNDatabase_Impl.setDatabase(database, db);
        database.initInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = MNDatabase_Impl.getCallbacksForOpen(database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        _columns.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Only id has primary-key position 1; all three columns are NOT NULL, matching
        // createAllTables.
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("logcat_entry", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, "logcat_entry");
        // Any difference between the expected and the found table, such as a missing priority
        // column, fails validation, and the message holds both table descriptions.
        if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, "logcat_entry(com.syrino.android.data.models.LogcatEntry).\n Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
