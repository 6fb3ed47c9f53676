/*
 * Bundles unrelated actions that share one captured long, chosen by caseIndex. Cases 0 to 3 and 7
 * show screens or send navigation commands and return Unit. Cases 4 to 6 return a text describing
 * a drag position, case 8 returns the long boxed as an IntOffset, and any other index returns the
 * long itself, boxed.
 */
package ui.dialog.actions;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.IntOffset;

import coil.util.Time;

import com.syrino.android.app.navigation.commands.NavigateToSpace;
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.features.chat.screens.ConversationSettingsFragment;
import com.syrino.android.features.invite.screens.InviteFragment;
import com.syrino.android.utils.NavigationUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiCaseLambda implements Function0 {
    public final int caseIndex;
    public final long value;

    public MultiCaseLambda(long value, int caseIndex) {
        this.caseIndex = caseIndex;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        // The long serves as an id for the navigation cases. In cases 4, 5, 6 and 8 it is instead
        // read as packed coordinates by Offset.toString_impl or IntOffset.box_impl.
        long id = this.value;
        Unit unit = Unit.INSTANCE;
        switch (index) {
            case 0:
                // Cases 0 and 3 do exactly the same thing: show conversation settings for the id.
                ConversationSettingsFragment.Companion.create(id).show();
                return unit;
            case 1:
                InviteFragment.Companion.createForSpace(id).show();
                return unit;
            case 2:
                NavigationUtilsKt.sendNavigationCommand(new NavigateToSpaceManagementSettings(this.value, null, null, 6, null));
                return unit;
            case 3:
                ConversationSettingsFragment.Companion.create(id).show();
                return unit;
            case 4:
                return "Mouse.onDrag " + Offset.toString_impl(id);
            case 5:
                return "Touch.onDrag at " + Offset.toString_impl(id);
            case 6:
                return "Touch.onDragStart after longPress at " + Offset.toString_impl(id);
            case 7:
                MBApplication.Companion.getNavigationBus().send(new NavigateToSpace(this.value, null, null, null, null, null, false, null, null, 510, null), MBApplication.Companion.getScope());
                return unit;
            case 8:
                return IntOffset.box_impl(id);
            default:
                Time time = Time.INSTANCE;
                return id;
        }
    }
}
