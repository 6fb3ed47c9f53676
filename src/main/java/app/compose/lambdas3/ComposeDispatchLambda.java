/*
 * Replays one of eight composables when the Compose runtime restarts a recompose scope. The
 * targets are a chat message, a wide navigation rail, the pinned feed screen, a navigation host, a
 * feed card list, long and short text survey questions, and an image gallery pager. Each typed
 * constructor fixes caseIndex and stores its arguments in the modifier field and the untyped slots
 * p1–p7; the last constructor takes caseIndex from its caller. invoke casts the slots back to the
 * types its branch expects and forwards them in the callee's parameter order, along with the
 * composer and both stored changed-flag words. A slot filled for a different case fails at the
 * cast.
 */
package app.compose.lambdas3;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material3.WideNavigationRailColors;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.material3.WideNavigationRailState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.enums.ChatRenderStyle;
import com.syrino.android.features.chat.compose.models.ChatMessageModel;
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedScreenKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardListKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedUiState;
import com.syrino.android.ui.dialogs.compose.ImageViewerComponentsKt;
import com.syrino.android.ui.dialogs.compose.ImageViewerState;
import com.syrino.android.ui.dialogs.compose.ViewImageGalleryDialogModel;

import io.intercom.android.sdk.survey.SurveyUiColors;
import io.intercom.android.sdk.survey.ValidationError;
import io.intercom.android.sdk.survey.model.SurveyData;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.text.LongTextQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.text.ShortTextQuestionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* Restart lambda shared by several composables; caseIndex selects which one is called with the stored arguments. */
public final class ComposeDispatchLambda implements Function2 {
    /**
     * Branch selector. The typed constructors set 0, 2, 3, 4 or 7, and the generic constructor
     * accepts any value. Cases 1, 5 and 6 can be reached only through the generic one, and every
     * value outside 0–6 falls to the image gallery branch.
     */
    public final int caseIndex;
    public final Modifier modifier;
    /**
     * First changed-flags word of the original call. Most branches set bit 0 on it before
     * replaying, while the two survey branches pass it as stored.
     */
    public final int modifierChangedFlags;
    /**
     * p1–p7 hold the captured arguments untyped, and what each holds depends on caseIndex. A
     * constructor and its invoke branch must agree on slot order.
     */
    public final Object p1;
    public final Object p2;
    public final Object p3;
    public final Object p4;
    public final Object p5;
    public final Object p6;
    public final Object p7;

    /**
     * Chat message case 0: the modifier gets its own field and the remaining arguments fill p1–p7
     * in call order.
     */
    public ComposeDispatchLambda(ChatMessageModel chatMessageModel, Modifier modifier, PaddingValues paddingValues, Function0 action, Function0 action2, Function0 action3, MutableInteractionSource mutableInteractionSource, ChatRenderStyle chatRenderStyle, int changedFlags, int changedFlags2) {
        this.caseIndex = 0;
        this.p1 = chatMessageModel;
        this.modifier = modifier;
        this.p2 = paddingValues;
        this.p3 = action;
        this.p4 = action2;
        this.p5 = action3;
        this.p6 = mutableInteractionSource;
        this.p7 = chatRenderStyle;
        this.modifierChangedFlags = changedFlags;
        this.modifierChangedFlags2 = changedFlags2;
    }

    /**
     * NavHost case 3: the controller and graph go to p1 and p2, the modifier to its field, and the
     * alignment and four callbacks to p3–p7.
     */
    public ComposeDispatchLambda(NavHostController navHostController, NavGraph navGraph, Modifier modifier, Alignment alignment, Function1 callback, Function1 callback2, Function1 callback3, Function1 callback4, int changedFlags, int changedFlags2) {
        this.caseIndex = 3;
        this.p1 = navHostController;
        this.p2 = navGraph;
        this.modifier = modifier;
        this.p3 = alignment;
        this.p4 = callback;
        this.p5 = callback2;
        this.p6 = callback3;
        this.p7 = callback4;
        this.modifierChangedFlags = changedFlags;
        this.modifierChangedFlags2 = changedFlags2;
    }

    /**
     * Feed card list case 4: slots are assigned out of parameter order, with the action in p3 and
     * the list state and two texts in p4–p6. invoke then reads p1, p2, p4, p5, p6, modifier, p3,
     * p7, which is FeedCardList's order.
     */
    public ComposeDispatchLambda(FeedUiState feedUiState, FeedCardActions feedCardActions, LazyListState lazyListState, String text, String text2, Modifier modifier, Function0 action, Function2 content, int changedFlags, int changedFlags2) {
        this.caseIndex = 4;
        this.p1 = feedUiState;
        this.p2 = feedCardActions;
        this.p4 = lazyListState;
        this.p5 = text;
        this.p6 = text2;
        this.modifier = modifier;
        this.p3 = action;
        this.p7 = content;
        this.modifierChangedFlags = changedFlags;
        this.modifierChangedFlags2 = changedFlags2;
    }

