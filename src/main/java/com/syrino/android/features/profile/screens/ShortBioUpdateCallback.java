/*
 * Callback for the short bio update in AddMiniBioFragment, chosen by id. Id 0 calls the fragment's
 * save. Any other id treats the value as a CommandError: it clears the fragment's isSaving flag,
 * closes the loading dialog, logs the message and shows the error.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

import timber.log.Timber;

public final class ShortBioUpdateCallback implements MNConsumer, Serializable {
    public final AddMiniBioFragment fragment;
    public final int id;

    public ShortBioUpdateCallback(AddMiniBioFragment addMiniBioFragment, int id) {
        this.id = id;
        this.fragment = addMiniBioFragment;
    }

    @Override
    public final void acceptThrows(Object value) {
        switch (this.id) {
            case 0:
                this.fragment.save();
                return;
            default:
                // The cast throws ClassCastException if a value other than a CommandError reaches
                // this branch.
                CommandError error = (CommandError) value;
                // Resetting isSaving before showing the error clears the fragment's in-progress
                // state.
                this.fragment.isSaving = false;
                LoadingDialog.close();
                Timber.d("Failed to update Short Bio: %s", error.getMessage());
                DialogUtil.showError(error);
                return;
        }
    }
}
