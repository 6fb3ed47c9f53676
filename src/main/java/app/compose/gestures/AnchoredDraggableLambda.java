/*
 * Computes values derived from an AnchoredDraggableState, one kind per id. Id 0 picks the anchor
 * value to report. Id 1 gives the fraction of travel from the settled anchor to the target anchor.
 * Id 2 returns the anchor set itself, and any other id pairs the anchors with the target value.
 */
package app.compose.gestures;

import androidx.compose.foundation.gestures.AnchoredDraggableState;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;

public final class AnchoredDraggableLambda implements Function0 {
    // Selects which derived value of the state is computed.
    public final int id;
    public final AnchoredDraggableState state;

    public AnchoredDraggableLambda(AnchoredDraggableState state, int id) {
        this.id = id;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        AnchoredDraggableState state = this.state;
        switch (id) {
            case 0:
                {
                    // The value read first wins when it is non-null; otherwise the anchor closest
                    // to the current offset is used. The current value is the fallback when the
                    // offset is NaN or no closest anchor exists.
                    Object value = state.i.getValue();
                    if (value == null) {
                        if (!Float.isNaN(state.getOffset())) {
                            value = state.getAnchors().closestAnchor(state.getOffset());
                            if (value == null) {
                                value = state.getCurrentValue();
                            }
                        } else {
                            value = state.getCurrentValue();
                        }
                    }
                    return value;
                }
            case 1:
                {
                    AnchoredDraggableState.Companion companion = AnchoredDraggableState.Companion;
                    float positionOf = state.getAnchors().positionOf(state.getSettledValue());
                    // distance is signed, so progress stays positive whichever side the target
                    // lies on: settled at 100, target at 0 and offset 25 give (25 - 100) / (0 -
                    // 100) = 0.75.
                    float distance = state.getAnchors().positionOf(state.getTargetValue()) - positionOf;
                    float abs = Math.abs(distance);
                    float progress;
                    // Progress between settled and target anchor, clamped to [0, 1].
                    if (!Float.isNaN(abs) && abs > 1e-06F) {
                        progress = (state.requireOffset() - positionOf) / distance;
                        if (progress < 1e-06F) {
                            progress = 0.0F;
                        } else if (progress > 0.999999F) {
                            progress = 1.0F;
                        }
                    } else {
                        // When both anchors sit at the same position, there is nothing left to
                        // travel, so progress counts as complete.
                        progress = 1.0F;
                    }
                    return progress;
                }
            case 2:
                return state.getAnchors();
            default:
                // Each call builds a new Pair of the current anchors and target value.
                return TuplesKt.to(state.getAnchors(), state.getTargetValue());
        }
    }
}
