/*
 * Applies one step to a SolmeBexImpl. Kind 0 leaves and kind 1 joins, each through a static helper
 * that is also given the follow-up action. Any other kind marks course content as fetched and then
 * runs the follow-up directly.
 */
package spaces;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.models.spaces.SolmeBexImpl;

import java.io.Serializable;

public final class SolmeBexAction implements MNAction, Serializable {
    public final int kind;
    public final MNAction action;
    public final SolmeBexImpl space;

    public SolmeBexAction(SolmeBexImpl solmeBexImpl, MNAction action, int kind) {
        this.kind = kind;
        this.space = solmeBexImpl;
        this.action = action;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        SolmeBexImpl solmeBex = this.space;
        switch (this.kind) {
            case 0:
                SolmeBexImpl.applyLeave(solmeBex, action);
                return;
            case 1:
                SolmeBexImpl.applyJoin(solmeBex, action);
                return;
            case 2:
                // The flag is set before action.run, so the follow-up already sees it as true. Any
                // kind other than 0 or 1 behaves the same way.
                solmeBex.setHasFetchedCourseContent(true);
                action.run();
                return;
            default:
                solmeBex.setHasFetchedCourseContent(true);
                action.run();
                return;
        }
    }
}
