/*
 * Restarts one of thirty composables after the Compose runtime asks for a scope to be run again.
 * One Function2 class serves many restart lambdas, and the int id stored at construction picks the
 * composable to call. Each instance captures a receiver, one argument and the changed flags from
 * the first call. invoke gets the Composer and a boxed int from the runtime, casts the stored
 * objects to the types that branch expects, and calls the composable again with flags built from
 * the stored ones. All four fields are final, so every invocation of an instance sees the same
 * captured values.
 */
package app.compose.dispatch2;

import app.compose.lambda.ContainerDecorator;
import app.compose.lambda.FieldDecorator;
import app.compose.lambda.FrameDecorator;
import app.compose.lambda.InputDecorator;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.BasicAlertDialogOverrideScope;
import androidx.compose.material3.ClickableAppBarItem;
import androidx.compose.material3.CustomAppBarItem;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DefaultBasicAlertDialogOverride;
import androidx.compose.material3.DefaultModalWideNavigationRailOverride;
import androidx.compose.material3.DefaultNavigationBarOverride;
import androidx.compose.material3.ModalWideNavigationRailOverrideScope;
import androidx.compose.material3.NavigationBarOverrideScope;
import androidx.compose.material3.internal.CalendarModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.data.json.PersonThinData;
import com.syrino.android.data.json.chat.FullArtifactData;
import com.syrino.android.features.chat.screens.CustomizeConversationFragment;
import com.syrino.android.features.chat.screens.MemberPickerFragment;
import com.syrino.android.features.chat.screens.MemberPickerScreenKt;
import com.syrino.android.features.chat.screens.NameConversationFragment;
import com.syrino.android.features.lanritor.screens.ArtifactFlyoutFragment;
import com.syrino.android.features.lanritor.screens.ArtifactFlyoutFragmentKt;
import com.syrino.android.features.lanritor.screens.LanritorHistoryFragment;
import com.syrino.android.features.composer.components.suggestions.Suggestion;
import com.syrino.android.features.composer.components.suggestions.SuggestionsTrayKt;
import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.drawer.fragments.SolmeBexDrawerFragment;
import com.syrino.android.features.drawer.pages.SwitcherPageFragment;
import com.syrino.android.features.feed.compose.cards.components.coursework.CompletionState;
import com.syrino.android.features.feed.compose.cards.components.coursework.CourseworkSectionKt;
import com.syrino.android.features.feed.compose.cards.components.coursework.QuizState;
import com.syrino.android.features.location.screens.LocationDrilldownFragment;
import com.syrino.android.features.location.screens.LocationDrilldownScreenKt;
import com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.ExternalNetworkSearchFragment;
import com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.NetworkSearchScreenKt;
import com.syrino.android.features.profile.models.CustomFieldsPageableModel;
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment;
import com.syrino.android.features.settings.screens.PrivateResponsesScreenKt;
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData;
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition restart lambda shared by several composables: {@code id} picks the
 * composable, which is called again with the stored receiver, argument and changed flags.
 */
public final class ComposeRouter_inlined implements Function2 {

         /**
          * Selects the branch in invoke. Values 0 through 28 each name one composable, and any
          * other value, negatives included, falls to the default branch that calls the navigation
          * bar override.
          */
         public final int id;
         /**
          * Object the chosen composable is called on, or its first parameter when the composable
          * is a top-level function. Its runtime type must match the branch for id, because invoke
          * casts it without testing the type first.
          */
         public final Object receiver;
         /**
          * Second value passed to the composable. In most branches it is a content lambda
          * (Function0, Function1 or Function2), and in the rest a padding, menu state, calendar or
          * override scope object.
          */
         public final Object argument;
         /**
          * Changed bits recorded when the composable first ran. invoke builds the forwarded flags
          * from these, not from the value the runtime passes in.
          */
         public final int changedFlags;


         /**
          * Parameters arrive as receiver, argument, flags, id, while the fields are declared with
          * id first. Callers must keep this order: swapping flags and id still compiles but
          * selects the wrong branch.
          */
         public ComposeRouter_inlined(Object receiver, Object argument, int changedFlags, int id) {
             this.id = id;
             this.receiver = receiver;
             this.argument = argument;
             this.changedFlags = changedFlags;
         }


