/*
 * Runs the MNAction held by an ActionWithTitle and returns Unit, as a no-argument Kotlin function.
 * The action is fetched from the titled object each time invoke runs, not at construction. Only
 * index 3 checks it for null; every other index calls run directly and so needs a non-null action.
 */
package ui.dialog.actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.data.models.ActionWithTitle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TitledActionRunner implements Function0 {
    public final int index;
    public final ActionWithTitle titled;

    public TitledActionRunner(int index, ActionWithTitle titled) {
        this.index = index;
        this.titled = titled;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ActionWithTitle titled = this.titled;
        switch (this.index) {
            case 0:
                titled.getAction().run();
                return Unit.INSTANCE;
            case 1:
                titled.getAction().run();
                return Unit.INSTANCE;
            case 2:
                titled.getAction().run();
                return Unit.INSTANCE;
            case 3:
                MNAction action = titled.getAction();
                // With index 3 a missing action means nothing runs, and Unit is still returned.
                if (action != null) {
                    action.run();
                }
                return Unit.INSTANCE;
            case 4:
                titled.getAction().run();
                return Unit.INSTANCE;
            default:
                titled.getAction().run();
                return Unit.INSTANCE;
        }
    }
}
