/*
 * Wraps one TrackSelectionParameters value as a ListenerSet event, so each registered
 * Player.Listener receives the same parameters through onTrackSelectionParametersChanged.
 */
package app.dispatch14;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.ListenerSet;

public final class TrackParamsEvent implements ListenerSet.Event {

    public final int mode;
    public final TrackSelectionParameters parameters;

    public TrackParamsEvent(int mode, TrackSelectionParameters trackSelectionParameters) {
        this.mode = mode;
        this.parameters = trackSelectionParameters;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        switch (this.mode) {
            case 0:
                TrackSelectionParameters trackSelectionParameters = this.parameters;
                ((Player.Listener) listener).onTrackSelectionParametersChanged(trackSelectionParameters);
                break;
            default:
                TrackSelectionParameters trackSelectionParameters2 = this.parameters;
                ((Player.Listener) listener).onTrackSelectionParametersChanged(trackSelectionParameters2);
                break;
        }
    }
}
