/*
 * Kotlin no-argument function that runs a stored MNAction in one of several ways selected by
 * variant, returning Unit each time. Many variants call run() directly, some skip a null action,
 * some go through MNCallback.safeInvoke, and a few first write a debug log with Timber. Variant 19
 * does not run the action itself: it records an analytics event and passes the action, wrapped in
 * a DispatchingAction, to a comment-delete confirmation.
 */
package app.ui.dialogs;

import app.actions2.DispatchingAction;

import com.syrino.android.app.analytics.legacy.LegacyAnalytics;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.ui.utils.DialogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class ActionRunnerFunction implements Function0<Unit> {
    public final int variant;
    /**
     * Branches that call run() directly throw NullPointerException if this is null, whereas
     * variants 4, 15, 16, 21 to 24 and 26 check for null and then do nothing.
     */
    public final MNAction action;

    public ActionRunnerFunction(int variant, MNAction action) {
        this.variant = variant;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Variants 0 to 2, 5 to 13, 20, 25, 27, 28 and every unmatched value call run() with no
        // null check; for example, variant 30 reaches default and behaves exactly like variant 0.
        switch (this.variant) {
            case 0:
                this.action.run();
                return Unit.INSTANCE;
            case 1:
                this.action.run();
                return Unit.INSTANCE;
            case 2:
                this.action.run();
                return Unit.INSTANCE;
            case 3:
                // Logs before calling safeInvoke; variant 14 makes the same safeInvoke call
                // without a log line.
                Timber.Forest.d("Delete Selected");
                MNCallback.safeInvoke(this.action);
                return Unit.INSTANCE;
            case 4: {
                MNAction action = this.action;
                // With a null action this variant does nothing and still returns Unit.
                if (action != null) {
                    action.run();
                }
                return Unit.INSTANCE;
            }
            case 5:
                this.action.run();
                return Unit.INSTANCE;
            case 6:
                this.action.run();
                return Unit.INSTANCE;
            case 7:
                this.action.run();
                return Unit.INSTANCE;
            case 8:
                this.action.run();
                return Unit.INSTANCE;
            case 9:
                this.action.run();
                return Unit.INSTANCE;
            case 10:
                this.action.run();
                return Unit.INSTANCE;
            case 11:
                this.action.run();
                return Unit.INSTANCE;
            case 12:
                this.action.run();
                return Unit.INSTANCE;
            case 13:
                this.action.run();
                return Unit.INSTANCE;
            case 14:
                MNCallback.safeInvoke(this.action);
                return Unit.INSTANCE;
            case 15: {
                MNAction action = this.action;
                if (action != null) {
                    action.run();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                MNAction action = this.action;
                if (action != null) {
                    action.run();
                }
                return Unit.INSTANCE;
            }
            case 17:
                // Variants 17 and 18 differ from variant 3 only in the logged text.
                Timber.Forest.d("Edit Comment Selected...");
                MNCallback.safeInvoke(this.action);
                return Unit.INSTANCE;
            case 18:
                Timber.Forest.d("Reply to Comment Selected...");
                MNCallback.safeInvoke(this.action);
                return Unit.INSTANCE;
            case 19:
                Timber.Forest.d("Delete Comment Selected...");
                // The event is sent as soon as delete is chosen, before the confirmation appears,
                // so it fires whether or not the deletion is later confirmed.
                LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "comment_delete");
                // run() is never called here; the action reaches the confirmation only inside
                // DispatchingAction with code 11, so whether it runs depends on that wrapper.
                DialogUtil.showCommentDeleteConfirm(new DispatchingAction(11, this.action));
                return Unit.INSTANCE;
            case 20:
                this.action.run();
                return Unit.INSTANCE;
            case 21: {
                MNAction action = this.action;
                if (action != null) {
                    action.run();
                }
                return Unit.INSTANCE;
            }
            case 22: {
                MNAction action = this.action;
                if (action != null) {
                    action.run();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                MNAction action = this.action;
                if (action != null) {
                    action.run();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                MNAction action = this.action;
                if (action != null) {
                    action.run();
                }
                return Unit.INSTANCE;
            }
            case 25:
                this.action.run();
                return Unit.INSTANCE;
            case 26: {
                MNAction action = this.action;
                if (action != null) {
                    action.run();
                }
                return Unit.INSTANCE;
            }
            case 27:
                this.action.run();
                return Unit.INSTANCE;
            case 28:
                this.action.run();
                return Unit.INSTANCE;
            // Default covers 29 and above and negative variants, calling run() directly with no
            // null check.
            default:
                this.action.run();
                return Unit.INSTANCE;
        }
    }
}
