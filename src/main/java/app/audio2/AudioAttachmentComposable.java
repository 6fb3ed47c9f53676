package app.audio2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.audio.compose.AudioAttachmentComponentKt;
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AudioAttachmentComposable implements Function2 {
    public final int kind;
    public final AudioAttachmentModel model;
    public final int changed;

    public AudioAttachmentComposable(AudioAttachmentModel model, int changed, int kind) {
        this.kind = kind;
        this.model = model;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        AudioAttachmentModel audioAttachmentModel = this.model;
        int i = this.changed;
        Composer composer = (Composer) composerArg;
        float padding = AudioAttachmentComponentKt.ComponentPadding;
        switch (this.kind) {
            case 0:
                AudioAttachmentComponentKt.AudioAttachmentContent(audioAttachmentModel, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 1:
                AudioAttachmentComponentKt.AudioAttachmentControls(audioAttachmentModel, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 2:
                AudioAttachmentComponentKt.AudioAttachmentTranscript(audioAttachmentModel, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 3:
                AudioAttachmentComponentKt.AudioAttachmentPlayer(audioAttachmentModel, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            // Any kind other than 0 to 3, including negative values, draws the speed button.
            default:
                AudioAttachmentComponentKt.AudioAttachmentSpeedButton(audioAttachmentModel, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
        }
    }
}
