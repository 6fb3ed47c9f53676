/*
 * Copies a ready-to-go checkbox into one broadcast flag chosen by kind: recording, member
 * notification, or hiding camera-off tiles. The flag receives the negation of the box captured at
 * construction, and every kind returns true.
 */
package app.live.callbacks;

import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment;
import com.syrino.android.ui.components.CheckBoxModel;

public final class ReadyToGoCheckBoxResponder implements MNResponder {
    public final int kind;
    public final ReadyToGoCreatorFragment fragment;
    public final CheckBoxModel checkBox;

    public ReadyToGoCheckBoxResponder(ReadyToGoCreatorFragment readyToGoCreatorFragment, CheckBoxModel checkBoxModel, int kind) {
        this.kind = kind;
        this.fragment = readyToGoCreatorFragment;
        this.checkBox = checkBoxModel;
    }

    @Override // com.syrino.android.app.callbacks.MNResponder
    public final Object accept(Object obj) {
        CheckBoxModel it = (CheckBoxModel) obj;
        switch (kind) {
            case 0:
                // A box that reads checked at call time stores false here; the same inversion
                // applies to all three flags.
                fragment.getLiveBroadcast().setShouldRecord(!checkBox.isChecked());
                return Boolean.TRUE;
            case 1:
                fragment.getLiveBroadcast().setShouldNotifyMembers(!checkBox.isChecked());
                return Boolean.TRUE;
            default:
                fragment.getLiveBroadcast().setShouldHideCameraOffTiles(!checkBox.isChecked());
                return Boolean.TRUE;
        }
    }
}
