/*
 * Handles the result of a camera permission request, delivered as a Boolean. If permission was
 * granted, it opens the camera; if not, it shows the camera permission-denied dialog. The type
 * field picks the capture mode: 0 takes a photo and any other value records a video. The stored
 * callback goes straight to ExternalServiceHelper, unwrapped, to receive the capture result.
 */
package ui.dialog.actions;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

import timber.log.Timber;

public final class CameraLaunchConsumer implements MNConsumer, Serializable {
    /**
     * 0 selects the photo path. Every other value selects the video path, not only 1.
     */
    public final int type;
    public final SmallDialogScope scope;
    public final DismissingConsumer callback;

    public CameraLaunchConsumer(SmallDialogScope smallDialogScope, DismissingConsumer indexedAction, int type) {
        this.type = type;
        this.scope = smallDialogScope;
        this.callback = indexedAction;
    }

    /**
     * obj must be a non-null Boolean. The cast and unboxing throw on any other value, including
     * null.
     */
    @Override
    public void acceptThrows(Object obj) {
        switch (this.type) {
            case 0:
                boolean photoPermissionGranted = ((Boolean) obj).booleanValue();
                SmallDialogScope smallDialogScope = this.scope;
                DismissingConsumer indexedAction = this.callback;
                if (photoPermissionGranted) {
                    Timber.Forest.d("Launching camera to take a picture");
                    // The camera is launched from the scope's dialog, and the callback itself is
                    // what receives the photo result.
                    ExternalServiceHelper.INSTANCE.openCameraToTakePhoto(smallDialogScope.getDialog(), indexedAction);
                    return;
                }
                DialogUtil.INSTANCE.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA);
                return;
            default:
                boolean videoPermissionGranted = ((Boolean) obj).booleanValue();
                SmallDialogScope smallDialogScope2 = this.scope;
                DismissingConsumer indexedAction2 = this.callback;
                if (videoPermissionGranted) {
                    Timber.Forest.d("Launching camera to record a video");
                    ExternalServiceHelper.INSTANCE.openCameraToRecordVideo(smallDialogScope2.getDialog(), indexedAction2);
                    return;
                }
                // A video denial shows the same CAMERA permission dialog as the photo path, so
                // both modes report under one permission.
                DialogUtil.INSTANCE.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA);
                return;
        }
    }
}
