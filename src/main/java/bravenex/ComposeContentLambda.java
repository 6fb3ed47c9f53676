/*
 * Acts as the Compose restart lambda: the runtime calls invoke with a Composer and an Integer, and
 * kind picks one of many composables to call again with the captured receiver and argument. Kinds
 * 0 through 28 each map to one target, such as a fragment's Screen or Body, an emoji picker, a
 * context menu area or an avatar stack, and every other kind goes to the users' reactions dialog
 * Body. Every branch casts the two captured objects to the types its target takes, passes the
 * stored changed flags with the lowest bit set and returns Unit. A kind paired with the wrong
 * receiver or argument type only fails, with ClassCastException, when that branch runs.
 */
package bravenex;

import app.compose.bridge.DecorationComponent;

import decoration.DecoratedComposable;

import drawing.DrawableComposeHost;

import android.graphics.drawable.Drawable;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.AnnotatedStringResolveInlineContentKt;
import androidx.compose.foundation.text.ContextMenu_androidKt;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.window.PopupProperties;
import androidx.fragment.app.FragmentManager;

import com.syrino.android.app.navigation.bottom.BottomNavigationTab;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.app.navigation.bottom.components.BottomTabsPagerKt;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScope;
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel;
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog;
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment;
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment;
import com.syrino.android.features.debug.bugreporter.screens.LogsFragmentModel;
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment;
import com.syrino.android.features.leaderboard.screens.LeaderboardFragment;
import com.syrino.android.features.leaderboard.screens.TopRecognizersPopup;
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment;
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment;
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment;
import com.syrino.android.features.reactions.screens.CustomEmojiPicker;
import com.syrino.android.features.reactions.screens.DefaultEmojiPicker;
import com.syrino.android.features.reactions.screens.EmojiPickerDialog;
import com.syrino.android.ui.components.recycler.BaseComposeRecyclerComponent;
import com.syrino.android.ui.compose.components.attribution.AttributionComponentKt;
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackSize;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;
import com.syrino.android.ui.screens.announcement.AnnouncementFragment;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KProperty;

/**
 * Recomposes one of several composables, chosen by kind, with the captured receiver, argument and
 * changed flags.
 */
public final class ComposeContentLambda implements Function2 {
    /**
     * Values 0 to 28 each have their own branch in invoke, and any other value uses the default
     * branch.
     */
    public final int kind;
    /**
     * The object the target is called on, or, for top-level functions such as renderAvatarStack,
     * InlineChildren or ContextMenuArea, their first parameter; its class must match the branch
     * for kind.
     */
    public final Object receiver;
    /**
     * Second input to the target, which by kind is a content lambda, PaddingValues, a Modifier, a
     * model, a dialog scope, a List or a FragmentManager.
     */
    public final Object argument;
    /**
     * Stored exactly as given; each branch ORs in 1 at call time instead of changing this field.
     */
    public final int changed;

