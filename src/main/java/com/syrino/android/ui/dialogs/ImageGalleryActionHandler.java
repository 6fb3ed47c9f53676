/*
 * Adapts a no-argument callback to one of two gallery dialog actions, picked by the action code
 * given at construction.
 */
package com.syrino.android.ui.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImageGalleryActionHandler implements Function0
{
    public final int action;
    public final ViewImageGalleryDialog dialog;

    public ImageGalleryActionHandler(ViewImageGalleryDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        // Code 0 dismisses the dialog. Any other code asks the view model to show the image
        // options dialog.
        switch (this.action) {
            case 0:
                dialog.dismiss();
                return Unit.INSTANCE;
            default:
                dialog.getViewModel().showImageOptionsDialog();
                return Unit.INSTANCE;
        }
    }
}
