/*
 * Packs the arguments of one of several screen composables into a single Function2 so Compose can
 * run it again later. A constructor stores up to three arguments in first, second and third, along
 * with a modifier, the caller's changed flags and the defaults mask. invoke receives the Composer,
 * casts the stored slots to the types its caseIndex branch expects, and calls that composable.
 * Because the casts depend on slot position, the order in which each constructor fills first,
 * second and third must match the branch it selects.
 */
package app.audio2;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.audio.compose.VoiceNoteTranscriptPopupKt;
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel;
import com.syrino.android.features.badges.components.BadgeListComponentKt;
import com.syrino.android.features.badges.components.models.BadgeListModel;
import com.syrino.android.features.badges.components.models.BadgeListScreenModel;
import com.syrino.android.features.badges.components.styles.BadgeListStyle;
import com.syrino.android.features.badges.screens.BadgeListFragmentKt;
import com.syrino.android.ui.compose.components.spinner.SpinnerComponentKt;
import com.syrino.android.ui.compose.components.spinner.SpinnerSize;
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle;
import com.syrino.android.ui.dialogs.compose.GalleryTopBarModel;
import com.syrino.android.ui.dialogs.compose.ImageViewerComponentsKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restarts the composable selected by caseIndex with the captured arguments.
public final class ComposableScreenLambda implements Function2 {
    /**
     * Selects the branch of invoke. The values 0, 1, 2 and 4 have their own branches, and every
     * other value, including the 5 set by the gallery constructor, runs the default branch.
     */
    public final int caseIndex;
    /**
     * Second argument, cast per branch: the scroll state, the spinner style, the badge list style,
     * the Function1 callback of the badge screen, or the back action.
     */
    public final Object second;

    /**
     * Handed to every branch at whatever position the target composable takes it, such as third
     * for the transcript screen and fourth for the gallery top bar.
     */
    public final Modifier modifier;
    /**
     * First argument, cast per branch: the audio attachment, the spinner size, the badge list
     * model, the badge screen model or the gallery top bar model.
     */
    public final Object first;
    /**
     * Third argument, cast per branch: the transcript Function2, the spinner Float, the badge list
     * Function1, the badge screen Function2, or the more action.
     */
    public final Object third;
    /**
     * Defaults mask, passed through unchanged as the last argument of every call.
     */
    public final int defaults;

    /**
     * Changed flags captured from the original call. invoke sets the low bit before passing them
     * on, so 6 becomes 7.
     */
    public final int changed;

    /**
     * Gallery top bar form. It fixes caseIndex at 5, which the default branch handles, and puts
     * onBack in second and onMore in third so they reach GalleryTopBar in that order.
     */
    public ComposableScreenLambda(GalleryTopBarModel topBarModel, Function0 onBack, Function0 onMore, Modifier modifier, int changed, int defaults) {
        this.caseIndex = 5;
        this.first = topBarModel;
        this.second = onBack;
        this.third = onMore;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * General form that takes the index from the caller. obj, obj2 and obj3 land in first, second
     * and third, so callers must order them the way the chosen branch casts them.
     */
    public ComposableScreenLambda(int changed, int defaults, int caseIndex, Modifier modifier, Object obj, Object obj2, Object obj3) {
        this.caseIndex = caseIndex;
        this.first = obj;
        this.modifier = modifier;
        this.second = obj2;
        this.third = obj3;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Badge screen form. It fixes caseIndex at 4 and stores function1 in second and function2 in
     * third, the slots case 4 reads them from; swapping them would break the casts.
     */
    public ComposableScreenLambda(BadgeListScreenModel screenModel, Modifier modifier, Function2 function2, Function1 function1, int changed, int defaults) {
        this.caseIndex = 4;
        this.first = screenModel;
        this.modifier = modifier;
        this.third = function2;
        this.second = function1;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Same as the general form, but the index comes last and the third argument is typed as a
     * kotlin Function.
     */
    public ComposableScreenLambda(Object obj, Object obj2, Modifier modifier, Function function, int changed, int defaults, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = obj;
        this.second = obj2;
        this.modifier = modifier;
        this.third = function;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The incoming Integer is unboxed and discarded. The stored changed value is used instead,
     * with its low bit (value 1) ORed in and then passed through updateChangedFlags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int caseIndex = this.caseIndex;
        int i = this.changed;
        Object obj3 = this.third;
        Object obj4 = this.second;
        Object obj5 = this.first;
        switch (caseIndex) {
            case 0:
                AudioAttachmentModel audioAttachmentModel = (AudioAttachmentModel)   obj5;
                ScrollState scrollState = (ScrollState)   obj4;
                Function2 function2 = (Function2)   obj3;
                Composer composer = (Composer)   obj;
                ((Integer) obj2).intValue();
                VoiceNoteTranscriptPopupKt.VoiceNoteTranscriptScreen(audioAttachmentModel, scrollState, this.modifier, function2, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                SpinnerSize spinnerSize = (SpinnerSize)   obj5;
                SpinnerStyle spinnerStyle = (SpinnerStyle)   obj4;
                Float f = (Float)   obj3;
                Composer composer1 = (Composer)   obj;
                ((Integer) obj2).intValue();
                SpinnerComponentKt.SpinnerComponent(spinnerSize, this.modifier, spinnerStyle, f, composer1, RecomposeScopeImplKt.updateChangedFlags(i | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                BadgeListModel badgeListModel = (BadgeListModel)   obj5;
                BadgeListStyle badgeListStyle = (BadgeListStyle)   obj4;
                Function1 function1 = (Function1)   obj3;
                Composer composer2 = (Composer)   obj;
                ((Integer) obj2).intValue();
                BadgeListComponentKt.BadgeListComponent(badgeListModel, this.modifier, badgeListStyle, function1, composer2, RecomposeScopeImplKt.updateChangedFlags(i | 1), this.defaults);
                return Unit.INSTANCE;
            // case 3: Compose foundation's internal ContextMenuPopup (library internals, no public form), never constructed by the app
            case 4:
                BadgeListScreenModel badgeListScreenModel = (BadgeListScreenModel)   obj5;
                Function2 function22 = (Function2)   obj3;
                Function1 function13 = (Function1)   obj4;
                Composer composer5 = (Composer)   obj;
                ((Integer) obj2).intValue();
                BadgeListFragmentKt.BadgeListScreen(badgeListScreenModel, this.modifier, function22, function13, composer5, RecomposeScopeImplKt.updateChangedFlags(i | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                GalleryTopBarModel galleryTopBarModel = (GalleryTopBarModel)   obj5;
                Function0 function02 = (Function0)   obj4;
                Function0 function03 = (Function0)   obj3;
                Composer composer6 = (Composer)   obj;
                ((Integer) obj2).intValue();
                ImageViewerComponentsKt.GalleryTopBar(galleryTopBarModel, function02, function03, this.modifier, composer6, RecomposeScopeImplKt.updateChangedFlags(i | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
