/*
 * Requests camera permission when invoked, and hands the result to a CameraLaunchConsumer built
 * from the captured dialog scope and DismissingConsumer; caseIndex only picks which variant of
 * that consumer is built.
 */
package ui.dialog.actions;

import com.syrino.android.presenters.permission.DevicePermissionHandler;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CameraPermissionLambda implements Function0 {
    public final int caseIndex;
    public final SmallDialogScope scope;
    public final DismissingConsumer handler;

    public CameraPermissionLambda(SmallDialogScope scope, DismissingConsumer handler, int caseIndex) {
        this.caseIndex = caseIndex;
        this.scope = scope;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        SmallDialogScope dialogScope = this.scope;
        DismissingConsumer dismissingConsumer = this.handler;
        // Any nonzero caseIndex takes this branch, not just 1, and builds consumer variant 1. Only
        // 0 builds variant 0. The leading false is passed to handlePermission the same way on both
        // paths.
        if (index != 0) {
            DevicePermissionHandler.handlePermission(false, new CameraLaunchConsumer(dialogScope, dismissingConsumer, 1),
                    DevicePermissionHandler.Permission.CAMERA);
        } else {
            DevicePermissionHandler.handlePermission(false, new CameraLaunchConsumer(dialogScope, dismissingConsumer, 0),
                    DevicePermissionHandler.Permission.CAMERA);
        }
        return Unit.INSTANCE;
    }
}
