/*
 * Lets settings screens build their pages by calling add* helpers. Each helper creates a component
 * model, sets its style, colours, margins and click handlers, appends the component to the
 * fragment body through addBodyComponent, and mostly returns it so callers can adjust it further.
 * Overloads that take string resources resolve the text and delegate to a String or MNString
 * overload, so the real work lives in one overload per helper. onSetupComponents calls reset,
 * which attaches a lazily built title bar, clears the body and re-adds a hidden shared container;
 * rows added afterwards appear below it in call order. The setPriceSummary overloads refill that
 * shared container and make it visible, and the past-due helper picks one of the warning-box
 * helpers based on user and subscription state.
 */
package com.syrino.android.features.settings.fragments

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonWarningStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.StackedAvatarLayout
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.data.json.isNullOrEmpty
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.RadioGroupItem
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Rows are appended in the order the helpers are called, so a subclass lays out its page by the
 * sequence of calls it makes after reset. Two objects persist across resets: the title component
 * held by titleLazy and the price-summary container bodyContainer.
 */
abstract class BaseSettingsFragment<T : BaseSettingsFragment<T>> : FullComponentFragment(), DisableSpaceContext
{
    // Returns true unconditionally, so every subclass reports popup navigation unless it overrides
    // this.
    override fun isPopupNavigation() = true

    companion object
    {
        // Passed to setMaxItemCount on the stacked avatar model in the price summary.
        const val MAX_PRICE_AVATARS = 5

        // Dimension resource used as the top margin of simple and tertiary buttons and as the
        // bottom margin of switch boxes.
        @DimenRes
        const val BUTTON_PADDING = 2131167093
    }

    //--------------------------------------------------------------------------------------------
    // region Title
    //--------------------------------------------------------------------------------------------

    private val titleLazy = lazy {
        // Built at most once per fragment, on first access from setTitle, setTitleRightButton or
        // reset. Title text set before the first reset is therefore kept on the same component
        // that reset later attaches.
        val component = TitleComponent
            .create(this)
            .showHorizontalDivider()
            .setStyle(TitleComponent.Style.NORMAL_WITH_BACK)

        return@lazy component
    }

    // Every title setter goes through titleLazy, so calling one before reset builds the title
    // component early rather than failing.
    fun setTitle(@StringRes stringId: Int) = setTitle(resolveString(stringId))

    fun setTitle(title: String)
    {
        (titleLazy.value.getModel() as TitleModel)
            .setTitle(title)
            .markDirty()
    }

    // reset installs a handler on the title's centre item that calls this, so tapping the title
    // text scrolls the page back to the top.
    fun onTitleTextClicked() = scrollToTop()

    // The click consumer defaults to a no-op, so a right button can be shown with text alone.
    fun setTitleRightButton(
        @StringRes stringId: Int,
        onClick: MNConsumer<ButtonGutterModel> = MNConsumer { }
    ) = setTitleRightButton(resolveString(stringId), onClick)

    fun setTitleRightButton(
        text: String,
        onClick: MNConsumer<ButtonGutterModel> = MNConsumer { }
    )
    {
        // Sets the right button on the same shared TitleModel that setTitle changes, then calls
        // markDirty on the result of the chain.
        @Suppress("CheckResult")
        (titleLazy.value.getModel() as TitleModel)
            .setPrimaryRightButton(text, onClick)
            .markDirty()
    }

    // endregion

    //--------------------------------------------------------------------------------------------
    // region Text Elements
    //--------------------------------------------------------------------------------------------

    fun addBoldText(
        @StringRes stringId: Int,
    ) = addBoldText(resolveString(stringId))

    // Bold, plain, warning and header text differ only in the style resource and colour they pass
    // to createHtmlText. All of them are treated as HTML and are returned so callers can change
    // margins.
    fun addBoldText(htmlText: String) = createHtmlText(
        htmlText,
        2132017810,
        MNColor.textTertiaryColor,
        null
    )

    // The handler receives the TextModel that owns the link together with the LinkInfo of the
    // tapped link.
    fun addTextWithLinkHandler(
        @StringRes htmlStringId: Int,
        onLinkClicked: MNBiConsumer<TextModel, LinkInfo>
    ) = addTextWithLinkHandler(resolveString(htmlStringId), onLinkClicked)

    fun addTextWithLinkHandler(
        htmlText: String,
        onLinkClicked: MNBiConsumer<TextModel, LinkInfo>
    ) = createHtmlText(htmlText, 2132017809, MNColor.textTertiaryColor, onLinkClicked)

    fun addText(@StringRes stringId: Int) = addText(resolveString(stringId))

    fun addText(htmlText: String) = createHtmlText(
        htmlText,
        2132017809,
        MNColor.textTertiaryColor,
        null
    )

    // Same style resource as addText, but coloured with the warning text colour.
    fun addWarningText(@StringRes stringId: Int) =
        addWarningText(resolveString(stringId))

    fun addWarningText(htmlText: String) = createHtmlText(
        htmlText,
        2132017809,
        MNColor.textWarningColor,
        null
    )

    fun addHeaderText(@StringRes stringId: Int) = addHeaderText(resolveString(stringId))

