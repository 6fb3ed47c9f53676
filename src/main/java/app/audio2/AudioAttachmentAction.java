/*
 * Turns an AudioAttachmentModel into a no-argument callback. Kind 0 passes the model's current
 * speed to its speed-change handler. Any other kind calls the model's full-transcript handler.
 * Both return Unit.
 */
package app.audio2;

import com.syrino.android.features.audio.compose.AudioAttachmentComponentKt;
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioAttachmentAction implements Function0 {
    public final int kind;
    public final AudioAttachmentModel model;

    public AudioAttachmentAction(AudioAttachmentModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The speed is read when invoke runs, not when the action is built, so it reflects
                // the model's value at click time.
                this.model.getOnSpeedChange().invoke(this.model.getCurrentSpeed());
                return Unit.INSTANCE;
            default:
                this.model.getOnViewFullTranscript().invoke();
                return Unit.INSTANCE;
        }
    }
}
