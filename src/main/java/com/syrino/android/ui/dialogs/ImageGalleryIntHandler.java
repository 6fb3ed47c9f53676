package com.syrino.android.ui.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Routes an index callback to one view-model method chosen by the action code set at construction.
 */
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
        int action = this.action;
        ViewImageGalleryDialog viewImageGalleryDialog = this.dialog;
        // The argument must be a non-null Integer, otherwise the cast or the unboxing throws.
        int intValue = ((Integer) obj).intValue();
        switch (action) {
            case 0:
                ViewImageGalleryDialog.Companion companion = ViewImageGalleryDialog.Companion;
                viewImageGalleryDialog.getViewModel().navigateToIndex(intValue);
                return Unit.INSTANCE;
            case 1:
                ViewImageGalleryDialog.Companion companion2 = ViewImageGalleryDialog.Companion;
                viewImageGalleryDialog.getViewModel().onImageLoadStart(intValue);
                return Unit.INSTANCE;
            case 2:
                ViewImageGalleryDialog.Companion companion3 = ViewImageGalleryDialog.Companion;
                viewImageGalleryDialog.getViewModel().onImageLoadSuccess(intValue);
                return Unit.INSTANCE;
            // Any code other than 0, 1 and 2 retries the load, so an unknown code is never
            // rejected.
            default:
                ViewImageGalleryDialog.Companion companion4 = ViewImageGalleryDialog.Companion;
                viewImageGalleryDialog.getViewModel().retryImageLoad(intValue);
                return Unit.INSTANCE;
        }
    }
}