    // Uses its own style resource and the primary text colour, whereas the other text helpers use
    // the tertiary or warning colour.
    fun addHeaderText(htmlText: String) = createHtmlText(
        htmlText,
        2132017817,
        MNColor.textPrimaryColor,
        null
    )

    // Shared builder for the HTML text helpers. It fills a TextModel, wraps it in a TextComponent
    // with default horizontal margins, appends it to the body and returns it.
    private fun createHtmlText(
        htmlText: String,
        @StyleRes styleResourceId: Int,
        color: MNColor,
        onLinkClicked: MNBiConsumer<TextModel, LinkInfo>?,
    ): TextComponent
    {
        val text = TextModel().apply {
            this.styleResourceId = styleResourceId
            this.color = color
            this.text = htmlText.toMNString()
            this.isHtmlText = true
            // Passes null as the click handler, so the text block itself has no tap action.
            this.setOnClickHandler(null)
            // The link callback is always installed, but it forwards only when onLinkClicked is
            // non-null; with null, tapping a link calls nothing.
            this.setOnLinkClicked { linkInfo -> onLinkClicked?.accept(this, linkInfo) }
        }
        return TextComponent(text).also {
            it.withDefaultHorizontalMargins()
            addBodyComponent(it)
        }
    }

    // JvmOverloads generates Java overloads for the default arguments. Both margins default to the
    // same dimension resource, and the line is drawn in the border colour.
    @JvmOverloads
    fun addSpacedDivider(
        @DimenRes topMarginRes: Int = 2131166814,
        @DimenRes bottomMarginRes: Int = 2131166814
    ): DividerComponent =
        DividerComponent(DividerModel().setHeight(2131166313).showLine(MNColor.borderColor))
            .withTopMarginRes(topMarginRes)
            .withBottomMarginRes(bottomMarginRes)
            .also { addBodyComponent(it) }

    fun addSection(@StringRes stringId: Int) = addSection(resolveString(stringId))

    // Adds a heading as two separate body components: a primary-coloured text with top and bottom
    // margins, then a full-width divider directly below it.
    fun addSection(title: String)
    {
        val text = TextModel().apply {
            this.text = MNString.fromString(title)
            this.styleResourceId = 2132017810
            this.color = MNColor.textPrimaryColor
        }
        TextComponent(text).also {
            it.withTopMarginRes(2131166547)
            it.withBottomMarginRes(2131166211)
            it.withDefaultHorizontalMargins()
            addBodyComponent(it)
        }
        addBodyComponent(
            DividerComponent(
                DividerModel().setHeight(2131166313).setWidth(MNDimen.MATCH_PARENT).showLine(MNColor.borderColor)
            )
        )
    }

    fun addSection(
        @StringRes titleId: Int,
        @StringRes descriptionId: Int,
        withDivider: Boolean = true
    ) = addSection(resolveString(titleId), resolveString(descriptionId), withDivider)

    // Unlike the title-only overload, this uses the header text style for the title, gives the
    // description an extra bottom margin, and adds a divider only when withDivider is true.
    fun addSection(title: String, description: String, withDivider: Boolean = true)
    {
        addHeaderText(title)
        addText(description).withBottomMarginRes(2131166324)
        if (withDivider)
        {
            addDivider()
        }
    }

    // Skips blank entries, so addBullets("A", " ", "B") produces two bullets; a call with no items
    // adds nothing.
    fun addBullets(vararg items: String)
    {
        items.forEach { bulletText ->
            if (bulletText.isBlank()) return@forEach
            BulletTextComponent.createTextBullet(bulletText, BulletTextComponent.Style.BODY_PRIMARY)
                .withDefaultHorizontalMargins()
                .also { addBodyComponent(it) }
        }
    }

    // endregion

    //--------------------------------------------------------------------------------------------
    // region Button Elements
    //--------------------------------------------------------------------------------------------

    fun addCautionBoxWithButton(
        @StringRes textResourceId: Int,
        @StringRes buttonTextResourceId: Int
    ) = addCautionBoxWithButton(
        resolveString(textResourceId),
        resolveString(buttonTextResourceId)
    )

    // Builds a caution-coloured card holding the text and a caution-style button below it, then
    // appends the card as a single body component. The card is returned rather than the button, so
    // callers reach the button only through the container's children.
    fun addCautionBoxWithButton(boxText: String, buttonText: String): ContainerComponent
    {
        val container = ContainerComponent(ContainerModel().setCautionColor())
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(2131166266)
            .withDefaultHorizontalMargins()

        val text = TextModel().apply {
            this.text = boxText.toMNString()
            this.styleResourceId = 2132017810
            this.color = MNColor.textOnCautionColor
        }
        container.addChild(TextComponent(text))

        val button = LegacyButtonComponent
            .create(buttonText, LegacyButtonStyle.CAUTION)
            .withTopMarginRes(2131166211)
        container.addChild(button)

        addBodyComponent(container)
        return container
    }

