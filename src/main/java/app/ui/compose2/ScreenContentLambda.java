/*
 * Re-runs one of twenty-two composable calls when Compose asks to redraw a scope, so one class
 * serves as the restart callback for many unrelated screens, dialogs and library composables. The
 * constructor captures two arguments, the changed mask from the original call and a case number.
 * invoke later receives the current Composer and picks the call by that number. It casts the
 * captured arguments to the types that call expects and passes the stored mask through
 * updateChangedFlags with bit 0 set. All state is final and fixed at construction, so one instance
 * replays the same call every time it is invoked.
 */
package app.ui.compose2;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.data.models.Person;
import com.syrino.android.features.automations.dialogs.AutomationOnScreenDialog;
import com.syrino.android.features.badges.screens.BadgeListFragment;
import com.syrino.android.features.course.screens.TableOfContentsComposeFragment;
import com.syrino.android.features.gamification.models.SendGiftModel;
import com.syrino.android.features.gamification.screens.GiftTransactionDialog;
import com.syrino.android.features.gamification.screens.GiftTransactionsFragment;
import com.syrino.android.features.gamification.screens.SendGiftScreenKt;
import com.syrino.android.features.mfa.fragments.MFASetupIntroductionFragment;
import com.syrino.android.features.mfa.fragments.MFASetupKeyFragment;
import com.syrino.android.features.mfa.fragments.MFASetupRequiredFragment;
import com.syrino.android.features.mfa.fragments.MFATokenPromptFragment;
import com.syrino.android.features.migration.screens.SentVerifyEmailPopup;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.android.features.profile.components.StreakCalendarComponentKt;
import com.syrino.android.ui.components.contextual.ContextualMenuPopupKt;
import com.syrino.android.ui.components.contextual.MenuItem;
import com.syrino.android.ui.dialogs.compose.ImagePickerDialog;
import com.syrino.android.ui.dialogs.compose.SmallDialog;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;

import java.time.ZonedDateTime;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import textfield.TextFieldDecoration;

/**
 * Recomposition callback shared by several composables; {@code caseIndex} selects which
 * composable is invoked again with the captured arguments and updated changed flags.
 */
public final class ScreenContentLambda implements Function2 {
    /**
     * Chooses the branch in invoke: 0 through 20 each name one call, and every other value,
     * negative or above 20, falls to the SmallDialog branch.
     */
    public final int caseIndex;
    /**
     * Receiver or first argument of the replayed call, such as the fragment or dialog whose Screen
     * or Body runs; its runtime type must match the branch chosen by caseIndex or the cast throws
     * ClassCastException.
     */
    public final Object first;
    /**
     * Second argument passed on to the replayed call, for example a content lambda, a
     * SmallDialogScope, a BoxScope, a list or a target state; each branch casts it like first.
     */
    public final Object second;
    /**
     * Changed mask the composable received in its original call; each replay reuses it rather than
     * the mask supplied to invoke.
     */
    public final int changedFlags;

