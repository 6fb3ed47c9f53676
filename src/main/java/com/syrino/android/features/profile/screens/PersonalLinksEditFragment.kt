/*
 * Builds a popup screen for editing the current user's personal links, made of a title with a save
 * button, a short explanation, and a list editor capped at the configured maximum.
 * onSetupComponents runs the setup steps, and setupList is where listCreator gets its value. So
 * processItems must not run before setup, or the lateinit access throws. Keyboard changes, body
 * taps, the save button and the new-row button are wired to PersonalLinksEditCallback and
 * PersonalLinksEditClickAction, and the integer passed to each selects its behaviour.
 */
package com.syrino.android.features.profile.screens

import app.callbacks.UiEventConsumer
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.KeyboardHandler
import com.syrino.android.features.feed.screens.FeedErrorConsumer

class PersonalLinksEditFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * The title model is tied to this fragment and gets rounded top corners with the default
     * colour style.
     */
    private val titleComponent =
        TitleComponent(TitleModel.createFor(this).apply {
            cornerStyle = TitleCornerStyle.ROUNDED_TOP
            colorStyle = TitleColorStyle.DEFAULT
        })

    /**
     * This is assigned only at the end of setupList; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var listCreator: ListCreatorContainerComponent<*>

    override fun isPopupNavigation() = true

    override fun onSetupComponents() {
        setBackgroundColorRes(R.color.modal_fragment_background)
        setTitle()
        setupText()
        setupList()
        // requireView throws if the fragment has no view yet, so this setup must run after the
        // view exists. Index 1 is the keyboard callback, and index 0 of the same class is the save
        // button.
        KeyboardHandler.bindKeyboardListener(requireView(), this, PersonalLinksEditCallback(this, 1))
        setBodyClickListener(PersonalLinksEditClickAction(this, 1))
        withBodyMarginsRes(R.dimen.spacing_2x)
    }

    fun processItems() {
        // Visits every item currently in the list editor with a FeedErrorConsumer built with 17.
        listCreator.iterateOnItems(FeedErrorConsumer(17))
    }

    private fun setTitle() {
        // The !! throws a NullPointerException if the title component has no model.
        val model = titleComponent.model!!
        model.setTitle(R.string.edit_personal_links)
        model.setPrimaryRightTextButton(R.string.mn_label_save, PersonalLinksEditCallback(this, 0))
        titleComponent.attachToFragment(this)
    }

    private fun setupText() {
        TextModel().apply {
            // The maximum is formatted into the body text; it is the same value used as maxSize in
            // setupList, so the text and the cap agree.
            text = MNString.fromStringRes(R.string.edit_personal_links_body, AppConfig.getMaxPersonalLinks())
            styleResourceId = R.style.MNTextViewStyle_Subhead1
            color = MNColor.textPrimaryColor
            horizontalAnchor = HorizontalAlignment.CENTER
        }.let {
            TextComponent(it)
        }.let { text: TextComponent ->
            addBodyComponent(text)
        }
    }

    private fun setupList() {
        val component =
            ListCreatorContainerComponent(ListCreatorContainerModel(), PersonalLinksEditComponentFactory(this))
        component.withTopMarginRes(R.dimen.spacing_down)
        component.createView(layoutInflater)

        // Adds one row for each existing personal link of the current user, so zero links means no
        // rows. The !! throws if personalLinks is null, and each row is passed with its index to a
        // UiEventConsumer built with 17.
        component.prePopulate(User.current().personalLinks!!.size) { index, row -> UiEventConsumer(17).accept(index, row) }

        (component.model as ListCreatorContainerModel).apply {
            maxSize = AppConfig.getMaxPersonalLinks()
            setMaxItemReachedText(MNString.fromStringRes(R.string.edit_personal_links_max_section_reached))
            // The new-row button uses index 0, while body taps use index 1 of the same action
            // class.
            onNewButtonClicked = PersonalLinksEditClickAction(this@PersonalLinksEditFragment, 0)
        }

        // The field is set only after the model is configured and before the component is added to
        // the body.
        listCreator = component

        addBodyComponent(component)
    }

    companion object {
        /**
         * A factory taking no arguments that returns a new fragment each call; JvmStatic makes it
         * callable from Java as a static method.
         */
        @JvmStatic
        fun create(): PersonalLinksEditFragment = PersonalLinksEditFragment()
    }
}
