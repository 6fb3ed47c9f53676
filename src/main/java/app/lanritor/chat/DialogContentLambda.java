/*
 * Adapts a Compose call taking a Composer and an Integer onto one of two composables, using the
 * title, subtitle, callback and two int values captured at construction.
 */
package app.lanritor.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.lanritor.screens.LanritorHistoryFragmentKt;

import io.intercom.android.sdk.m5.conversation.ui.components.UploadSizeLimitDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final Function0 $onRetry;
    public final String $subtitle;
    public final String $title;
    /**
     * Set by the constructor chosen: 0 for the first parameter order, 1 for the second. The two
     * signatures differ only in where onRetry sits, so swapping arguments at a call site selects
     * the other kind.
     */
    public final int kind;

    public DialogContentLambda(String title, String subtitle, int changed, Function0 onRetry, int changed1) {
        super();

        this.kind = 0;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$$changed = changed;
        this.$onRetry = onRetry;
        this.$$changed1 = changed1;
    }

    public DialogContentLambda(String title, String subtitle, Function0 onRetry, int changed, int changed1) {
        super();

        this.kind = 1;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$onRetry = onRetry;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    /**
     * Casts the arguments to Composer and Integer, so other types throw ClassCastException.
     */
    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArgument, Object changedArgument) {
        Composer composer;
        switch(this.kind) {
            case 0: {
                composer = (Composer)composerArgument;
                ((Integer)changedArgument).intValue();
                // Kind 0 ignores the incoming int and passes $$changed unchanged; $$changed1 has
                // its lowest bit set before going through updateChangedFlags.
                LanritorHistoryFragmentKt.ConversationRow(this.$title, this.$subtitle, this.$onRetry, composer, this.$$changed, RecomposeScopeImplKt.updateChangedFlags(this.$$changed1 | 1));
                return Unit.INSTANCE;
            }
            default: {
                composer = (Composer)composerArgument;
                int changed = ((Integer)changedArgument).intValue();
                // Every other kind forwards both stored ints untouched, plus the incoming int, and
                // returns whatever the dialog function returns.
                return UploadSizeLimitDialogKt.a(this.$title, this.$subtitle, this.$onRetry, this.$$changed, this.$$changed1, composer, changed);
            }
        }
    }
}
