/*
 * Wraps two callbacks on a DragGestureNode in one Function0. Id 0 offers a cancellation event to
 * the SendChannel the node holds. Any other id returns the negation of startDragImmediately().
 */
package app.compose.gestures;

import androidx.compose.foundation.gestures.DragEvent;
import androidx.compose.foundation.gestures.DragGestureNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.SendChannel;

public final class DragCancelLambda implements Function0 {
    // 0 sends a drag cancel event, anything else reports whether the drag waits for slop.
    public final int id;
    public final DragGestureNode node;

    public DragCancelLambda(DragGestureNode node, int id) {
        this.id = id;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        DragGestureNode node = this.node;
        switch (id) {
            case 0:
                {
                    SendChannel channel = node.u;
                    if (channel != null) {
                        // trySend never suspends; if the channel cannot accept the event, it is
                        // dropped, and the returned ChannelResult is ignored. A null channel means
                        // nothing is sent.
                        ChannelResult.box_impl(channel.trySend_JP2dKIU(DragEvent.DragCancelled.INSTANCE));
                    }
                    return Unit.INSTANCE;
                }
            default:
                // Boxed to a Boolean: true exactly when the node does not start dragging
                // immediately.
                return !node.startDragImmediately();
        }
    }
}
