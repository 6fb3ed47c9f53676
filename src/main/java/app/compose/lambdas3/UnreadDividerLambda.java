/*
 * Holds the arguments of one UnreadDividerContent call, keeping the two colours as raw long
 * values, and makes that call when invoked with a Composer and boxed flags.
 */
package app.compose.lambdas3;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.features.chat.compose.UnreadDividerItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UnreadDividerLambda implements Function2 {
    public final Modifier modifier;
    public final MNString text;
    /**
     * Colours are kept as long values rather than Color objects and are passed straight to the
     * function's two long colour parameters.
     */
    public final long primaryColor;
    public final long secondaryColor;
    public final PaddingValues paddingValues;
    /**
     * Bit 0 is set before updateChangedFlags, so 0 becomes 1. No defaults mask is stored or passed
     * for this call.
     */
    public final int changed;

    public UnreadDividerLambda(Modifier modifier, MNString text, long primaryColor, long secondaryColor, PaddingValues paddingValues, int changed) {
        this.modifier = modifier;
        this.text = text;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.paddingValues = paddingValues;
        this.changed = changed;
    }

    /**
     * The second argument must be an Integer. Its value is not forwarded, because the flags come
     * from changed.
     */
    @Override
    public final Object invoke(Object composer, Object flagsArg) {
        Unit unit = Unit.INSTANCE;
        ((Integer) flagsArg).intValue();
        UnreadDividerItemKt.UnreadDividerContent(this.modifier, this.text, this.primaryColor, this.secondaryColor, this.paddingValues, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return unit;
    }
}
