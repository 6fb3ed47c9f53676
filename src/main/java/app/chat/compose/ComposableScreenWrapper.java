/*
 * Holds the arguments of one of five composable calls and replays that call when invoked with a
 * Composer. Each constructor fixes variant to a value from 0 to 4 and spreads its arguments over
 * the shared slots arg0 to arg4, callback and modifier. invoke switches on variant, casts each
 * slot back to the type its constructor stored there, and calls the matching screen, message row,
 * dialog or title composable. Each call gets the stored modifier, defaultFlags and the changed
 * mask with its lowest bit set. The slot a parameter lands in differs per constructor, so a
 * constructor and its invoke case must be changed together.
 */
package app.chat.compose;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.chat.screens.MemberPickerScreenKt;
import com.syrino.android.features.chat.viewmodels.MemberPickerFragmentModel;
import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsScreenKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions;
import com.syrino.android.features.feed.compose.screens.shared.FeedUiState;
import com.syrino.android.ui.compose.components.title.TitleComponentKt;
import com.syrino.android.ui.compose.components.title.TitleModel;

import io.intercom.android.sdk.m5.conversation.ui.components.row.BottomMetadata;
import io.intercom.android.sdk.m5.conversation.ui.components.row.ClickableMessageRowKt;
import io.intercom.android.sdk.models.Part;
import io.intercom.android.sdk.ui.component.PermissionDeniedDialogKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

public final class ComposableScreenWrapper implements Function2 {
    /**
     * Set to a fixed value from 0 to 4 by each constructor and never changed, since it is final;
     * the default branch of invoke serves 4.
     */
    public final int variant;
    /**
     * Untyped slots whose runtime type depends on variant; invoke casts them back, so storing a
     * different type under a variant makes that cast throw ClassCastException.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    /**
     * Typed as the kotlin.Function base because variants 0 to 3 store a Function0 here while
     * variant 4 stores a Function3.
     */
    public final Function callback;
    public final Object arg4;
    public final Modifier modifier;
    /**
     * Passed on as the callee's changed argument after bit 0 is set and the result goes through
     * updateChangedFlags.
     */
    public final int changedFlags;
    /**
     * Forwarded unchanged as the callee's default mask.
     */
    public final int defaultFlags;

