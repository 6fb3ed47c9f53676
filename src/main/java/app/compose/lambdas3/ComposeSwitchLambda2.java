/*
 * Packs the arguments of one of twenty-seven composable calls into a single Function2 so the call
 * can be made later with a Composer. Each constructor fills the five generic slots (modifierArg
 * and first to fourth), the two int values, and kind. invoke switches on kind, casts each slot
 * back to the parameter type that call expects, and makes the call. Kinds 0 to 9, 20 to 25 and any
 * other value return Unit after the call. Kinds 10 to 19 pass the raw ints and the unboxed second
 * argument on to another function and return its result.
 */
package app.compose.lambdas3;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material.MenuKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.DragHandleColors;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.material3.DragHandleShapes;
import androidx.compose.material3.DragHandleSizes;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.scope.MNUserScope;
import com.syrino.android.data.constants.ContrastStyle;
import com.syrino.android.features.chat.compose.UnreadDividerItemKt;
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemComponentKt;
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemModel;
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState;
import com.syrino.android.features.detail.comments.compose.CommentComponentKt;
import com.syrino.android.features.profile.models.CustomFieldsPageableModel;
import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.screens.ProfileScreenKt;
import com.syrino.android.features.settings.screens.PrivateResponsesScreenKt;
import com.syrino.android.ui.components.PillButtonKt;
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponentKt;
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComponentKt;
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel;
import com.syrino.android.ui.compose.components.badgebar.BadgeBarStyle;
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState;
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel;
import com.syrino.android.ui.compose.components.listitems.MemberListItemComponentKt;
import com.syrino.android.ui.compose.components.listitems.MemberListItemModel;
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentClickHandler;
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentComponentKt;
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentModel;
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentStyle;
import com.syrino.android.ui.compose.components.popups.PopupLayoutKt;
import com.syrino.android.ui.compose.components.popups.PopupLayoutState;
import com.syrino.android.ui.compose.components.wrappers.WrappersKt;

import io.intercom.android.sdk.helpcenter.articles.ArticleViewState;
import io.intercom.android.sdk.helpcenter.articles.ReactionsComponentKt;
import io.intercom.android.sdk.m5.components.EmptyStateKt;
import io.intercom.android.sdk.m5.conversation.states.InputTypeState;
import io.intercom.android.sdk.m5.conversation.ui.components.MediaInputSheetContentKt;
import io.intercom.android.sdk.m5.conversation.ui.components.MessageMetadataKt;
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterScreenKt;
import io.intercom.android.sdk.m5.inbox.InboxViewModel;
import io.intercom.android.sdk.m5.inbox.ui.InboxScreenKt;
import io.intercom.android.sdk.survey.SurveyState;
import io.intercom.android.sdk.survey.model.SurveyData;
import io.intercom.android.sdk.survey.ui.components.SurveyComponentKt;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.DatePickerQuestionKt;
import io.intercom.android.sdk.ui.component.IntercomButton;
import io.intercom.android.sdk.ui.component.IntercomButtonKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/**
 * Recompose lambda shared by several composables; {@code kind} selects which one is invoked.
 */
public final class ComposeSwitchLambda2 implements Function2 {
    /**
     * Selects the branch of invoke: 0 to 25 each have their own case, and every other value, such
     * as 26 or -1, goes to the DrilldownSelectionComponent call. The slot layout a constructor
     * writes must match the casts in that branch, or invoke throws ClassCastException.
     */
    public final int kind;
    /**
     * For most kinds these are the changed flags: invoke sets the lowest bit and passes the result
     * through updateChangedFlags, so 4 becomes 5. Kinds 10 to 19 pass the value on unchanged, and
     * kind 2 uses it as a plain leading argument.
     */
    public final int changed;
    /**
     * Usually the Modifier, but kinds 4, 8, 15 and 17 keep a LazyListState, MNUserScope,
     * InboxViewModel or SurveyState here, which is why the field is typed Object.
     */
    public final Object modifierArg;
    /**
     * Generic argument slots whose meaning depends on kind. Slot order is not always call order:
     * kinds 1 and 23 read fourth ahead of second or third.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * The default-parameter mask, passed through as is, except for kind 2, where this value is the
     * one that gets bit 0 set and goes out as the changed flags.
     */
    public final int defaults;

