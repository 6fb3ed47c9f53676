/*
 * Receives LiveSpaceData for a live space and passes it, with the stored follow-up action, to one
 * of two static LiveSpaceImpl helpers. Kind 0 uses storeSpaceDataAndRun and every other kind uses
 * storeSpaceDataThenRun.
 */
package spaces;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.LiveSpaceImpl;
import com.syrino.android.features.live.data.LiveSpaceData;

import java.io.Serializable;

public final class LiveSpaceConsumer implements MNConsumer, Serializable {
    public final int kind;
    public final MNAction action;
    public final LiveSpaceImpl space;

    public LiveSpaceConsumer(LiveSpaceImpl liveSpaceImpl, MNAction action, int kind) {
        this.kind = kind;
        this.space = liveSpaceImpl;
        this.action = action;
    }

    @Override // com.syrino.android.app.callbacks.MNConsumer
    public final void acceptThrows(Object obj) {
        LiveSpaceImpl liveSpace = this.space;
        switch (this.kind) {
            case 0:
                // The argument must be LiveSpaceData; anything else makes this cast throw
                // ClassCastException.
                LiveSpaceData liveSpaceData = (LiveSpaceData) obj;
                LiveSpaceImpl.storeSpaceDataAndRun(liveSpace, action, liveSpaceData);
                return;
            default:
                LiveSpaceData liveSpaceData2 = (LiveSpaceData) obj;
                LiveSpaceImpl.storeSpaceDataThenRun(liveSpace, action, liveSpaceData2);
                return;
        }
    }
}
