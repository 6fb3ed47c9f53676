/*
 * Runs an MNAction and then dismisses the dialog of the given SmallDialogScope, returning Unit;
 * both index cases do exactly the same, so the index does not change behaviour.
 */
package ui.dialog.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogDismissAction implements Function0 {
    public final int index;
    public final MNAction action;
    public final SmallDialogScope scope;

    public DialogDismissAction(int index, MNAction action, SmallDialogScope scope) {
        this.index = index;
        this.action = action;
        this.scope = scope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MNAction action = this.action;
        switch (this.index) {
            case 0:
                // The action runs before dismiss, so it executes while the dialog scope is still
                // open.
                action.run();
                this.scope.dismiss();
                return Unit.INSTANCE;
            default:
                action.run();
                this.scope.dismiss();
                return Unit.INSTANCE;
        }
    }
}
