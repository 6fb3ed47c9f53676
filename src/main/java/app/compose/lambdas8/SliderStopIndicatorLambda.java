/*
 * Draws one slider stop indicator. invoke unboxes the Offset and Color arguments to their packed
 * long form and passes them, with the default tick size, to SliderDefaults.drawStopIndicator on
 * the given DrawScope.
 */
package app.compose.lambdas8;

import androidx.compose.material3.SliderDefaults;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SliderStopIndicatorLambda implements Function3 {
    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    public static final SliderStopIndicatorLambda INSTANCE = new SliderStopIndicatorLambda();

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scopeArg, Object offsetArg, Object colorArg) {
        DrawScope drawStopIndicator = (DrawScope) scopeArg;
        long offset = ((Offset) offsetArg).unbox_impl();
        long color = ((Color) colorArg).unbox_impl();
        SliderDefaults sliderDefaults = SliderDefaults.INSTANCE;
        sliderDefaults.drawStopIndicator_x3O1jOs(drawStopIndicator, offset, sliderDefaults.getTickSize_D9Ej5fM(), color);
        return Unit.INSTANCE;
    }
}
