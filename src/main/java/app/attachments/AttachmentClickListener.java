/*
 * Turns a click on one of the attachment views into a call of an optional callback. The int given
 * at construction picks a branch of the switch in onClick, and every branch, the default included,
 * ends the same way: the stored action runs once if it is non-null, and otherwise the click is
 * ignored. Both fields are final, so a listener keeps the same type and action for its whole life.
 */
package app.attachments;

import android.view.View;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentView;
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultView;
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallView;
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultView;
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallView;
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultView;
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallView;
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultView;
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallView;
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultView;
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallView;
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultView;
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallView;
import com.syrino.android.features.media.views.FileView;

// Shared click listener for the attachment views; each type runs the optional action.
public final class AttachmentClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 to 12 each have their own case, and any other value, negative ones
     * included, lands in the default case.
     */
    public final int type;
    /**
     * Callback run on each click; null is allowed and makes every click a no-op, whatever the
     * type.
     */
    public final MNAction action;

    public AttachmentClickListener(int type, MNAction action) {
        this.type = type;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The fields are copied to locals once; since both are final, the copies always match the
        // fields.
        int type = this.type;
        MNAction action = this.action;
        // Example: type 3 enters case 3, while type 13 or -1 enters the default case; in all of
        // them the outcome depends only on whether action is null.
        switch (type) {
            case 0: {
                int stable = CollectionLinkAttachmentView.$stable;
                // The null check keeps a listener built without an action from throwing when
                // clicked.
                if (action != null) {
                    // The action runs on the thread that calls onClick, so any exception it throws
                    // propagates out of onClick.
                    action.run();
                    return;
                }
                return;
            }
            // Case 1 behaves exactly like case 0; changing one branch alone would make click
            // handling differ by type.
            case 1: {
                int stable = EventLinkAttachmentDefaultView.$stable;
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            }
            case 2: {
                int stable = EventLinkAttachmentSmallView.$stable;
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            }
            case 3: {
                int stable = ExternalLinkAttachmentDefaultView.$stable;
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            }
            case 4: {
                int stable = ExternalLinkAttachmentSmallView.$stable;
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            }
            case 5: {
                int stable = InternalLinkAttachmentDefaultView.$stable;
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            }
            case 6: {
                int stable = InternalLinkAttachmentSmallView.$stable;
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            }
            case 7: {
                int stable = PlanLinkAttachmentDefaultView.$stable;
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            }
            case 8: {
                int stable = PlanLinkAttachmentSmallView.$stable;
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            }
            case 9: {
                int stable = PollLinkAttachmentDefaultView.$stable;
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            }
            case 10: {
                int stable = PollLinkAttachmentSmallView.$stable;
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            }
            case 11: {
                int stable = SpaceLinkAttachmentDefaultView.$stable;
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            }
            case 12: {
                int stable = SpaceLinkAttachmentSmallView.$stable;
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            }
            // Covers every type above 12 or below 0, so no value of type escapes the same
            // null-checked call.
            default: {
                int stable = FileView.$stable;
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            }
        }
    }
}
