/*
 * Bundles many unrelated no-argument callbacks into one Function0, with the id fixed at
 * construction choosing the body. It serves drag gestures, badges, contextual menus, quizzes,
 * lists and notifications. Most ids only touch a static singleton or companion and return Unit.
 * The rest build view-model factories with new service instances, create a configured
 * RecyclerModel, trigger back navigation, or open the notification settings screen. Ids outside 0
 * to 28 return Unit.
 */
package app.compose.gestures;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;

import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.repositories.Segments;
import com.syrino.android.features.badges.screens.BadgeListFragment;
import com.syrino.android.features.badges.viewmodels.BadgeListFragmentModel;
import com.syrino.android.features.content.posts.services.PostServiceImpl;
import com.syrino.android.features.notifications.NotificationsFragmentModel;
import com.syrino.android.features.notifications.screens.ComposableSingletons$NotificationFragmentKt;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.android.features.calnorex.services.MembersServiceImpl;
import com.syrino.android.features.quiz.screens.QuizFragment;
import com.syrino.android.features.quiz.screens.QuizQuestionFragment;
import com.syrino.android.features.quiz.services.AnswerServiceImpl;
import com.syrino.android.features.quiz.services.AttemptServiceImpl;
import com.syrino.android.features.quiz.usecases.GetQuestionDataUseCaseImpl;
import com.syrino.android.features.quiz.viewmodel.QuizViewModel;
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment;
import com.syrino.android.ui.components.contextual.ComposableSingletons$ContextualMenuPopupKt;
import com.syrino.android.ui.components.recycler.RecyclerModel;

import io.intercom.android.sdk.m5.conversation.reducers.ConversationReducer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class ComposeFeatureLambda implements Function0 {
    // Selects which lambda body runs.
    public final int id;

    public ComposeFeatureLambda(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // Results differ by id: Unit for plain actions, a Boolean for case 7, the reducer's own
        // result for 17 and 18, and a newly built object for the factory and model cases. A caller
        // that casts the result depends on its id matching the expected type.
        switch (this.id) {
            case 0:
                {
                    // Cases 0 to 8 only read this static field; reading it initializes
                    // DragGestureDetectorKt on first use, and the local is never used.
                    float value = DragGestureDetectorKt.a;
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    float value = DragGestureDetectorKt.a;
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    float value = DragGestureDetectorKt.a;
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    float value = DragGestureDetectorKt.a;
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    float value = DragGestureDetectorKt.a;
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    float value = DragGestureDetectorKt.a;
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    float value = DragGestureDetectorKt.a;
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    float value = DragGestureDetectorKt.a;
                    // Case 7 is the only drag case that answers with a value, and that value is
                    // always true.
                    return Boolean.TRUE;
                }
            case 8:
                {
                    float value = DragGestureDetectorKt.a;
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    BadgeListFragment.Companion companion = BadgeListFragment.Companion;
                    // Every call builds a new factory from the shared Segments repository, a new
                    // MembersServiceImpl and the IO dispatcher, so no factory state carries over
                    // between calls.
                    CoroutineDispatcher io = Dispatchers.getIO();
                    MembersServiceImpl impl = new MembersServiceImpl();
                    Segments segments = Segments.INSTANCE;
                    return new BadgeListFragmentModel.Factory(segments, impl, io);
                }
            case 10:
                {
                    BadgeListFragment.Companion companion = BadgeListFragment.Companion;
                    // Back navigation goes through the static FragmentNavigator, so this callback
                    // needs no reference to the fragment it belongs to.
                    FragmentNavigator.handleBackPressed();
                    return Unit.INSTANCE;
                }
            case 11:
                return Unit.INSTANCE;
            case 12:
                {
                    // Cases 12 to 16 only touch the contextual menu singleton holder and return
                    // Unit.
                    ComposableSingletons$ContextualMenuPopupKt kt = ComposableSingletons$ContextualMenuPopupKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    ComposableSingletons$ContextualMenuPopupKt kt = ComposableSingletons$ContextualMenuPopupKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    ComposableSingletons$ContextualMenuPopupKt kt = ComposableSingletons$ContextualMenuPopupKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    ComposableSingletons$ContextualMenuPopupKt kt = ComposableSingletons$ContextualMenuPopupKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    ComposableSingletons$ContextualMenuPopupKt kt = ComposableSingletons$ContextualMenuPopupKt.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 17:
                // Cases 17 and 18 hand back the reducer's result directly instead of Unit.
                return ConversationReducer.a();
            case 18:
                return ConversationReducer.b();
            case 19:
                {
                    // Cases 19 and 20 only touch the quiz companion and return Unit.
                    QuizFragment.Companion companion = QuizFragment.Companion;
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    QuizFragment.Companion companion = QuizFragment.Companion;
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    QuizFragment.Companion companion = QuizFragment.Companion;
                    // Cases 21 and 22 build identical factories, each with its own new post,
                    // answer and attempt services, so the two screens share no service objects
                    // through this lambda.
                    return new QuizViewModel.Factory(new GetQuestionDataUseCaseImpl(new PostServiceImpl()),
                            new AnswerServiceImpl(), new AttemptServiceImpl());
                }
            case 22:
                {
                    QuizQuestionFragment.Companion companion = QuizQuestionFragment.Companion;
                    return new QuizViewModel.Factory(new GetQuestionDataUseCaseImpl(new PostServiceImpl()),
                            new AnswerServiceImpl(), new AttemptServiceImpl());
                }
            case 23:
                // Cases 23 to 25 are empty callbacks with no effect.
                return Unit.INSTANCE;
            case 24:
                return Unit.INSTANCE;
            case 25:
                return Unit.INSTANCE;
            case 26:
                {
                    // Each call returns a new model with nested scrolling enabled and
                    // swipe-to-refresh disabled, so no list state is shared between the models it
                    // creates.
                    RecyclerModel model = new RecyclerModel();
                    model.setEnableNestedScrolling(true);
                    model.setSwipeToRefreshEnabled(false);
                    return model;
                }
            case 27:
                {
                    ComposableSingletons$NotificationFragmentKt kt = ComposableSingletons$NotificationFragmentKt.INSTANCE;
                    // Creates and shows the notification settings screen each time this runs;
                    // invoking it twice shows it twice.
                    SettingsNotificationsFragment.Companion.create().show();
                    return Unit.INSTANCE;
                }
            case 28:
                {
                    NotificationFragment.Companion companion = NotificationFragment.Companion;
                    // A plain no-argument factory; the notifications model gets no services
                    // injected here.
                    return new NotificationsFragmentModel.Factory();
                }
            default:
                // Unknown ids return Unit without failing, so a mismatched id produces no error.
                return Unit.INSTANCE;
        }
    }
}
