/*
 * Builds a feed post card as a tree of components: a vertical split container has top, center and
 * bottom slots, which take the header, body and footer containers. Subclasses build a card in two
 * steps for each part. A create* call inflates a component and stores it in componentsByType under
 * a CardComponentType, and the matching add* call configures it from the post card and attaches it
 * to a container. Most add* calls cast the map entry directly, so they need their create* call to
 * run first. Detail mode, read from the feed host, decides which parts are built. Taps and long
 * presses lead to content navigation, the more menu or the emoji picker, and reaction and comment
 * state is refreshed on later updates and events.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.features.reactions.data.CurrentUserEmojiReactionData
import com.syrino.android.features.reactions.data.EmojiReactionData
import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.ImageFillMode
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.feed.cards.BaseFeedCardComponent
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.feed.cards.post.StoryModel
import com.syrino.android.features.feed.compose.actionbar.ActionBarComponentWrapper
import com.syrino.android.features.feed.compose.actionbar.ActionBarWrapperModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.reactions.components.ReactionsBarComponentWrapper
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.features.reactions.models.ReactionsBarWrapperModel
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil

/**
 * C is the concrete subclass, M its model type and PC the kind of post card it renders.
 */
abstract class PostCardComposite<C : PostCardComposite<C, M, PC>, M : PostCardCompositeModel<M, PC>, PC : PostCard>(
    model: M
) : BaseFeedCardComponent<C, M, PC>(model) {

    /**
     * Registry of components built by the create* methods, holding one component per type; the
     * add* and update* methods look their component up here.
     */
    val componentsByType = HashMap<CardComponentType, BaseComponent<*, *>>()

    /**
     * Root of the card: the header, body and footer containers are placed into its top, center and
     * bottom slots.
     */
    var mainContainerComponent = VerticalSplitContainerComponent(VerticalSplitContainerModel())

    /**
     * Default target container for most add* methods; headerContainerComponent is the default only
     * for the progress bar.
     */
    var containerComponent = ContainerComponent(ContainerModel())
    var headerContainerComponent = ContainerComponent(ContainerModel())
    var footerContainerComponent = ContainerComponent(ContainerModel())

    /**
     * Built on first access from viewContext and shared by every createView call in this class.
     */
    val layoutInflater by lazy { LayoutInflater.from(viewContext) }

    /**
     * Reads the card through a cast to PC, so the model's cardModel must match the card type this
     * subclass declares.
     */
    val postCard: PC
        get() = model.cardModel as PC

    val isDetailMode: Boolean
        get() = model.feedHost.isHostDetailMode()

    val isVideoProcessing: Boolean
        get() = postCard.postStatus == "processing"

    /**
     * Taps do nothing in detail mode or while the post's video is still processing; otherwise the
     * selected card is opened through ContentController.
     */
    fun onCardClicked() {
        if (isDetailMode || isVideoProcessing) return

        ContentController.selectCard(postCard).go()
    }

    /**
     * Long presses are gated the same way as taps before the more menu is shown.
     */
    fun onCardLongClicked() {
        if (isDetailMode || isVideoProcessing) return

        showMoreMenu()
    }

    /**
     * The title is set up first, then the root container is inflated, styled as a box, given
     * wrap-content height and attached.
     */
    override fun onSetupComponents() {
        refreshTitle()

        mainContainerComponent.createView(layoutInflater)
        mainContainerComponent.model.apply {
            setStyle(VerticalSplitContainerModel.Style.BOX)
        }

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

        addComponent(mainContainerComponent)

        // Every event from the application event bus, whatever its kind, re-reads the react and
        // comment permissions while the lifecycle is active.
        collectOnLifecycle(MBApplication.eventBus.subscribe()) { updateReactAndCommentCapabilities() }
    }

    /**
     * Clears the title text and picks its color from the card's contrast style; only the DEFAULT
     * and THEME styles also apply the card's theme context.
     */
    open fun onSetupTitle(titleModel: TitleModel) {
        titleModel.apply {
            val cardModel = this@PostCardComposite.model.cardModel

            setTitle(String.empty())

            when (cardModel.contrastStyle) {
                ContrastStyle.ON_IMAGE -> {
                    setColorStyle(TitleColorStyle.DEFAULT_ON_IMAGE)
                }
                ContrastStyle.DEFAULT,
                ContrastStyle.THEME -> {
                    setColorStyle(TitleColorStyle.THEME)
                    setThemeContext(cardModel.contextTheme)
                }
            }
        }
    }

    /**
     * Only detail mode has a host title to drive. The title is rebuilt through onSetupTitle and
     * then marked dirty so it redraws.
     */
    fun refreshTitle() {
        if (!isDetailMode) return

        model.feedHost.hostTitle.apply {
            onSetupTitle(model.feedHost.hostTitle)
            markDirty()
        }
    }

    /**
     * Each container is inflated before it is placed in its slot of the root container.
     */
    fun createAndAddContainer() {
        containerComponent.createView(layoutInflater)
        mainContainerComponent.setCenterComponent(containerComponent)
    }

    fun createAndAddHeaderContainer() {
        headerContainerComponent.createView(layoutInflater)
        mainContainerComponent.setTopComponent(headerContainerComponent)
    }

    fun createAndAddFooterContainer() {
        footerContainerComponent.createView(layoutInflater)
        mainContainerComponent.setBottomComponent(footerContainerComponent)

    }

    fun createLocationAndDateText() {
        putComponent(componentsByType, CardComponentType.LOCATION_AND_DATE_TEXT, TextComponent(TextModel()))
    }

    /**
     * The text comes from the card's location and date and differs between detail and feed mode.
     */
    fun addLocationAndDateText() {
        val textComponent = componentsByType[CardComponentType.LOCATION_AND_DATE_TEXT] as TextComponent

        model.cardModel.setupInformationText(
            textComponent,
            isDetailMode,
            postCard.buildLocationAndDateText(isDetailMode, viewContext)
        )

        containerComponent.addChild(textComponent)
    }

    fun createSpaceNameText() {
        putComponent(componentsByType, CardComponentType.SPACE_NAME_TEXT, TextComponent(TextModel()))
    }

    /**
     * Uses the post's owning space tag for both the label and the tap action, which opens that
     * space.
     */
    fun addSpaceNameText() {
        val textComponent = componentsByType[CardComponentType.SPACE_NAME_TEXT] as TextComponent
        val tag = postCard.owningSpaceTag

        model.cardModel.setupInformationText(
            textComponent,
            isDetailMode,
            tag.name
        )

        textComponent.model.setOnClickHandler {
            tag.navigateToSpace()
        }

        containerComponent.addChild(textComponent)
    }

    /**
     * The hero image exists only in detail mode, which matches the guard in addHeroMedia.
     */
    fun createHeroMedia() {
        if (isDetailMode) {
            putComponent(componentsByType, CardComponentType.HERO_MEDIA, ImageComponent(ImageModel()))
        }
    }

    /**
     * The image height comes from screen width divided by the HD aspect ratio and is truncated to
     * an Int. For example, a 1080-pixel screen with a ratio of 1.5 gives 720.
     */
    fun addHeroMedia(container: ContainerComponent = this.containerComponent) {
        if (!isDetailMode) return

        val image = componentsByType[CardComponentType.HERO_MEDIA] as ImageComponent
        val headerVideo = postCard.post.headerVideo

        val canShowHeaderVideo = headerVideo.isNotEmpty()
        val targetWidth = Config.getScreenWidth(viewContext)
        val targetHeight = (targetWidth / AspectRatio.HD.ratio).toInt()
        image.model.apply {
            setImageUrl(
                ImgUtil.generateImagePath(
                    postCard.post.headerImageUrl,
                    Config.getScreenWidth(viewContext),
                    targetHeight,
                    ImageScale.FILL,
                    ImageFillMode.BLUR
                )
            )

            // A non-empty header video adds a play icon and opens the video on tap. Otherwise the
            // icon is cleared and a tap opens the header image in the image viewer.
            if (canShowHeaderVideo) {
                val videoSource = VideoSource.createFromHeader(headerVideo)
                setIconResId(R.drawable.play_24cp)
                setOnClickHandler {
                    IntentManager.showVideo(videoSource)
                }
            } else {
                clearIcon()
                setOnClickHandler {
                    IntentManager.showImageGroup(postCard.post.headerImageUrl)
                }
            }
            imageHeight = targetHeight
        }

        container.addChild(image)
    }

    fun createAttributionTitle() {
        putComponent(
            componentsByType,
            CardComponentType.ATTRIBUTION_TITLE,
            AttributionComponent(AttributionModel())
        )
    }

    /**
     * Needs createAttributionTitle first. The component's own click wiring is skipped so that this
     * card can supply its handlers.
     */
    fun addAttributionTitle(container: ContainerComponent = this.containerComponent) {
        val attributionComponent = this.componentsByType[CardComponentType.ATTRIBUTION_TITLE] as AttributionComponent

        attributionComponent.also {
            it.setSkipAttachingClickListeners(true)
            it.model.apply {
                // Tapping the avatar or title goes to the card's user handler, not to the card's
                // tap handler.
                setOnAvatarAndTitleClickListener(postCard.let { card -> MNConsumer { card.onClickUserTitle(it) } })
                // A new debouncer is made on each call and filters repeated taps before they reach
                // onCardClicked.
                setOnClickHandler(MNDebouncer().debouncedConsumer<Any?> { onCardClicked() })
                setOnLongClickHandler { onCardLongClicked() }
                updateFromCard(this@PostCardComposite.model.cardModel)
            }
            val cardStyle = this.model.cardModel
            it.model.setSubTitleText(
                cardStyle.buildDateText(isDetailMode, viewContext)
            )
            it.model.setSubtitleAllCaps(false)
            it.model.markDirty()
            // The attribution style follows the contrast style the card reports for the current
            // mode, with each of the three contrast values mapped to one feed style.
            val storyAndAttributionContrastStyle = this.model.cardModel.getStoryAndAttributionContrastStyle(this.isDetailMode)
            it.model.setStyle(when(storyAndAttributionContrastStyle){
                ContrastStyle.ON_IMAGE -> AttributionModel.Style.FEED_ON_IMAGE
                ContrastStyle.DEFAULT -> AttributionModel.Style.FEED_DEFAULT
                ContrastStyle.THEME -> AttributionModel.Style.FEED_THEME
            })
            container.addChild(it)
        }
    }

    /**
     * The media composite is used only outside detail mode, where the hero media takes its place.
     */
    fun createMediaComposite() {
        if (isDetailMode) return

        putComponent(
            componentsByType,
            CardComponentType.MEDIA_COMPOSITE,
            MediaAttachmentComposite(MediaAttachmentModel())
        )
    }

    /**
     * Image and video thumbnail settings are written onto the card's attachment object itself
     * before it is handed to the component.
     */
    fun addMediaComposite(
        container: ContainerComponent = this.containerComponent,
        hasRoundedCorners: Boolean,
        onClickHandler: MNConsumer<MediaAttachmentModel>,
        onLongClickHandler: MNConsumer<MediaAttachmentModel> = MNConsumer { }
    ) {
        if (isDetailMode) return

        val mediaAttachmentComponent = componentsByType[CardComponentType.MEDIA_COMPOSITE]
                as MediaAttachmentComposite
        val attachment = postCard.postAttachment
        when (attachment) {
            is ImageAttachment -> {
                attachment.aspectRatio = AspectRatio.HD.ratio
                attachment.imageScale = ImageScale.FILL
                attachment.imageFillMode = ImageFillMode.BLUR
            }
            is VideoAttachment -> {
                attachment.thumbnail.aspectRatio = AspectRatio.HD.ratio
                attachment.thumbnail.imageScale = ImageScale.FILL
                attachment.thumbnail.imageFillMode = ImageFillMode.BLUR
            }
        }

        mediaAttachmentComponent.model.apply {
            this.attachment = attachment
            this.hasRoundedCorners = hasRoundedCorners
            setOnClickHandler(onClickHandler)
            setOnLongClickHandler(onLongClickHandler)
        }

        mediaAttachmentComponent.apply {
            withDefaultHorizontalPadding()
            withVerticalPaddingRes(R.dimen.spacing_level_150)
        }
        // Empty and file attachments are still configured, but they are not attached, so the card
        // shows no media area for them.
        if (mediaAttachmentComponent.model.attachment !is EmptyAttachment
            && mediaAttachmentComponent.model.attachment !is FileAttachment)
            container.addChild(mediaAttachmentComponent)
    }

    fun createActionBar() {
        putComponent(componentsByType, CardComponentType.ACTION_BAR, ActionBarComponent(ActionBarModel()))
    }

    /**
     * Hands the action bar the card, the feed host, the theme and the contrast style. Its
     * add-reaction action opens the same emoji picker as the other bars.
     */
    fun addActionBar(container: ContainerComponent = this.containerComponent) {
        (componentsByType[CardComponentType.ACTION_BAR] as ActionBarComponent)
            .withTopMarginRes(R.dimen.spacing_level_150)
            .apply {
                model.apply {
                    setFeedCardModel(this@PostCardComposite.model.cardModel)
                    feedHost = this@PostCardComposite.model.feedHost
                    setThemeContext(postCard.contextTheme)
                    style = postCard.contrastStyle
                    onAddReactionClick = { showEmojiPicker() }
                }

                container.addChild(this)
            }
    }

    /**
     * Tap and long-press on a reaction are passed to the post card. Adding a reaction opens the
     * emoji picker.
     */
    fun createReactionsBar() {
        val reactionsBarModel = ReactionsBarWrapperModel()
            .apply {
                onReactionClick = { postCard.onReactionClick(it) }
                onReactionLongClick = { postCard.onReactionLongClick(it) }
                onAddReactionClicked = { showEmojiPicker() }
            }

        putComponent(componentsByType, CardComponentType.REACTIONS_BAR, ReactionsBarComponentWrapper(reactionsBarModel))
    }

    /**
     * Needs createReactionsBar to have run. It replaces both lists and marks the model dirty so
     * the bar redraws with the new counts.
     */
    fun updateReactions(
        reactions: List<EmojiReactionData>,
        currentUserReactions: List<CurrentUserEmojiReactionData>
    ) {
        val barComponent = componentsByType[CardComponentType.REACTIONS_BAR] as ReactionsBarComponentWrapper
        barComponent.model.apply {
            this.reactions = reactions
            this.currentUserReactions = currentUserReactions
            markDirty()
        }
    }

    /**
     * Counts come from the card. The current user's own reactions are looked up in
     * UserReactionsRepository by the POST type and the post id.
     */
    fun addReactionsBar(
        showEmptyPickerButton: Boolean = false,
        showContrastText: Boolean = false,
        container: ContainerComponent = this.containerComponent
    ) {
        val reactionsBarComponent = componentsByType[CardComponentType.REACTIONS_BAR] as ReactionsBarComponentWrapper

        reactionsBarComponent
            .withTopMarginRes(R.dimen.spacing_level_150)
            .withDefaultHorizontalMargins()
            .apply {
                model.apply {
                    this.showContrastText = showContrastText
                    reactions = postCard.reactions
                    currentUserReactions =
                        UserReactionsRepository.getReactionsByTypeAndId(
                            TargetableType.POST,
                            postCard.postId
                        )
                    this.showEmptyPickerButton = showEmptyPickerButton
                }

                container.addChild(reactionsBarComponent)
            }
    }

    fun createTags() {
        putComponent(componentsByType, CardComponentType.TAGS, TagComponent(TagModel()))
    }

    /**
     * Always attaches to containerComponent. Tapping a tag starts a search for the tag's name,
     * resolved against viewContext.
     */
    fun addTags() {
        val cardModel = model.cardModel

        val tagsComponent = componentsByType[CardComponentType.TAGS] as TagComponent

        tagsComponent.withDefaultHorizontalMargins().withTopMarginRes(R.dimen.spacing_level_250)
            .withBottomMarginRes(R.dimen.spacing_level_25).apply {
                model.apply {
                    card = cardModel
                    this.isDetailMode = this@PostCardComposite.isDetailMode
                    setThemeContext(cardModel.contextTheme)
                    contrastStyle = cardModel.contrastStyle
                    onTagClickListener = MNBiConsumer { _, tag ->
                        run {
                            IntentManager.startSearch(tag.name.get(viewContext))
                        }
                    }
                }
            }

        containerComponent.addChild(tagsComponent)
    }

    /**
     * Outside detail mode the progress bar can be built ahead of time; addProgressBar also builds
     * it if this step was skipped.
     */
    fun createProgressBar() {
        if (isDetailMode) return

        putComponent(
            componentsByType,
            CardComponentType.PROGRESS,
            ProgressBarComponent(ProgressBarModel()).apply { withPaddingRes(R.dimen.spacing_level_150) }
        )
    }

    /**
     * Does nothing in detail mode. The bar takes the current network's link color.
     */
    fun addProgressBar(container: ContainerComponent = this.headerContainerComponent) {
        if (isDetailMode) return

        // The progress bar is created on demand if it was not created beforehand
        if (componentsByType[CardComponentType.PROGRESS] == null) {
            putComponent(
                componentsByType,
                CardComponentType.PROGRESS,
                ProgressBarComponent(ProgressBarModel()).apply { withPaddingRes(R.dimen.spacing_level_150) }
            )
        }

        val progressBarComponent = componentsByType[CardComponentType.PROGRESS] as ProgressBarComponent

        progressBarComponent.model.apply {
            progressColor = Network.current().theme.linkColor
            // Pairs 300L with an action that marks the model dirty; removeProgressBar clears this
            // pair.
            tickHandler = 300L to MNAction { progressBarComponent.model.markDirty() }
        }

        container.addChild(progressBarComponent)
    }

    /**
     * Does nothing if no progress bar was registered. The tick handler is cleared at once, and the
     * bar is removed from the container after 50 ms. The map entry is kept, so a later
     * addProgressBar reuses the same component.
     */
    fun removeProgressBar(container: ContainerComponent = this.headerContainerComponent) {
        (componentsByType[CardComponentType.PROGRESS] as? ProgressBarComponent)
            ?.let { progressBarComponent ->
                progressBarComponent.model.tickHandler = null

                AppUtil.runAfterDelay(50L) {
                    container.removeChild(progressBarComponent)
                }
            }
    }

    /**
     * The initial state is a snapshot of whether the user has commented and whether reacting and
     * commenting are enabled. updateReactAndCommentCapabilities refreshes it later.
     */
    fun createReactAndCommentActionBar(showBorder: Boolean = true) {
        val actionBarModel = ActionBarWrapperModel(
            showBorder,
            User.current().hasCommentedOnPost(postCard.postId),
            postCard.reactingEnabled,
            postCard.commentsEnabled,
            { showEmojiPicker() }, // default behavior to open add reaction wheel
            model.onCommentClick
        )
        putComponent(
            componentsByType,
            CardComponentType.REACT_AND_COMMENT_ACTION_BAR,
            ActionBarComponentWrapper(actionBarModel)
        )
    }

    fun addReactAndCommentActionBar(container: ContainerComponent = this.containerComponent) {
        (componentsByType[CardComponentType.REACT_AND_COMMENT_ACTION_BAR] as ActionBarComponentWrapper)
            .withTopMarginRes(R.dimen.spacing_level_250)
            .withDefaultHorizontalMargins()
            .apply { container.addChild(this) }
    }

    /**
     * Returns quietly when this card never created the react-and-comment bar, so the event bus
     * subscription has no effect on such cards.
     */
    fun updateReactAndCommentCapabilities() {
        val model = (componentsByType[CardComponentType.REACT_AND_COMMENT_ACTION_BAR] as? ActionBarComponentWrapper)?.model
            ?: return

        model.apply {
            canReact = postCard.reactingEnabled
            canComment = postCard.commentsEnabled
            isCommentIconFilled = User.current().hasCommentedOnPost(postCard.postId)
            markDirty()
        }
    }

    /**
     * The story block is built only outside detail mode.
     */
    fun createStory() {
        if (isDetailMode) return

        putComponent(componentsByType, CardComponentType.STORY, StoryComponent(StoryModel()))

    }

    /**
     * Gives the story component the card and the feed host context, then attaches it.
     */
    fun addStory(container: ContainerComponent = this.containerComponent) {
        if (isDetailMode) return

        val storyComponent = componentsByType[CardComponentType.STORY] as StoryComponent

        storyComponent
            .withPaddingRes(
                R.dimen.spacing_level_100,
                R.dimen.spacing_level_100,
                R.dimen.spacing_level_50,
                R.dimen.spacing_level_25
            )
            .apply {
                model.apply {
                    postCard = this@PostCardComposite.postCard
                    feedContext = this@PostCardComposite.model.feedHost.hostContext
                }

                container.addChild(storyComponent)
            }
    }

    /**
     * Inflates the component's view and registers it in the given map under the given type.
     */
    fun putComponent(
        map: HashMap<CardComponentType, BaseComponent<*, *>>,
        type: CardComponentType,
        component: BaseComponent<*, *>
    ) {
        // A second call with the same type replaces the map entry. The earlier component stays in
        // any container it was already added to.
        component.createView(layoutInflater)
        map[type] = component
    }

    /**
     * Writes the height into the root view's existing layout params instead of creating new ones.
     */
    fun setHeight(height: Int) {
        rootView.layoutParams.apply {
            this.height = height
        }
    }

    fun setMinimumHeight(minHeight: Int) {
        rootView.minimumHeight = minHeight
    }

    /**
     * The card is removed from the feed only when the menu reports that the post was deleted or
     * that its blacklist state was toggled.
     */
    fun showMoreMenu() {
        DialogUtil.showRootMoreMenu(
            viewContext,
            postCard,
            model.feedHost.hostContext,
            { result ->
                if (result.menuAction == MoreMenuAction.POST_DELETED || result.menuAction == MoreMenuAction.POST_BLACKLIST_TOGGLE)
                    Feed.removeCard(postCard)
            }
        )
    }

    /** Plays a video that the card's web content asked for, as a video of this card. */
    fun openVideo(videoSource: JSVideoSourceData) {
        // Video playback is started with this card component and a source built from the card and
        // the requested video.
        VideoManager.launch(this, VideoSource.createFromCard(postCard, videoSource))
    }

    /**
     * The chosen emoji goes straight to the post card's onAddReactionEmoji.
     */
    fun showEmojiPicker() {
        val dialog = EmojiPickerDialog(postCard::onAddReactionEmoji)
        dialog.show()
    }

    /**
     * Toggles an overlay over the body of the card.
     */
    fun toggleBodyOverlay(isOverlayOn: Boolean) {
        // Only the center slot's overlay flag changes. markDirty makes the root container redraw
        // with it.
        mainContainerComponent.model
            .apply {
                isCenterOverlayOn = isOverlayOn
            }
            .markDirty()
    }

    companion object {
        const val DIVIDER_FULL_HEIGHT = 1f
        const val SIMPLE_MODE_TITLE_MAX_LINES = 2
        const val SIMPLE_MODE_TEXT_MAX_LINES = 3
    }
}