    /**
     * Argument order differs from field order because caseIndex comes last, so new
     * ScreenContentLambda(x, y, flags, 5) replays the MFASetupKeyFragment screen.
     */
    public ScreenContentLambda(Object first, Object second, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    /**
     * Receives the Composer and an Integer mask from the runtime and always returns Unit.INSTANCE;
     * every branch ends in its own return, so none falls through to the next.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The fields are copied into locals once, so every branch reads the same captured values.
        Unit unit = Unit.INSTANCE;
        int index = this.caseIndex;
        int changed = this.changedFlags;
        Object second = this.second;
        Object first = this.first;
        // Each branch follows one pattern: cast first, second and composerArg, cast the incoming
        // Integer only to check its type, then call with updateChangedFlags(changed | 1). With
        // changedFlags 6, for instance, the mask handed on starts from 6 | 1 = 7. Bit 0 is the
        // flag Compose uses to make the call run its body instead of skipping it.
        switch (index) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The ZonedDateTime and the List go to streakCalendar in that order; if they are
                // swapped where the instance is created, the casts here fail before the calendar
                // runs.
                StreakCalendarComponentKt.streakCalendar((ZonedDateTime) first, (List) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 1: {
                Transition transition = (Transition) first;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // second is passed as the target state without a cast, since animateTo takes the
                // Transition's generic state type.
                transition.animateTo$animation_core(second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 2: {
                Modifier modifier = (Modifier) first;
                Function1 function1 = (Function1) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Replays a Canvas with the captured Modifier first and the drawing Function1
                // second.
                CanvasKt.Canvas(modifier, function1, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 3: {
                AutomationOnScreenDialog automationOnScreenDialog = (AutomationOnScreenDialog) first;
                SmallDialogScope smallDialogScope = (SmallDialogScope) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Reading the static Companion field makes Java initialize
                // AutomationOnScreenDialog, if that has not happened yet, before Body runs.
                AutomationOnScreenDialog.Companion companion = AutomationOnScreenDialog.Companion;
                automationOnScreenDialog.Body(smallDialogScope, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 4: {
                MFASetupIntroductionFragment mfaSetupIntroductionFragment = (MFASetupIntroductionFragment) first;
                Function2 function2 = (Function2) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                MFASetupIntroductionFragment.Companion companion = MFASetupIntroductionFragment.Companion;
                // Cases 4 through 7 replay the Screen composable of the MFA setup and token
                // fragments, each given the captured Function2 as its content.
                mfaSetupIntroductionFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 5: {
                MFASetupKeyFragment mfaSetupKeyFragment = (MFASetupKeyFragment) first;
                Function2 function2 = (Function2) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                MFASetupKeyFragment.Companion companion = MFASetupKeyFragment.Companion;
                mfaSetupKeyFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 6: {
                MFASetupRequiredFragment mfaSetupRequiredFragment = (MFASetupRequiredFragment) first;
                Function2 function2 = (Function2) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int stable = MFASetupRequiredFragment.$stable;
                mfaSetupRequiredFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 7: {
                MFATokenPromptFragment mfaTokenPromptFragment = (MFATokenPromptFragment) first;
                Function2 function2 = (Function2) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                MFATokenPromptFragment.Companion companion = MFATokenPromptFragment.Companion;
                mfaTokenPromptFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 8: {
                GiftTransactionDialog giftTransactionDialog = (GiftTransactionDialog) first;
                SmallDialogScope smallDialogScope = (SmallDialogScope) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                GiftTransactionDialog.Companion companion = GiftTransactionDialog.Companion;
                // Body receives the same SmallDialogScope object that was captured at
                // construction.
                giftTransactionDialog.Body(smallDialogScope, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 9: {
                GiftTransactionsFragment giftTransactionsFragment = (GiftTransactionsFragment) first;
                Function2 function2 = (Function2) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                GiftTransactionsFragment.Companion companion = GiftTransactionsFragment.Companion;
                giftTransactionsFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 10: {
                Person person = (Person) first;
                String str = (String) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                float padding = SendGiftScreenKt.contentPadding;
                // Replays the receiver header with the Person and String captured at construction,
                // passed in that order.
                SendGiftScreenKt.receiverHeader(person, str, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 11: {
                SendGiftModel sendGiftModel = (SendGiftModel) first;
                Function4 function4 = (Function4) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                float padding = SendGiftScreenKt.contentPadding;
                // SendGiftScreen takes a Function4 as its second argument, so the captured value
                // here must be a four-parameter lambda.
                SendGiftScreenKt.SendGiftScreen(sendGiftModel, function4, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 12: {
                ContextMenuScope contextMenuScope = (ContextMenuScope) first;
                ContextMenuColors contextMenuColors = (ContextMenuColors) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Calls Content on the context menu scope with the captured ContextMenuColors.
                contextMenuScope.Content$foundation_release(contextMenuColors, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 13: {
                SentVerifyEmailPopup sentVerifyEmailPopup = (SentVerifyEmailPopup) first;
                Function2 function2 = (Function2) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                SentVerifyEmailPopup.Companion companion = SentVerifyEmailPopup.Companion;
                sentVerifyEmailPopup.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 14: {
                TextFieldDecoration textFieldDecoration = (TextFieldDecoration) first;
                Function2 function2 = (Function2) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Replays the text-field decoration around the captured inner Function2.
                textFieldDecoration.Decoration(function2, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 15: {
                BadgeListFragment badgeListFragment = (BadgeListFragment) first;
                Function2 function2 = (Function2) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                BadgeListFragment.Companion companion = BadgeListFragment.Companion;
                badgeListFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 16: {
                MenuItem menuItem = (MenuItem) first;
                Function0 function0 = (Function0) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                float padding = ContextualMenuPopupKt.itemPadding;
                // The Function0 is passed with the MenuItem to menuItemRow, in the order they were
                // captured.
                ContextualMenuPopupKt.menuItemRow(menuItem, function0, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 17: {
                TableOfContentsComposeFragment tableOfContentsComposeFragment = (TableOfContentsComposeFragment) first;
                Function2 function2 = (Function2) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                TableOfContentsComposeFragment.Companion companion = TableOfContentsComposeFragment.Companion;
                tableOfContentsComposeFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 18: {
                NotificationFragment notificationFragment = (NotificationFragment) first;
                BoxScope boxScope = (BoxScope) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                NotificationFragment.Companion companion = NotificationFragment.Companion;
                // Cases 18 and 19 share NotificationFragment as receiver and differ by the type of
                // second: a BoxScope selects markAllAsReadBadge, a Function2 selects Screen.
                notificationFragment.markAllAsReadBadge(boxScope, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 19: {
                NotificationFragment notificationFragment = (NotificationFragment) first;
                Function2 function2 = (Function2) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                NotificationFragment.Companion companion = NotificationFragment.Companion;
                notificationFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            case 20: {
                ImagePickerDialog imagePickerDialog = (ImagePickerDialog) first;
                SmallDialogScope smallDialogScope = (SmallDialogScope) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ImagePickerDialog.Companion companion = ImagePickerDialog.Companion;
                // ImagePickerDialog replays its Body like the other SmallDialogScope branches,
                // case 3, case 8 and the default.
                imagePickerDialog.Body(smallDialogScope, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
            // Catches every index not matched above, so an out-of-range caseIndex still tries a
            // SmallDialog Body and throws ClassCastException if first is not a SmallDialog.
            default: {
                SmallDialog smallDialog = (SmallDialog) first;
                SmallDialogScope smallDialogScope = (SmallDialogScope) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                SmallDialog.Companion companion = SmallDialog.Companion;
                smallDialog.Body(smallDialogScope, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            }
        }
    }
}
