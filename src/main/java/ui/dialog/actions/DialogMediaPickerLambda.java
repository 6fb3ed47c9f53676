/*
 * Starts a camera, gallery or file picker from a small dialog, with caseIndex choosing the source.
 * Cases 0 and 1 request camera permission with different CameraPermissionConsumer variants. Case 2
 * opens the photo gallery capped at the quick-post image limit, case 3 opens the gallery for
 * video, and any other value opens the system file picker. Each path except the camera ones wraps
 * the shared DismissingConsumer in an OptionalListConsumer variant, so the selection flows back to
 * it.
 */
package ui.dialog.actions;

import android.content.Intent;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNOptional;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.models.utils.IdFactory;
import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.ui.dialogs.compose.BaseSmallDialog;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class DialogMediaPickerLambda implements Function0<Unit> {
    public final int caseIndex;
    public final SmallDialogScope scope;
    public final DismissingConsumer handler;

    public DialogMediaPickerLambda(SmallDialogScope scope, DismissingConsumer handler, int caseIndex) {
        this.caseIndex = caseIndex;
        this.scope = scope;
        this.handler = handler;
    }

    @Override
    public final Unit invoke() {
        int index = this.caseIndex;
        SmallDialogScope dialogScope = this.scope;
        DismissingConsumer dismissingConsumer = this.handler;
        // Case 0 maps to consumer variant 1 and case 1 to variant 0, so index and variant are
        // swapped.
        if (index != 0) {
            if (index == 1) {
                DevicePermissionHandler.handlePermission(false, new CameraPermissionConsumer(dialogScope, dismissingConsumer, 0),
                        DevicePermissionHandler.Permission.CAMERA);
            } else if (index == 2) {
                Timber.Forest.d("Opening gallery to pick images");
                ExternalServiceHelper.INSTANCE.openPhotoGallery(dialogScope.getDialog(), AppConfig.getMaximumImagesQuickPost(), new OptionalListConsumer(dismissingConsumer, 1));
            } else if (index != 3) {
                Timber.Forest.d("Opening file picker for non-media files");
                BaseSmallDialog baseSmallDialog = dialogScope.getDialog();
                MNConsumer consumer = new OptionalListConsumer(dismissingConsumer, 0);
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                // A fresh request code is generated and the result handler is registered on the
                // dialog before the activity starts, so the handler already holds that code when
                // the result comes back.
                int requestCode = IdFactory.generateActivityResultRequestCode();
                baseSmallDialog.setActivityResultHandler(new FragmentResultHandler((OptionalListConsumer) consumer, baseSmallDialog, requestCode));
                // resolveActivity returns null when no installed activity accepts a GET_CONTENT
                // intent. Calling startActivityForResult then would throw
                // ActivityNotFoundException, which is why the consumer receives an empty
                // MNOptional instead.
                if (intent.resolveActivity(baseSmallDialog.requireActivity().getPackageManager()) != null) {
                    baseSmallDialog.startActivityForResult(intent, requestCode);
                } else {
                    // No picker installed: report an empty selection
                    Timber.Forest.w("No app available to handle file selection");
                    consumer.accept(new MNOptional<>(null));
                }
            } else {
                Timber.Forest.d("Opening gallery to pick video");
                ExternalServiceHelper.INSTANCE.openMediaGallery(new String[]{"video/*"}, dialogScope.getDialog(), new OptionalListConsumer(dismissingConsumer, 2));
            }
        } else {
            DevicePermissionHandler.handlePermission(false, new CameraPermissionConsumer(dialogScope, dismissingConsumer, 1),
                    DevicePermissionHandler.Permission.CAMERA);
        }
        return Unit.INSTANCE;
    }
}
