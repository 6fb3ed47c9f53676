/*
 * Handles clicks inside one item of the legacy presence bar adapter. caseIndex 0 reports a press
 * on the item's button and any other value a press on the item itself, each by handing the bar
 * component and the item to the matching MNBiConsumer held on the component.
 */
package app.composer.listeners;

import android.view.View;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.features.content.shared.LegacyAvatarBarModel;
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent;

public final class PresenceItemClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final LegacyPresenceBarComponent.PresenceBarAdapter adapter;
    public final LegacyAvatarBarModel.Item item;

    public PresenceItemClickListener(LegacyPresenceBarComponent.PresenceBarAdapter presenceBarAdapter, LegacyAvatarBarModel.Item item, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = presenceBarAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                LegacyPresenceBarComponent.PresenceBarAdapter presenceBarAdapter = this.adapter;
                // The listener is read from the component at click time, so one set after the item
                // was bound is still used. A null listener turns the click into a no-op.
                MNBiConsumer<LegacyPresenceBarComponent, LegacyAvatarBarModel.Item> mNBiConsumer = presenceBarAdapter.component.itemButtonClickListener;
                if (mNBiConsumer != null) {
                    mNBiConsumer.accept(presenceBarAdapter.component, this.item);
                    return;
                }
                return;
            default:
                // Same as the button path, but goes through itemClickListener.
                LegacyPresenceBarComponent.PresenceBarAdapter presenceBarAdapter2 = this.adapter;
                MNBiConsumer<LegacyPresenceBarComponent, LegacyAvatarBarModel.Item> mNBiConsumer2 = presenceBarAdapter2.component.itemClickListener;
                if (mNBiConsumer2 != null) {
                    mNBiConsumer2.accept(presenceBarAdapter2.component, this.item);
                    return;
                }
                return;
        }
    }
}
