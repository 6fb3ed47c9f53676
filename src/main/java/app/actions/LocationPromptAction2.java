/*
 * Runs the wrapped action once each time it is invoked as an MNAction; kind 0 and every other kind
 * value lead to the same single call of its run method.
 */
package app.actions;

import com.syrino.android.app.callbacks.MNAction;

import java.io.Serializable;

public final class LocationPromptAction2 implements MNAction, Serializable {
    public final int kind;
    public final MultiActionRunnable action;

    public LocationPromptAction2(MultiActionRunnable action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void runThrows() {
        switch (kind) {
            case 0: {
                action.run();
                return;
            }
            default: {
                action.run();
                return;
            }
        }
    }
}
