/*
 * Wraps an automation dialog trigger in a no-argument Kotlin callback whose behaviour is picked by
 * kind. Kind 0 opens the trigger's video in a video dialog, and any other kind builds and shows an
 * on-screen automation dialog for the trigger. The trigger data is captured when the object is
 * built and read only when invoke runs.
 */
package app.lazy;

import com.syrino.android.data.models.VideoSource;
import com.syrino.android.features.automations.data.AutomationDialogTriggeredData;
import com.syrino.android.features.automations.dialogs.AutomationOnScreenDialog;
import com.syrino.android.features.media.video.screens.VideoDialog;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AutomationDialogAction implements Function0 {
    public final int kind;
    public final AutomationDialogTriggeredData data;

    public AutomationDialogAction(AutomationDialogTriggeredData automationDialogTriggeredData, int kind) {
        this.kind = kind;
        this.data = automationDialogTriggeredData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AutomationDialogTriggeredData data = this.data;
        switch (this.kind) {
            case 0:
                // A new VideoSource is built from the trigger's video header on each call, and
                // openVideo gets a fresh empty list as its second argument.
                VideoDialog.openVideo(VideoSource.Companion.createFromHeader(data.getVideo()), new ArrayList());
                return Unit.INSTANCE;
            default:
                // Every kind other than 0 lands here.
                AutomationOnScreenDialog createForTrigger = AutomationOnScreenDialog.Companion.createForTrigger(data);
                createForTrigger.show();
                return Unit.INSTANCE;
        }
    }
}
