/*
 * Serves as a no-argument lambda whose fixed variant picks one of twenty-nine numbered cases when
 * invoked. Most cases only touch a static holder and return Unit. A few create model factories,
 * one sends a navigation command, one shows a gift transactions fragment and one blocks in a
 * coroutine debug loop. One returns null, so callers must know which variant they hold before
 * using the result.
 */
package app.screens2;

import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt;
import androidx.compose.ui.modifier.ProvidableModifierLocal;

import com.syrino.android.app.navigation.commands.NavigateToProfile;
import com.syrino.android.data.repositories.Segments;
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup;
import com.syrino.android.features.badges.usecases.GetBadgeUseCaseImpl;
import com.syrino.android.features.badges.viewmodels.BadgeDetailPopupFragmentModel;
import com.syrino.android.features.course.compose.components.ComposableSingletons$CourseProgressComponentKt;
import com.syrino.android.features.course.compose.components.ComposableSingletons$TableOfContentsItemComponentKt;
import com.syrino.android.features.gamification.models.SendGiftDialogModel;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.features.gamification.screens.GiftReceivedScreenKt;
import com.syrino.android.features.gamification.screens.GiftTransactionsFragment;
import com.syrino.android.features.mfa.screens.ComposableSingletons$MFATokenPromptScreenKt;
import com.syrino.android.features.migration.screens.ComposableSingletons$SentVerifyEmailScreenKt;
import com.syrino.android.features.calnorex.services.MembersServiceImpl;
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel;
import com.syrino.android.ui.components.ComposableSingletons$PillButtonKt;
import com.syrino.android.ui.components.TruncatableHtmlModel;
import com.syrino.android.ui.compose.components.avatar.AvatarSize;
import com.syrino.android.utils.NavigationUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.debug.internal.DebugProbesImpl;

public final class LazyScreenAction implements Function0 {
    /**
     * Set once at construction and never changed, so a given instance always runs the same case;
     * values outside 0 to 28 fall into the default branch.
     */
    public final int variant;

    public LazyScreenAction(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The return type is Object because results differ by case: Unit, a model factory, or
        // null.
        switch (this.variant) {
            case 0: {
                // Reading INSTANCE makes the JVM initialise this holder class on first use; beyond
                // that the case has no effect and yields Unit, as does case 1.
                ComposableSingletons$MFATokenPromptScreenKt singletons = ComposableSingletons$MFATokenPromptScreenKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 1: {
                ComposableSingletons$MFATokenPromptScreenKt singletons = ComposableSingletons$MFATokenPromptScreenKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 2:
                return Unit.INSTANCE;
            case 3:
                // Each call builds a fresh factory backed by a new MembersServiceImpl, so no
                // service instance is shared between invocations.
                return new ProfilePreviewDialogModel.Factory(new MembersServiceImpl());
            case 4:
                // The calling thread stays inside this coroutine debug cleaning loop until the
                // call returns, and only then does the case yield Unit.
                DebugProbesImpl.INSTANCE.runWeakRefQueueCleaningLoopUntilInterrupted();
                return Unit.INSTANCE;
            case 5: {
                // Unlike the neighbouring cases, this one returns null, so callers must not treat
                // the result as Unit.
                ProvidableModifierLocal modifierLocal = ReceiveContentConfigurationKt.a;
                return null;
            }
            case 6: {
                ComposableSingletons$CourseProgressComponentKt singletons = ComposableSingletons$CourseProgressComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 7: {
                ComposableSingletons$CourseProgressComponentKt singletons = ComposableSingletons$CourseProgressComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 8: {
                ComposableSingletons$TableOfContentsItemComponentKt singletons = ComposableSingletons$TableOfContentsItemComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 9: {
                ComposableSingletons$TableOfContentsItemComponentKt singletons = ComposableSingletons$TableOfContentsItemComponentKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 10: {
                // Cases 10 to 13 all read avatarSize first, which initialises GameCenterScreenKt
                // if needed; cases 10 and 11 stop there.
                AvatarSize avatarSize = GameCenterScreenKt.avatarSize;
                return Unit.INSTANCE;
            }
            case 11: {
                AvatarSize avatarSize = GameCenterScreenKt.avatarSize;
                return Unit.INSTANCE;
            }
            case 12: {
                AvatarSize avatarSize = GameCenterScreenKt.avatarSize;
                // Creates the transactions fragment for the current user and shows it at once;
                // each invocation creates and shows a new one.
                GiftTransactionsFragment.Companion.createForCurrentUser().show();
                return Unit.INSTANCE;
            }
            case 13: {
                AvatarSize avatarSize = GameCenterScreenKt.avatarSize;
                // Sends a profile navigation command built from fixed arguments, so every
                // invocation issues the same command.
                NavigationUtilsKt.sendNavigationCommand(new NavigateToProfile(0L, null, false, null, null, null, 63, null));
                return Unit.INSTANCE;
            }
            case 14: {
                float spacing = GiftReceivedScreenKt.defaultSpacing;
                return Unit.INSTANCE;
            }
            case 15:
                return Unit.INSTANCE;
            case 16:
                // Returns a new SendGiftDialogModel factory on each call and passes it no
                // dependencies.
                return new SendGiftDialogModel.Factory();
            case 17: {
                ComposableSingletons$PillButtonKt singletons = ComposableSingletons$PillButtonKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 18: {
                int stable = TruncatableHtmlModel.$stable;
                return Unit.INSTANCE;
            }
            case 19:
                return Unit.INSTANCE;
            case 20:
                return Unit.INSTANCE;
            case 21:
                return Unit.INSTANCE;
            case 22:
                return Unit.INSTANCE;
            case 23: {
                ComposableSingletons$SentVerifyEmailScreenKt singletons = ComposableSingletons$SentVerifyEmailScreenKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 24: {
                ComposableSingletons$SentVerifyEmailScreenKt singletons = ComposableSingletons$SentVerifyEmailScreenKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 25:
                return Unit.INSTANCE;
            case 26:
                return Unit.INSTANCE;
            case 27: {
                BadgeDetailPopup.Companion companion = BadgeDetailPopup.Companion;
                Segments segments = Segments.INSTANCE;
                // The badge use case is built over the shared Segments singleton, and the factory
                // also receives Dispatchers.getIO(); a new use case and a new factory are created
                // on every call.
                GetBadgeUseCaseImpl useCase = new GetBadgeUseCaseImpl(segments);
                CoroutineDispatcher io = Dispatchers.getIO();
                return new BadgeDetailPopupFragmentModel.Factory(useCase, io);
            }
            case 28:
                return Unit.INSTANCE;
            // Any variant above 28 or below 0 lands here and returns Unit, the same as case 28.
            default:
                return Unit.INSTANCE;
        }
    }
}
