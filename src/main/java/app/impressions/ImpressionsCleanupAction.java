package app.impressions;

import com.syrino.android.app.analytics.ImpressionsTracker;
import com.syrino.android.app.callbacks.MNAction;

import java.io.Serializable;
import java.util.ArrayList;

public final class ImpressionsCleanupAction implements MNAction, Serializable
{
    public final int kind;
    public final ImpressionsTracker tracker;
    public final ArrayList ids;

    public ImpressionsCleanupAction( ImpressionsTracker impressionsTracker, ArrayList arrayList, int kind)
    {
        this.kind = kind;
        this.tracker = impressionsTracker;
        this.ids = arrayList;
    }

    @Override
    public final void runThrows()
    {
        switch ( this.kind )
        {
            case 0 :
                // Elements are cast during iteration, so a list whose element type does not match
                // the kind throws ClassCastException partway through, after the earlier removals
                // have already happened. An empty list does nothing.
                for ( Long id : (ArrayList<Long>) this.ids )
                {
                    this.tracker.trackedIds.remove( id );
                }
                return;
            default :
                for ( String key : (ArrayList<String>) this.ids )
                {
                    this.tracker.trackedKeys.remove( key );
                }
                return;
        }
    }
}
