/*
 * Builds an article post card that renders either as a compact feed card or as a full detail view,
 * depending on isDetailMode. onSetupComponents creates the child components once, and it creates
 * the detail-only pieces (the HTML web view, hero media, coursework, space name and react/comment
 * bar) only in detail mode. onPopulateView then empties the main container and re-adds the
 * children in a fixed order, filling them from postCard. Setup must run before populate because it
 * assigns the lateinit fields. In detail mode the web view shows the full article HTML, and it
 * reports loading through onDetailLoaded and scrolling through the model's callbacks.
 */
package com.syrino.android.features.feed.components.articles

import com.syrino.android.app.callbacks.MNConsumer
import app.articles.callbacks.ArticleCompositeConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

@Suppress("UndocumentedPublicClass")
class ArticleComposite(
    model: ArticleCompositeModel
) : PostCardComposite<ArticleComposite, ArticleCompositeModel, ArticleCard>(model) {
    /**
     * Holds the story and the attribution title. It is restyled on every populate, either as an
     * image box with link handling or with its image settings cleared.
     */
    private lateinit var storyAndAttributionContainer: ContainerComponent
    private lateinit var topBodySpacer: DividerComponent
    private lateinit var titleTextComponent: TextComponent
    private lateinit var bodyTextComponent: TextComponent
    private lateinit var webViewComponent: HtmlComponent
    private lateinit var bottomBodySpacer: DividerComponent
    /**
     * Created eagerly with its own model, but it only receives a card and a view in detail mode
     * when the post is a course item and the owning space tag shows membership.
     */
    val courseworkComposite = CourseworkComposite(
        CourseworkCompositeModel(AttemptServiceImpl())
    )

    /**
     * Looked up again by owningSpaceId on every read rather than cached.
     */
    val space get() = OwnableSpace.get(postCard.owningSpaceId)

    // MARK: Lifecycle --------------------------------------------------------------------------------------------------

    override fun onSetupComponents() {
        super.onSetupComponents()

        rootView.id = R.id.article_composite
        val inflater = rootView.layoutInflater
        // containerComponent and footerContainerComponent come from these calls; populate later
        // adds children to the first and the action bar to the second.
        createAndAddHeaderContainer()
        createAndAddContainer()
        createAndAddFooterContainer()

        storyAndAttributionContainer = ContainerComponent
            .create()
            .apply { createView(inflater) }

        createMediaComposite()
        createStory()
        createAttributionTitle()

        topBodySpacer = DividerComponent.spaceDividerFullWeight()
            .apply { createView(inflater) }

        // Margins are fixed here by the mode at setup: more space above and below the title in
        // detail mode, and only a small top margin in the feed.
        titleTextComponent = TextComponent(TextModel())
            .apply {
                if (isDetailMode) {
                    withTopMarginRes(R.dimen.space_3)
                    withBottomMarginRes(R.dimen.space_7)
                } else {
                    withTopMarginRes(R.dimen.space_2)
                }
                withDefaultHorizontalMargins()
            }

        bodyTextComponent = TextComponent(TextModel())
            .apply {
                withTopMarginRes(R.dimen.space_2)
                withDefaultHorizontalMargins()
            }

        // webViewComponent is only initialized here, so it may only be touched while
        // isDetailMode is true; onPopulateView assumes the mode is the same as at setup.
        if (isDetailMode) {
            webViewComponent = HtmlComponent(HtmlModel())
                .apply {
                    createView(inflater)
                    withTopMarginRes(R.dimen.space_2)
                }

            // The same blank check guards addHeroMedia in populate, so hero media is only added
            // when it was created here.
            if (postCard.post.headerImageUrl.isNotBlank()) {
                createHeroMedia()
            }

            // The cast assumes every post with isCourseItem set is a CourseItemCard; populate
            // repeats this exact condition before adding courseworkComposite.
            if (postCard.isCourseItem && postCard.owningSpaceTag.isMember) {
                (courseworkComposite.model as CourseworkCompositeModel)
                    .apply {
                        courseItemCard = postCard as CourseItemCard
                    }
                courseworkComposite.createView(inflater)
            }

            createSpaceNameText()
            createReactAndCommentActionBar()
        }

        bottomBodySpacer = DividerComponent.spaceDividerFullWeight()
            .apply { createView(inflater) }

        createTags()
        createReactionsBar()
        createActionBar()
    }

    override fun onPopulateView() {
        // Populate can run more than once; clearing first keeps the children from being
        // duplicated.
        containerComponent.clearChildren()

        // Both sizes are computed by the model on each populate; see
        // ArticleCompositeModel.minimumHeight.
        setHeight(model.height.get(this))
        setMinimumHeight(model.minimumHeight.get(this))

        containerComponent
            .setStyle(ContainerComponent.Style.BOX)
            .model
            .setOnClickHandler(MNDebouncer().debouncedConsumer { onCardClicked() })
            .setOnLongClickHandler { onCardLongClicked() }

        containerComponent
            .model
            .apply { setSurfaceColor(false) }

        // A space page opened in detail mode makes the host background transparent.
        if (isDetailMode && postCard.postType == "space_page") {
            model.feedHost.setHostBackgroundColor(resolveColor(R.color.background_transparent))
        }

        containerComponent.renderAndPopulate()

        // Feed cards show an overlay and a progress bar while video processing is underway. The
        // bar is removed otherwise, so a card that is reused does not keep a stale one.
        if (!isDetailMode) {
            // Show the video thumbnail overlay and progress bar if video is being processed...
            toggleBodyOverlay(isVideoProcessing)

            // ...otherwise, clean up if necessary.
            if (isVideoProcessing) {
                addProgressBar()
            } else {
                removeProgressBar()
            }
        }

        // ...then add hero media
        if (isDetailMode && postCard.post.headerImageUrl.isNotBlank()) {
            addHeroMedia()
        }

        // Reconfigured on every populate: the detail view shows the whole title, while feed cards
        // cap it at two lines with an ellipsis. Taps on the title behave like taps on the card.
        titleTextComponent
            .model
            .apply {
                if (isDetailMode) {
                    styleResourceId = R.style.Paragraph_Bold_2
                    maxLines = Int.MAX_VALUE
                } else {
                    styleResourceId = R.style.Paragraph_Bold_3
                    maxLines = 2
                }
                color = MNColor.textPrimaryColor
                useEllipsisOverflow = true
                isHtmlText = true
                text = MNString.fromString(postCard.postTitle)
                setOnClickHandler(MNDebouncer().debouncedConsumer { onCardClicked() })
                setOnLongClickHandler { onCardLongClicked() }
            }

        // If there are no images, the content will begin with the Title.
        // If in detail mode, the content may begin with a hero image instead.
        if (isDetailMode && postCard.postTitle.isNotBlank()) {
            containerComponent.addChild(titleTextComponent)
        }

        // Test for the presence of an image...
        if ((postCard.hasMainImage() || postCard.post.isVideo) && !isDetailMode) {
            // ...and configure the image container, if it exists with the main image preferences
            storyAndAttributionContainer
                .setStyle(ContainerComponent.Style.BOX)
                .model
                .setOnClickHandler { onLinkClick(it) }
                .setOnLongClickHandler { onCardLongClicked() }
        } else {
            // Ensure the image container is absent
            storyAndAttributionContainer
                .model
                .clearFixedHeight()
                .clearBackgroundImageUrl()
                .clearBackgroundImageColor()
                .clearMinimumHeight()
        }

        addStory(storyAndAttributionContainer)
        if (postCard.shouldShowAttribution) {
            addAttributionTitle(storyAndAttributionContainer)
        }
        containerComponent.addChild(storyAndAttributionContainer)

        // Taps on the media go through onLinkClick, so a String source opens as a URL and anything
        // else opens the card.
        addMediaComposite(hasRoundedCorners = false, onClickHandler = MNConsumer { onLinkClick(it) }, onLongClickHandler = MNConsumer { onLinkLongClick(it) })

        containerComponent.addChild(topBodySpacer)

        // In the feed the title follows the story and media. In detail mode it was added earlier,
        // before them.
        if (!isDetailMode) {
            containerComponent.addChild(titleTextComponent)
        }

        // The web view gets JavaScript, shareLink as its base URL and the full article HTML as
        // UTF-8 text. Scroll type NONE is set, and scroll offsets are forwarded to
        // model.onScrollRedirect.
        if (isDetailMode) {
            webViewComponent
                .setCustomUrlRequestHandler(MNConsumer { onLinkClick(it) })
                .setOpenVideoHandler(ArticleCompositeConsumer(this@ArticleComposite, 0))
                .model
                .apply {
                    // When the page loads, onDetailLoaded runs, which re-requests layout and then
                    // invokes the model's own load callback.
                    onWebViewWindowLoaded = MNAction { onDetailLoaded() }
                    onScrollRedirect = { scrollY -> model.onScrollRedirect?.invoke(scrollY) }
                    setJSEnabled(true)
                    setBaseUrl(postCard.shareLink)
                    setHtml(postCard.getArticleFullText(viewContext))
                    setMimeTextHtml()
                    setTextEncodingUtf8()
                    setScrollType(HtmlModel.DocumentScrolling.NONE)
                }

            containerComponent.addChild(webViewComponent)
            if (postCard.isCourseItem && postCard.owningSpaceTag.isMember) {
                containerComponent.addChild(courseworkComposite)
            }
            // The space name is left out when the card is already shown inside a space page.
            if (!model.isInSpacePageContext) {
                addSpaceNameText()
            }
            // In detail mode the reactions bar depends on reactingEnabled, whereas feed cards
            // always add it.
            if (postCard.reactingEnabled) {
                addReactionsBar()
            }
            addReactAndCommentActionBar()
            // This return skips the contrast-style background below, so only feed cards apply it.
            return
        } else {
            toggleBodyOverlay(isVideoProcessing)

            // The body preview is added only when the simple text is non-blank, and it is limited
            // to three lines with an ellipsis.
            if (postCard.getArticleSimpleText().isNotBlank()) {
                bodyTextComponent
                    .model
                    .apply {
                        styleResourceId = R.style.Paragraph_Regular_4
                        color = MNColor.textSecondaryColor
                        isHtmlText = true
                        maxLines = 3
                        useEllipsisOverflow = true
                        text = MNString.fromString(postCard.getArticleSimpleText())
                        setOnClickHandler(MNDebouncer().debouncedConsumer { onCardClicked() })
                        setOnLongClickHandler { onCardLongClicked() }
                    }
                containerComponent.addChild(bodyTextComponent)
            }
            containerComponent.addChild(bottomBodySpacer)

            if (postCard.shouldShowTags) {
                addTags()
            }
            addReactionsBar()

            // The action bar goes into the footer container, not the main container.
            addActionBar(footerContainerComponent)
        }

        // THEME takes the context space's theme button color as the card background; ON_IMAGE and
        // DEFAULT both use the surface color.
        when (postCard.contrastStyle) {
            ContrastStyle.THEME -> mainContainerComponent.model.backgroundColor = postCard.contextSpace.theme.buttonColor
            ContrastStyle.ON_IMAGE -> mainContainerComponent.model.backgroundColor = MNColor.surfaceColor
            ContrastStyle.DEFAULT -> mainContainerComponent.model.backgroundColor = MNColor.surfaceColor
        }
    }

    override fun onRenderLayout() {
        // Nothing to do here.
    }

    /** A tap on the media or a link in the article: a URL is handled as a link, any other source opens the card. */
    fun onLinkClick(source: Any?) {
        if (source is String) UrlUtil.handleUrl(source) else onCardClicked()
    }

    /**
     * The source is ignored; any long press is treated as a long press on the card.
     */
    fun onLinkLongClick(source: Any?) {
        onCardLongClicked()
    }

    /** The article's web view has laid out: the card is measured again and the screen is told. */
    fun onDetailLoaded() {
        rootView.requestLayout()
        model.onWebViewWindowLoaded?.run()
    }

    override fun onSetupTitle(titleModel: TitleModel) {
        super.onSetupTitle(titleModel)
        // Runs after the superclass setup, so the DEFAULT color style replaces whatever style the
        // superclass set.
        titleModel.colorStyle = TitleColorStyle.DEFAULT
    }

}
