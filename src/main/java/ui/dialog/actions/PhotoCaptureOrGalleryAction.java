/*
 * Offers two ways to get a photo from a small dialog. Case 0 asks for camera permission and
 * continues through a CameraCaptureConsumer holding the dialog scope and DismissingConsumer. Any
 * other index opens the photo gallery on the dialog and hands it the DismissingConsumer directly.
 */
package ui.dialog.actions;

import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.dialog.camera.CameraCaptureConsumer;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PhotoCaptureOrGalleryAction implements Function0<Unit> {
    public final int caseIndex;
    public final SmallDialogScope scope;
    public final DismissingConsumer handler;

    public PhotoCaptureOrGalleryAction(SmallDialogScope scope, DismissingConsumer handler, int caseIndex) {
        this.caseIndex = caseIndex;
        this.scope = scope;
        this.handler = handler;
    }

    @Override
    public final Unit invoke() {
        int index = this.caseIndex;
        SmallDialogScope dialogScope = this.scope;
        DismissingConsumer dismissingConsumer = this.handler;
        if (index != 0) {
            // Unlike case 0, the gallery path makes no permission check and passes no image limit.
            ExternalServiceHelper.INSTANCE.openPhotoGallery(dialogScope.getDialog(), dismissingConsumer);
        } else {
            DevicePermissionHandler.handlePermission(false, new CameraCaptureConsumer(dialogScope, dismissingConsumer, 1),
                    DevicePermissionHandler.Permission.CAMERA);
        }
        return Unit.INSTANCE;
    }
}
