/*
 * Implements LogcatDAO over a RoomDatabase by wrapping each operation in a deferred RxJava source
 * or a LiveData, so no SQL runs when a method is called. Write callables receive this instance,
 * which carries the database and the two adapters built in the constructor. Reads build a query
 * with no bind arguments and hand it to one shared query callable, whose last argument tells the
 * cases apart.
 */
package com.syrino.android.presenters.storage;

import androidx.lifecycle.LiveData;
import dbadapters.DeleteOldLogsCallable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.syrino.android.data.models.LogcatEntry;

import dbadapters.DeletionAdapter;
import dbadapters.InsertionAdapter;
import dbadapters.InsertLogsCallable;

import dbhelpers.LogcatQueryCallable;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

public final class LogcatDAO_Impl implements LogcatDAO {
    public final RoomDatabase __db;

    public final InsertionAdapter __insertionAdapterOfLogcatEntry;

    public final DeletionAdapter __deletionAdapterOfLogcatEntry;

    public LogcatDAO_Impl(RoomDatabase __db) {
        // The adapters are built once per DAO, and MNDatabase_Impl.logcatDao creates a single DAO
        // per database.
        this.__db = __db;
        this.__insertionAdapterOfLogcatEntry = new InsertionAdapter(__db, 6);
        this.__deletionAdapterOfLogcatEntry = new DeletionAdapter(__db, 20);
    }

    @Override
    public Single<List<Long>> insertLogs(final List<LogcatEntry> theseLogs) {
        // Single.fromCallable defers the insert until subscription and signals an error if the
        // callable returns null.
        return Single.fromCallable(new InsertLogsCallable(this, theseLogs, 4));
    }

    @Override
    public Completable deleteOldLogs() {
        // Completable.fromCallable discards whatever the callable returns and completes, or errors
        // if it throws.
        return Completable.fromCallable(new DeleteOldLogsCallable(this, 6));
    }

    @Override
    public Maybe<List<LogcatEntry>> getLogs() {
        final String _sql = "SELECT * FROM logcat_entry";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The last argument selects which query the shared callable runs
        return Maybe.fromCallable(new LogcatQueryCallable(this, _statement, 0));
    }

    @Override
    public Single<Integer> getLogCount() {
        final String _sql = "SELECT COUNT(*) FROM logcat_entry";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new LogcatQueryCallable(this, _statement, 1));
    }

    @Override
    public LiveData<List<LogcatEntry>> getLiveLogs() {
        final String _sql = "SELECT * FROM logcat_entry";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // While the LiveData is observed, Room re-runs the callable whenever logcat_entry is
        // invalidated; false means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"logcat_entry"}, false, new LogcatQueryCallable(this, _statement, 2));
    }

    /**
     * Empty because the DAO needs no type converters; MNDatabase_Impl registers this list for
     * LogcatDAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
