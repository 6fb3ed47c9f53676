/*
 * Handles taps in the global creation menu, where a space tap picks the target space and a feature
 * tap starts creating that kind of content there. A single instance serves one tap kind. The
 * untyped invoke routes the argument by that kind to one of two typed handlers. Both handlers log
 * a click analytics event first. Space taps write the choice into the fragment model's selected
 * space state. Feature taps read it back and send one navigation command through the model. A
 * feature tap therefore only navigates after a space has been stored.
 */
package peltetix

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.navigation.commands.NavigateToCreateArticle
import com.syrino.android.app.navigation.commands.NavigateToCreateEvent
import com.syrino.android.app.navigation.commands.NavigateToPostCreation
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.content.posts.global.fragments.PelteTixFragmentModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.spaces.state.toAnalyticsPostType
import timber.log.Timber

/**
 * Usable wherever an (Any?) -> Unit callback is expected. With kind 0 the argument must be a
 * SelectableFeature, otherwise a Tag, or the cast throws ClassCastException.
 */
class PelteTixClickHandler(
    private val model: PelteTixFragmentModel,
    private val kind: Int,
) : (Any?) -> Unit {

    /** Kind 0 takes a feature click, any other kind a space click. */
    override fun invoke(p1: Any?) = if (kind == 0) invoke(p1 as SelectableFeature) else invoke(p1 as Tag)

    /**
     * The analytics event is logged before any checks, so a feature click is recorded even when no
     * space is selected and navigation is skipped.
     */
    operator fun invoke(feature: SelectableFeature) {
        // Log analytics
        ClickAnalyticsEventModel(
            clickEvent = ClickEvent.POST_TYPE_IN_GLOBAL_CREATION_MENU,
            objectType = ObjectType.POST_TYPE,
            objectValue = feature.toAnalyticsPostType(),
        ).logEvent()

        // Reads the current snapshot only. A space chosen after this tap does not affect it.
        val selectedSpaceState = model.selectedSpaceState.value
        if (selectedSpaceState == null) {
            Timber.e("Selected space is null!")
            return
        }

        // navigate to post creation using selected space
        val space = Tag.create(selectedSpaceState.tagData)
        if (space == null) {
            Timber.e("Selected space is null!")
            return
        }
        when (feature) {
            // Quick posts and questions both start from a space-bound quick-post draft. Polls
            // instead pass null there and supply a poll draft in the second slot.
            SelectableFeature.QUICK_POST -> {
                model.navigate(
                    NavigateToPostCreation(
                        DraftQuickPost.createForSpace(space),
                        null,
                        true,
                        true,
                    )
                )
            }
            SelectableFeature.ARTICLE -> {
                model.navigate(
                    NavigateToCreateArticle(
                        space = space
                    )
                )
            }
            SelectableFeature.QUESTION -> {
                // Questions reuse the quick-post draft and only switch it to question setup before
                // navigating.
                val questionPost = DraftQuickPost.createForSpace(space)
                questionPost.setupQuestion()
                model.navigate(
                    NavigateToPostCreation(
                        questionPost,
                        null,
                        true,
                        true,
                    )
                )
            }
            // The three poll features differ only in the style string given to
            // DraftPoll.createForSpace: "list", "continuous" or "percentage".
            SelectableFeature.MULTIPLE_CHOICE_POLL -> {
                model.navigate(
                    NavigateToPostCreation(
                        null,
                        DraftPoll.createForSpace(space, "list"),
                        true,
                        true,
                    )
                )
            }
            SelectableFeature.HOT_COLD_POLL -> {
                model.navigate(
                    NavigateToPostCreation(
                        null,
                        DraftPoll.createForSpace(space, "continuous"),
                        true,
                        true,
                    )
                )
            }
            SelectableFeature.PERCENTAGE_POLL -> {
                model.navigate(
                    NavigateToPostCreation(
                        null,
                        DraftPoll.createForSpace(space, "percentage"),
                        true,
                        true,
                    )
                )
            }
            // This branch only logs an error and sends no navigation, so the menu stays where it
            // is.
            SelectableFeature.QUESTION_POLL -> {
                Timber.e("QUESTION_POLL selected in PelteTixFragment - this should not happen")
            }
            SelectableFeature.EVENT -> {
                model.navigate(
                    NavigateToCreateEvent(
                        space = space
                    )
                )
            }
            // Chat opens the space by id with its chat feature preselected. The two nulls leave
            // the other NavigateToSpace options unset.
            SelectableFeature.CHAT -> {
                model.navigate(
                    NavigateToSpace(
                        space.id,
                        null,
                        null,
                        OwnableSpaceFeature.CHAT
                    )
                )
            }
            SelectableFeature.LIVE -> {
                model.navigate(
                    NavigateToSpace(
                        space.id,
                        null,
                        null,
                        // NavigateToSpace takes no start-flow dispatcher: the space opens, and
                        // going live starts from there.
                    )
                )
            }
        }
    }

    /**
     * Stores the tapped space as the selection that later feature taps navigate into, and clears
     * the model's selectingSpace flag.
     */
    operator fun invoke(space: Tag) {
        ClickAnalyticsEventModel(
            clickEvent = ClickEvent.SPACE_IN_GLOBAL_CREATION_MENU,
            objectType = ObjectType.SPACE,
            objectValue = space.id.toString()
        ).logEvent()
        model.selectedSpaceState.value = space
        model.selectingSpace = false
    }
}