    /**
     * For kind 2, the int parameter named changed is CommentContent's leading argument and the one
     * named defaults carries its flags, so case 2 swaps their roles compared with every other
     * kind.
     */
    public ComposeSwitchLambda2(int changed, Modifier modifier, String text, List list, Function0 onClick, ContrastStyle contrastStyle, int defaults) {
        this.kind = 2;
        this.changed = changed;
        this.modifierArg = modifier;
        this.first = text;
        this.second = list;
        this.third = onClick;
        this.fourth = contrastStyle;
        this.defaults = defaults;
    }

    /**
     * Kind 5 puts the three menu state objects in first to third and content in fourth, in the
     * order DropdownMenuContent takes them after pulling the Modifier out.
     */
    public ComposeSwitchLambda2(MutableTransitionState expandedState, MutableState transformOrigin, ScrollState scrollState, Modifier modifier, Function3 content, int changed, int defaults) {
        this.kind = 5;
        this.first = expandedState;
        this.second = transformOrigin;
        this.third = scrollState;
        this.modifierArg = modifier;
        this.fourth = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Kind 1 keeps paddingValues in fourth and the two callbacks in second and third. Case 1
     * passes fourth as the third call argument, so stored order and call order differ.
     */
    public ComposeSwitchLambda2(ConversationListItemModel model, Modifier modifier, PaddingValues paddingValues, Function0 onClick, Function0 onLongClick, int changed, int defaults) {
        this.kind = 1;
        this.first = model;
        this.modifierArg = modifier;
        this.fourth = paddingValues;
        this.second = onClick;
        this.third = onLongClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Generic layout for calls whose Modifier is the second argument, as kinds 1, 3, 11, 21 and 25
     * read it. The caller supplies kind and must put each value in the slot that case casts from.
     */
    public ComposeSwitchLambda2(Object first, Modifier modifier, Object second, Object third, Object fourth, int changed, int defaults, int kind) {
        this.kind = kind;
        this.first = first;
        this.modifierArg = modifier;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Generic layout for calls whose Modifier is the third argument, the order cases 9, 13 and 24
     * read.
     */
    public ComposeSwitchLambda2(Object first, Object second, Modifier modifier, Object third, Object fourth, int changed, int defaults, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.modifierArg = modifier;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Generic layout for calls whose Modifier comes last, the order cases 14 and 16 read.
     */
    public ComposeSwitchLambda2(Object first, Object second, Object third, Object fourth, Modifier modifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.modifierArg = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The leading value is typed Object, so kinds whose first call argument is not a Modifier,
     * such as 4, 8, 15 and 17, can still store it in modifierArg.
     */
    public ComposeSwitchLambda2(Object leading, Object first, Object second, Object third, Object fourth, int changed, int defaults, int kind) {
        this.kind = kind;
        this.modifierArg = leading;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Kind 23 stores content in third and paddingValues in fourth. Case 23 passes fourth before
     * third, which matches PillButton's order of padding then content.
     */
    public ComposeSwitchLambda2(Function0 onClick, Modifier modifier, Shape shape, PaddingValues paddingValues, Function3 content, int changed, int defaults) {
        this.kind = 23;
        this.first = onClick;
        this.modifierArg = modifier;
        this.second = shape;
        this.fourth = paddingValues;
        this.third = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The second argument must be a boxed Integer. Otherwise the cast throws ClassCastException,
     * or NullPointerException on null, before any composable is called.
     */
    @Override
    public final Object invoke(Object composer, Object flagsArg) {
        Unit unit = Unit.INSTANCE;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object modifierArg = this.modifierArg;
        switch (this.kind) {
            // Example of the common direct-call shape: with changed = 6 the call receives
            // updateChangedFlags(7), and defaults, say 2, is passed unchanged as the last
            // argument.
            case 0:
                ((Integer) flagsArg).intValue();
                UnreadDividerItemKt.UnreadDividerItem_3tXnx4A((Modifier) modifierArg, (MNString) first, (Color) second, (Color) third, (PaddingValues) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 1:
                ((Integer) flagsArg).intValue();
                ConversationListItemComponentKt.ConversationListItemComponent((ConversationListItemModel) first, (Modifier) modifierArg, (PaddingValues) fourth, (Function0) second, (Function0) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            // No defaults mask reaches this call. A kind-2 instance built with defaults 0 passes
            // updateChangedFlags(1) as its flags.
            case 2:
                ((Integer) flagsArg).intValue();
                // This composable takes the leading int first and its changed flags from the second int.
                CommentComponentKt.CommentContent(this.changed, (Modifier) modifierArg, (String) first, (List) second, (Function0) third, (ContrastStyle) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.defaults | 1));
                return unit;
            case 3:
                ((Integer) flagsArg).intValue();
                BadgeBarComponentKt.BadgeBarComponent((BadgeBarModel) first, (Modifier) modifierArg, (BadgeBarStyle) second, (Function1) third, (Function0) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 4:
                ((Integer) flagsArg).intValue();
                PrivateResponsesScreenKt.PrivateResponsesScreen((LazyListState) modifierArg, (InfiniteLoadingModel) first, (CustomFieldsPageableModel) second, (Function1) third, (CustomFieldScrollTargetState) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 5:
                ((Integer) flagsArg).intValue();
                MenuKt.DropdownMenuContent((MutableTransitionState) first, (MutableState) second, (ScrollState) third, (Modifier) modifierArg, (Function3) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 6:
                ((Integer) flagsArg).intValue();
                CardKt.ElevatedCard((Modifier) modifierArg, (Shape) first, (CardColors) second, (CardElevation) third, (Function3) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 7:
                ((Integer) flagsArg).intValue();
                DragHandleKt.VerticalDragHandle((Modifier) modifierArg, (DragHandleSizes) first, (DragHandleColors) second, (DragHandleShapes) third, (MutableInteractionSource) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 8:
                ((Integer) flagsArg).intValue();
                ProfileScreenKt.Title((MNUserScope) modifierArg, (CollapsingToolbarState) first, (PersonState) second, (FollowButtonState) third, (Function0) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 9:
                ((Integer) flagsArg).intValue();
                NavHostKt.NavHost((NavHostController) first, (String) second, (Modifier) modifierArg, (String) third, (Function1) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            // From here through kind 19 the branch does no flag arithmetic. changed and defaults
            // go out raw, followed by the Composer and the unboxed flags int, and the callee's
            // return value is returned as is instead of Unit.
            case 10:
                return ReactionsComponentKt.a((Modifier) modifierArg, (ArticleViewState.ReactionState) first, (Function0) second, (Function0) third, (Function0) fourth, this.changed, this.defaults, (Composer) composer, ((Integer) flagsArg).intValue());
            case 11:
                // third is cast to a boxed Integer, so a null slot is passed on as null rather
                // than failing.
                return EmptyStateKt.b((String) first, (Modifier) modifierArg, (String) second, (Integer) third, (Function2) fourth, this.changed, this.defaults, (Composer) composer, ((Integer) flagsArg).intValue());
            case 12:
                return MediaInputSheetContentKt.j((Modifier) modifierArg, (Function1) first, (Function0) second, (Function1) third, (InputTypeState) fourth, this.changed, this.defaults, (Composer) composer, ((Integer) flagsArg).intValue());
            case 13:
                // fourth is cast to a boxed Long, so null is passed through unchanged.
                return MessageMetadataKt.c((List) first, (String) second, (Modifier) modifierArg, (String) third, (Long) fourth, this.changed, this.defaults, (Composer) composer, ((Integer) flagsArg).intValue());
            case 14:
                return HelpCenterScreenKt.d((HelpCenterViewModel) first, (NavHostController) second, (String) third, (List) fourth, (Modifier) modifierArg, this.changed, this.defaults, (Composer) composer, ((Integer) flagsArg).intValue());
            case 15:
                return InboxScreenKt.c((InboxViewModel) modifierArg, (Function0) first, (Function0) second, (Function0) third, (Function1) fourth, this.changed, this.defaults, (Composer) composer, ((Integer) flagsArg).intValue());
            case 16:
                return SurveyComponentKt.b((SurveyState.Content) first, (Function1) second, (Function1) third, (Function1) fourth, (Modifier) modifierArg, this.changed, this.defaults, (Composer) composer, ((Integer) flagsArg).intValue());
            case 17:
                return SurveyComponentKt.h((SurveyState) modifierArg, (Function1) first, (Function0) second, (Function1) third, (Function1) fourth, this.changed, this.defaults, (Composer) composer, ((Integer) flagsArg).intValue());
            case 18:
                return DatePickerQuestionKt.k((Modifier) modifierArg, (SurveyData.Step.Question.DatePickerQuestionModel) first, (Answer) second, (Function1) third, (Function2) fourth, this.changed, this.defaults, (Composer) composer, ((Integer) flagsArg).intValue());
            case 19:
                return IntercomButtonKt.b((Modifier) modifierArg, (IntercomButton.Style) first, (String) second, (Integer) third, (Function0) fourth, this.changed, this.defaults, (Composer) composer, ((Integer) flagsArg).intValue());
            // From here on, the direct-call shape used by kinds 0 to 9 applies again.
            case 20:
                ((Integer) flagsArg).intValue();
                MemberListItemComponentKt.MemberListItemComponent((Modifier) modifierArg, (MemberListItemModel) first, (Function2) second, (Function2) third, (Function2) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 21:
                ((Integer) flagsArg).intValue();
                MediaAttachmentComponentKt.MediaAttachmentComponent((MediaAttachmentModel) first, (Modifier) modifierArg, (MediaAttachmentClickHandler) second, (MediaAttachmentClickHandler) third, (MediaAttachmentStyle) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 22:
                ((Integer) flagsArg).intValue();
                PopupLayoutKt.PopupLayout((Modifier) modifierArg, (PopupLayoutState) first, (Function0) second, (CoroutineScope) third, (Function3) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            // fourth, the padding, is passed before third, the content, matching how the kind 23
            // constructor filled the slots.
            case 23:
                ((Integer) flagsArg).intValue();
                PillButtonKt.PillButton((Function0) first, (Modifier) modifierArg, (Shape) second, (PaddingValues) fourth, (Function3) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 24:
                ((Integer) flagsArg).intValue();
                ContextMenuUi_androidKt.ContextMenuPopup((PopupPositionProvider) first, (Function0) second, (Modifier) modifierArg, (ContextMenuColors) third, (Function1) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            case 25:
                ((Integer) flagsArg).intValue();
                WrappersKt.ViewComponentWrapper((BaseComponent) first, (Modifier) modifierArg, (Function1) second, (Function1) third, (Function1) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
            // Reached by any kind outside 0 to 25, including negative values. Such an instance
            // must carry this component's slot layout, or the casts throw.
            default:
                ((Integer) flagsArg).intValue();
                DrilldownSelectionComponentKt.DrilldownSelectionComponent((DrilldownSelectionModel) first, (Modifier) modifierArg, (Function1) second, (Function3) third, (Function1) fourth, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return unit;
        }
    }
}
