/*
 * Wraps a ProgressButtonModel as an MNAction that puts the model back into its idle state when
 * run; the variant is stored, but every branch of runThrows makes the same markIdle call.
 */
package app.actions3;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.course.components.TableOfContentsDriver;
import com.syrino.android.ui.components.ProgressButtonModel;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import java.io.Serializable;

public final class MarkIdleAction implements MNAction, Serializable {
    public final int variant;
    public final ProgressButtonModel model;

    public MarkIdleAction(ProgressButtonModel model, int variant) {
        this.variant = variant;
        this.model = model;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        int variant = this.variant;
        BaseComponentModel model = this.model;
        // A null model throws NullPointerException at markIdle, whichever variant is set.
        switch (variant) {
            case 0: {
                model.markIdle();
                return;
            }
            default: {
                model.markIdle();
                return;
            }
        }
    }
}
