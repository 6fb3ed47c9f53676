/*
 * Builds and fills a feed card for a quick post in one of two layouts, chosen by isDetailMode: a
 * compact feed card or a detail view. onSetupComponents creates the child components once, and
 * creates some of them only for the current mode, so the mode must not change between setup and
 * population. onPopulateView runs on every bind. It clears the containers, sizes and colours the
 * body container from the contrast style and background image, configures the text and media
 * children, and adds them again in an order that depends on the mode. onSetupTitle applies the
 * same contrast style to the header title.
 */
package com.syrino.android.features.feed.components.quickpost

import app.callbacks2.QuickPostAssetClickFunction
import app.callbacks2.QuickPostCardClickFunction
import app.callbacks2.QuickPostCardLongClickConsumer
import app.callbacks2.QuickPostImageConsumer
import app.compose.bridge.PostLinkClickHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryStyle

class QuickPostComposite(model: QuickPostCompositeModel) : PostCardComposite<QuickPostComposite, QuickPostCompositeModel, QuickPostCard>(model)
{
    /**
     * Assigned only outside detail mode, and onPopulateView reads it only in that same mode,
     * because reading an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var topBodySpacer: DividerComponent
    /**
     * Also assigned only outside detail mode; its weight is set again on every populate.
     */
    private lateinit var bottomBodySpacer: DividerComponent
    private lateinit var bodyTextComponent: TextComponent
    /**
     * Shared by two cases: a single cropped image, or a video, embedded link or file. Each
     * populate decides which attachment it holds and whether it is added.
     */
    private lateinit var mediaAttachmentComposite: MediaAttachmentComposite
    /**
     * Holds the multi-image gallery, which is configured and added only when the card has multiple
     * images.
     */
    private lateinit var quickPostImagesComponentWrapper: QuickPostImagesComponentWrapper

    override fun onSetupComponents()
    {
        // Base setup runs first, before rootView is used for its inflater on the next line.
        super.onSetupComponents()
        val inflater = rootView.layoutInflater

        // Arrange components into their respective containers
        createAndAddHeaderContainer()
        createAndAddContainer()
        createAndAddFooterContainer()

        // The progress bar, story and attribution title are created in both modes. Populate adds
        // the story and title every time, but the progress bar only in the feed layout.
        createProgressBar()
        createStory()
        createAttributionTitle()

        // Only the feed layout puts a spacer above the body text, so in detail mode topBodySpacer
        // stays unassigned.
        if (!isDetailMode) topBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(inflater) }
        ContainerComponent(ContainerModel()).createView(inflater)
        // The text view is created once here. Its margins, style, text and handlers are set again
        // on each populate when the post has text.
        bodyTextComponent = TextComponent(TextModel()).apply { createView(inflater) }
        // Unlike the text component, createView is not called on this one here.
        mediaAttachmentComposite = MediaAttachmentComposite(MediaAttachmentModel())

        quickPostImagesComponentWrapper = QuickPostImagesComponentWrapper(QuickPostImagesWrapperModel())

