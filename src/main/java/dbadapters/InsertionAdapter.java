package dbadapters;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrino.android.data.models.LogcatEntry;

/**
 * Writes LogcatEntry rows into logcat_entry. An id of 0 lets SQLite pick the next id.
 */
public final class InsertionAdapter extends EntityInsertionAdapter<LogcatEntry> {
    /** Which DAO built this adapter (6: LogcatDAO_Impl, the only one). */
    public final int kind;

    public InsertionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR ABORT INTO `logcat_entry` (`message`,`priority`,`id`) VALUES (?,?,nullif(?, 0))";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, LogcatEntry entity) {
        statement.bindString(1, entity.getMessage());
        statement.bindLong(2, entity.getPriority());
        statement.bindLong(3, entity.getId());
    }
}
