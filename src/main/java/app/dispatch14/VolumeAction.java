/*
 * Carries one float that, depending on mode, is applied to a PlayerWrapper as speed or volume,
 * reported to Player.Listener instances as a volume change, or turned into a marquee spacing.
 */
package app.dispatch14;

import androidx.compose.foundation.MarqueeSpacing;
import androidx.compose.ui.unit.Density;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;

import mathutil.FloatRounding;

public final class VolumeAction implements ListenerSet.Event, Consumer, MarqueeSpacing {

    public final int mode;

    public final float value;

    public VolumeAction(float value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object target) {
        switch (this.mode) {
            case 1:
                float speed = this.value;
                PlayerWrapper player = (PlayerWrapper) target;
                player.setPlaybackSpeed(speed);
                break;
            default:
                float volume = this.value;
                PlayerWrapper player2 = (PlayerWrapper) target;
                player2.setVolume(volume);
                break;
        }
    }

    @Override // androidx.compose.foundation.MarqueeSpacing
    public int calculateSpacing(Density density, int contentWidth, int containerWidth) {
        switch (this.mode) {
            case 4:
                return density.roundToPx_0680j_4(this.value);
            default:
                return FloatRounding.roundToInt(this.value * containerWidth);
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        switch (this.mode) {
            case 0:
                ((Player.Listener) listener).onVolumeChanged(this.value);
                break;
            default:
                ((Player.Listener) listener).onVolumeChanged(this.value);
                break;
        }
    }
}
