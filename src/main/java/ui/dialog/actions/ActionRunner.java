/*
 * Wraps one MNAction as a no-argument Kotlin function that runs it and returns Unit. The index
 * picks a case, but every case makes the same run call; only index 1 skips a null action, so any
 * other index needs a non-null action.
 */
package ui.dialog.actions;

import com.syrino.android.app.callbacks.MNAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final int index;
    public final MNAction action;

    public ActionRunner(int index, MNAction action) {
        this.index = index;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MNAction action = this.action;
        switch (this.index) {
            case 0:
                action.run();
                return Unit.INSTANCE;
            case 1:
                // Index 1 tolerates a null action and then just returns Unit without running
                // anything.
                if (action != null) {
                    action.run();
                }
                return Unit.INSTANCE;
            case 2:
                action.run();
                return Unit.INSTANCE;
            case 3:
                action.run();
                return Unit.INSTANCE;
            // 4, 5 and above: the post-move dialog's button lambdas, which each run the action.
            default:
                action.run();
                return Unit.INSTANCE;
        }
    }
}
