/*
 * Stores the arguments of MemberPickerTitle and calls it again when invoked with a Composer,
 * returning Unit. The stored changedFlags get bit 0 set and go through updateChangedFlags, while
 * defaultFlags pass through as given. The Integer second argument is unboxed but not consulted.
 */
package app.chat.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.chat.screens.MemberPickerMode;
import com.syrino.android.features.chat.screens.MemberPickerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MemberPickerTitleComposable implements Function2 {
    public final MemberPickerMode mode;
    public final Function0 onAction;
    public final Function0 onBack;
    public final boolean enabled;
    public final boolean showBack;
    public final int changedFlags;
    public final int defaultFlags;
    public final int titleRes;

    /**
     * The parameters come in the callee's own order, so each field maps one to one onto the call
     * below.
     */
    public MemberPickerTitleComposable(MemberPickerMode memberPickerMode, int titleRes, boolean showBack, Function0 onBack, Function0 onAction, boolean enabled, int changedFlags, int defaultFlags) {
        this.mode = memberPickerMode;
        this.titleRes = titleRes;
        this.showBack = showBack;
        this.onBack = onBack;
        this.onAction = onAction;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        MemberPickerScreenKt.MemberPickerTitle(this.mode, this.titleRes, this.showBack, this.onBack, this.onAction, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
