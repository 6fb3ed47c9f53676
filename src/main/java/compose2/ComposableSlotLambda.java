/*
 * Packs the arguments of one of six composable calls into one (Composer, Int) callback, so the
 * composable can be called again later with the same arguments. The constructors fill three object
 * slots, two ints and a kind. invoke switches on kind, casts the slots back to the types the
 * chosen composable expects, and calls it with the given Composer. In each branch one stored int
 * is ORed with 1 and passed through updateChangedFlags. That int is firstInt, or secondInt for
 * kind 1, and the other stored int is passed on unchanged.
 */
package compose2;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupProperties;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.features.gamification.data.GiftDefinitionData;
import com.syrino.android.features.gamification.screens.SendGiftScreenKt;
import com.syrino.android.ui.compose.components.spacetag.SpaceTagComponentKt;
import com.syrino.android.ui.compose.components.spacetag.SpaceTagModel;
import com.syrino.android.ui.compose.components.spacetag.SpaceTagStyle;
import com.syrino.android.ui.compose.components.textfield.TextFieldComponentKt;
import com.syrino.android.ui.compose.components.textfield.TextFieldModel;
import com.syrino.android.ui.dialogs.compose.ImageLoadingComponentsKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSlotLambda implements Function2 {
    public final int kind;
    /**
     * Holds a Modifier for every kind except 1, where it holds the Function1 callback. It is typed
     * Object so invoke can cast it per kind.
     */
    public final Object target;
    public final Object primary;
    public final Object secondary;
    /**
     * For kinds other than 1, this is the flags value that gets ORed with 1. In those kinds
     * secondInt is passed unchanged as the composable's last argument.
     */
    public final int firstInt;
    public final int secondInt;

    /**
     * This is the generic form: the third int is the kind, and the first two ints become firstInt
     * and secondInt. It also puts the Function into secondary.
     */
    public ComposableSlotLambda(int i, int i2, int i3, Modifier modifier, Object obj, Function function) {
        this.kind = i3;
        this.target = modifier;
        this.primary = obj;
        this.secondary = function;
        this.firstInt = i;
        this.secondInt = i2;
    }

    /**
     * Fixes the kind at 0 (space tag), with the model in primary and the style in secondary.
     */
    public ComposableSlotLambda(SpaceTagModel spaceTagModel, SpaceTagStyle spaceTagStyle, Modifier modifier, int i, int i2) {
        this.kind = 0;
        this.primary = spaceTagModel;
        this.secondary = spaceTagStyle;
        this.target = modifier;
        this.firstInt = i;
        this.secondInt = i2;
    }

    /**
     * The last int is the kind, and the modifier goes into target between the two object slots.
     */
    public ComposableSlotLambda(Object obj, Modifier modifier, Object obj2, int i, int i2, int i3) {
        this.kind = i3;
        this.primary = obj;
        this.target = modifier;
        this.secondary = obj2;
        this.firstInt = i;
        this.secondInt = i2;
    }

    /**
     * Fixes the kind at 1. The list, gift and callback go into primary, secondary and target, so
     * target is not a Modifier here.
     */
    public ComposableSlotLambda(List list, int i, GiftDefinitionData giftDefinitionData, Function1 function1, int i2) {
        this.kind = 1;
        this.primary = list;
        this.firstInt = i;
        this.secondary = giftDefinitionData;
        this.target = function1;
        this.secondInt = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                Object obj3 = this.secondary;
                // The OR only sets bit 0 before the update: a firstInt of 6 becomes 7, and a
                // firstInt of 7 stays 7.
                SpaceTagComponentKt.SpaceTagComponent((SpaceTagModel) this.primary, (SpaceTagStyle) obj3, (Modifier) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 1:
                ((Number) obj2).intValue();
                // firstInt carries the selected index here; secondInt carries the changed flags
                SendGiftScreenKt.giftSelection((List) this.primary, this.firstInt, (GiftDefinitionData) this.secondary, (Function1) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1));
                return Unit.INSTANCE;
            case 2:
                ((Number) obj2).intValue();
                PopupProperties popupProperties = ContextMenuUi_androidKt.a;
                Modifier modifier = (Modifier) this.target;
                // ContextMenuColumnBuilder takes the modifier first and the colors second, and
                // secondary is cast to Function1.
                ContextMenuUi_androidKt.ContextMenuColumnBuilder(modifier, (ContextMenuColors) this.primary, (Function1) this.secondary, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 3:
                ((Number) obj2).intValue();
                PopupProperties popupProperties2 = ContextMenuUi_androidKt.a;
                // Here the colors come first and secondary is cast to Function3, so the slot order
                // and casts differ from kind 2.
                ContextMenuUi_androidKt.ContextMenuColumn((ContextMenuColors) this.primary, (Modifier) this.target, (Function3) this.secondary, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 4:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                MutableInteractionSource mutableInteractionSource = TextFieldComponentKt.sharedInteractionSource;
                // secondary supplies the MutableInteractionSource that is handed to the text
                // field.
                TextFieldComponentKt.TextFieldComponent((TextFieldModel) this.primary, (Modifier) this.target, (MutableInteractionSource) this.secondary, composer2, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            // Any kind outside 0 to 4 ends up here, so primary must be an MNString and secondary a
            // Function0, or the casts fail.
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                ImageLoadingComponentsKt.ImageErrorState((Modifier) this.target, (MNString) this.primary, (Function0) this.secondary, composer3, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
        }
    }
}