    // Same layout as the caution box but with warning colours. Only the button reacts to taps,
    // running buttonAction.action; the box text has no handler.
    fun addWarningBoxWithButton(
        boxText: String,
        buttonAction: ActionWithTitle
    ): ContainerComponent
    {
        val container = ContainerComponent(ContainerModel().setWarningColor())
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(2131166266)
            .withDefaultHorizontalMargins()

        val text = TextModel().apply {
            this.text = boxText.toMNString()
            this.styleResourceId = 2132017809
            this.color = MNColor.textOnWarningColor
        }
        container.addChild(TextComponent(text))

        val button = LegacyButtonComponent.create(buttonAction.title, LegacyButtonStyle.WARNING)
            .withTopMarginRes(2131166211)
        (button.getModel() as LegacyButtonModel).setOnClickHandler { buttonAction.action.run() }
        container.addChild(button)

        addBodyComponent(container)
        return container
    }

    fun addLeftSmallButton(
        @StringRes textId: Int,
        styleId: LegacyButtonStyle,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ) = addLeftSmallButton(resolveString(textId), styleId, onClick)

    // Produces a small button with a fixed width taken from a dimension resource instead of a
    // stretched one, with horizontal anchor 0 set after the default margins.
    fun addLeftSmallButton(
        text: String,
        styleId: LegacyButtonStyle,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent = LegacyButtonComponent.create(text, styleId)
        .also { it.getModel().apply {
            setSize(ButtonSize.SMALL)
            setOnClickHandler(onClick)
        } }
        .also {
            it.withDefaultHorizontalMargins()
            val buttonWidth = resolveDimen(2131166212)
            it.setAsFixedWidth(buttonWidth)
            it.setHorizontalAnchor(0)
        }
        .also { addBodyComponent(it) }

    fun addSimpleButton(
        @StringRes stringId: Int,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ) = addSimpleButton(resolveString(stringId), onClick)

    fun addSimpleButton(
        text: String,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ) = addSimpleButton(true, text, onClick)

    fun addSimpleButton(
        primary: Boolean,
        @StringRes stringId: Int,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ) = addSimpleButton(primary, resolveString(stringId), onClick)

    // The primary flag picks the style: true gives FILL_NETWORK and false gives SECONDARY.
    // Overloads without the flag pass true.
    fun addSimpleButton(
        primary: Boolean,
        text: String,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent
    {
        val buttonStyle = when (primary)
        {
            false -> LegacyButtonStyle.SECONDARY
            true -> LegacyButtonStyle.FILL_NETWORK
        }
        // The cast turns the result of withDefaultHorizontalMargins back into a
        // LegacyButtonComponent, so withTopMarginRes and the return value keep the button type.
        val button = (LegacyButtonComponent
            .create(text, buttonStyle)
            .also { (it.getModel() as LegacyButtonModel).setOnClickHandler(onClick) }
            .withDefaultHorizontalMargins() as LegacyButtonComponent)
            .withTopMarginRes(BUTTON_PADDING)
            .also { addBodyComponent(it) }

        return button
    }

    fun addTertiaryStyleButton(
        @StringRes stringId: Int,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ) = addTertiaryStyleButton(resolveString(stringId), onClick)

    // Identical to the flagged addSimpleButton except for the TERTIARY style.
    fun addTertiaryStyleButton(
        text: String,
        onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent
    {
        val button = (LegacyButtonComponent
            .create(text, LegacyButtonStyle.TERTIARY)
            .also { (it.getModel() as LegacyButtonModel).setOnClickHandler(onClick) }
            .withDefaultHorizontalMargins() as LegacyButtonComponent)
            .withTopMarginRes(BUTTON_PADDING)
        addBodyComponent(button)

        return button
    }

    // Uses ButtonComponent with a large warning style rather than the legacy button, and the
    // ButtonModel passed to the click handler is forwarded to onClick. Unlike the legacy button
    // helpers, it sets a bottom margin instead of a top margin.
    fun addWarningButton(
        text: String,
        onClick: MNConsumer<ButtonModel> = MNConsumer { }
    ): ButtonComponent = ButtonComponent(
        ButtonModel().apply {
            this.buttonText = MNString.fromString(text)
            this.componentStyle = ButtonWarningStyle(ButtonSize.LARGE)
            this.setOnClickHandler { onClick.accept(it) }
        }
    )
        .withDefaultHorizontalMargins()
        .withBottomMarginRes(2131166211)
        .also { addBodyComponent(it) }
    // endregion

    //--------------------------------------------------------------------------------------------
    // region Settings Button Elements
    //--------------------------------------------------------------------------------------------

    fun addActionButton(
        @StringRes textId: Int,
        onClick: MNConsumer<NavigationButtonModel> = MNConsumer { }
    ): NavigationButtonComponent = addActionButton(resolveString(textId), onClick)

    // Builds a settings navigation row with an empty avatar list, hides its chevron, sets the
    // title again on the model and then attaches the click consumer.
    fun addActionButton(
        text: String,
        onClick: MNConsumer<NavigationButtonModel> = MNConsumer { }
    ): NavigationButtonComponent = NavigationButtonComponent.forSettings(text, ArrayList()).also {
        it.getModel().apply {
            setShowChevron(false)
            setTitle(text)
            setOnClickHandler(onClick)
        }
        addBodyComponent(it)
    }

    fun addButton(
        title: MNString,
        avatars: ArrayList<String>? = null,
        badge: BadgeModel? = null,
        onClickHandler: MNConsumer<NavigationButtonModel> = MNConsumer { }
    ): NavigationButtonComponent
    {
        // A null avatars list becomes an empty list, and the badge is applied only when given, so
        // the defaults produce a plain row. The MNString title is resolved against this fragment
        // before the row is built.
        val button = NavigationButtonComponent.forSettings(title.get(this), avatars ?: ArrayList())
        if (badge != null)
        {
            button.getModel().setBadge(badge)
        }
        button.getModel().setOnClickHandler(onClickHandler)
        addBodyComponent(button)
        return button
    }

    /** A settings button that runs onHold when tapped. */
    fun addButton(title: MNString, onHold: () -> Unit): NavigationButtonComponent =
        addButton(title, onClickHandler = MNConsumer { onHold() })

    // The label argument goes to setTitle and text goes to setLabel. The row shows a chevron and
    // gets a top margin from a dimension resource.
    fun addLabeledButton(
        label: String,
        text: String,
        onClick: MNConsumer<SettingsLabelModel> = MNConsumer { }
    ): SettingsLabelComponent = (SettingsLabelComponent(
        SettingsLabelModel()
            .setLabel(text)
            .setTitle(label)
            .setIconChevron()
            .setOnClickHandler(onClick)
    ).withDefaultHorizontalMargins().withTopMarginRes(2131166368) as SettingsLabelComponent)
        .also { addBodyComponent(it) }

    fun addLabeledButton(
        @StringRes labelStringId: Int,
        text: String,
        onClick: MNConsumer<SettingsLabelModel> = MNConsumer { }
    ) = addLabeledButton(resolveString(labelStringId), text, onClick)

    fun addLabeledButton(
        @StringRes labelStringId: Int,
        @StringRes textStringId: Int,
        onClick: MNConsumer<SettingsLabelModel> = MNConsumer { }
    ) = addLabeledButton(resolveString(labelStringId), resolveString(textStringId), onClick)

    // Same as the plain labelled button with a left icon added; a null colour resource is passed
    // through to setLeftIconColor unchanged.
    fun addLabeledButton(
        label: String,
        text: String,
        @DrawableRes leftIcon: Int,
        @ColorRes leftIconColorRes: Int? = null,
        onClick: MNConsumer<SettingsLabelModel> = MNConsumer { }
    ): SettingsLabelComponent = (SettingsLabelComponent(
        SettingsLabelModel()
            .setLabel(text)
            .setTitle(label)
            .setLeftIcon(leftIcon)
            .setLeftIconColor(leftIconColorRes)
            .setIconChevron()
            .setOnClickHandler(onClick)
    ).withDefaultHorizontalMargins().withTopMarginRes(2131166368) as SettingsLabelComponent)
        .also { addBodyComponent(it) }

    fun addEditDropdown(
        @StringRes titleId: Int,
        @StringRes hintId: Int,
        initialText: String,
        onSave: MNBiConsumer<String, MNConsumer<Boolean>>
    ) = addEditDropdown(resolveString(titleId), resolveString(hintId), initialText, onSave)

    // The save callback ignores the first value given to onEditSave and reads model.inputText when
    // save fires. onSave therefore receives the model's current text at that moment, together with
    // the Boolean consumer the component supplies.
    fun addEditDropdown(
        title: String,
        hint: String,
        initialText: String,
        onSave: MNBiConsumer<String, MNConsumer<Boolean>>
    ): SettingsEditComponent
    {
        val model = SettingsEditModel()
        model.title = MNString.fromString(title)
        model.editorHint = MNString.fromString(hint)
        model.inputText = initialText
        // Captures model rather than initialText, so any edits made before saving reach onSave.
        model.onEditSave = MNBiConsumer { _, onComplete -> onSave.accept(model.inputText, onComplete) }
        return SettingsEditComponent(model)
            .also { addBodyComponent(it) }
    }

    // Takes resource ids for title and description directly. Toggles forward the card model and
    // its new state to onToggled, and the card gets BUTTON_PADDING as its bottom margin.
    fun addSwitchBox(
        @DrawableRes icon: Int,
        @StringRes titleResourceId: Int,
        @StringRes descriptionResourceId: Int,
        toggled: Boolean,
        onToggled: MNBiConsumer<SettingsSwitchCardModel, Boolean>
    ): SettingsSwitchCardComponent = (SettingsSwitchCardComponent(
        SettingsSwitchCardModel()
            .setIcon(icon)
            .setTitle(titleResourceId)
            .setDescription(descriptionResourceId)
            .setToggled(toggled)
            .setOnClickHandler { model, isToggled -> onToggled.accept(model, isToggled) }
    )
        .withDefaultHorizontalMargins()
        .withBottomMarginRes(BUTTON_PADDING) as SettingsSwitchCardComponent)
        .also { addBodyComponent(it) }

    // String-based switch row, added without any margins; toggles are forwarded in the same way as
    // in addSwitchBox.
    fun addLabeledSwitch(
        title: String,
        description: String,
        toggled: Boolean,
        onToggled: MNBiConsumer<SettingsSwitchModel, Boolean>
    ) = SettingsSwitchComponent(
            SettingsSwitchModel()
                .setTitle(title)
                .setDescription(description)
                .setToggled(toggled)
                .setOnClickHandler { model, isToggled -> onToggled.accept(model, isToggled) }
        )
        .also { addBodyComponent(it) }

    fun addLabeledText(
        @StringRes labelStringId: Int,
        text: String
    ) = addLabeledText(resolveString(labelStringId), text)

    fun addLabeledText(
        @StringRes labelStringId: Int,
        @StringRes textStringId: Int
    ) = addLabeledText(resolveString(labelStringId), resolveString(textStringId))

    // Read-only counterpart of addLabeledButton. It has no chevron and no click handler, but uses
    // the same title/label mapping and top margin.
    fun addLabeledText(
        label: String,
        text: String
    ): SettingsLabelComponent = SettingsLabelModel()
        .setLabel(text)
        .setTitle(label)
        .let {
            SettingsLabelComponent(it).withDefaultHorizontalMargins().withTopMarginRes(2131166368)
        }.also { addBodyComponent(it) }

    // MNString arguments are resolved to Strings against this fragment before delegating.
    fun addLabeledText(
        @StringRes labelStringId: Int,
        text: MNString
    ) = addLabeledText(resolveString(labelStringId), text.get(this))

    fun addLabeledText(
        labelString: MNString,
        text: String
    ) = addLabeledText(labelString.get(this), text)

    fun addLabeledText(
        labelString: MNString,
        text: MNString
    ) = addLabeledText(labelString.get(this), text.get(this))


    // Converts both Strings to MNString, so the styled overload below handles every styled call.
    fun addLabeledText(
        label: String,
        text: String,
        style: SettingsLabelComponent.Style
    ) = addLabeledText(MNString.fromString(label), MNString.fromString(text), style)

    // Applies the given label style before the margins and passes the MNString values straight to
    // the model without resolving them here.
    fun addLabeledText(
        label: MNString,
        text: MNString,
        style: SettingsLabelComponent.Style
    ): SettingsLabelComponent = SettingsLabelModel()
        .setLabel(text)
        .setTitle(label)
        .let {
            SettingsLabelComponent(it)
                .withStyle(style)
                .withDefaultHorizontalMargins()
                .withTopMarginRes(2131166368)
        }.also { addBodyComponent(it) }

    // endregion

    //--------------------------------------------------------------------------------------------
    // region Box Elements
    //--------------------------------------------------------------------------------------------

    fun addCautionBox(largeFont: Boolean, vararg stringIds: Int): ContainerComponent
    {
        // Each resolved string becomes its own TextComponent child, in argument order, inside one
        // caution card. With no ids, the empty card is still added and returned.
        val container = ContainerComponent(ContainerModel().setCautionColor())
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(2131166266)
            .withDefaultHorizontalMargins()

        stringIds.map { resolveString(it) }.forEach { boxText ->
            val text = TextModel().apply {
                this.text = boxText.toMNString()
                this.color = MNColor.textSecondaryColor
                this.styleResourceId = 2132017810
                // largeFont picks the text style; this assignment replaces the style set on the
                // previous line.
                this.styleResourceId = when (largeFont)
                {
                    true -> 2132017809
                    false -> 2132017812
                }
            }
            container.addChild(TextComponent(text))
        }
        addBodyComponent(container)
        return container
    }

    fun addCautionBox(largeFont: Boolean, vararg texts: String): ContainerComponent
    {
        val container = ContainerComponent(ContainerModel().setCautionColor())
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(2131166266)
            .withDefaultHorizontalMargins()

        // String variant of the same card: one text child per argument, in the secondary text
        // colour, with the style chosen by largeFont.
        texts.forEach { currentText ->
            val text = TextModel().apply {
                this.text = currentText.toMNString()
                this.color = MNColor.textSecondaryColor
                this.styleResourceId = 2132017810
                this.styleResourceId = when (largeFont)
                {
                    true -> 2132017809
                    false -> 2132017812
                }
            }
            container.addChild(TextComponent(text))
        }
        addBodyComponent(container)
        return container
    }

    fun addTitledCautionBoxWithButton(
        @StringRes titleId: Int,
        @StringRes descriptionId: Int,
        @StringRes buttonTextId: Int,
        onButtonClick: MNConsumer<LegacyButtonModel>
    ) = addTitledCautionBoxWithButton(
        resolveString(titleId),
        resolveString(descriptionId),
        resolveString(buttonTextId),
        onButtonClick
    )

    // Adds a card with three children in order: the title in its own style, the description, then
    // a caution button whose click goes to onButtonClick. The title and description share the
    // on-caution text colour.
    fun addTitledCautionBoxWithButton(
        title: String,
        description: String,
        buttonText: String,
        onButtonClick: MNConsumer<LegacyButtonModel>
    ): ContainerComponent
    {
        val container = ContainerComponent(ContainerModel().setCautionColor())
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(2131166266)
            .withDefaultHorizontalMargins()

        // Read once so the title and description are guaranteed to use the same colour.
        val textColor = MNColor.textOnCautionColor
        val titleText = TextComponent(
            TextModel().apply {
                this.text = title.toMNString()
                this.styleResourceId = 2132017819
                this.color = textColor
            }
        )
        container.addChild(titleText)

        val descriptionText = TextComponent(
            TextModel().apply {
                this.text = description.toMNString()
                this.styleResourceId = 2132017809
                this.color = textColor
            }
        )
        container.addChild(descriptionText)

        LegacyButtonComponent
            .create(buttonText, LegacyButtonStyle.CAUTION)
            .also { (it.getModel() as LegacyButtonModel).setOnClickHandler(onButtonClick) }
            .withTopMarginRes(2131166211)
            .also { container.addChild(it) }

        addBodyComponent(container)
        return container
    }

    // Card with the secondary fill colour holding one text child per argument, with the style
    // chosen by largeFont as in the caution box. The card is appended to the body and returned.
    fun addSecondaryBox(
        largeFont: Boolean,
        vararg texts: String
    ): ContainerComponent = ContainerComponent(ContainerModel().setSecondaryFillColor(true))
        .apply {
            setStyle(ContainerComponent.Style.CARD)
            withPaddingRes(2131166266)
            withDefaultHorizontalMargins()
        }
        .setStyle(ContainerComponent.Style.CARD)
        .withPaddingRes(2131166266)
        .withDefaultHorizontalMargins()
        .also { container ->
            texts.forEach { currentText ->
                val text = TextModel().apply {
                    this.text = currentText.toMNString()
                    this.color = MNColor.textSecondaryColor
                    this.styleResourceId = 2132017810
                    this.styleResourceId = when (largeFont)
                    {
                        true -> 2132017809
                        false -> 2132017812
                    }
                }
                container.addChild(TextComponent(text))
            }
            addBodyComponent(container)
        }

    fun addSecondaryBox(
        largeFont: Boolean,
        vararg stringIds: Int
    ): ContainerComponent
    {
        // Resolves each id and spreads the result into the String vararg overload.
        val resolvedTexts = stringIds.map { resolveString(it) }.toTypedArray()
        return addSecondaryBox(largeFont, *resolvedTexts)
    }

    fun addWarningBox(largeFont: Boolean, vararg stringIds: Int): ContainerComponent
    {
        val resolvedTexts = stringIds.map { resolveString(it) }.toTypedArray()
        return addWarningBox(largeFont, *resolvedTexts)
    }

    // Wraps each String in an ActionWithTitle built from the text alone, so all three
    // addWarningBox overloads end in the action-based one.
    fun addWarningBox(largeFont: Boolean, vararg text: String): ContainerComponent
    {
        val actions = text.map { ActionWithTitle(it) }.toTypedArray()
        return addWarningBox(largeFont, *actions)
    }

    // Each action becomes a text line whose tap runs action.action, so one warning card can mix
    // plain lines with tappable ones. Lines appear in argument order.
    fun addWarningBox(largeFont: Boolean, vararg actions: ActionWithTitle): ContainerComponent
    {
        val container = ContainerComponent(ContainerModel().setWarningColor())
            .setStyle(ContainerComponent.Style.CARD)
            .withPaddingRes(2131166266)
            .withDefaultHorizontalMargins()

        actions.forEach { action ->
            val text = TextModel().apply {
                this.text = action.title
                this.color = MNColor.textSecondaryColor
                this.styleResourceId = 2132017810
                this.styleResourceId = when (largeFont)
                {
                    true -> 2132017809
                    false -> 2132017812
                }

                setOnClickHandler { action.action.run() }
            }
            container.addChild(TextComponent(text))
        }
        addBodyComponent(container)
        return container
    }
    // endregion

    fun addSpacer()
    {
        addBodyComponent(DividerComponent.spaceDivider40dp())
    }

    fun addSmallSpacer()
    {
        // Unlike addSpacer, which uses a factory default, the gap here comes from a dimension
        // resource.
        addBodyComponent(
            DividerComponent.spaceDivider(2131166277)
        )
    }

    // Full-width divider line in the border colour with no margins, the same line that addSection
    // draws under its heading.
    fun addDivider(): DividerComponent = DividerComponent(
            DividerModel().setHeight(2131166313).setWidth(MNDimen.MATCH_PARENT).showLine(MNColor.borderColor))
            .also { addBodyComponent(it) }

    // Delegates to reset. A subclass that overrides this and calls super gets a cleared body, the
    // title and the hidden summary container before it adds its own rows.
    override fun onSetupComponents()
    {
        reset()
    }

    // Rebuilds every row, so rows that read their state at setup show the current values.
    fun refresh() = onSetupComponents()

    fun reset()
    {
        // The title is attached on every reset, always using the single component from titleLazy.
        // The safe cast leaves the title tap unhandled if the centre item is not a
        // TextGutterModel.
        titleLazy.value.attachToFragment(this)
        ((titleLazy.value.getModel() as TitleModel)
            .getCenterItem("ID:Title") as? TextGutterModel)
            ?.setOnClickHandler { onTitleTextClicked() }

        // clearBodyComponents also removes bodyContainer, so it is re-added first and hidden
        // again. A summary shown before this reset keeps its children but stays hidden until
        // setPriceSummary shows it again.
        setBackgroundColorRes(2131100724)
        clearBodyComponents()
        addBodyComponent(bodyContainer)
        (bodyContainer.getModel() as ContainerModel).gone()
    }

    // Holds the price summary; hidden until a summary is shown
    private val bodyContainer: ContainerComponent = (ContainerComponent(
        ContainerModel().apply { setCustomBackgroundColor(MNColor.surfaceColor) }
    ).setStyle(ContainerComponent.Style.BOX).withDefaultHorizontalPadding() as ContainerComponent)
            .withTopPaddingRes(2131166412)

    //--------------------------------------------------------------------------------------------
    // region Price Summary
    //--------------------------------------------------------------------------------------------

    //-------------------
    // Bundle Data
    //-------------------

    fun setPriceSummary(bundle: PurchasedBundleData)
    {
        // External bundles pass the current network's avatar as the leading avatar; all other
        // bundles pass none.
        val externalLeadingAvatarUrl = when (bundle.isExternalBundle)
        {
            true -> Network.current().avatarUrl.get(this)
            false -> null
        }

        // Passes the bundle's avatar list, its pending plan and isBundle = true, so Apple-payment
        // subscriptions pick the bundle-specific string.
        setPriceSummary(
            isNonpaid = bundle.isNonpaid,
            isSubscription = bundle.isSubscription(),
            isApplePayment = bundle.isApplePayment(),
            avatarUrls = ArrayList(bundle.avatarUrls),
            leadingAvatarUrl = externalLeadingAvatarUrl,
            priceData = bundle.getPendingPlanIfAvailable(),
            priceSummary = bundle.getPriceSummaryText().get(this),
            isBundle = true,
        )
    }

    //-------------------
    // Price Data
    //-------------------

    fun setPriceSummary(subscription: SubscriptionData)
    {
        // Subscriptions are never treated as nonpaid or as bundles and pass no avatars. The stack
        // is still added but empty, followed by the price or Apple text and the summary line.
        setPriceSummary(
            isNonpaid = false,
            isSubscription = true,
            isApplePayment = subscription.isApplePayment(),
            avatarUrls = arrayListOf(),
            leadingAvatarUrl = null,
            priceData = subscription.pendingPlanIfAvailable,
            priceSummary = subscription.getPriceSummaryText(false).get(this),
            isBundle = false
        )
    }

    //-------------------
    // Display
    //-------------------

    private fun setPriceSummary(
        isNonpaid: Boolean,
        isSubscription: Boolean,
        isApplePayment: Boolean,
        avatarUrls: ArrayList<String>,
        leadingAvatarUrl: String?,
        priceData: PlanData,
        priceSummary: String,
        isBundle: Boolean
    ) = with (bodyContainer)
    {
        // Clears the previous summary first, so repeated calls replace it instead of stacking
        // children.
        clearChildren()

        // The avatar stack is added in every case, even with no URLs, and its bottom margin
        // depends on isNonpaid.
        val avatarComponent = StackedAvatarComponent(
            StackedAvatarModel
                .createAllWithWhiteBorders(avatarUrls)
                .setLayout(StackedAvatarLayout.HORIZONTAL)
                .setSpacing(StackedAvatarSpacing.MEDIUM)
                .setSize(StackedAvatarSize.MEDIUM)
                .setMaxItemCount(MAX_PRICE_AVATARS)
        ).withBottomMarginRes(
            when (isNonpaid)
            {
                true -> 2131166200
                false -> 2131166277
            }
        )
        // A leading avatar is set only when a URL was provided, that is, only for external
        // bundles.
        if (leadingAvatarUrl.isNotNull())
        {
            (avatarComponent.getModel() as StackedAvatarModel).setLeadingAvatar(leadingAvatarUrl!!)
        }
        addChild(avatarComponent)

        // Nonpaid summaries show only the avatar stack; no price or summary text is added.
        if (isNonpaid)
        {
            (getModel() as ContainerModel).show()
        }
        else
        {
            // Apple payments show text from a string resource instead of a price. For example,
            // isSubscription = true with isBundle = false picks the second id of the nested if,
            // while any non-subscription takes the last id whatever isBundle is.
            when (isApplePayment)
            {
                true ->
                {
                    val subscriptionString = resolveString(
                        when (isSubscription)
                        {
                            true -> if (isBundle) 2131951777 else 2131951775
                            false -> 2131951776
                        }
                    )

                    TextModel().apply {
                        text = subscriptionString.toMNString()
                        styleResourceId = 2132017809
                        color = MNColor.textPrimaryColor
                    }.let { model ->
                        TextComponent(model)
                    }.also {
                        addChild(it)
                    }
                }
                else ->
                {
                    // Other payments build the price display from the plan data, with a bottom
                    // margin.
                    PriceModel.createFromPlan(priceData).let {
                        PriceComponent(it)
                    }
                        .setStyle(PriceComponent.Style.DEFAULT)
                        .withBottomMarginRes(2131166277)
                        .also {
                            addChild(it)
                        }
                }
            }

            // The summary line is added last in every paid case, and then the container is made
            // visible.
            TextModel().apply {
                text = priceSummary.toMNString()
                styleResourceId = 2132017809
                color = MNColor.textPrimaryColor
            }.let { model ->
                TextComponent(model)
            }.also {
                addChild(it)
            }
            (getModel() as ContainerModel).show()
        }
    }

    // endregion

    fun addWarningBullets(vararg items: String)
    {
        // Skips blank items in the same way as addBullets; only the bullet style differs.
        items.forEach { bulletText ->
            if (bulletText.isBlank()) return@forEach
            BulletTextComponent.createTextBullet(bulletText, BulletTextComponent.Style.HEADING_4_WARNING)
                .withDefaultHorizontalMargins()
                .also { addBodyComponent(it) }
        }
    }

    // Returns null without adding anything when no past-due warning applies; otherwise it adds
    // exactly one warning box and returns it. The default bundle is a fresh PurchasedBundleData,
    // so callers that pass no bundle get a decision driven by the user's state and by that default
    // instance's subscription.
    fun addPastDueSubscriptionWarningBoxIfNecessary(
        fragment: MBFragment,
        bundle: PurchasedBundleData = PurchasedBundleData()
    ): ContainerComponent?
    {
        val subscriptionData = bundle.subscription
        // && binds tighter than ||, so this reads as (user past due AND subscription empty) OR
        // subscription past due. For example, a user without past-due status whose subscription is
        // past due still gets the box, while a past-due user with a non-empty subscription that is
        // not past due does not.
        val shouldShowPastDueBilling = User.current().hasPastDueSubscription() &&
            subscriptionData.isEmpty() || subscriptionData.isPastDue()

        when (shouldShowPastDueBilling)
        {
            false -> return null
            true -> Unit
        }

        // With no subscription data, the text comes from the user; otherwise it comes from the
        // subscription, worded with the bundle name.
        val billingInfoText = when (subscriptionData.isNullOrEmpty())
        {
            true -> User.current().getPastDueBillingInfoText(fragment)
            false -> subscriptionData.getPastDueBillingInfoText(bundle.name, viewContext)
        }
        val billingText = billingInfoText.get(this)

        // When payment authorization is needed, the shape of the box depends on the type of the
        // fragment argument, not on this fragment.
        if (User.current().needsPaymentAuthorization())
        {
            return when (fragment)
            {
                is SettingsPurchasesFragment -> addWarningBox(true, billingText)

                is SettingsPlanFragment ->
                {
                    // On the plan screen, the button opens the plan update screen as root, passing
                    // the same bundle and subscription.
                    val updatePaymentAction = {
                        fragment.goToSettingsPlanUpdateFragmentAsRoot(bundle, subscriptionData)
                    }
                    addWarningBoxWithButton(
                        billingText,
                        ActionWithTitle(2131951804, updatePaymentAction)
                    )
                }

                else ->
                {
                    // Other screens get two text lines, the billing text and a line from a string
                    // resource, and both lines share this action.
                    val authorizationAction = { }
                    addWarningBox(
                        true,
                        ActionWithTitle(billingText, authorizationAction),
                        ActionWithTitle(2131952531, authorizationAction)
                    )
                }
            }
        }

        // Without an authorization need, the box likewise holds the billing text plus a second
        // line from a string resource, sharing one action.
        val pastDueAction = { }
        return addWarningBox(
            true,
            ActionWithTitle(billingText, pastDueAction),
            ActionWithTitle(2131954332, pastDueAction)
        )
    }

    fun addRadioBox(
        @StringRes titleResourceId: Int,
        toggledId: String,
        items: List<RadioGroupItem>,
        onToggle: MNBiConsumer<CheckBoxComponent, String>
    ): ContainerComponent
    {
        // Each item becomes a radio-style checkbox tagged with its id and starts checked when that
        // id equals toggledId. If no id matches, none starts checked; duplicate ids matching
        // toggledId would all start checked.
        val checkboxes = items.map { checkBoxData ->
            CheckBoxComponent(
                CheckBoxModel()
                    .setText(checkBoxData.title.get(this))
                    .setDescription(checkBoxData.description.get(this))
                    .setDataTag(checkBoxData.id)
                    .toggleChecked(checkBoxData.id == toggledId)
                    .setStyle(CheckBoxModel.Style.RADIO)
                    .setColorStyle(CheckBoxModel.ColorStyle.SUCCESS)
                    .setTextColorStyle(CheckBoxModel.TextColorStyle.PRIMARY_TEXT)
                    .setTextStyleDisabled(false)
            ).also { it.withBottomMarginRes(2131166457) }
        }
        // The group's toggle handler forwards the toggled checkbox and its data tag to onToggle.
        val checkboxGroup = CheckboxGroup(checkboxes)
            .setToggleHandler { checkBox, dataTag -> onToggle.accept(checkBox, dataTag) }
        val radioBoxContainer = ContainerComponent(
            ContainerModel()
                .setSecondaryFillColor(true)
        ).apply {
            setStyle(ContainerComponent.Style.CARD)
            withPaddingRes(2131166266)
            withDefaultHorizontalMargins()
        }
        // The header is built from the resource id with MNString.fromStringRes rather than through
        // resolveString, unlike the other helpers.
        val headerText = TextModel().apply {
            this.text = MNString.fromStringRes(titleResourceId)
            this.styleResourceId = 2132017810
            this.color = MNColor.textPrimaryColor
        }
        radioBoxContainer.addChild(TextComponent(headerText).withBottomMarginRes(2131166379))

        // Checkboxes are added under the header as the group exposes them; with an empty items
        // list, the card holds only the header.
        checkboxGroup.allCheckboxes.forEach { checkBox ->
            radioBoxContainer.addChild(checkBox)
        }
        addBodyComponent(radioBoxContainer)
        return radioBoxContainer
    }
}
