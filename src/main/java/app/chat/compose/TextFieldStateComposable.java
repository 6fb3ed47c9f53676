/*
 * Replays one of two composables that take a TextFieldState: variant 0 calls the member picker
 * search bar and any other variant calls the gift screen's message section. Both pass the stored
 * changed mask with bit 0 set through updateChangedFlags. The Integer argument is unboxed but not
 * read.
 */
package app.chat.compose;

import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.chat.screens.MemberPickerScreenKt;
import com.syrino.android.features.gamification.screens.SendGiftScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldStateComposable implements Function2 {
    public final int variant;
    public final int changedFlags;
    public final TextFieldState state;

    public TextFieldStateComposable(TextFieldState textFieldState, int changedFlags, int variant) {
        this.variant = variant;
        this.state = textFieldState;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i = this.variant;
        int i2 = this.changedFlags;
        TextFieldState textFieldState = this.state;
        switch (i) {
            case 0:
                MemberPickerScreenKt.PickerSearchBar(textFieldState, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            // Reached by every variant other than 0.
            default:
                SendGiftScreenKt.MessageSection(textFieldState, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
        }
    }
}
