/*
 * Adapts a one-argument callback that receives an image index. The callback turns into a gallery
 * view model call, picked by the action code given at construction.
 */
package com.syrino.android.ui.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageGalleryIntHandler implements Function1
{
    public final int action;
    public final ViewImageGalleryDialog dialog;

    public ImageGalleryIntHandler(ViewImageGalleryDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an Integer. Any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        int index = ((Integer) obj).intValue();
        switch (this.action) {
            case 0:
                dialog.getViewModel().navigateToIndex(index);
                return Unit.INSTANCE;
            case 1:
                dialog.getViewModel().onImageLoadStart(index);
                return Unit.INSTANCE;
            case 2:
                dialog.getViewModel().onImageLoadSuccess(index);
                return Unit.INSTANCE;
            // Code 3 and up, and any negative code, all retry the image load for the index.
            default:
                dialog.getViewModel().retryImageLoad(index);
                return Unit.INSTANCE;
        }
    }
}
