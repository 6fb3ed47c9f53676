/*
 * Stores a target and an argument for one composable call, chosen by kind, and replays that call
 * when invoked with a Composer and an Integer. Kinds 0 to 28 each have their own case, and any
 * other kind, whether negative or above 28, falls to the default case. Every case casts target and
 * argument to the types it expects, sets bit 0 of the captured changed flags, passes them through
 * RecomposeScopeImplKt.updateChangedFlags, and returns Unit. Nothing checks the pairing at
 * construction, so a mismatched target or argument fails with a ClassCastException only when
 * invoke runs.
 */
package app.compose.lambdas8;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.DefaultNavigationRailOverride;
import androidx.compose.material3.DefaultShortNavigationBarOverride;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.DefaultWideNavigationRailOverride;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.NavigationRailOverrideScope;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.ShortNavigationBarOverrideScope;
import androidx.compose.material3.SingleRowTopAppBarOverrideScope;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.ToggleableAppBarItem;
import androidx.compose.material3.TwoRowsTopAppBarOverrideScope;
import androidx.compose.material3.WideNavigationRailOverrideScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.tooling.ComposeViewAdapter;
import androidx.compose.ui.tooling.CompositionDataRecord;
import androidx.compose.ui.tooling.InspectableKt;

import com.syrino.android.app.scope.MNUserScope;
import com.syrino.android.data.models.Person;
import com.syrino.android.data.models.User;
import com.syrino.android.features.chat.fragments.ConversationListFragment;
import com.syrino.android.features.events.api.RsvpResponse;
import com.syrino.android.features.events.components.eventheader.EventHeaderComponentKt;
import com.syrino.android.features.feed.screens.ContextualFeedFragment;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.android.features.feed.screens.PostDetailScreenState;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.models.UserState;
import com.syrino.android.features.profile.screens.LongTextCustomFieldFragment;
import com.syrino.android.features.profile.screens.LongTextFieldDecorator;
import com.syrino.android.features.profile.screens.ProfileEditFragment;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.features.profile.screens.ProfileScreenKt;
import com.syrino.android.features.profile.screens.YourProfileFragment;
import com.syrino.android.ui.compose.components.avatar.AvatarSize;
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class OverrideContentLambda implements Function2 {
    /**
     * Selects the case in invoke. 29 is the first value that reaches the default case, which also
     * handles every negative value.
     */
    public final int kind;
    public final int changed;
    /**
     * First operand of the call. For the override, decorator, item, adapter and fragment kinds it
     * is the receiver, and for the static calls it is the first parameter.
     */
    public final Object target;
    /**
     * Second operand. It is the first parameter when target is the receiver and the second when
     * target is itself a parameter. In case 12 it is the last, after the Composer and flags.
     */
    public final Object argument;

    /**
     * Parameters come in the order target, argument, changed, kind. kind is stored without any
     * range check.
     */
    public OverrideContentLambda(Object target, Object argument, int changed, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.changed = changed;
    }

    /**
     * The second parameter is cast to Integer and then unboxed, which throws on null or on a
     * non-Integer. Its value is then dropped, and this.changed feeds the flags instead.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Worked flags example: for a captured changed of 4, each case passes
        // updateChangedFlags(5). For 5 the OR changes nothing and updateChangedFlags(5) is passed
        // as well.
        switch (this.kind) {
            // Kinds 0 through 4 share one shape: a Material3 default override receives its
            // matching override scope as the only content argument.
            case 0: {
                DefaultNavigationRailOverride defaultNavigationRailOverride = (DefaultNavigationRailOverride) this.target;
                NavigationRailOverrideScope navigationRailOverrideScope = (NavigationRailOverrideScope) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                defaultNavigationRailOverride.NavigationRail(navigationRailOverrideScope, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                DefaultShortNavigationBarOverride defaultShortNavigationBarOverride = (DefaultShortNavigationBarOverride) this.target;
                ShortNavigationBarOverrideScope shortNavigationBarOverrideScope = (ShortNavigationBarOverrideScope) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                defaultShortNavigationBarOverride.ShortNavigationBar(shortNavigationBarOverrideScope, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                DefaultSingleRowTopAppBarOverride defaultSingleRowTopAppBarOverride = (DefaultSingleRowTopAppBarOverride) this.target;
                SingleRowTopAppBarOverrideScope singleRowTopAppBarOverrideScope = (SingleRowTopAppBarOverrideScope) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                defaultSingleRowTopAppBarOverride.SingleRowTopAppBar(singleRowTopAppBarOverrideScope, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                DefaultTwoRowsTopAppBarOverride defaultTwoRowsTopAppBarOverride = (DefaultTwoRowsTopAppBarOverride) this.target;
                TwoRowsTopAppBarOverrideScope twoRowsTopAppBarOverrideScope = (TwoRowsTopAppBarOverrideScope) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                defaultTwoRowsTopAppBarOverride.TwoRowsTopAppBar(twoRowsTopAppBarOverrideScope, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                DefaultWideNavigationRailOverride defaultWideNavigationRailOverride = (DefaultWideNavigationRailOverride) this.target;
                WideNavigationRailOverrideScope wideNavigationRailOverrideScope = (WideNavigationRailOverrideScope) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                defaultWideNavigationRailOverride.WideNavigationRail(wideNavigationRailOverrideScope, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // From this kind on, several cases call top-level Kt functions instead of methods on
            // target, so target becomes their first parameter.
            case 5: {
                DrawerState drawerState = (DrawerState) this.target;
                Function3 content = (Function3) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Static read; forces class initialization.
                float initTrigger = NavigationDrawerKt.a;
                // The content here is a three-argument function. That is why this case casts
                // argument to Function3 where other content-taking kinds use Function2.
                NavigationDrawerKt.DrawerPredictiveBackHandler(drawerState, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                InteractionSource interactionSource = (InteractionSource) this.target;
                Shape shape = (Shape) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Same static read as in kind 5, here on NavigationItemKt. The local is never
                // used.
                float initTrigger = NavigationItemKt.a;
                NavigationItemKt.c(interactionSource, shape, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                // Kinds 7, 10 and 20 all call Decoration with a content function. They differ only
                // in the decorator type target is cast to, so storing one decorator type under
                // another's kind fails at this cast.
                Decorator decorator = (Decorator) this.target;
                Function2 content = (Function2) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                decorator.Decoration(content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                InteractionSource interactionSource = (InteractionSource) this.target;
                Function0 callback = (Function0) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // On SearchBarKt, the field read here and the function called next share the name
                // a. The field holds a TextFieldColors and is not passed to the call.
                TextFieldColors initTrigger = SearchBarKt.a;
                SearchBarKt.a(interactionSource, callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                ColumnScope columnScope = (ColumnScope) this.target;
                Function2 content = (Function2) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                float initTrigger = SheetDefaultsKt.a;
                // ColumnScope is passed as an ordinary first parameter. The drag handle call
                // therefore uses the scope captured at construction, not one supplied to invoke.
                SheetDefaultsKt.DragHandleWithTooltip(columnScope, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                ModalDecorator decorator = (ModalDecorator) this.target;
                Function2 content = (Function2) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                decorator.Decoration(content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 11: {
                ToggleableAppBarItem toggleableAppBarItem = (ToggleableAppBarItem) this.target;
                AppBarMenuState appBarMenuState = (AppBarMenuState) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The menu state comes from the final argument field, so a new state object
                // reaches MenuContent only through a newly built lambda.
                toggleableAppBarItem.MenuContent(appBarMenuState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 12: {
                ComposeViewAdapter composeViewAdapter = (ComposeViewAdapter) this.target;
                Function2 content = (Function2) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int stable = ComposeViewAdapter.$stable;
                // Unlike every other kind, the Composer and flags come first here and the content
                // function comes last.
                composeViewAdapter.a(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), content);
                return Unit.INSTANCE;
            }
            case 13: {
                CompositionDataRecord compositionDataRecord = (CompositionDataRecord) this.target;
                Function2 content = (Function2) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Record and content go to the static call in their stored order, followed by the
                // Composer and flags.
                InspectableKt.Inspectable(compositionDataRecord, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 14: {
                RsvpResponse rsvpResponse = (RsvpResponse) this.target;
                Function1 callback = (Function1) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                float initTrigger = EventHeaderComponentKt.a;
                // The RSVP response and its callback are the only values taken from this object.
                // The static field read above does not feed the call.
                EventHeaderComponentKt.n(rsvpResponse, callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Kind 15 checks the boxed flags with getClass instead of intValue. That still throws
            // on null, and the value is discarded either way.
            case 15: {
                ConversationListFragment conversationListFragment = (ConversationListFragment) this.target;
                Function0 callback = (Function0) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Kinds 15 to 19, 21, 25 and the default read the fragment class's Companion into
                // an unused local and then call an instance method on target.
                ConversationListFragment.Companion companion = ConversationListFragment.Companion;
                conversationListFragment.l(callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 16: {
                ContextualFeedFragment contextualFeedFragment = (ContextualFeedFragment) this.target;
                // Kind 16 stores a String as its argument and forwards it as is to the fragment's
                // l method.
                String text = (String) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ContextualFeedFragment.Companion companion = ContextualFeedFragment.Companion;
                contextualFeedFragment.l(text, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 17: {
                // PostDetailFragment appears under two kinds: 17 passes a screen state to i, and
                // 18 passes a content function to Screen.
                PostDetailFragment postDetailFragment = (PostDetailFragment) this.target;
                PostDetailScreenState postDetailScreenState = (PostDetailScreenState) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                PostDetailFragment.Companion companion = PostDetailFragment.Companion;
                postDetailFragment.i(postDetailScreenState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 18: {
                PostDetailFragment postDetailFragment = (PostDetailFragment) this.target;
                Function2 content = (Function2) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                PostDetailFragment.Companion companion = PostDetailFragment.Companion;
                // Screen takes a content function in kinds 18, 19, 21, 25 and the default, each on
                // a different fragment type.
                postDetailFragment.Screen(content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 19: {
                LongTextCustomFieldFragment longTextCustomFieldFragment = (LongTextCustomFieldFragment) this.target;
                Function2 content = (Function2) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                LongTextCustomFieldFragment.Companion companion = LongTextCustomFieldFragment.Companion;
                longTextCustomFieldFragment.Screen(content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 20: {
                LongTextFieldDecorator longTextFieldDecorator = (LongTextFieldDecorator) this.target;
                Function2 content = (Function2) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                longTextFieldDecorator.Decoration(content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 21: {
                ProfileEditFragment profileEditFragment = (ProfileEditFragment) this.target;
                Function2 content = (Function2) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ProfileEditFragment.Companion companion = ProfileEditFragment.Companion;
                profileEditFragment.Screen(content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 22: {
                // Kinds 22 to 24 call three ProfileEditScreenKt functions. Kinds 22 and 23 both
                // pass the User first and differ only in the second parameter: a callback or a
                // text field state.
                User user = (User) this.target;
                Function0 callback = (Function0) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                AvatarSize initTrigger = ProfileEditScreenKt.a;
                ProfileEditScreenKt.h(user, callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 23: {
                User user = (User) this.target;
                TextFieldState textFieldState = (TextFieldState) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                AvatarSize initTrigger = ProfileEditScreenKt.a;
                ProfileEditScreenKt.i(user, textFieldState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 24: {
                // Kind 24 requires the Success variant of UserState. Any other UserState stored as
                // target fails this cast.
                UserState.Success success = (UserState.Success) this.target;
                ScrollState scrollState = (ScrollState) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                AvatarSize initTrigger = ProfileEditScreenKt.a;
                ProfileEditScreenKt.c(success, scrollState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 25: {
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                Function2 content = (Function2) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ProfileFragment.Companion companion = ProfileFragment.Companion;
                profileFragment.Screen(content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 26: {
                // Kinds 26 to 28 pass the MNUserScope first to ProfileScreenKt. The second
                // parameter is a Person, a toolbar state or a loaded person state, depending on
                // the kind.
                MNUserScope userScope = (MNUserScope) this.target;
                Person person = (Person) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                AvatarSize initTrigger = ProfileScreenKt.a;
                ProfileScreenKt.c(userScope, person, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 27: {
                MNUserScope userScope = (MNUserScope) this.target;
                CollapsingToolbarState collapsingToolbarState = (CollapsingToolbarState) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                AvatarSize initTrigger = ProfileScreenKt.a;
                ProfileScreenKt.d(userScope, collapsingToolbarState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 28: {
                MNUserScope userScope = (MNUserScope) this.target;
                // Requires PersonState.Success here, just as kind 24 requires UserState.Success.
                PersonState.Success success = (PersonState.Success) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                AvatarSize initTrigger = ProfileScreenKt.a;
                ProfileScreenKt.b(userScope, success, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Reached for 29 and above and for negatives, so any kind outside 0 to 28 is treated
            // as a YourProfileFragment call.
            default: {
                YourProfileFragment yourProfileFragment = (YourProfileFragment) this.target;
                Function2 content = (Function2) this.argument;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                YourProfileFragment.Companion companion = YourProfileFragment.Companion;
                yourProfileFragment.Screen(content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
