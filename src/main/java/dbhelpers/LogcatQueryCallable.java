/*
 * Runs a prepared query on the DAO's database and turns its cursor into a result. Kind 1 reads a
 * single integer, and the other kinds map each row to a LogcatEntry with its message, priority and
 * id. The cursor is closed after every call. The statement is released after the call for every
 * kind except 2; for kind 2 finalize releases it instead, so that a repeated call still has a live
 * statement.
 */
package dbhelpers;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.syrino.android.data.models.LogcatEntry;
import com.syrino.android.presenters.storage.LogcatDAO_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one of LogcatDAO_Impl's queries. kind 0: getLogs (the rows, then the statement is
 * released); 1: getLogCount (the count); 2: getLiveLogs (the rows, re-run on every invalidation,
 * so the statement is kept until this callable is collected).
 */
public final class LogcatQueryCallable<T> implements Callable<T> {
    public final LogcatDAO_Impl dao;

    public final RoomSQLiteQuery statement;

    public final int kind;

    public LogcatQueryCallable(LogcatDAO_Impl dao, RoomSQLiteQuery statement, int kind) {
        this.dao = dao;
        this.statement = statement;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T call() {
        final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // Kind 1 yields an Integer, or null when no row comes back or its value is NULL.
            if (kind == 1) {
                // A COUNT(*) query always yields one row.
                return (T) (_cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null);
            }
            // Columns are looked up by name, so an absent column throws rather than reading a
            // wrong index.
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<LogcatEntry> _result = new ArrayList<LogcatEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LogcatEntry _item = new LogcatEntry(_cursor.getString(_cursorIndexOfMessage), _cursor.getInt(_cursorIndexOfPriority));
                // The id is set after construction because the constructor takes only the message
                // and the priority.
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            return (T) _result;
        } finally {
            _cursor.close();
            if (kind != 2) {
                statement.release();
            }
        }
    }

    @Override
    protected void finalize() {
        if (kind == 2) {
            statement.release();
        }
    }
}
