/*
 * Wraps one AudioAttributes value as a ListenerSet event, so a listener set can hand the same
 * attributes to each registered Player.Listener when it fires the event.
 */
package app.dispatch14;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class AudioAttributesEvent implements ListenerSet.Event {

    /**
     * Selects a switch branch in invoke, but every branch makes the same listener call, so
     * listeners receive the same thing whatever the mode.
     */
    public final int mode;
    public final AudioAttributes attributes;

    public AudioAttributesEvent(AudioAttributes audioAttributes, int mode) {
        this.mode = mode;
        this.attributes = audioAttributes;
    }

    /**
     * Casts each listener to Player.Listener, so a listener of any other type throws
     * ClassCastException.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        switch (this.mode) {
            case 0:
                AudioAttributes audioAttributes = this.attributes;
                ((Player.Listener) listener).onAudioAttributesChanged(audioAttributes);
                break;
            default:
                AudioAttributes audioAttributes2 = this.attributes;
                ((Player.Listener) listener).onAudioAttributesChanged(audioAttributes2);
                break;
        }
    }
}