    public ComposeContentLambda(Object receiver, Object argument, int changed, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        KProperty[] kPropertyArr;
        switch (kind) {
            // Kind 0 expects a BaseComposeRecyclerComponent receiver and a Function3, the only
            // branch whose lambda takes three parameters; any other receiver class throws when the
            // scope restarts, not at construction.
            case 0:
                BaseComposeRecyclerComponent baseComposeRecyclerComponent = (BaseComposeRecyclerComponent) this.receiver;
                Function3 function3 = (Function3) this.argument;
                ((Integer) i).intValue();
                kPropertyArr = BaseComposeRecyclerComponent.$$delegatedProperties;
                // Bit 0 of the changed flags is Compose's force bit, so the target runs its body
                // again instead of skipping on unchanged parameters; the result goes through the
                // runtime's updateChangedFlags before the call.
                baseComposeRecyclerComponent.PullToRefreshContainer(function3, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                // Every branch returns Unit.INSTANCE, as Kotlin callers of this Function2 expect a
                // Unit result.
                return Unit.INSTANCE;
            // Kind 1 expects a CustomFieldsDrilldownFragment and a two-parameter lambda for
            // Screen; kinds 12, 16, 22 and 26 have the same fragment-plus-lambda shape with other
            // receiver classes.
            case 1:
                CustomFieldsDrilldownFragment customFieldsDrilldownFragment = (CustomFieldsDrilldownFragment) this.receiver;
                Function2 function2 = (Function2) this.argument;
                ((Integer) i).intValue();
                CustomFieldsDrilldownFragment.Companion customFieldsCompanion = CustomFieldsDrilldownFragment.Companion;
                customFieldsDrilldownFragment.Screen(function2, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;

            // Kind 12 appears out of numeric order, but Java dispatches on the value and every
            // branch returns, so the order of cases has no effect; the receiver must be an
            // AnnouncementFragment.
            case 12:
                AnnouncementFragment announcementFragment = (AnnouncementFragment) this.receiver;
                Function2 function22 = (Function2) this.argument;
                ((Integer) i).intValue();
                AnnouncementFragment.Companion announcementCompanion = AnnouncementFragment.Companion;
                announcementFragment.Screen(function22, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;

            // Kind 25 calls a top-level function, so the receiver is the EmojiMessage itself
            // rather than an owning object, and the argument is the Function0 that
            // EmojiMessageContent receives.
            case 25:
                ChatMessageTypeModel.EmojiMessage emojiMessage = (ChatMessageTypeModel.EmojiMessage) this.receiver;
                Function0 messageTapAction = (Function0) this.argument;
                ((Integer) i).intValue();
                int emojiMemory = ChatMessageComponentKt.MEMORY;
                ChatMessageComponentKt.EmojiMessageContent(emojiMessage, messageTapAction, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kind 26 calls Screen on a CommentThreadFragment; as in kind 1, the argument is the
            // Function2 that Screen receives.
            case 26:
                CommentThreadFragment commentThreadFragment = (CommentThreadFragment) this.receiver;
                Function2 function23 = (Function2) this.argument;
                ((Integer) i).intValue();
                CommentThreadFragment.Companion commentThreadCompanion = CommentThreadFragment.Companion;
                commentThreadFragment.Screen(function23, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;

            // Kind 28 is the highest explicit value; the argument must be a Drawable, so a
            // DrawableComposeHost paired with any other argument type throws here.
            case 28:
                DrawableComposeHost drawableComposeHost = (DrawableComposeHost) this.receiver;
                Drawable drawable = (Drawable) this.argument;
                ((Integer) i).intValue();
                drawableComposeHost.Content(drawable, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kind 2 calls Decoration on a DecoratedComposable, and kind 19 calls a method of the
            // same name on DecorationComponent; because the receiver classes differ, swapping the
            // two kinds throws.
            case 2:
                DecoratedComposable decoratedComposable = (DecoratedComposable) this.receiver;
                Function2 function2Composer = (Function2) this.argument;
                ((Integer) i).intValue();
                decoratedComposable.Decoration(function2Composer, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kinds 3 and 4 share an ExternalChooserComposeFragment receiver: 3 passes a Function2
            // to Screen and 4 passes PaddingValues to Body, so only the argument type tells the
            // two apart.
            case 3:
                ExternalChooserComposeFragment externalChooserComposeFragment = (ExternalChooserComposeFragment) this.receiver;
                Function2 function24 = (Function2) this.argument;
                ((Integer) i).intValue();
                int chooserStable = ExternalChooserComposeFragment.$stable;
                externalChooserComposeFragment.Screen(function24, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;

            // Kind 4 calls Body directly, the same path that kinds 5 and 8 take for the splash and
            // transition fragments.
            case 4:
                ExternalChooserComposeFragment externalChooserComposeFragment2 = (ExternalChooserComposeFragment) this.receiver;
                PaddingValues paddingValues = (PaddingValues) this.argument;
                ((Integer) i).intValue();
                int chooserBodyStable = ExternalChooserComposeFragment.$stable;
                externalChooserComposeFragment2.Body(paddingValues, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kinds 5 and 6 mirror 4 and 3 for ExternalSplashComposeFragment in reverse order: 5
            // is Body with PaddingValues and 6 is Screen with a lambda.
            case 5:
                ExternalSplashComposeFragment externalSplashComposeFragment = (ExternalSplashComposeFragment) this.receiver;
                PaddingValues paddingValues2 = (PaddingValues) this.argument;
                ((Integer) i).intValue();
                int splashBodyStable = ExternalSplashComposeFragment.$stable;
                externalSplashComposeFragment.Body(paddingValues2, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                ExternalSplashComposeFragment externalSplashComposeFragment2 = (ExternalSplashComposeFragment) this.receiver;
                Function2 function25 = (Function2) this.argument;
                ((Integer) i).intValue();
                int splashStable = ExternalSplashComposeFragment.$stable;
                externalSplashComposeFragment2.Screen(function25, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kinds 7 and 8 repeat the Screen-then-Body pairing of 3 and 4 for
            // SplashChooserTransitionFragment.
            case 7:
                SplashChooserTransitionFragment splashChooserTransitionFragment = (SplashChooserTransitionFragment) this.receiver;
                Function2 function26 = (Function2) this.argument;
                ((Integer) i).intValue();
                int transitionStable = SplashChooserTransitionFragment.$stable;
                splashChooserTransitionFragment.Screen(function26, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;

            case 8:
                SplashChooserTransitionFragment splashChooserTransitionFragment2 = (SplashChooserTransitionFragment) this.receiver;
                PaddingValues paddingValues3 = (PaddingValues) this.argument;
                ((Integer) i).intValue();
                int transitionBodyStable = SplashChooserTransitionFragment.$stable;
                splashChooserTransitionFragment2.Body(paddingValues3, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kinds 9 and 10 both take a LogsFragment: 9 calls Screen with a lambda, and 10 calls
            // Render with the LogsFragmentModel captured at construction, since the argument field
            // is final.
            case 9:
                LogsFragment logsFragment = (LogsFragment) this.receiver;
                Function2 function27 = (Function2) this.argument;
                ((Integer) i).intValue();
                int logsStable = LogsFragment.$stable;
                logsFragment.Screen(function27, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;

            case 10:
                LogsFragment logsFragment2 = (LogsFragment) this.receiver;
                LogsFragmentModel logsFragmentModel = (LogsFragmentModel) this.argument;
                ((Integer) i).intValue();
                int logsRenderStable = LogsFragment.$stable;
                logsFragment2.Render(logsFragmentModel, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kind 11 passes a raw List to renderAvatarStack; the cast checks only that it is a
            // List, so a wrong element type shows up only inside that function.
            case 11:
                List list = (List) this.receiver;
                AvatarStackSize avatarStackSize = (AvatarStackSize) this.argument;
                ((Integer) i).intValue();
                float attributionFactor = AttributionComponentKt.verticalFactor;
                AttributionComponentKt.renderAvatarStack(list, avatarStackSize, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;

            // Kinds 13 and 14 each call EmojiPickerContent with a Modifier, on CustomEmojiPicker
            // and DefaultEmojiPicker respectively; each branch casts to its own class, so neither
            // kind accepts the other's picker.
            case 13:
                CustomEmojiPicker customEmojiPicker = (CustomEmojiPicker) this.receiver;
                Modifier modifier = (Modifier) this.argument;
                ((Integer) i).intValue();
                customEmojiPicker.EmojiPickerContent(modifier, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 14:
                DefaultEmojiPicker defaultEmojiPicker = (DefaultEmojiPicker) this.receiver;
                Modifier modifier2 = (Modifier) this.argument;
                ((Integer) i).intValue();
                defaultEmojiPicker.EmojiPickerContent(modifier2, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kind 15 and the default branch both pass a SmallDialogScope to a dialog's Body, for
            // EmojiPickerDialog and UsersReactionsDialog respectively.
            case 15:
                EmojiPickerDialog emojiPickerDialog = (EmojiPickerDialog) this.receiver;
                SmallDialogScope smallDialogScope = (SmallDialogScope) this.argument;
                ((Integer) i).intValue();
                emojiPickerDialog.Body(smallDialogScope, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kinds 16 and 17 call Screen on a LeaderboardFragment and on a TopRecognizersPopup,
            // each with a two-parameter lambda.
            case 16:
                LeaderboardFragment leaderboardFragment = (LeaderboardFragment) this.receiver;
                Function2 function28 = (Function2) this.argument;
                ((Integer) i).intValue();
                LeaderboardFragment.Companion leaderboardCompanion = LeaderboardFragment.Companion;
                leaderboardFragment.Screen(function28, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;

            case 17:
                TopRecognizersPopup topRecognizersPopup = (TopRecognizersPopup) this.receiver;
                Function2 function29 = (Function2) this.argument;
                ((Integer) i).intValue();
                TopRecognizersPopup.Companion recognizersCompanion = TopRecognizersPopup.Companion;
                topRecognizersPopup.Screen(function29, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kind 18 passes the AnnotatedString and a raw List to InlineChildren; as in kind 11,
            // the List's elements are not checked here.
            case 18:
                AnnotatedString annotatedString = (AnnotatedString) this.receiver;
                List list2 = (List) this.argument;
                ((Integer) i).intValue();
                Pair inlineContentPair = AnnotatedStringResolveInlineContentKt.a;
                AnnotatedStringResolveInlineContentKt.InlineChildren(annotatedString, list2, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 19:
                DecorationComponent decorationComponent = (DecorationComponent) this.receiver;
                Function2 function210 = (Function2) this.argument;
                ((Integer) i).intValue();
                decorationComponent.Decoration(function210, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kinds 20 and 21 call ContextMenuArea, and Java picks the overload from the cast
            // type, SelectionManager for 20 and TextFieldSelectionManager for 21, so swapping
            // receivers throws instead of selecting the other overload.
            case 20:
                SelectionManager selectionManager = (SelectionManager) this.receiver;
                Function2 function211 = (Function2) this.argument;
                ((Integer) i).intValue();
                ContextMenu_androidKt.ContextMenuArea(selectionManager, function211, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 21:
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) this.receiver;
                Function2 function212 = (Function2) this.argument;
                ((Integer) i).intValue();
                ContextMenu_androidKt.ContextMenuArea(textFieldSelectionManager, function212, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kind 22 calls Screen on a MainFragment with a two-parameter lambda, the same shape
            // as kind 1.
            case 22:
                MainFragment mainFragment = (MainFragment) this.receiver;
                Function2 function213 = (Function2) this.argument;
                ((Integer) i).intValue();
                MainFragment.Companion mainCompanion = MainFragment.Companion;
                mainFragment.Screen(function213, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kind 23 passes a BottomNavigationTab and the FragmentManager captured at
            // construction to fragmentContainer.
            case 23:
                BottomNavigationTab bottomNavigationTab = (BottomNavigationTab) this.receiver;
                FragmentManager fragmentManager = (FragmentManager) this.argument;
                ((Integer) i).intValue();
                BottomTabsPagerKt.fragmentContainer(bottomNavigationTab, fragmentManager, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kind 24 touches the Integer through getClass rather than intValue, but a null or
            // non-Integer still throws, so it behaves like the other branches.
            case 24:
                ChatMessageScope chatMessageScope = (ChatMessageScope) this.receiver;
                Modifier modifier3 = (Modifier) this.argument;
                ((Integer) i).getClass();
                int separatorMemory = ChatMessageComponentKt.MEMORY;
                ChatMessageComponentKt.chatMessageLineSeparator(chatMessageScope, modifier3, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kind 27 expects a TextContextMenuSession receiver and TextContextMenuData argument
            // for the library's dropdown function.
            case 27:
                TextContextMenuSession textContextMenuSession = (TextContextMenuSession) this.receiver;
                TextContextMenuData textContextMenuData = (TextContextMenuData) this.argument;
                ((Integer) i).intValue();
                PopupProperties popupProperties = DefaultTextContextMenuDropdownProvider_androidKt.a;
                DefaultTextContextMenuDropdownProvider_androidKt.a(textContextMenuSession, textContextMenuData, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;

            // Any kind outside 0 to 28, negatives included, lands here and must have been built
            // with a UsersReactionsDialog and a SmallDialogScope.
            default:
                UsersReactionsDialog usersReactionsDialog = (UsersReactionsDialog) this.receiver;
                SmallDialogScope smallDialogScope2 = (SmallDialogScope) this.argument;
                ((Integer) i).intValue();
                UsersReactionsDialog.Companion usersReactionsCompanion = UsersReactionsDialog.Companion;
                usersReactionsDialog.Body(smallDialogScope2, (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
