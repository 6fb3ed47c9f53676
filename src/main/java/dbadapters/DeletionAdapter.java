package dbadapters;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrino.android.data.models.LogcatEntry;

/**
 * Deletes LogcatEntry rows from logcat_entry by their id.
 */
public final class DeletionAdapter extends EntityDeletionOrUpdateAdapter<LogcatEntry> {
    /** Which DAO built this adapter (20: LogcatDAO_Impl, the only one). */
    public final int kind;

    public DeletionAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM `logcat_entry` WHERE `id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, LogcatEntry entity) {
        statement.bindLong(1, entity.getId());
    }
}
