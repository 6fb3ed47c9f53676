/*
 * Calls PickerRowCheckbox again with the stored enabled flag and size when invoked with a
 * Composer, setting bit 0 on the stored changed mask before updateChangedFlags.
 */
package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.chat.screens.MemberPickerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PickerRowCheckboxComposable implements Function2 {
    public final boolean enabled;
    public final int changedFlags;
    public final float size;

    /**
     * The constructor takes size before enabled, while the call passes enabled first.
     */
    public PickerRowCheckboxComposable(float size, boolean enabled, int changedFlags) {
        this.enabled = enabled;
        this.size = size;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        MemberPickerScreenKt.PickerRowCheckbox(this.enabled, this.size, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
