/*
 * Packs an object pair and a long into one value that can act as any of five callback types; the
 * caller picks the role by where it passes the object. Each callback method casts primary and
 * secondary to the types it expects and reads delayMillis in its own sense. An instance therefore
 * works only in the role it was built for, and the other methods throw ClassCastException on the
 * mismatched types. All three fields are final and set once by a constructor.
 */
package app.dispatch14;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.session.IMediaSession;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;

import adapters.FunctionalAdapter;
import app.ui.lambdas.ThemeModifiers;
import functions.Transformer2;

public final class BoundTask implements SessionAction, SynchronizationGuard.CriticalSection, Transformer2, ListenerSet.Event, Continuation {

    public final Object primary;

    public final Object secondary;
    /**
     * Used as a dropped-event count in apply, a start position in applyToSession, a delay added to
     * the clock in execute, a render time in invoke, and an argument to ConfigFetchHandler.b in
     * then.
     */
    public final long delayMillis;

    public BoundTask(long amount, Object first, Object second) {
        this.primary = first;
        this.secondary = second;
        this.delayMillis = amount;
    }

    /**
     * Builds the Continuation role: primary holds the fetch handler and secondary the map that
     * then passes along to it.
     */
    public BoundTask(ConfigFetchHandler configFetchHandler, long interval, HashMap map) {
        this.primary = configFetchHandler;
        this.delayMillis = interval;
        this.secondary = map;
    }

    @Override // functions.Transformer2
    public Object apply(Object input) {
        Encoding encoding = SQLiteEventStore.f;
        String logSource = (String) this.primary;
        LogEventDropped.Reason reason = (LogEventDropped.Reason) this.secondary;
        String[] selectionArgs = {logSource, Integer.toString(reason.getNumber())};
        SQLiteDatabase database = (SQLiteDatabase) input;
        // Checks for an existing row first because the insert and update paths differ; the reason
        // is stored by its numeric code.
        boolean exists = (Boolean) SQLiteEventStore.g(database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", selectionArgs), new FunctionalAdapter(20));
        long amount = this.delayMillis;
        if (!exists) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("log_source", logSource);
            contentValues.put("reason", Integer.valueOf(reason.getNumber()));
            contentValues.put("events_dropped_count", Long.valueOf(amount));
            database.insert("log_event_dropped", null, contentValues);
            return null;
        }
        // The amount goes into the statement text through ThemeModifiers.l, while the log source
        // and reason stay bound parameters.
        database.execSQL(ThemeModifiers.l(amount, "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ", " WHERE log_source = ? AND reason = ?"), new String[]{logSource, Integer.toString(reason.getNumber())});
        return null;
    }

    @Override // SessionAction
    public void applyToSession(IMediaSession iMediaSession, int sequenceNumber) throws RemoteException {
        androidx.media3.session.z_2 controller = (androidx.media3.session.z_2) this.primary;
        iMediaSession.setMediaItemWithStartPosition(controller.c, sequenceNumber, ((MediaItem) this.secondary).toBundleIncludeLocalConfiguration(), this.delayMillis);
    }

    @Override // SynchronizationGuard.CriticalSection
    public Object execute() {
        Uploader uploader = (Uploader) this.primary;
        uploader.c.recordNextCallTime((TransportContext) this.secondary, uploader.g.getTime() + this.delayMillis);
        return null;
    }

    /**
     * Forwards to onRenderedFirstFrame with primary as the event time, secondary as the output
     * object and delayMillis as the render time.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onRenderedFirstFrame((AnalyticsListener.EventTime) this.primary, this.secondary, this.delayMillis);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        ConfigFetchHandler configFetchHandler = (ConfigFetchHandler) this.primary;
        HashMap map = (HashMap) this.secondary;
        int[] staticTable = ConfigFetchHandler.j;
        return configFetchHandler.b(task, this.delayMillis, map);
    }
}
