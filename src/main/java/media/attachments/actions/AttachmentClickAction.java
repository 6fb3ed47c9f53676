package media.attachments.actions;

import android.content.Context;

import com.syrino.android.features.media.attachments.BaseAttachment;
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentClickHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Forwards a click on a media attachment to the click handler.
 */

public final class AttachmentClickAction implements Function0 {
    /**
     * Only picks a branch; all three branches make the same call.
     */
    public final int kind;
    public final BaseAttachment attachment;
    public final Context context;
    public final MediaAttachmentClickHandler handler;

    /**
     * Parameter order differs from field order, with kind last.
     */
    public AttachmentClickAction(MediaAttachmentClickHandler mediaAttachmentClickHandler, Context context, BaseAttachment baseAttachment, int kind) {
        this.kind = kind;
        this.handler = mediaAttachmentClickHandler;
        this.context = context;
        this.attachment = baseAttachment;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and any other value all forward the same context and attachment to the
        // handler, so the result is identical for every kind.
        switch (this.kind) {
            case 0:
                MediaAttachmentClickHandler mediaAttachmentClickHandler = this.handler;
                Context context = this.context;
                BaseAttachment baseAttachment = this.attachment;
                mediaAttachmentClickHandler.onMediaAttachmentClicked(context, baseAttachment);
                return Unit.INSTANCE;
            case 1:
                MediaAttachmentClickHandler mediaAttachmentClickHandler2 = this.handler;
                Context context2 = this.context;
                BaseAttachment baseAttachment2 = this.attachment;
                mediaAttachmentClickHandler2.onMediaAttachmentClicked(context2, baseAttachment2);
                return Unit.INSTANCE;
            default:
                MediaAttachmentClickHandler mediaAttachmentClickHandler3 = this.handler;
                Context context3 = this.context;
                BaseAttachment baseAttachment3 = this.attachment;
                mediaAttachmentClickHandler3.onMediaAttachmentClicked(context3, baseAttachment3);
                return Unit.INSTANCE;
        }
    }
}
