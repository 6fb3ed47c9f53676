package dbadapters;

import com.syrino.android.data.models.LogcatEntry;
import com.syrino.android.presenters.storage.LogcatDAO_Impl;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts the given entries in one transaction and returns their new row ids.
 */
public final class InsertLogsCallable implements Callable<List<Long>> {
    public final LogcatDAO_Impl dao;

    public final List<LogcatEntry> logs;

    /** Which insert this runs (4: insertLogs, the only one). */
    public final int kind;

    public InsertLogsCallable(LogcatDAO_Impl dao, List<LogcatEntry> logs, int kind) {
        this.dao = dao;
        this.logs = logs;
        this.kind = kind;
    }

    @Override
    public List<Long> call() {
        dao.__db.beginTransaction();
        try {
            final List<Long> ids = dao.__insertionAdapterOfLogcatEntry.insertAndReturnIdsList(logs);
            dao.__db.setTransactionSuccessful();
            return ids;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
