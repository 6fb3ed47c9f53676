/*
 * Replays one of six composables when the Compose runtime restarts a recompose scope. The targets
 * are a chat bubble shell, a bottom sheet scaffold part, a time picker part, a modal wide
 * navigation rail dialog, a ticket creation form, and a captured composable lambda invoked with
 * five arguments. Constructors spread their arguments over the slots p1–p6. Each invoke branch
 * then reads the slots in its own order and passes the values to the callee in the constructor's
 * argument order. A single changed-flags word is replayed with the force bit set for most
 * branches.
 */
package app.compose.lambdas3;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.ModalWideNavigationRailProperties;
import androidx.compose.material3.RailPredictiveBackState;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.material3.WideNavigationRail_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;

import com.syrino.android.features.chat.compose.ChatMessageComponentKt;

import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel;
import io.intercom.android.sdk.tickets.create.ui.CreateTicketContentScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* Restart lambda shared by several composables; caseIndex selects which one is called with the stored arguments. */
public final class ComposeSwitchLambda implements Function2 {
    /**
     * Only 0–4 are tested. Any other value takes the default branch, which treats p1 as a
     * ComposableLambdaImpl.
     */
    public final int caseIndex;
    /**
     * Changed flags of the original call. Branches 0–3 set bit 0 before updateChangedFlags, the
     * default branch sets it after, and branch 4 passes the flags as stored.
     */
    public final int changedFlags;
    public final Object p1;
    public final Object p2;
    public final Object p3;
    public final Object p4;
    public final Object p5;
    public final Object p6;

    /**
     * Ticket form case 4: arguments land in p1–p6 in order, matching the call in invoke.
     */
    public ComposeSwitchLambda(CreateTicketViewModel.CreateTicketFormUiState createTicketFormUiState, Function0 action, Function0 action2, Function0 action3, Function1 callback, Function1 callback2, int changedFlags) {
        this.caseIndex = 4;
        this.p1 = createTicketFormUiState;
        this.p2 = action;
        this.p3 = action2;
        this.p4 = action3;
        this.p5 = callback;
        this.p6 = callback2;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.caseIndex;
        Object arg6 = this.p6;
        Object arg5 = this.p5;
        Object arg4 = this.p4;
        Object arg3 = this.p3;
        Object arg2 = this.p2;
        int flags = this.changedFlags;
        Object arg1 = this.p1;
        switch (index) {
            case 0:
                Modifier modifier = (Modifier) arg1;
                PaddingValues paddingValues = (PaddingValues) arg4;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) arg5;
                Function0 action = (Function0) arg2;
                Function0 action2 = (Function0) arg3;
                Function2 content = (Function2) arg6;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int componentValue = ChatMessageComponentKt.zeroValue;
                // Reads p1, p4, p5, p2, p3, p6, which the generic constructor filled from its
                // arguments 1–6 in that order, so the call order matches the constructor order.
                ChatMessageComponentKt.chatBubbleShell(modifier, paddingValues, mutableInteractionSource, action, action2, content, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) changedArg).intValue();
                // Reading p6, p1, p4, p5, p2, p3 undoes the bottom sheet constructor's mapping, so
                // the four content lambdas, the action and the sheet state arrive in constructor
                // order.
                BottomSheetScaffoldKt.a((Function2) arg6, (Function2) arg1, (Function2) arg4, (Function2) arg5, (Function0) arg2, (SheetState) arg3, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 2:
                Modifier modifier2 = (Modifier) arg1;
                TimePickerState timePickerState = (TimePickerState) arg4;
                TimePickerColors timePickerColors = (TimePickerColors) arg5;
                MeasurePolicy measurePolicy = (MeasurePolicy) arg2;
                Shape shape = (Shape) arg3;
                Shape shape2 = (Shape) arg6;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                float pickerValue = TimePickerKt.a;
                // Same slot order as case 0: modifier, state, colors, measure policy and two
                // shapes in the generic constructor's argument order.
                TimePickerKt.g(modifier2, timePickerState, timePickerColors, measurePolicy, shape, shape2, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 3:
                ((Integer) changedArg).intValue();
                // Reading p2, p1, p4, p3, p5, p6 undoes the dialog constructor's mapping,
                // restoring its order: action, properties, callback, second action, back state,
                // content.
                WideNavigationRail_androidKt.ModalWideNavigationRailDialog((Function0) arg2, (ModalWideNavigationRailProperties) arg1, (Function1) arg4, (Function0) arg3, (RailPredictiveBackState) arg5, (Function2) arg6, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 4:
                // Unlike the other branches, the incoming changed value is forwarded and the
                // helper's result is returned directly.
                return CreateTicketContentScreenKt.b((CreateTicketViewModel.CreateTicketFormUiState) arg1, (Function0) arg2, (Function0) arg3, (Function0) arg4, (Function1) arg5, (Function1) arg6, flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) arg1;
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Here bit 0 is ORed after updateChangedFlags rather than before. The lambda
                // receives p4, p5, p2, p3, p6, which are the generic constructor's arguments 2–6
                // in order.
                composableLambdaImpl.invoke(arg4, arg5, arg2, arg3, arg6, composer3, RecomposeScopeImplKt.updateChangedFlags(flags) | 1);
                return Unit.INSTANCE;
        }
    }

    /**
     * The only constructor that can set caseIndex 0, 2 or a default-branch value. Arguments 2–5 go
     * to p4, p5, p2, p3 so that invoke's reads restore this argument order.
     */
    public ComposeSwitchLambda(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.p1 = arg1;
        this.p4 = arg2;
        this.p5 = arg3;
        this.p2 = arg4;
        this.p3 = arg5;
        this.p6 = arg6;
        this.changedFlags = changedFlags;
    }

    /**
     * Modal rail dialog case 3: the properties go to p1 and the first action to p2, because invoke
     * reads p2 before p1.
     */
    public ComposeSwitchLambda(Function0 action, ModalWideNavigationRailProperties properties, Function1 callback, Function0 action2, RailPredictiveBackState predictiveBackState, Function2 content, int changedFlags) {
        this.caseIndex = 3;
        this.p2 = action;
        this.p1 = properties;
        this.p4 = callback;
        this.p3 = action2;
        this.p5 = predictiveBackState;
        this.p6 = content;
        this.changedFlags = changedFlags;
    }

    /**
     * Bottom sheet case 1: the first content lambda goes to p6 and the rest to p1, p4, p5, p2, p3.
     * This way invoke's read order gives back this argument order.
     */
    public ComposeSwitchLambda(Function2 content, Function2 content2, Function2 content3, Function2 content4, Function0 action, SheetState sheetState, int changedFlags) {
        this.caseIndex = 1;
        this.p6 = content;
        this.p1 = content2;
        this.p4 = content3;
        this.p5 = content4;
        this.p2 = action;
        this.p3 = sheetState;
        this.changedFlags = changedFlags;
    }
}
