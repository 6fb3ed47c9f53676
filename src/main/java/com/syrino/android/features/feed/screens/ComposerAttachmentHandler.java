/*
 * Handles the composer's attachment actions for the post detail fragment; the kind chosen at
 * construction picks the action. Kind 0 opens the system file picker and sends the result to the
 * consumer passed as the second argument. Every other kind opens the GIF picker popup.
 */
package com.syrino.android.features.feed.screens;

import android.content.Intent;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.content.gifs.screens.GifPickerPopup;
import com.syrino.android.features.content.shared.data.DraftComment;
import com.syrino.android.models.utils.IdFactory;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;

import app.comments.actions.ActivityResultHandler;

import java.io.Serializable;

import timber.log.Timber;

public final class ComposerAttachmentHandler implements MNBiConsumer, Serializable {
    public final PostDetailFragment fragment;
    public final int kind;

    public ComposerAttachmentHandler(PostDetailFragment postDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = postDetailFragment;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Only the second argument is used: it receives the picked file's result. The first
        // argument is ignored.
        MNConsumer consumer = (MNConsumer) obj2;
        switch (kind) {
            case 0:
                Timber.Forest.d("File Attachment Button Clicked...");
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                int requestCode = IdFactory.generateActivityResultRequestCode();
                FullScreenContainerDialog.getInstance();
                // The handler is registered under the new request code before the picker starts,
                // so the result arriving in the fragment can be matched to this consumer.
                fragment.setActivityResultHandler(new ActivityResultHandler(requestCode, consumer, 4));
                fragment.startActivityForResult(intent, requestCode);
                return;
            default:
                // The popup is keyed by the draft repository key and uses the composer bar's
                // analytics context.
                GifPickerPopup.Companion.create(DraftComment.Companion.getDraftRepositoryKey(),
                        fragment.getComposerBar().getModel().getAnalyticsContext()).show();
                return;
        }
    }
}
