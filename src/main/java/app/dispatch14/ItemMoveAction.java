/*
 * Applies one player edit at a position for a given controller, with mode choosing between add,
 * replace, seek and remove. Each position passed to the player is the value handler.e returns for
 * the controller, the player and index, not index itself.
 */
package app.dispatch14;

import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaSession;

import java.util.List;

public final class ItemMoveAction implements androidx.media3.session.a0_2, androidx.media3.session.b0_2 {
    public final int mode;
    public final androidx.media3.session.e0_2 handler;
    public final int index;

    public ItemMoveAction(androidx.media3.session.e0_2 handler, int index, int mode) {
        this.mode = mode;
        this.handler = handler;
        this.index = index;
    }

    @Override // androidx.media3.session.b0_2
    public void a(PlayerWrapper player, MediaSession.ControllerInfo controllerInfo, List list) {
        // Mode 1 and the default branch both append the items at the computed position.
        switch (this.mode) {
            case 1:
                player.addMediaItems(this.handler.e(controllerInfo, player, this.index), list);
                break;
            case 2:
                androidx.media3.session.e0_2 stub = this.handler;
                int size = list.size();
                int itemIndex = this.index;
                // A single item goes through replaceMediaItem. Otherwise the range runs from
                // handler.e for index to handler.e for index plus one, so index 4 replaces
                // positions e(4) to e(5) with the whole list.
                if (size == 1) {
                    player.replaceMediaItem(stub.e(controllerInfo, player, itemIndex), (MediaItem) list.get(0));
                } else {
                    player.replaceMediaItems(stub.e(controllerInfo, player, itemIndex), stub.e(controllerInfo, player, itemIndex + 1), list);
                }
                break;
            default:
                player.addMediaItems(this.handler.e(controllerInfo, player, this.index), list);
                break;
        }
    }

    @Override // androidx.media3.session.a0_2
    public void k(PlayerWrapper player, MediaSession.ControllerInfo controllerInfo) {
        // Mode 0 seeks to the default position of the computed item; any other mode removes that
        // item.
        switch (this.mode) {
            case 0:
                player.seekToDefaultPosition(this.handler.e(controllerInfo, player, this.index));
                break;
            default:
                player.removeMediaItem(this.handler.e(controllerInfo, player, this.index));
                break;
        }
    }
}
