/*
 * Trims the logcat_entry table to its newest KEPT_ROWS rows by id, as a Callable run against the
 * DAO's database. The statement is compiled and bound, then run inside a transaction that is
 * marked successful only once the delete returns, and the statement is closed even if ending the
 * transaction throws.
 */
package dbadapters;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrino.android.presenters.storage.LogcatDAO_Impl;

import java.util.concurrent.Callable;

/**
 * Deletes all but the newest KEPT_ROWS entries of logcat_entry (newest = highest id).
 */
public final class DeleteOldLogsCallable implements Callable<Void> {
    public static final long KEPT_ROWS = 5000;

    public final LogcatDAO_Impl dao;

    /** Which delete this runs (6: deleteOldLogs, the only one). */
    public final int kind;

    public DeleteOldLogsCallable(LogcatDAO_Impl dao, int kind) {
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public Void call() {
        // Rows outside the top KEPT_ROWS ids in descending order are deleted; with ids 1 to 5003,
        // ids 1 to 3 go, and with 5000 rows or fewer nothing goes.
        final SupportSQLiteStatement _stmt = dao.__db.compileStatement(
                "DELETE FROM logcat_entry WHERE id NOT IN (SELECT id FROM logcat_entry ORDER BY id DESC LIMIT ?)");
        _stmt.bindLong(1, KEPT_ROWS);
        dao.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return null;
        } finally {
            try {
                dao.__db.endTransaction();
            } finally {
                closeStatement(_stmt);
            }
        }
    }

    private static void closeStatement(SupportSQLiteStatement stmt) {
        try {
            stmt.close();
        } catch (Exception ignored) {
        }
    }
}
