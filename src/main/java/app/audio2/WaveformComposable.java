package app.audio2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.audio.compose.AudioAttachmentComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WaveformComposable implements Function2 {
    public final float[] amplitudes;
    public final float progress;
    public final Modifier modifier;
    public final Function1 onSeek;
    public final int changed;

    public WaveformComposable(float[] amplitudes, float progress, Modifier modifier, Function1 onSeek, int changed) {
        this.amplitudes = amplitudes;
        this.progress = progress;
        this.modifier = modifier;
        this.onSeek = onSeek;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The captured flags get the lowest bit set and pass through updateChangedFlags, the same
        // as in the other restart wrappers in this package.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AudioAttachmentComponentKt.WaveformVisualizer(this.amplitudes, this.progress, this.modifier, this.onSeek, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
