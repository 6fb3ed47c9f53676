/*
 * Captures a click handler, a context and an attachment. On each invoke it hands the context and
 * attachment to onMediaAttachmentClicked, then returns Unit.INSTANCE for the Kotlin no-argument
 * function type. The constructor takes the handler first and kind last.
 */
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
     * Stored but without effect: branches 0, 1 and default all make the same call with the same
     * arguments.
     */
    public final int kind;
    public final BaseAttachment attachment;
    public final Context context;
    public final MediaAttachmentClickHandler handler;

    public AttachmentClickAction(MediaAttachmentClickHandler mediaAttachmentClickHandler, Context context, BaseAttachment baseAttachment, int kind) {
        this.kind = kind;
        this.handler = mediaAttachmentClickHandler;
        this.context = context;
        this.attachment = baseAttachment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.handler.onMediaAttachmentClicked(this.context, this.attachment);
                return Unit.INSTANCE;
            case 1:
                this.handler.onMediaAttachmentClicked(this.context, this.attachment);
                return Unit.INSTANCE;
            default:
                this.handler.onMediaAttachmentClicked(this.context, this.attachment);
                return Unit.INSTANCE;
        }
    }
}
