/*
 * Builds a poll post card from child components inside a box container, with subclasses supplying
 * the poll widget itself. onSetupComponents must run first: it creates the container and each
 * child view once. onPopulateView then clears the container and re-adds the children in display
 * order on every populate. Detail mode adds the space name and a react-and-comment bar, and the
 * other mode adds tags and the normal action bar. onVoteSubmitted checks membership, uses the poll
 * model's busy flag to block repeat submissions, and redraws the poll on success.
 */
package com.syrino.android.features.feed.components.polls

import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView

abstract class PollComposite<C : PollComposite<C, M, PC>, M : PollCompositeModel<M, PC>, PC : PollCard>(model: M) :
    PostCardComposite<C, M, PC>(model) {
    /**
     * Created once in onSetupComponents through the subclass factory, and used by both rendering
     * and voting, so setup must come before either.
     */
    lateinit var pollComponent: BasePollComponent<*, *>

    /* View Components */
    private lateinit var topBodySpacer: DividerComponent
    private lateinit var publicPollLabelComponent: ViewComponent<*>
    private lateinit var bodyTextComponent: TextComponent
    private lateinit var pollVoteInfoComponent: TextComponent
    private lateinit var bottomBodySpacer: DividerComponent

    override fun onPopulateView() {
        /* Reset container before the children are added again */
        containerComponent.clearChildren()

        val pollModel = model.cardModel as PollCard
        setHeight(model.height.get(this))
        setMinimumHeight(model.minimumHeight.get(this))
        containerComponent.setStyle(ContainerComponent.Style.BOX).model.markDirty()

        // In detail mode the poll colour goes to the hosting screen's background instead of the
        // card box.
        if (isDetailMode) model.feedHost.setHostBackgroundColor(pollModel.backgroundColor.get(this))
        else containerComponent.model.setColorFromPoll(pollModel)

        /* Add post view components into the container */
        /* Story */
        addStory()
        /* User title header */
        addAttributionTitle()

        // List polls skip both spacers, so the title follows the header directly; other poll types
        // get a spacer above the body and one below the poll.
        if (pollModel.pollType != "list") containerComponent.addChild(topBodySpacer)

        // The public-answers label takes both its icon and text colour from the theme's on-button
        // colour, so it matches the poll's themed header.
        if (pollModel.areAnswersPublic) {
            val publicPollLabelView = publicPollLabelComponent.wrappedView as IconWithTextView
            val contextTheme = pollModel.contextTheme
            publicPollLabelView.setIconColor(contextTheme.textOnButtonColor)
            publicPollLabelView.setOverrideTextColor(contextTheme.textOnButtonColor)
            publicPollLabelView.setTextStyle(R.style.MNText_AssetCaptionStyle)
            containerComponent.addChild(publicPollLabelComponent)
        }
        bodyTextComponent.withDefaultHorizontalMargins()
        bodyTextComponent.withTopMarginRes(R.dimen.space_medium)
        val postTitleModel = bodyTextComponent.model as TextModel
        postTitleModel.apply {
            styleResourceId = R.style.MNText_H3_Style
            // Theme contrast uses the on-button colour, image contrast uses primary text and
            // default contrast uses secondary text.
            color =
                when (pollModel.contrastStyle) {
                    ContrastStyle.THEME -> pollModel.contextTheme.textOnButtonColor
                    ContrastStyle.ON_IMAGE -> MNColor.textPrimaryColor
                    ContrastStyle.DEFAULT -> MNColor.textSecondaryColor
                }
            
            horizontalAnchor = HorizontalAlignment.CENTER
            useEllipsisOverflow = true
            isHtmlText = true
            isHtmlLinkUsingThemeContext = false
            text = MNString.fromString(pollModel.postTitle)
            setOnClickHandler { onCardClicked() }
        }
        containerComponent.addChild(bodyTextComponent)

        // The vote info text depends on detail mode, so it is rebuilt on every populate.
        pollModel.setupPollInfoText(pollVoteInfoComponent, isDetailMode)
        containerComponent.addChild(pollVoteInfoComponent)

        // The subclass draws the current poll state before the widget is re-added to the
        // container.
        renderPollComponent(pollComponent)
        containerComponent.addChild(pollComponent)

        if (pollModel.pollType != "list") {
            (bottomBodySpacer.model as DividerModel).setWeight(1f)
            containerComponent.addChild(bottomBodySpacer)
        }
        // Mirrors the isDetailMode branch in onSetupComponents, which creates the matching bars.
        if (isDetailMode) {
            /* Space name */
            if (!model.isInSpacePageContext) addSpaceNameText()
            addReactionsBar(true)
            addReactAndCommentActionBar()
        }
        else {
            addTags()
            addReactionsBar(true)
            addActionBar()
        }
    }

    abstract fun renderPollComponent(component: BasePollComponent<*, *>)
    override fun onRenderLayout() {}
    /**
     * Creates every child view once with the root view's inflater; onPopulateView only restyles
     * these views and adds them back.
     */
    override fun onSetupComponents() {
        super.onSetupComponents()
        val rootView = rootView
        val layoutInflater = rootView.layoutInflater
        createAndAddContainer()
        createStory()
        createAttributionTitle()
        topBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(layoutInflater) }

        // The public label wraps a plain IconWithTextView, and tapping it opens the card in the
        // same way as tapping the body text.
        publicPollLabelComponent = ViewComponent(IconWithTextView(viewContext).apply {
            setIcon(R.drawable.ic_asset_icon)
            setIconSize(IconSize.SIZE_16)
            text = resolveString(R.string.public_poll).uppercase()
            textIconMargin = resolveDimen(R.dimen.space_regular)
            textPosition = 1
        }).apply {
            this.createView(layoutInflater)
            withTopMarginRes(R.dimen.grid_4x)
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
            (model as ViewComponentModel).setOnClickHandler {
                this@PollComposite.onCardClicked()
            }
        }

        /* Body */
        bodyTextComponent = TextComponent(TextModel()).apply { createView(layoutInflater) }
        pollVoteInfoComponent = TextComponent(TextModel()).apply { createView(layoutInflater) }

        // The subclass builds the poll widget and receives the container it will sit in.
        pollComponent = createPollComponent(containerComponent).apply { createView(layoutInflater) }

        bottomBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(layoutInflater) }

        createTags()

        if (isDetailMode) {
            /* SpaceName */
            createSpaceNameText()
            createReactAndCommentActionBar()
        }
        else {
            createActionBar()
        }
        // The reactions bar is created in both modes because onPopulateView adds it in both.
        createReactionsBar()
    }

    /**
     * Subclasses return the concrete poll widget for this card; this is called once during setup.
     */
    abstract fun createPollComponent(container: ContainerComponent): BasePollComponent<*, *>
    override fun onSetupTitle(titleModel: TitleModel) {
        super.onSetupTitle(titleModel)
        titleModel.setColorStyle(TitleColorStyle.THEME_BUTTON)
        titleModel.setThemeContext((postCard as PollCard).contextTheme)
    }

    /** The answer is stored, so the poll redraws with its results. */
    fun onUserAnsweredPoll() {
        // Closes the loading dialog that onVoteSubmitted opened before it redraws.
        LoadingDialog.close()
        renderPollComponent(pollComponent)
    }

    /**
     * Non-members get a join dialog and no vote is sent. Members who have not answered yet submit
     * the choice unless a submission is already running.
     */
    fun onVoteSubmitted(choice: ChoiceBodyData) {
        if (!User.current().isMemberOf(model.cardModel.owningSpaceTag)) {
            LoadingDialog.close()
            val space = model.cardModel.owningSpaceTag
            DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(space.id, space.name, space.isAccessGated, space.isJoinable,
                /*
                 * If the user's membership is limited, then switch the check to
                 * non paid, regardless if the space is privately joinable.
                 */
                if (User.current().isLimitedMember()) !space.hasSpaceAboutPlanAccess
                else !space.hasSpaceAboutPlanAccess && !space.isJoinable,
                { R.string.message_vote_poll }, { })
            return
        }
        // A user who has already answered gets no response here, not even a dialog.
        if (!User.current().hasAnsweredPoll(model.cardModel.postId)) {
            with(pollComponent.model) {
                // The busy flag blocks a second tap while a submission is pending; both the
                // success and the failure callbacks clear it.
                if ((this as PollModel<*>).isBusy) return
                markBusy()
            }
            LoadingDialog.showDark()
            (model.cardModel as PollCard).answerPoll(this, choice, {
                onUserAnsweredPoll()
                with(pollComponent.model) { markIdle() }
            }, {
                LoadingDialog.close()
                with(pollComponent.model) { markIdle() }
            })
        }
    }
}