    /**
     * Variant 0: model to arg0, list state to arg1, the first Function0 to callback, the two
     * Function1s to arg2 and arg3, the last Function0 to arg4.
     */
    public ComposableScreenWrapper(MemberPickerFragmentModel memberPickerFragmentModel, Modifier modifier, LazyListState lazyListState, Function0 callback, Function1 function1, Function1 function12, Function0 function02, int changedFlags, int defaultFlags) {
        this.variant = 0;
        this.arg0 = memberPickerFragmentModel;
        this.modifier = modifier;
        this.arg1 = lazyListState;
        this.callback = callback;
        this.arg2 = function1;
        this.arg3 = function12;
        this.arg4 = function02;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Variant 1: the third parameter goes to callback, the fourth to arg4, the fifth to arg2 and
     * the Function2 to arg3, so invoke reads them back in that crossed order to restore the
     * parameter order.
     */
    public ComposableScreenWrapper(FeedUiState feedUiState, FeedCardActions feedCardActions, Function0 callback, Function0 function02, Function0 function03, Modifier modifier, Function2 function2, int changedFlags, int defaultFlags) {
        this.variant = 1;
        this.arg0 = feedUiState;
        this.arg1 = feedCardActions;
        this.callback = callback;
        this.arg4 = function02;
        this.arg2 = function03;
        this.modifier = modifier;
        this.arg3 = function2;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Variant 2: alignment goes to arg4, padding to arg2, the Function0 to callback and the
     * Function5 to arg3.
     */
    public ComposableScreenWrapper(Part part, Modifier modifier, BottomMetadata bottomMetadata, Alignment.Horizontal horizontal, PaddingValues paddingValues, Function0 callback, Function5 function5, int changedFlags, int defaultFlags) {
        this.variant = 2;
        this.arg0 = part;
        this.modifier = modifier;
        this.arg1 = bottomMetadata;
        this.arg4 = horizontal;
        this.arg2 = paddingValues;
        this.callback = callback;
        this.arg3 = function5;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Variant 3: the three strings fill arg0 to arg2, the Integer goes to arg3 and may be null
     * since it is boxed, and the two Function0s go to callback and arg4.
     */
    public ComposableScreenWrapper(Modifier modifier, String str, String str2, String str3, Integer num, Function0 callback, Function0 function02, int changedFlags, int defaultFlags) {
        this.variant = 3;
        this.modifier = modifier;
        this.arg0 = str;
        this.arg1 = str2;
        this.arg2 = str3;
        this.arg3 = num;
        this.callback = callback;
        this.arg4 = function02;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Variant 4: the first Function3 goes to arg1, the second to callback, the third to arg4,
     * padding to arg2 and the Function2 to arg3.
     */
    public ComposableScreenWrapper(TitleModel titleModel, Modifier modifier, Function3 function3, Function3 callback, Function3 function33, PaddingValues paddingValues, Function2 function2, int changedFlags, int defaultFlags) {
        this.variant = 4;
        this.arg0 = titleModel;
        this.modifier = modifier;
        this.arg1 = function3;
        this.callback = callback;
        this.arg4 = function33;
        this.arg2 = paddingValues;
        this.arg3 = function2;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the Composer the call emits into; the second is unboxed in each
        // branch but not read, because the masks come from the stored fields.
        Composer composer = (Composer) obj;
        int i = this.variant;
        int i2 = this.changedFlags;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg4 = this.arg4;
        Function callback = this.callback;
        Object arg1 = this.arg1;
        Object arg0 = this.arg0;
        switch (i) {
            case 0:
                MemberPickerFragmentModel memberPickerFragmentModel = (MemberPickerFragmentModel) arg0;
                LazyListState lazyListState = (LazyListState) arg1;
                Function0 function0 = (Function0) callback;
                Function1 function1 = (Function1) arg2;
                Function1 function12 = (Function1) arg3;
                Function0 function02 = (Function0) arg4;
                ((Integer) obj2).intValue();
                // Setting bit 0 (i2 | 1) marks the call as forced, so the callee runs instead of
                // skipping on unchanged inputs; for example, a stored mask of 6 becomes 7 before
                // updateChangedFlags adjusts it.
                MemberPickerScreenKt.MemberPickerScreen(memberPickerFragmentModel, this.modifier, lazyListState, function0, function1, function12, function02, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 1:
                FeedUiState feedUiState = (FeedUiState) arg0;
                FeedCardActions feedCardActions = (FeedCardActions) arg1;
                Function0 function03 = (Function0) callback;
                Function0 function04 = (Function0) arg4;
                Function0 function05 = (Function0) arg2;
                Function2 function22 = (Function2) arg3;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
                // callback, arg4 and arg2 restore the three Function0 parameters in their
                // constructor order.
                ComposeSavedPostsScreenKt.ComposeSavedPostsScreen(feedUiState, feedCardActions, function03, function04, function05, this.modifier, function22, composer, updateChangedFlags, this.defaultFlags);
                return Unit.INSTANCE;
            case 2:
                Part part = (Part) arg0;
                BottomMetadata bottomMetadata = (BottomMetadata) arg1;
                Alignment.Horizontal horizontal = (Alignment.Horizontal) arg4;
                PaddingValues paddingValues2 = (PaddingValues) arg2;
                Function0 function06 = (Function0) callback;
                Function5 function5 = (Function5) arg3;
                ((Integer) obj2).intValue();
                // Same force bit as variant 0, applied before the message row is called.
                ClickableMessageRowKt.ClickableMessageRow(part, this.modifier, bottomMetadata, horizontal, paddingValues2, function06, function5, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 3:
                String str = (String) arg0;
                String str2 = (String) arg1;
                String str3 = (String) arg2;
                Integer num = (Integer) arg3;
                Function0 function07 = (Function0) callback;
                Function0 function08 = (Function0) arg4;
                ((Integer) obj2).intValue();
                // Same force bit as variant 0, applied before the permission dialog is called.
                PermissionDeniedDialogKt.PermissionDeniedDialog(this.modifier, str, str2, str3, num, function07, function08, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1), this.defaultFlags);
                return Unit.INSTANCE;
            // Serves variant 4, the only value left once the constructors' cases 0 to 3 are taken.
            default:
                Modifier modifier2 = this.modifier;
                TitleModel titleModel2 = (TitleModel) arg0;
                Function3 function34 = (Function3) arg1;
                Function3 function35 = (Function3) callback;
                Function3 function36 = (Function3) arg4;
                PaddingValues paddingValues3 = (PaddingValues) arg2;
                Function2 function23 = (Function2) arg3;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
                // callback carries the second Function3, so it sits between arg1 and arg4 in the
                // call.
                TitleComponentKt.TitleComponent(titleModel2, modifier2, function34, function35, function36, paddingValues3, function23, composer, updateChangedFlags2, this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
