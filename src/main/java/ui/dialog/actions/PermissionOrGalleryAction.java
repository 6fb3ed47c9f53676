/*
 * Starts either a camera permission request or a video pick from a SmallDialog, feeding the
 * outcome to a DismissingConsumer. Index 0 goes through DevicePermissionHandler with a
 * FeatureCallbackDispatcher built from the scope, the callback and 2; any other index opens the
 * media gallery.
 */
package ui.dialog.actions;

import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;

import app.callbacks.dispatch.FeatureCallbackDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class PermissionOrGalleryAction implements Function0<Unit> {
    public final int index;
    public final DismissingConsumer callback;
    public final SmallDialogScope scope;

    public PermissionOrGalleryAction(SmallDialogScope scope, DismissingConsumer callback, int index) {
        this.index = index;
        this.scope = scope;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.index) {
            case 0:
                SmallDialogScope dialogScope = this.scope;
                DevicePermissionHandler.handlePermission(false, new FeatureCallbackDispatcher(dialogScope, this.callback, 2), DevicePermissionHandler.Permission.CAMERA);
                return Unit.INSTANCE;
            default:
                Timber.Forest.d("Opening gallery to pick video");
                ExternalServiceHelper.INSTANCE.openMediaGallery(new String[]{"video/*"}, this.scope.getDialog(), new OptionalSingleFileConsumer(this.callback, 0));
                return Unit.INSTANCE;
        }
    }
}
