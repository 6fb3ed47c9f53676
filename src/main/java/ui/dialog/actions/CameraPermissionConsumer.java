/*
 * Handles a camera permission result the same way as CameraLaunchConsumer, with two differences.
 * The type mapping is reversed: 0 records a video and any other value takes a photo. The callback
 * is also wrapped before it reaches ExternalServiceHelper: each launch builds a new
 * OptionalSingleFileConsumer around it, tagged 4 for video and 3 for photo. If the Boolean is
 * granted, the camera opens from the scope's dialog; otherwise the camera permission-denied dialog
 * is shown.
 */
package ui.dialog.actions;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

import timber.log.Timber;

public final class CameraPermissionConsumer implements MNConsumer, Serializable {
    /**
     * 0 means video here, the opposite of CameraLaunchConsumer, so the same int picks a different
     * mode in the two classes.
     */
    public final int type;
    public final SmallDialogScope scope;
    public final DismissingConsumer callback;

    public CameraPermissionConsumer(SmallDialogScope smallDialogScope, DismissingConsumer indexedAction, int type) {
        this.type = type;
        this.scope = smallDialogScope;
        this.callback = indexedAction;
    }

    /**
     * obj must be a non-null Boolean; any other value fails at the cast or the unboxing.
     */
    @Override
    public void acceptThrows(Object obj) {
        switch (this.type) {
            case 0:
                boolean videoPermissionGranted = ((Boolean) obj).booleanValue();
                SmallDialogScope smallDialogScope = this.scope;
                DismissingConsumer indexedAction = this.callback;
                if (videoPermissionGranted) {
                    Timber.Forest.d("Launching camera to record a video");
                    // Tag 4 goes with the video path and 3 with the photo path. Swapping them
                    // changes which tag each capture's result carries into
                    // OptionalSingleFileConsumer.
                    ExternalServiceHelper.INSTANCE.openCameraToRecordVideo(smallDialogScope.getDialog(), new OptionalSingleFileConsumer(indexedAction, 4));
                    return;
                }
                DialogUtil.INSTANCE.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA);
                return;
            default:
                boolean photoPermissionGranted = ((Boolean) obj).booleanValue();
                SmallDialogScope smallDialogScope2 = this.scope;
                DismissingConsumer indexedAction2 = this.callback;
                if (photoPermissionGranted) {
                    Timber.Forest.d("Launching camera to take a picture");
                    ExternalServiceHelper.INSTANCE.openCameraToTakePhoto(smallDialogScope2.getDialog(), new OptionalSingleFileConsumer(indexedAction2, 3));
                    return;
                }
                DialogUtil.INSTANCE.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA);
                return;
        }
    }
}
