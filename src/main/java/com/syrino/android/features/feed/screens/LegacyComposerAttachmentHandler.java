/*
 * Handles the two composer attachment buttons of the legacy post detail screen, receiving the
 * composer bar model and a result consumer. Type 0 opens the system picker for any openable file
 * and routes the picked result to the consumer. Any other type opens the GIF picker for the
 * comment draft.
 */
package com.syrino.android.features.feed.screens;

import android.content.Intent;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.content.gifs.screens.GifPickerPopup;
import com.syrino.android.features.content.shared.ComposerBarModel;
import com.syrino.android.features.content.shared.data.DraftComment;
import com.syrino.android.models.utils.IdFactory;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;

import app.comments.actions.ActivityResultHandler;

import java.io.Serializable;

import timber.log.Timber;

public final class LegacyComposerAttachmentHandler implements MNBiConsumer, Serializable {
    public final int type;

    public final LegacyPostDetailFragment fragment;

    public LegacyComposerAttachmentHandler(LegacyPostDetailFragment legacyPostDetailFragment, int type) {
        this.type = type;
        this.fragment = legacyPostDetailFragment;
    }

    @Override // com.syrino.android.app.callbacks.MNBiConsumer
    public final void accept(Object obj, Object obj2) {
        int type = this.type;
        LegacyPostDetailFragment fragment = this.fragment;
        ComposerBarModel composerBarModel = (ComposerBarModel) obj;
        MNConsumer consumer = (MNConsumer) obj2;
        switch (type) {
            case 0:
                Timber.Forest.d("File Attachment Button Clicked...");
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                // A fresh request code ties this picker launch to the handler registered below.
                int requestCode = IdFactory.generateActivityResultRequestCode();
                FullScreenContainerDialog.getInstance();
                // The handler is stored on the fragment before the activity starts, so it is
                // already in place when a result with this request code comes back.
                fragment.setActivityResultHandler(new ActivityResultHandler(requestCode, consumer, 3));
                fragment.startActivityForResult(intent, requestCode);
                break;
            default:
                // The analytics context comes from the fragment's composer bar component, not from
                // the model passed in.
                GifPickerPopup.Companion.create(DraftComment.Companion.getDraftRepositoryKey(), fragment.getComposerBarComponent().getModel().getAnalyticsContext()).show();
                break;
        }
    }
}
