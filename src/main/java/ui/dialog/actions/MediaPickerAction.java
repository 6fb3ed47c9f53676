/*
 * Starts one of two pickers from inside a SmallDialog and routes the picked result to a Function1
 * callback. Index 0 opens an emoji picker and closes the current dialog; any other index opens the
 * photo gallery and leaves the dialog open, passing the scope along so later handlers can reach
 * it.
 */
package ui.dialog.actions;

import app.gallery.PhotoGalleryResultHandler;

import com.syrino.android.features.profile.screens.CoverPhotoDialogKt;
import com.syrino.android.features.reactions.screens.EmojiPickerDialog;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MediaPickerAction implements Function0 {
    public final int index;
    public final Function1 callback;
    public final SmallDialogScope scope;

    public MediaPickerAction(int index, SmallDialogScope scope, Function1 callback) {
        this.index = index;
        this.scope = scope;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SmallDialogScope scope = this.scope;
        Function1 callback = this.callback;
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                // The emoji picker is shown before scope.dismiss, and the callback reaches it only
                // through CallbackDispatcher, built with 3.
                new EmojiPickerDialog(new app.ui.lambdas.CallbackDispatcher(callback, 3)).show();
                scope.dismiss();
                return unit;
            default:
                Lazy coverPhotoLazy = CoverPhotoDialogKt.lazyDelegate;
                CoverPhotoPickerCallback coverPhotoPickerCallback = new CoverPhotoPickerCallback(3, scope, callback);
                // Gallery results reach PhotoGalleryResultHandler, which holds the scope and the
                // cover-photo callback that itself wraps the same scope and callback.
                ExternalServiceHelper.INSTANCE.openPhotoGallery(scope.getDialog(), new PhotoGalleryResultHandler(scope, coverPhotoPickerCallback, 23));
                return unit;
        }
    }
}
