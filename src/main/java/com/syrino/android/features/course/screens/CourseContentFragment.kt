package com.syrino.android.features.course.screens

import android.os.Bundle
import app.course.CourseContentAction
import app.course.CourseContentConsumer
import app.course.CourseContentRunnable
import app.lambdas2.MultiActionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.detail.components.PostNavigationCardModel
import com.syrino.android.features.detail.components.PostPreviewCardComponent
import com.syrino.android.features.detail.components.PostPreviewCardModel
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * A course overview or section: its title, the course material under it (one preview card per
 * child item, opened through MultiActionConsumer's course branch), and a card to the next lesson
 * that getMorePosts fills in (CourseContentConsumer 0 and 1). With navigateToMaterialsTab the
 * screen scrolls to the material once it is laid out.
 */
class CourseContentFragment : FullComponentFragment() {
    lateinit var postCard: CourseItemCard
    lateinit var space: SolmeBex

    /** The space whose course feature navigates between the items. */
    val courseContext: SolmeBex
        get() = space

    @JvmField val postNavigationModel = PostNavigationCardModel()
    /** Marked busy while the next lesson opens; CourseContentAction 0 idles it. */
    val busyState: PostNavigationCardModel
        get() = postNavigationModel
    @JvmField var postNavigationComponent: PostNavigationCardComponent? = null
    @JvmField val navigationPlaceholder = PlaceholderComponent()
    @JvmField val navigationContainer = ContainerComponent(ContainerModel())
    /** The course material header; scrolled to when the screen opens on the materials. */
    @JvmField var scrollTarget: BaseComponent<*, *>? = null
    /** The string result of the last video screen opened from here. */
    @JvmField var fragmentResult: String? = null

    private val titleModel = TitleModel.createFor(this)

    override fun onSetupComponents() {
        postCard = requireArguments().getSerializable(ARGUMENT_POST_CARD) as CourseItemCard
        space = SolmeBex.get(postCard.owningSpaceId)

        titleModel.setTitle(postCard.postTitle)
            .setPrimaryRightIcon(R.drawable.ic_more_vertical, CourseContentConsumer(this, 4) as MNConsumer<IconGutterModel>)
        TitleComponent(titleModel).attachToFragment(this)

        setupBody()
        loadContent()

        if (requireArguments().getBoolean(ARGUMENT_NAVIGATE_TO_MATERIALS, false)) {
            runWithDelay(SCROLL_DELAY_MILLIS, CourseContentRunnable(this, 1))
        }
    }

    private fun setupBody() {
        addBodyComponent(DividerComponent.spaceDivider20dp())
        val materialsHeader = TextComponent(
            TextModel().apply {
                text = MNString.fromStringRes(R.string.course_content_materials)
                styleResourceId = R.style.SmallTitle
            }
        )
        scrollTarget = materialsHeader
        addBodyComponent(materialsHeader)

        for (item in space.courseFeature.getPostChildren(postCard.postId)) {
            val model = PostPreviewCardModel().apply {
                imageUrl = item.mainImageUrl
                postTitle = item.title
                postContent = item.simpleText
                showPlayButton = item.isVideo
            }
            model.setOnClickHandler(MultiActionConsumer(this, item, COURSE_ITEM_CLICK))
            addBodyComponent(PostPreviewCardComponent(model))
        }

        addBodyComponent(DividerComponent.spaceDivider40dp())
        navigationContainer.addChild(navigationPlaceholder)
        addBodyComponent(navigationContainer)
    }

    /** Asks for the item after this one; the navigation card replaces the placeholder. */
    fun loadContent() {
        NetworkPresenter.getMorePosts(
            this,
            postCard.postId,
            CourseContentConsumer(this, 0) as MNConsumer<com.syrino.android.data.json.MorePostsData>,
            CourseContentConsumer(this, 1) as MNConsumer<com.syrino.android.app.network.CommandError>,
        )
    }

    /** Builds the screen again from the course's current state. */
    fun reloadContent() {
        clearBodyComponents()
        postNavigationComponent?.let { navigationContainer.removeChild(it) }
        postNavigationComponent = null
        navigationContainer.removeChild(navigationPlaceholder)
        navigationPlaceholder.setStyle(PlaceholderComponent.Style.SPINNER)
        setupBody()
        loadContent()
    }

    companion object {
        const val ARGUMENT_POST_CARD = "post_card"
        const val ARGUMENT_NAVIGATE_TO_MATERIALS = "navigate_to_materials"
        private const val SCROLL_DELAY_MILLIS = 300L
        /** Any kind MultiActionConsumer doesn't list runs its course-item branch. */
        private const val COURSE_ITEM_CLICK = 29

        @JvmStatic
        fun create(postCard: CourseItemCard, navigateToMaterialsTab: Boolean = false): CourseContentFragment {
            return CourseContentFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARGUMENT_POST_CARD, postCard)
                    putBoolean(ARGUMENT_NAVIGATE_TO_MATERIALS, navigateToMaterialsTab)
                }
            }
        }
    }
}
