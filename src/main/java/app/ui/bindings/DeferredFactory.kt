/*
 * Produces one lazily computed value, chosen by kind, behind a zero-argument function. The target
 * is stored untyped and each branch casts it to the type its kind expects, so the pair given at
 * construction must match or invoke throws ClassCastException. A branch either binds a generated
 * view binding to a component's root view, builds a populator, factory or view component, reads a
 * current value, or runs an action and returns Unit.
 */
package app.ui.bindings

import android.view.View
import androidx.compose.foundation.gestures.Scrollable2DNode
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.lifecycle.lifecycleScope
import app.action.PromptCardAction
import app.compose.gestures.FlingDecay
import app.quiz.QuizNavigationAction
import app.quizcallbacks.QuizCallbackAction
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.databinding.ComponentCameraBinding
import com.syrino.android.databinding.ComponentCameraControlBinding
import com.syrino.android.databinding.ComponentCameraPreviewBinding
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.databinding.ComponentFloatingActionButtonBinding
import com.syrino.android.databinding.ComponentFrameBinding
import com.syrino.android.databinding.ComponentHashtagListItemBinding
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.databinding.ComponentSearchBarBinding
import com.syrino.android.databinding.ComponentSplitContainerBinding
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.components.CameraControlComponent
import com.syrino.android.features.camera.components.CameraPreviewComponent
import com.syrino.android.features.course.models.TableOfContentsFragmentViewModel
import com.syrino.android.features.course.screens.TableOfContentsComposeFragment
import com.syrino.android.features.course.services.CourseProgressServiceImpl
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl
import com.syrino.android.features.location.screens.LocationDrilldownFragment
import com.syrino.android.features.profile.screens.ActionDispatcher
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.quiz.components.QuizAnswerComponent
import com.syrino.android.features.quiz.components.QuizResultsItemComponent
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.FrameComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import com.syrino.android.ui.populators.ProgressButtonViewPopulator
import com.syrino.android.ui.views.IconView
import kotlinx.coroutines.channels.Channel

class DeferredFactory(
    val target: Any,
    val kind: Int,
) : () -> Any? {

    /**
     * Nothing is cached, so each call re-runs its branch, repeating actions and creating new
     * bindings or factories. Any kind outside 0 to 28 builds the table-of-contents model factory
     * from the fragment's space and view lifecycle scope, which requires the fragment's view to
     * exist, since viewLifecycleOwner throws otherwise.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> ComponentUnimplementedBinding.bind((target as UnimplementedComponent).rootView)
        1 -> ComponentEditBinding.bind((target as EditComponent).rootView)
        2 -> ProgressButtonViewPopulator((target as LargeTransitionPromptView).binding.root)
        // Action branches return Unit so that invoke still yields a non-null value.
        3 -> {
            (target as PromptCardAction).run()
            Unit
        }
        4 -> {
            (target as LargeIndividualPromptCard).clearTransitionState()
            Unit
        }
        // The value returned by showFragmentForResult replaces whatever locationRequestId held
        // before.
        5 -> {
            (target as ProfileEditFragmentModel).locationRequestId =
                FragmentNavigator.showFragmentForResult(LocationDrilldownFragment())
            Unit
        }
        6 -> ComponentFrameBinding.bind((target as FrameComponent).rootView)
        7 -> {
            val component = target as HorizontalSplitContainerComponent
            // Bind to the inner container view when present, otherwise to the root view
            val view = component.rootView.findViewById<View>(2131363371)
            ComponentSplitContainerBinding.bind(view ?: component.rootView)
        }
        8 -> ComponentSplitContainerVerticalBinding.bind(
                (target as VerticalSplitContainerComponent).rootView
            )
        // Returns the input text as it is at call time, not a snapshot taken when the factory was
        // built.
        9 -> (target as TextFieldModel).inputText.text
        10 -> {
            (target as ActionDispatcher).run()
            Unit
        }
        11 -> ProgressButtonViewPopulator((target as SmallCompletePromptView).binding.smallBuilderCompleteImageView.root)
        12 -> ComponentQuizAnswerBinding.bind((target as QuizAnswerComponent).rootView)
        13 -> ViewComponent(
                IconView((target as QuizResultsItemComponent).viewContext)
            )
        14 -> ComponentContainerBinding.bind((target as PhasedContainerComponent).rootView)
        // tryReceive does not suspend: an empty or closed channel yields null instead of waiting,
        // so callers must handle a missing FlingDecay.
        15 -> (target as Channel<*>).tryReceive().getOrNull() as FlingDecay?
        16 -> (target as Scrollable2DNode).isAttached
        17 -> (target as ScrollableNode).isAttached
        18 -> ComponentFloatingActionButtonBinding.bind((target as FloatingActionButtonComponent).rootView)
        19 -> ComponentHashtagListItemBinding.bind((target as HashtagListItemComponent).rootView)
        // The space argument is read with OwnableSpace.EMPTY supplied as the default, and each
        // call creates a new hashtags service and use case for the factory.
        20 -> HashtabModel.Factory(
                (target as HashtabFragment).getArgumentSafe<OwnableSpace>("space", OwnableSpace.EMPTY),
                GetHighlightedHashtagsUseCaseImpl(HashtagsServiceImpl())
            )
        // Reads the quiz questions argument, with an empty CourseItemCard supplied as the default.
        21 -> (target as QuizFragment).getArgumentSafe("quiz_questions", CourseItemCard.empty())
        22 -> {
            (target as QuizNavigationAction).run()
            Unit
        }
        23 -> {
            (target as QuizCallbackAction).run()
            Unit
        }
        // A missing arguments bundle gives 0 through the elvis, and Bundle.getInt also returns 0
        // for an absent key, so both cases fall back to position 0.
        24 -> (target as QuizQuestionFragment).arguments?.getInt("position") ?: 0
        25 -> ComponentSearchBarBinding.bind((target as SearchBarComponent).rootView)
        26 -> ComponentCameraBinding.bind((target as CameraComponent).rootView)
        27 -> ComponentCameraControlBinding.bind((target as CameraControlComponent).rootView)
        28 -> ComponentCameraPreviewBinding.bind((target as CameraPreviewComponent).rootView)
        else -> TableOfContentsFragmentViewModel.Factory(
                (target as TableOfContentsComposeFragment).space,
                CourseProgressServiceImpl(),
                (target as TableOfContentsComposeFragment).viewLifecycleOwner.lifecycleScope
            )
    }

}