    /**
     * Pinned feed case 2: the seven non-modifier arguments fill p1–p7 in order.
     */
    public ComposeDispatchLambda(FeedUiState feedUiState, FeedCardActions feedCardActions, Function0 action, Function0 action2, Function0 action3, String text, Modifier modifier, Function2 content, int changedFlags, int changedFlags2) {
        this.caseIndex = 2;
        this.p1 = feedUiState;
        this.p2 = feedCardActions;
        this.p3 = action;
        this.p4 = action2;
        this.p5 = action3;
        this.p6 = text;
        this.modifier = modifier;
        this.p7 = content;
        this.modifierChangedFlags = changedFlags;
        this.modifierChangedFlags2 = changedFlags2;
    }

    /**
     * Image gallery case 7 is reached through invoke's default branch. The modifier is the pager's
     * last argument, after all seven slots.
     */
    public ComposeDispatchLambda(ImageViewerState imageViewerState, ViewImageGalleryDialogModel viewImageGalleryDialogModel, PagerState pagerState, Function1 callback, Function1 callback2, Function2 content, Function1 callback3, Modifier modifier, int changedFlags, int changedFlags2) {
        this.caseIndex = 7;
        this.p1 = imageViewerState;
        this.p2 = viewImageGalleryDialogModel;
        this.p3 = pagerState;
        this.p4 = callback;
        this.p5 = callback2;
        this.p6 = content;
        this.p7 = callback3;
        this.modifier = modifier;
        this.modifierChangedFlags = changedFlags;
        this.modifierChangedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Every slot is read up front. Only the chosen branch casts and uses them.
        int index = this.caseIndex;
        int flags = this.modifierChangedFlags;
        Object arg7 = this.p7;
        Object arg6 = this.p6;
        Object arg5 = this.p5;
        Object arg4 = this.p4;
        Object arg3 = this.p3;
        Object arg2 = this.p2;
        Object arg1 = this.p1;
        switch (index) {
            case 0:
                ChatMessageModel chatMessageModel = (ChatMessageModel) arg1;
                PaddingValues paddingValues = (PaddingValues) arg2;
                Function0 action = (Function0) arg3;
                Function0 action2 = (Function0) arg4;
                Function0 action3 = (Function0) arg5;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) arg6;
                ChatRenderStyle chatRenderStyle = (ChatRenderStyle) arg7;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int componentValue = ChatMessageComponentKt.zeroValue;
                // Bit 0 is set before updateChangedFlags so the replayed ChatMessageComponent is
                // forced to run; for example, stored flags 0 become 1. The second word is passed
                // as stored.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                int changed = this.modifierChangedFlags2;
                ChatMessageComponentKt.ChatMessageComponent(chatMessageModel, this.modifier, paddingValues, action, action2, action3, mutableInteractionSource, chatRenderStyle, composer, updateChangedFlags, changed);
                return Unit.INSTANCE;
            // Reachable only through the generic constructor, which stores the modifier first and
            // p1–p7 in WideNavigationRail's order after it.
            case 1:
                WideNavigationRailState wideNavigationRailState = (WideNavigationRailState) arg1;
                Shape shape = (Shape) arg2;
                WideNavigationRailColors wideNavigationRailColors = (WideNavigationRailColors) arg3;
                Function2 content = (Function2) arg4;
                WindowInsets windowInsets = (WindowInsets) arg5;
                Arrangement.Vertical vertical = (Arrangement.Vertical) arg6;
                Function2 content2 = (Function2) arg7;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                float railValue = WideNavigationRailKt.a;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                int changed2 = this.modifierChangedFlags2;
                WideNavigationRailKt.WideNavigationRail(this.modifier, wideNavigationRailState, shape, wideNavigationRailColors, content, windowInsets, vertical, content2, composer2, updateChangedFlags2, changed2);
                return Unit.INSTANCE;
            case 2:
                FeedUiState feedUiState = (FeedUiState) arg1;
                FeedCardActions feedCardActions = (FeedCardActions) arg2;
                Function0 action4 = (Function0) arg3;
                Function0 action5 = (Function0) arg4;
                Function0 action6 = (Function0) arg5;
                String text = (String) arg6;
                Function2 content3 = (Function2) arg7;
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Same force-bit handling as case 0. The modifier sits between p6 and p7 in the
                // pinned feed call.
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                int changed3 = this.modifierChangedFlags2;
                ComposePinnedFeedScreenKt.ComposePinnedFeedScreen(feedUiState, feedCardActions, action4, action5, action6, text, this.modifier, content3, composer3, updateChangedFlags3, changed3);
                return Unit.INSTANCE;
            case 3:
                NavHostController navHostController = (NavHostController) arg1;
                NavGraph navGraph = (NavGraph) arg2;
                Alignment alignment = (Alignment) arg3;
                Function1 callback = (Function1) arg4;
                Function1 callback2 = (Function1) arg5;
                Function1 callback3 = (Function1) arg6;
                Function1 callback4 = (Function1) arg7;
                Composer composer4 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Same force-bit handling. The modifier is the navigation host's third argument,
                // between the graph and the alignment.
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                int changed4 = this.modifierChangedFlags2;
                NavHostKt.NavHost(navHostController, navGraph, this.modifier, alignment, callback, callback2, callback3, callback4, composer4, updateChangedFlags4, changed4);
                return Unit.INSTANCE;
            case 4:
                FeedUiState feedUiState2 = (FeedUiState) arg1;
                FeedCardActions feedCardActions2 = (FeedCardActions) arg2;
                LazyListState lazyListState = (LazyListState) arg4;
                String text2 = (String) arg5;
                String text3 = (String) arg6;
                Function0 action7 = (Function0) arg3;
                Function2 content4 = (Function2) arg7;
                Composer composer5 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                int changed5 = this.modifierChangedFlags2;
                // Arguments go out as state, actions, list state, two texts, modifier, action and
                // content, so p3 is passed after the modifier.
                FeedCardListKt.FeedCardList(feedUiState2, feedCardActions2, lazyListState, text2, text3, this.modifier, action7, content4, composer5, updateChangedFlags5, changed5);
                return Unit.INSTANCE;
            // The survey branches differ from the rest. They pass the stored flags without setting
            // bit 0 and forward the incoming changed value as intValue. They also return whatever
            // the helper returns instead of Unit.INSTANCE.
            case 5:
                SurveyData.Step.Question.LongTextQuestionModel longTextQuestionModel = (SurveyData.Step.Question.LongTextQuestionModel) arg1;
                Answer answer = (Answer) arg2;
                Function1 callback5 = (Function1) arg3;
                SurveyUiColors surveyUiColors = (SurveyUiColors) arg4;
                ValidationError validationError = (ValidationError) arg5;
                Function1 callback6 = (Function1) arg6;
                Function2 content5 = (Function2) arg7;
                Composer composer6 = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                int changed6 = this.modifierChangedFlags2;
                return LongTextQuestionKt.c(this.modifier, longTextQuestionModel, answer, callback5, surveyUiColors, validationError, callback6, content5, flags, changed6, composer6, intValue);
            // Same pattern as the long-text branch, with a short-text question model in p1.
            case 6:
                SurveyData.Step.Question.ShortTextQuestionModel shortTextQuestionModel = (SurveyData.Step.Question.ShortTextQuestionModel) arg1;
                Answer answer2 = (Answer) arg2;
                Function1 callback7 = (Function1) arg3;
                SurveyUiColors surveyUiColors2 = (SurveyUiColors) arg4;
                ValidationError validationError2 = (ValidationError) arg5;
                Function1 callback8 = (Function1) arg6;
                Function2 content6 = (Function2) arg7;
                Composer composer7 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                int changed7 = this.modifierChangedFlags2;
                return ShortTextQuestionKt.a(this.modifier, shortTextQuestionModel, answer2, callback7, surveyUiColors2, validationError2, callback8, content6, flags, changed7, composer7, intValue2);
            // Any caseIndex outside 0–6 lands here; the typed constructor uses 7.
            default:
                ImageViewerState imageViewerState = (ImageViewerState) arg1;
                ViewImageGalleryDialogModel viewImageGalleryDialogModel = (ViewImageGalleryDialogModel) arg2;
                PagerState pagerState = (PagerState) arg3;
                Function1 callback9 = (Function1) arg4;
                Function1 callback10 = (Function1) arg5;
                Function2 content7 = (Function2) arg6;
                Function1 callback11 = (Function1) arg7;
                Composer composer8 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 is set as in the other Unit-returning branches, and the modifier goes
                // last.
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                int changed8 = this.modifierChangedFlags2;
                ImageViewerComponentsKt.ImageGalleryPager(imageViewerState, viewImageGalleryDialogModel, pagerState, callback9, callback10, content7, callback11, this.modifier, composer8, updateChangedFlags8, changed8);
                return Unit.INSTANCE;
        }
    }

    /**
     * Second changed-flags word, forwarded unchanged to every callee. It is declared after invoke
     * but assigned by every constructor.
     */
    public final int modifierChangedFlags2;

    /**
     * The only constructor that can set caseIndex 1, 5 or 6. It stores the modifier, six slot
     * values and a trailing content lambda in order, so invoke can read p1–p7 directly. The caller
     * must pass a caseIndex whose branch expects these types, or invoke fails at the casts.
     */
    public ComposeDispatchLambda(Modifier modifier, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Function2 content, int changedFlags, int changedFlags2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.modifier = modifier;
        this.p1 = arg1;
        this.p2 = arg2;
        this.p3 = arg3;
        this.p4 = arg4;
        this.p5 = arg5;
        this.p6 = arg6;
        this.p7 = content;
        this.modifierChangedFlags = changedFlags;
        this.modifierChangedFlags2 = changedFlags2;
    }
}