         /**
          * Each branch casts the stored receiver and argument, ORs 1 into the stored flags, and
          * passes the result through updateChangedFlags. It then calls the composable with the
          * Composer the runtime just supplied. For example, stored flags of 6 become 7 before the
          * update call. Every branch returns Unit.INSTANCE, which a Kotlin lambda returning Unit
          * must produce.
          */
         @Override
         public final Object invoke(Object rawComposer, Object rawChanged) {
             int flags = this.changedFlags;
             Object argument = this.argument;
             Object receiver = this.receiver;
             // Every case ends in a return, so no case falls through into the next.
             switch (this.id) {
                 // The fragment lays out its body inside the stored PaddingValues. If id 0 arrives
                 // with any other receiver type, the first cast throws ClassCastException before
                 // the Composer is cast or used.
                 case 0: {
                     ExternalNetworkSearchFragment externalNetworkSearchFragment = (ExternalNetworkSearchFragment) receiver;
                     PaddingValues paddingValues = (PaddingValues) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     int stable = ExternalNetworkSearchFragment.$stable;
                     // With stored flags of 0, updateChangedFlags receives 1, so the restart
                     // carries the low bit even when the first call set none.
                     externalNetworkSearchFragment.Body(paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Top-level screen function. The drilldown model returns as the first argument
                 // and the one-argument lambda as the second, matching the parameter order of
                 // NetworkSearchScreen.
                 case 1: {
                     DrilldownSelectionModel drilldownSelectionModel = (DrilldownSelectionModel) receiver;
                     Function1 function1 = (Function1) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     float spacing = NetworkSearchScreenKt.DefaultSpacing;
                     NetworkSearchScreenKt.NetworkSearchScreen(drilldownSelectionModel, function1, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // One row of the same network search screen. Only a RegularItem receiver passes
                 // the cast, so other DrilldownRendererData subtypes fail here rather than inside
                 // the row.
                 case 2: {
                     DrilldownRendererData.RegularItem regularItem = (DrilldownRendererData.RegularItem) receiver;
                     Function1 function1 = (Function1) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     float spacing = NetworkSearchScreenKt.DefaultSpacing;
                     NetworkSearchScreenKt.RegularItemRow(regularItem, function1, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Settings screen restart. The Function2 argument is the composable content
                 // handed to Screen, and the fragment is the same instance captured at the first
                 // call.
                 case 3: {
                     SettingsPrivateResponsesFragment settingsPrivateResponsesFragment = (SettingsPrivateResponsesFragment) receiver;
                     Function2 function2 = (Function2) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     SettingsPrivateResponsesFragment.Companion companion = SettingsPrivateResponsesFragment.Companion;
                     settingsPrivateResponsesFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Quiz action bar. The QuizState is the one captured when the bar last composed,
                 // so the restart redraws with that instance and its current contents.
                 case 4: {
                     QuizState quizState = (QuizState) receiver;
                     Function1 function1 = (Function1) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     CourseworkSectionKt.showQuizActionBar(quizState, function1, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Completion status takes a Function0 instead of a Function1, so the argument
                 // must be a no-argument callback here. A Function1 stored under id 5 fails the
                 // cast.
                 case 5: {
                     CompletionState completionState = (CompletionState) receiver;
                     Function0 function0 = (Function0) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     CourseworkSectionKt.showCompletionStatus(completionState, function0, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Renders one custom field. The field and its one-argument callback both come
                 // from this instance and are forwarded to renderCustomField unchanged.
                 case 6: {
                     CustomField customField = (CustomField) receiver;
                     Function1 function1 = (Function1) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     CustomFieldsPageableModel customFieldsPageableModel = PrivateResponsesScreenKt.sampleCustomFields;
                     PrivateResponsesScreenKt.renderCustomField(customField, function1, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Cases 7, 8 and 10 share one pattern: a conversation-screen fragment re-enters
                 // its Screen method with the content lambda it was first given.
                 case 7: {
                     CustomizeConversationFragment customizeConversationFragment = (CustomizeConversationFragment) receiver;
                     Function2 function2 = (Function2) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     CustomizeConversationFragment.Companion companion = CustomizeConversationFragment.Companion;
                     customizeConversationFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Member picker fragment. Its shape is identical to case 7, so only the id
                 // decides which fragment class the receiver is cast to.
                 case 8: {
                     MemberPickerFragment memberPickerFragment = (MemberPickerFragment) receiver;
                     Function2 function2 = (Function2) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     MemberPickerFragment.Companion companion = MemberPickerFragment.Companion;
                     memberPickerFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Avatar of one selected member. The PersonThinData and the one-argument lambda
                 // go to SelectedMemberAvatar in the order they were stored.
                 case 9: {
                     PersonThinData personThinData = (PersonThinData) receiver;
                     Function1 function1 = (Function1) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     float cornerRadius = MemberPickerScreenKt.SearchBarCornerRadius;
                     MemberPickerScreenKt.SelectedMemberAvatar(personThinData, function1, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Name-conversation fragment. The receiver must be the fragment instance itself,
                 // because Screen is an instance method.
                 case 10: {
                     NameConversationFragment nameConversationFragment = (NameConversationFragment) receiver;
                     Function2 function2 = (Function2) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     NameConversationFragment.Companion companion = NameConversationFragment.Companion;
                     nameConversationFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Location drilldown fragment restart, the fragment-level counterpart of the
                 // top-level screen in case 12.
                 case 11: {
                     LocationDrilldownFragment locationDrilldownFragment = (LocationDrilldownFragment) receiver;
                     Function2 function2 = (Function2) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     int stable = LocationDrilldownFragment.$stable;
                     locationDrilldownFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Top-level location screen. It takes the same DrilldownSelectionModel type as
                 // case 1 but a Function0 instead of a Function1, so an instance built for one of
                 // these ids fails on the argument cast if given the other.
                 case 12: {
                     DrilldownSelectionModel drilldownSelectionModel = (DrilldownSelectionModel) receiver;
                     Function0 function0 = (Function0) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     LocationDrilldownScreenKt.LocationDrilldownScreen(drilldownSelectionModel, function0, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Cases 13 to 16 re-run Decoration on four decorator types with one identical
                 // shape. The Function2 argument is the content each decorator receives.
                 case 13: {
                     FieldDecorator fieldDecorator = (FieldDecorator) receiver;
                     Function2 function2 = (Function2) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     fieldDecorator.Decoration(function2, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Input decorator variant. It differs from case 13 only in the type the receiver
                 // is cast to.
                 case 14: {
                     InputDecorator inputDecorator = (InputDecorator) receiver;
                     Function2 function2 = (Function2) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     inputDecorator.Decoration(function2, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Frame decorator variant with the same call pattern and flag handling as the
                 // other decorators.
                 case 15: {
                     FrameDecorator frameDecorator = (FrameDecorator) receiver;
                     Function2 function2 = (Function2) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     frameDecorator.Decoration(function2, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Container decorator, the last of the four. A receiver of one of the other
                 // decorator types stored under this id fails the cast.
                 case 16: {
                     ContainerDecorator containerDecorator = (ContainerDecorator) receiver;
                     Function2 function2 = (Function2) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     containerDecorator.Decoration(function2, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Artifact flyout fragment restarts its Screen with the stored content lambda.
                 case 17: {
                     ArtifactFlyoutFragment artifactFlyoutFragment = (ArtifactFlyoutFragment) receiver;
                     Function2 function2 = (Function2) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     ArtifactFlyoutFragment.Companion companion = ArtifactFlyoutFragment.Companion;
                     artifactFlyoutFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Artifact body. The FullArtifactData and its one-argument lambda go to the
                 // top-level ArtifactContent function, with no fragment instance involved.
                 case 18: {
                     FullArtifactData fullArtifactData = (FullArtifactData) receiver;
                     Function1 function1 = (Function1) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     ArtifactFlyoutFragmentKt.ArtifactContent(fullArtifactData, function1, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // History fragment restart, identical in shape to cases 20 and 21. Only the
                 // receiver cast tells these three apart.
                 case 19: {
                     LanritorHistoryFragment lanritorHistoryFragment = (LanritorHistoryFragment) receiver;
                     Function2 function2 = (Function2) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     int stable = LanritorHistoryFragment.$stable;
                     lanritorHistoryFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Drawer fragment re-enters Screen with the stored Function2 content.
                 case 20: {
                     SolmeBexDrawerFragment solmeBexDrawerFragment = (SolmeBexDrawerFragment) receiver;
                     Function2 function2 = (Function2) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     int stable = SolmeBexDrawerFragment.$stable;
                     solmeBexDrawerFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Switcher page fragment, last of the fragment-level Screen restarts before the
                 // suggestion tray branches.
                 case 21: {
                     SwitcherPageFragment switcherPageFragment = (SwitcherPageFragment) receiver;
                     Function2 function2 = (Function2) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     int stable = SwitcherPageFragment.$stable;
                     switcherPageFragment.Screen(function2, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Hashtag suggestion item. The Function0 argument is passed to HashtagSuggestion
                 // unchanged.
                 case 22: {
                     Suggestion.Hashtag hashtag = (Suggestion.Hashtag) receiver;
                     Function0 function0 = (Function0) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     float spacing = SuggestionsTrayKt.TrayItemSpacing;
                     SuggestionsTrayKt.HashtagSuggestion(hashtag, function0, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Mention suggestion. Hashtag and Mention are distinct Suggestion subtypes, so
                 // ids 22 and 23 must each be paired with the matching subtype.
                 case 23: {
                     Suggestion.Mention mention = (Suggestion.Mention) receiver;
                     Function0 function0 = (Function0) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     float spacing = SuggestionsTrayKt.TrayItemSpacing;
                     SuggestionsTrayKt.MentionSuggestion(mention, function0, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // App-bar item branch. The argument is an AppBarMenuState rather than a lambda,
                 // and MenuContent runs again against that state.
                 case 24: {
                     ClickableAppBarItem clickableAppBarItem = (ClickableAppBarItem) receiver;
                     AppBarMenuState appBarMenuState = (AppBarMenuState) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     clickableAppBarItem.MenuContent(appBarMenuState, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Custom app-bar item, the counterpart of case 24. Both take the same
                 // AppBarMenuState argument, so the receiver type alone separates them.
                 case 25: {
                     CustomAppBarItem customAppBarItem = (CustomAppBarItem) receiver;
                     AppBarMenuState appBarMenuState = (AppBarMenuState) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     customAppBarItem.MenuContent(appBarMenuState, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Week-day row of the date picker. The colors are the receiver and the
                 // CalendarModel is the argument passed to WeekDays.
                 case 26: {
                     DatePickerColors datePickerColors = (DatePickerColors) receiver;
                     CalendarModel calendarModel = (CalendarModel) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     float datePickerValue = DatePickerKt.a;
                     DatePickerKt.WeekDays(datePickerColors, calendarModel, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // The default basic alert dialog override renders again with the override scope
                 // captured at the first call.
                 case 27: {
                     DefaultBasicAlertDialogOverride defaultBasicAlertDialogOverride = (DefaultBasicAlertDialogOverride) receiver;
                     BasicAlertDialogOverrideScope basicAlertDialogOverrideScope = (BasicAlertDialogOverrideScope) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     defaultBasicAlertDialogOverride.BasicAlertDialog(basicAlertDialogOverrideScope, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // The default modal wide navigation rail override renders again with its stored
                 // override scope.
                 case 28: {
                     DefaultModalWideNavigationRailOverride defaultModalWideNavigationRailOverride = (DefaultModalWideNavigationRailOverride) receiver;
                     ModalWideNavigationRailOverrideScope modalWideNavigationRailOverrideScope = (ModalWideNavigationRailOverrideScope) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     defaultModalWideNavigationRailOverride.ModalWideNavigationRail(modalWideNavigationRailOverrideScope, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
                 // Catch-all branch. The navigation bar override runs for any id not matched
                 // above, so a mistyped id lands here and throws ClassCastException unless the
                 // receiver is a DefaultNavigationBarOverride.
                 default: {
                     DefaultNavigationBarOverride defaultNavigationBarOverride = (DefaultNavigationBarOverride) receiver;
                     NavigationBarOverrideScope navigationBarOverrideScope = (NavigationBarOverrideScope) argument;
                     Composer composer = (Composer) rawComposer;
                     ((Integer) rawChanged).intValue();
                     // As in every branch, stored flags of 2 become 3 before updateChangedFlags,
                     // and that result is what NavigationBar receives.
                     defaultNavigationBarOverride.NavigationBar(navigationBarOverrideScope, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                     return Unit.INSTANCE;
                 }
             }
         }
     }