        // Detail mode gets a space-name label and a combined react-and-comment bar. Feed mode gets
        // the bottom spacer and the regular action bar. Populate calls the add method that matches
        // whichever branch ran here.
        if (isDetailMode)
        {
            createSpaceNameText()
            createReactAndCommentActionBar()
        }
        else
        {
            bottomBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(inflater) }
            createActionBar()
        }

        // The reactions bar and tags exist in both modes, but populate adds tags only in the feed
        // layout.
        createReactionsBar()
        createTags()
    }

    override fun onRenderLayout()
    {

    }

    public override fun onPopulateView()
    {
        if(postCard.isQuestion())
        {
            rootView.id = R.plurals.access_backgroundtype_landing
        }
        else
        {
            rootView.id = R.plurals.access_backgroundtype_landing_image
        }

        // Populate can run many times on the same component, so old children, background
        // components and the fixed height are cleared before rebuilding. Without this, children
        // would pile up on each bind.
        containerComponent.clearChildren()
        containerComponent.clearBackgroundComponents()
        containerComponent.model.clearFixedHeight()
        footerContainerComponent.clearChildren()

        val cardModel = model.cardModel

        // Setup Sizing of children
        setHeight(model.height.get(this))
        setMinimumHeight(model.minimumHeight.get(this))

        // Top padding goes back to zero each time; only the detail background-image branch below
        // sets it again.
        containerComponent.withTopPadding(0)

        // Configure Background
        if (cardModel.hasBackgroundImage)
        {
            // In detail mode the image becomes the host screen's background and the card gets
            // extra top padding. In feed mode the image is drawn behind the container, whose
            // height is fixed to the card height.
            if (isDetailMode)
            {
                containerComponent.withTopPaddingRes(R.dimen.quick_post_detail_top_padding)
                model.feedHost.setHostBackgroundImage(cardModel.post.mainImageUrl)
            }
            else
            {
                containerComponent.model.setFixedHeight(model.height.get(this))
                    .setBackgroundImageUrl(cardModel.post.mainImageUrl)
                    .setOnClickHandler(QuickPostImageConsumer(cardModel, 0))
            }
        }
        else
        {
            // The background URL from a previous bind is cleared. Taps go through a debouncer to
            // the card click function, and long presses have their own handler.
            containerComponent.model
                .clearBackgroundImageUrl()
                .setOnClickHandler(MNDebouncer().debouncedConsumer(QuickPostCardClickFunction(this, 0)))
                .setOnLongClickHandler(QuickPostCardLongClickConsumer(this, 0))
        }

        // Configure Styles by ContrastStyle
        containerComponent.setStyle(ContainerComponent.Style.BOX)
        // The container colour follows the contrast style: THEME takes the colour from the card's
        // space, ON_IMAGE is set transparent, and DEFAULT uses the surface colour.
        when (cardModel.contrastStyle)
        {
            ContrastStyle.THEME -> containerComponent.model
                .setColorFromSpace(cardModel.contextSpace)
            ContrastStyle.ON_IMAGE -> containerComponent.model
                .setTransparentColor()
            ContrastStyle.DEFAULT -> containerComponent.model
                .setSurfaceColor(false)
        }
        // The container is rendered before its children are added below.
        containerComponent.renderAndPopulate()

        // Render Children
        if (!isDetailMode)
        {
            // The overlay and progress bar follow isVideoProcessing, and only in the feed layout.
            toggleBodyOverlay(isVideoProcessing)
            if (isVideoProcessing) addProgressBar()
            else removeProgressBar()
        }
        addStory()
        addAttributionTitle()

        // Blank text, including text that is only whitespace, leaves out the text component both
        // here and when children are added.
        val isPostTextEmpty = cardModel.postText.isBlank()

        if (!isPostTextEmpty)
        {
            bodyTextComponent
                .withTopMarginRes(if (isDetailMode) R.dimen.feed_card_third_spacing else R.dimen.space_card_spacing)
                .withDefaultHorizontalMargins().model
                .apply {
                    styleResourceId = R.style.TextSubtitle
                    color = when (cardModel.contrastStyle)
                    {
                        ContrastStyle.THEME -> cardModel.contextTheme.textOnButtonColor
                        ContrastStyle.ON_IMAGE -> MNColor.textOnImageColor
                        ContrastStyle.DEFAULT -> MNColor.textSecondaryColor
                    }
                    // Feed cards cut the text at three lines with an ellipsis; detail mode shows
                    // all of it.
                    maxLines = if (isDetailMode) Integer.MAX_VALUE else 3
                    width = MNDimen.WRAP_CONTENT
                }
                .setThemeContext(cardModel.contextTheme)
                .apply {
                    useEllipsisOverflow = true
                    // Links take their colour from the theme context only for DEFAULT contrast.
                    isHtmlLinkUsingThemeContext = cardModel.contrastStyle == ContrastStyle.DEFAULT
                    isHtmlText = true
                    text = MNString.fromString(cardModel.postText)
                }
                .setOnClickHandler(MNDebouncer().debouncedConsumer(QuickPostCardClickFunction(this, 1)))
                .setOnLongClickHandler(QuickPostCardLongClickConsumer(this, 1))
                .setOnLinkClicked(PostLinkClickHandler(27))
        }

        // Any click handler from a previous bind is cleared first; only the cropped-image branch
        // sets a new one.
        mediaAttachmentComposite.model.setOnClickHandler(null)
        // A video wins over a cropped image. For example, if hasCroppedImage and
        // hasVideoAttachment are both true, this test fails and the next branch configures the
        // video.
        if (cardModel.hasCroppedImage && !cardModel.hasVideoAttachment)
        {
            mediaAttachmentComposite
                .withDefaultHorizontalMargins()
                .withTopMarginRes(R.dimen.card_media_spacing).model
                .setOnClickHandler(QuickPostImageConsumer(cardModel, 1))
                .attachment = ImageAttachment.create(model.cardModel.mainImageAsAsset).apply { aspectRatio = cardModel.post.mainImageAspectRatio }
        }
        else if (cardModel.hasVideoAttachment || cardModel.hasEmbeddedLink || cardModel.hasFileAttachment)
        {
            // Embedded links get no default horizontal margins; videos and files do.
            mediaAttachmentComposite
                .apply { if(!cardModel.hasEmbeddedLink) withDefaultHorizontalMargins() }
                .withTopMarginRes(R.dimen.card_media_spacing).model
                .apply {
                    attachment = cardModel.postAttachment
                    // Only videos get rounded corners. A file attachment also gets the download
                    // subtitle.
                    hasRoundedCorners = attachment is VideoAttachment
                    (attachment as? FileAttachment)?.subtitle = MNString.fromStringRes(R.string.file_download_title)
                    // Flags the model as changed after its attachment and fields were replaced.
                    markDirty()
                }
        }

        containerComponent
            .apply {
                // Feed layout order: top spacer, text, then either the gallery or the cropped
                // image, then any video, link or file attachment.
                if (!isDetailMode)
                {
                    addChild(topBodySpacer)
                    if (!isPostTextEmpty) addChild(bodyTextComponent)

                    // Multiple images use the gallery wrapper and skip the single cropped image,
                    // even when hasCroppedImage is set.
                    if (cardModel.hasMultipleImages)
                    {
                        // The feed gallery has a bottom margin that the detail gallery lacks.
                        // Apart from that, the two galleries differ only in the argument given to
                        // the click function.
                        quickPostImagesComponentWrapper
                            .withTopMarginRes(R.dimen.card_media_spacing)
                            .withBottomMarginRes(R.dimen.space_card_spacing)
                            .model.apply {
                                card = cardModel
                                galleryStyle = MultiImageGalleryStyle.DEFAULT
                                showMoreIndicator = true
                                onImageClick =
                                    QuickPostAssetClickFunction(cardModel, 0)
                                
                            }
                        addChild(quickPostImagesComponentWrapper)
                    }
                    else if (cardModel.hasCroppedImage && !cardModel.hasVideoAttachment && !cardModel.hasMultipleImages)
                        addChild(mediaAttachmentComposite)

                    if (cardModel.hasVideoAttachment || cardModel.hasEmbeddedLink || cardModel.hasFileAttachment)
                    {
                        addChild(mediaAttachmentComposite)
                    }
                }
                else
                {
                    // Detail layout adds only the text and gallery here. The single media, space
                    // name and bars follow after this block.
                    if (!isPostTextEmpty)
                    {
                        addChild(bodyTextComponent)
                    }

                    if(cardModel.hasMultipleImages)
                    {
                        quickPostImagesComponentWrapper
                            .withTopMarginRes(R.dimen.card_media_spacing)
                            .model.apply {
                                card = cardModel
                                galleryStyle = MultiImageGalleryStyle.DEFAULT
                                showMoreIndicator = true
                                onImageClick =
                                    QuickPostAssetClickFunction(cardModel, 1)
                                
                            }
                        addChild(quickPostImagesComponentWrapper)
                    }
                }
            }

        if (isDetailMode)
        {
            if (cardModel.hasCroppedImage && !cardModel.hasVideoAttachment && !cardModel.hasMultipleImages)
            {
                containerComponent.addChild(mediaAttachmentComposite)
            }

            if (cardModel.hasVideoAttachment || cardModel.hasEmbeddedLink || cardModel.hasFileAttachment)
            {
                containerComponent.addChild(mediaAttachmentComposite)
            }

            // The space name is left out when the card is already shown on a space page.
            if (!model.isInSpacePageContext)
            {
                addSpaceNameText()
            }

            // Reaction text uses contrast styling when the card has a background image.
            addReactionsBar(showContrastText = cardModel.hasBackgroundImage)
            addReactAndCommentActionBar()
        }
        else
        {
            addTags()
            // With no main image the spacer gets weight 1 and takes the leftover height, pushing
            // the reactions and action bar down. With a main image its weight is 0.
            bottomBodySpacer.model.setWeight(if (cardModel.hasMainImage()) 0f else 1f)
            containerComponent.addChild(bottomBodySpacer)
            addReactionsBar(showContrastText = cardModel.hasBackgroundImage)

            // With a background image the action bar goes inside the image container; otherwise it
            // goes into the footer below. isDetailMode is always false in this branch.
            if (cardModel.hasBackgroundImage && !isDetailMode) addActionBar(containerComponent)
            else addActionBar(footerContainerComponent)

            // Outer container colour: THEME uses the space theme's button colour, while ON_IMAGE
            // and DEFAULT both use the surface colour.
            when (postCard.contrastStyle)
            {
                ContrastStyle.THEME -> mainContainerComponent.model
                    .apply { backgroundColor = postCard.contextSpace.theme.buttonColor }
                ContrastStyle.ON_IMAGE -> mainContainerComponent.model
                    .apply { backgroundColor = MNColor.surfaceColor }
                ContrastStyle.DEFAULT -> mainContainerComponent.model
                    .apply { backgroundColor = MNColor.surfaceColor }
            }
        }
    }

    override fun onSetupTitle(titleModel: TitleModel)
    {
        super.onSetupTitle(titleModel)
        // The title colour style matches the contrast style, and only THEME also passes the theme
        // context.
        when (postCard.contrastStyle)
        {
            ContrastStyle.THEME -> titleModel
                .setColorStyle(TitleColorStyle.THEME)
                .setThemeContext(postCard.contextTheme)

            ContrastStyle.ON_IMAGE -> titleModel
                .setColorStyle(TitleColorStyle.DEFAULT_ON_IMAGE)

            ContrastStyle.DEFAULT -> titleModel
                .setColorStyle(TitleColorStyle.DEFAULT)
        }
    }
}
