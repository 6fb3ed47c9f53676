/*
 * Builds the empty state of a conversations list as one boxed container holding a centered chat
 * icon, a title and a primary action button, stacked in the order they are added. The children are
 * built when this component is constructed, and the button takes the model's click handler at that
 * point. They are attached to the container once in onInitializeLayout, and later populate and
 * render calls go through the container. The button shows only while the model is enabled, a rule
 * applied on populate and again whenever the enabled state changes.
 */
package com.syrino.android.features.chat.component

import android.view.Gravity
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.IconGroupComponent
import com.syrino.android.ui.components.IconGroupModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class ConversationsListEmptyComponent(model: ConversationsListEmptyModel) :
    BaseCompositeComponent<ConversationsListEmptyComponent, ConversationsListEmptyModel>(model)
{
    /**
     * The only component added directly to this composite; the icon, title and button reach the
     * screen as its children.
     */
    val containerComponent = ContainerComponent(ContainerModel())
        .setStyle(ContainerComponent.Style.BOX)
        .withMarginsRes(R.dimen.margin_16)
        .withBottomPaddingRes(R.dimen.margin_36)

    private val iconGroupComponent = IconGroupComponent(IconGroupModel().apply {
        setIconGravity(Gravity.CENTER)
        addIconResId(R.drawable.ic_chat_bubble_primary)
    })
        .setSize(IconGroupComponent.Size.SIZE_32)
        .setColor(IconGroupComponent.Color.GREY_4)
        .withBottomMarginRes(R.dimen.margin_12)
        .withTopPaddingRes(R.dimen.margin_28)

    private val titleComponent = TextComponent(TextModel().apply {
        text = MNString.fromStringRes(R.string.conversations_list_empty_title)
        horizontalAnchor = HorizontalAlignment.CENTER
        styleResourceId = R.style.TextBodyDefault
        color = MNColor.textPrimaryColor
    })
        .withHorizontalMarginsRes(R.dimen.margin_6)
        .withBottomMarginRes(R.dimen.margin_4)

    private val actionButton = ButtonComponent(ButtonModel().apply {
        componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
        buttonText = MNString.fromStringRes(R.string.conversations_list_empty_cta)
        horizontalAnchor = HorizontalAlignment.CENTER
        // The handler is read from the model once, here at construction, so assigning a new
        // model.onActionButtonClicked afterwards does not change the button's click handler.
        setOnClickHandler(model.onActionButtonClicked)
    })
        .withHorizontalMarginsRes(R.dimen.margin_6)
        .withVerticalMarginRes(R.dimen.margin_12)

    /**
     * Nothing to prepare here; the children are attached in onInitializeLayout instead.
     */
    override fun onSetupComponents()
    {

    }

    override fun onEnableChanged(enabled: Boolean)
    {
        // Reads model.isEnabled, the same source onPopulateView uses, rather than the enabled
        // argument, so the button's visibility always follows the model.
        actionButton.model.toggleVisible(model.isEnabled)
    }

    override fun onInitializeLayout(view: View)
    {
        containerComponent.apply {
            addChild(iconGroupComponent)
            addChild(titleComponent)
            addChild(actionButton)
        }

        // Children must be added to the container before this point.
        addComponent(containerComponent)
    }

    override fun onPopulateView()
    {
        // Visibility is set before the container populates, so the button's state is current when
        // its children are filled.
        actionButton.model.toggleVisible(model.isEnabled)
        containerComponent.populateView()
    }

    override fun onRenderLayout()
    {
        containerComponent.renderLayout()
    }
}
