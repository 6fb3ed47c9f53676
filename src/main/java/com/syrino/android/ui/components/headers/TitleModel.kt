/*
 * Builds the content of a header bar as three ordered maps of gutter models: left, center and
 * right. Each map is keyed by the gutter's id. Each fluent setter creates a fresh gutter, tags it
 * with one of the fixed slot ids from the companion and stores it. Primary, secondary and tertiary
 * setters then call moveToBeginning or moveToEnd on that id. Usual use starts with createFor or
 * configureFor, which clears every side before adding the back or dismiss icon, and then chains
 * more setters. Later toggles and updates find items by id and change them in place, and
 * setupIndicatorListener keeps the left icon's dot in step with a fragment's lifecycle.
 */
package com.syrino.android.ui.components.headers

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.moveToBeginning
import com.syrino.android.extensions.moveToEnd
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.BaseGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import androidx.lifecycle.Lifecycle
import app.header.TitleBackClickHandler
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Most mutators return this so calls can be chained. togglePrimaryLeftBusy and
 * clearCustomBottomDividerColor return Unit instead.
 */
class TitleModel : BaseComponentModel<TitleModel>()
{
    /**
     * Insertion-ordered, so render order follows when each id was first put. A put with an
     * existing id swaps the value but keeps the old position, which is why the setters reorder
     * after adding.
     */
    private val leftItems = LinkedHashMap<String, BaseGutterModel<*>>()
    /**
     * Every center setter uses CENTER_TITLE_ID, so text, badge, avatar and person titles replace
     * each other. This map holds one title unless addCenterItem is given other ids.
     */
    private val centerItems = LinkedHashMap<String, BaseGutterModel<*>>()
    /**
     * Example order when setPrimaryRightIcon, setSecondaryRightIcon and then setTertiaryRightIcon
     * are called: secondary and tertiary each call moveToBeginning and primary calls moveToEnd,
     * giving tertiary, secondary, primary.
     */
    private val rightItems = LinkedHashMap<String, BaseGutterModel<*>>()

    @set:JvmSynthetic
    var cornerStyle =  TitleCornerStyle.SQUARE_TOP
    /**
     * The setter is hidden from Java in the same way; Java callers use setColorStyle.
     */
    @set:JvmSynthetic
    var colorStyle =  TitleColorStyle.DEFAULT
    /**
     * Only toggleBottomDivider changes this from outside the class.
     */
    var hasBottomDivider = true
        private set
    /**
     * MNColor.EMPTY is the default value that clearCustomBottomDividerColor restores.
     */
    var customBottomDividerColor = MNColor.EMPTY

    /* <<-- Configuration -->> */

    @JvmOverloads
    fun configureFor(
        fragment: MBFragment,
        clear: Boolean = true,
        setupPrimaryLeft: Boolean = true
    ): TitleModel = apply {
        // The clear must come first. Run after the setup, it would wipe the back or dismiss icon
        // added below. Clearing removes gutter items only; styles and divider settings keep their
        // values.
        if (clear) clear()
        if (setupPrimaryLeft) {
            setPrimaryLeftDefault(fragment)
        }
    }

    /* <<-- Add -->> */

    /* Add center title */

    @JvmOverloads
    fun setTitle(title: MNString, onClick: MNConsumer<TextGutterModel> = MNConsumer {}): TitleModel {
        // Passes a null icon, so the title has no icon. It replaces whatever center title is
        // present, including a badge, avatar or person title.
        return setTitleIcon(title, null, onClick)
    }

    @JvmOverloads
    fun setTitle(title: String, onClick: MNConsumer<TextGutterModel> = MNConsumer {}): TitleModel {
        return setTitle(MNString.fromString(title), onClick)
    }

    @JvmOverloads
    fun setTitle(@StringRes stringId: Int, onClick: MNConsumer<TextGutterModel> = MNConsumer {}): TitleModel {
        return setTitle(MNString.fromStringRes(stringId), onClick)
    }

    fun updateTitle(title: MNString): TitleModel {
        // If the center item exists but is not a TextGutterModel, such as a badge title, the safe
        // cast yields null and nothing changes. Only a missing title falls through to setTitle,
        // which installs the no-op click handler.
        if (centerItems.containsKey(CENTER_TITLE_ID)) {
            (centerItems[CENTER_TITLE_ID] as? TextGutterModel)?.setText(title)
        } else {
            setTitle(title)
        }
        return this
    }

    fun updateTitle(title: String): TitleModel = updateTitle(MNString.fromString(title))

    fun updateTitle(@StringRes titleId: Int): TitleModel = updateTitle(MNString.fromStringRes(titleId))

    fun setTitleIcon(title: String, @DrawableRes icon: Int?, onClick: MNConsumer<TextGutterModel> = MNConsumer {}): TitleModel {
        return setTitleIcon(MNString.fromString(title), icon, onClick)
    }

    fun setTitleIcon(title: MNString, @DrawableRes icon: Int?, onClick: MNConsumer<TextGutterModel> = MNConsumer {}): TitleModel {
        // A new model is built on every call, so the old title's handler, icon and any enabled,
        // hidden or coachmark state set through the toggles are dropped with it.
        val titleGutter = TextGutterModel()
            .setId(CENTER_TITLE_ID)
            .setText(title)
            .apply { iconImage = icon }
            .setOnClickHandler(onClick)

        return addCenterItem(titleGutter)
    }

    @JvmOverloads
    fun setBadgeTitle(
        badge: BadgeModel,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer {}
    ): TitleModel {
        // Wraps the single badge in a one-element list and shares the list overload's slot and
        // listener.
        return setBadgeTitle(listOf(badge), onBadgeClick = onBadgeClick)
    }

    @JvmOverloads
    fun setBadgeTitle(
        badges: List<BadgeModel>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer {}
    ): TitleModel {
        // The gutter listener's first argument is discarded; onBadgeClick receives only the tapped
        // badge.
        val badgeGutter = BadgeGutterModel()
            .setId(CENTER_TITLE_ID)
            .setBadges(badges)
            .setOnBadgeClickListener { _, badge -> onBadgeClick.accept(badge) }

        return addCenterItem(badgeGutter)
    }

    @JvmOverloads
    fun setAvatarTitle(
        avatarUrl: String,
        @StringRes titleId: Int,
        @DrawableRes icon: Int? = null,
        onClick: MNConsumer<AvatarGutterModel> = MNConsumer {}
    ): TitleModel {
        return setAvatarTitle(avatarUrl, MNString.fromStringRes(titleId), icon, onClick = onClick)
    }

    @JvmOverloads
    fun setAvatarTitle(
        avatarUrl: String,
        text: String,
        @DrawableRes icon: Int? = null,
        onClick: MNConsumer<AvatarGutterModel> = MNConsumer {}
    ): TitleModel {
        return setAvatarTitle(avatarUrl, MNString.fromString(text), icon, onClick = onClick)
    }

    @JvmOverloads
    fun setAvatarTitle(
        avatarUrl: String,
        text: MNString,
        @DrawableRes icon: Int? = null,
        onClick: MNConsumer<AvatarGutterModel> = MNConsumer {}
    ): TitleModel {
        // Uses the same slot as setTitle, so it replaces any current center title. The default
        // icon is null.
        val avatarGutter = AvatarGutterModel()
            .setId(CENTER_TITLE_ID)
            .apply { title = text }
            .apply { iconImage = icon }
            .setAvatar(avatarUrl)
            .setOnClickHandler(onClick)

        return addCenterItem(avatarGutter)
    }

    @JvmOverloads
    fun setPersonTitle(person: PersonThinData, trackingMode: Avatar.UpdateTrackingMode, onClick: MNConsumer<PersonGutterModel> = MNConsumer {}): TitleModel {
        // trackingMode is handed to the gutter unchanged and is not read here.
        val avatarGutter = PersonGutterModel()
            .setId(CENTER_TITLE_ID)
            .apply { this.person = person }
            .apply { this.trackingMode = trackingMode }
            .setOnClickHandler(onClick)

        return addCenterItem(avatarGutter)
    }

    /* Add left and right navigation */

    @JvmOverloads
    fun setPrimaryLeftAsBack(onClick: MNResponder<Boolean, IconGutterModel> = MNResponder { false }): TitleModel {
        // The responder may claim the tap (true); otherwise the arrow goes back.
        return setPrimaryLeftIcon(R.drawable.ic_back_arrow, onClick = TitleBackClickHandler(onClick, 0))
    }

    @JvmOverloads
    fun setPrimaryLeftAsBackOrDismiss(fragment: MBFragment, onClick: MNResponder<Boolean, IconGutterModel> = MNResponder { false }): TitleModel {
        // Decision table: a popup where canNavigateBack is true shows back; a popup where it is
        // false shows dismiss; any non-popup screen shows back. Both branches receive the same
        // onClick.
        if (fragment.isPopupNavigation()) {
            if (FullScreenContainerDialog.canNavigateBack(fragment)) {
                setPrimaryLeftAsBack(onClick)
            } else {
                setPrimaryLeftAsDismiss(onClick)
            }
        } else {
            setPrimaryLeftAsBack(onClick)
        }
        return this
    }

    @JvmOverloads
    fun setPrimaryLeftAsDismiss(onClick: MNResponder<Boolean, IconGutterModel> = MNResponder { false }): TitleModel {
        // Uses the same left slot as the back arrow, so calling this after setPrimaryLeftAsBack
        // swaps the icon and the handler. Only the second TitleBackClickHandler argument differs.
        return setPrimaryLeftIcon(R.drawable.ic_dismiss, onClick = TitleBackClickHandler(onClick, 1))
    }

    fun setPrimaryLeftTextButton(text: String, onClick: MNConsumer<TextGutterModel>): TitleModel {
        return setPrimaryLeftTextButton(MNString.fromString(text), onClick)
    }

    fun setPrimaryLeftTextButton(text: MNString, onClick: MNConsumer<TextGutterModel>): TitleModel {
        // The text is upper-cased here and in the other text-button setters. The filled-button
        // setters keep the caller's casing.
        val leftNavigationItem = TextGutterModel()
            .setId(PRIMARY_LEFT_ACTION_ID)
            .setText(text.withUpperCase())
            .setDefaultLeftMargin()
            .setOnClickHandler(onClick)

        addLeftItem(leftNavigationItem)
        // A first put would leave the item after any left items added earlier. Calling
        // moveToBeginning makes its position independent of call order.
        leftItems.moveToBeginning(PRIMARY_LEFT_ACTION_ID)
        return this
    }

    fun setPrimaryLeftTextButton(@StringRes textId: Int, onClick: MNConsumer<TextGutterModel>): TitleModel {
        return setPrimaryLeftTextButton(MNString.fromStringRes(textId), onClick)
    }

    fun setPrimaryLeftButton(text: String, onClick: MNConsumer<ButtonGutterModel>): TitleModel {
        return setPrimaryLeftButton(MNString.fromString(text), onClick)
    }

    fun setPrimaryLeftButton(text: MNString, onClick: MNConsumer<ButtonGutterModel>): TitleModel {
        // Filled FILL_NETWORK style with the default left margin. It replaces an icon or text item
        // in the primary left slot.
        val leftNavigationItem = ButtonGutterModel()
            .setId(PRIMARY_LEFT_ACTION_ID)
            .setText(text)
            .setStyle(LegacyButtonStyle.FILL_NETWORK)
            .setDefaultLeftMargin()
            .setOnClickHandler(onClick)

        addLeftItem(leftNavigationItem)
        leftItems.moveToBeginning(PRIMARY_LEFT_ACTION_ID)
        return this
    }

    fun setPrimaryLeftButton(@StringRes textId: Int, onClick: MNConsumer<ButtonGutterModel>): TitleModel {
        return setPrimaryLeftButton(MNString.fromStringRes(textId), onClick)
    }

    /**
     * Calls setPrimaryLeftAsBackOrDismiss with the no-op responder; configureFor reaches the
     * default through here.
     */
    fun setPrimaryLeftDefault(fragment: MBFragment): TitleModel {
        setPrimaryLeftAsBackOrDismiss(fragment)
        return this
    }

    /**
     * The back and dismiss setters pass a TitleBackClickHandler as onClick here, so that handler
     * must be usable as an MNConsumer<IconGutterModel>.
     */
    fun setPrimaryLeftIcon(iconId: Int, onClick: MNConsumer<IconGutterModel>): TitleModel {
        val leftNavigationItem = IconGutterModel()
            .setId(PRIMARY_LEFT_ACTION_ID)
            .setIconRes(iconId)
            .setOnClickHandler(onClick)

        addLeftItem(leftNavigationItem)
        leftItems.moveToBeginning(PRIMARY_LEFT_ACTION_ID)
        return this
    }

    fun setPrimaryRightIcon(iconId: Int, onClick: MNConsumer<IconGutterModel>): TitleModel {
        // Every primary right setter shares PRIMARY_RIGHT_ACTION_ID, so an icon, text or button
        // here replaces the previous one.
        val rightNavigationItem = IconGutterModel()
            .setId(PRIMARY_RIGHT_ACTION_ID)
            .setIconRes(iconId)
            .setOnClickHandler(onClick)

        addRightItem(rightNavigationItem)
        // moveToEnd is needed because a replaced key keeps its old slot and a new key lands after
        // existing items.
        rightItems.moveToEnd(PRIMARY_RIGHT_ACTION_ID)
        return this
    }

    fun setPrimaryRightTextButton(text: String, onClick: MNConsumer<TextGutterModel>): TitleModel {
        return setPrimaryRightTextButton(MNString.fromString(text), onClick)
    }

    fun setPrimaryRightTextButton(text: MNString, onClick: MNConsumer<TextGutterModel>): TitleModel {
        // Upper-cased and given the default right margin, matching the left text button.
        val rightItem = TextGutterModel()
            .setId(PRIMARY_RIGHT_ACTION_ID)
            .setText(text.withUpperCase())
            .setDefaultRightMargin()
            .setOnClickHandler(onClick)

        addRightItem(rightItem)
        rightItems.moveToEnd(PRIMARY_RIGHT_ACTION_ID)
        return this
    }

    fun setPrimaryRightTextButton(@StringRes textId: Int, onClick: MNConsumer<TextGutterModel>): TitleModel {
        return setPrimaryRightTextButton(MNString.fromStringRes(textId), onClick)
    }

    fun setPrimaryRightButton(text: String, onClick: MNConsumer<ButtonGutterModel>): TitleModel {
        return setPrimaryRightButton(MNString.fromString(text), onClick)
    }

    fun setPrimaryRightButton(text: MNString, onClick: MNConsumer<ButtonGutterModel>): TitleModel {
        // Mirrors setPrimaryLeftButton with a right margin and moveToEnd.
        val rightNavigationItem = ButtonGutterModel()
            .setId(PRIMARY_RIGHT_ACTION_ID)
            .setText(text)
            .setStyle(LegacyButtonStyle.FILL_NETWORK)
            .setDefaultRightMargin()
            .setOnClickHandler(onClick)

        addRightItem(rightNavigationItem)
        rightItems.moveToEnd(PRIMARY_RIGHT_ACTION_ID)
        return this
    }

    fun setPrimaryRightButton(@StringRes textId: Int, onClick: MNConsumer<ButtonGutterModel>): TitleModel {
        return setPrimaryRightButton(MNString.fromStringRes(textId), onClick)
    }

    fun setPrimaryRightIconButton(
        @DrawableRes iconRes: Int,
        onClick: MNConsumer<IconGutterModel> = MNConsumer {}
    ): TitleModel {
        // Built disabled by the final markEnabled(false), so it stays inactive until
        // togglePrimaryRightEnabled(true) is called. Its colours are read from the inherited
        // themeContext when this runs.
        val rightNavigationItem = IconGutterModel()
            .setId(PRIMARY_RIGHT_ACTION_ID)
            .setIconRes(iconRes)
            .setBackgroundRes(R.drawable.circle_button_7)
            .setBackgroundColor(themeContext.fillButtonThemeColor)
            .setColor(themeContext.iconOnButtonThemeColor, false)
            .setPadding(R.dimen.xxs_margin)
            .setDefaultRightMargin()
            .setOnClickHandler(onClick)
            .markEnabled(false)

        addRightItem(rightNavigationItem)
        rightItems.moveToEnd(PRIMARY_RIGHT_ACTION_ID)
        return this
    }

    fun setSecondaryRightAsSearch(onClick: MNConsumer<IconGutterModel> = MNConsumer {}): TitleModel {
        // Uses the gutter's own search icon instead of a resource id. It shares the secondary
        // slot, so it replaces a secondary icon, badge or text button.
        val rightNavigationItem = IconGutterModel()
            .setIconSearch()
            .setId(SECONDARY_RIGHT_ACTION_ID)
            .setOnClickHandler(onClick)

        addRightItem(rightNavigationItem)
        rightItems.moveToBeginning(SECONDARY_RIGHT_ACTION_ID)
        return this
    }

    fun setSecondaryRightIcon(iconId: Int, onClick: MNConsumer<IconGutterModel> = MNConsumer {}): TitleModel {
        // Shares SECONDARY_RIGHT_ACTION_ID with the search, badge and text setters; the last one
        // called wins.
        val rightItem = IconGutterModel()
            .setId(SECONDARY_RIGHT_ACTION_ID)
            .setIconRes(iconId)
            .setOnClickHandler(onClick)

        addRightItem(rightItem)
        rightItems.moveToBeginning(SECONDARY_RIGHT_ACTION_ID)
        return this
    }

    fun setSecondaryRightBadge(badge: BadgeModel, onClick: MNConsumer<BadgeGutterModel> = MNConsumer {}): TitleModel {
        // Uses the single-badge setter and the gutter's general click handler, not the per-badge
        // listener used by setBadgeTitle.
        val rightItem = BadgeGutterModel()
            .setId(SECONDARY_RIGHT_ACTION_ID)
            .setBadge(badge)
            .setOnClickHandler(onClick)

        addRightItem(rightItem)
        rightItems.moveToBeginning(SECONDARY_RIGHT_ACTION_ID)
        return this
    }

    fun setSecondaryRightTextButton(text: String, onClick: MNConsumer<TextGutterModel>): TitleModel {
        return setSecondaryRightTextButton(MNString.fromString(text), onClick)
    }

    fun setSecondaryRightTextButton(text: MNString, onClick: MNConsumer<TextGutterModel>): TitleModel {
        // Upper-cased like the primary text buttons. It is moved to the beginning, not the end, of
        // the right side.
        val rightItem = TextGutterModel()
            .setId(SECONDARY_RIGHT_ACTION_ID)
            .setText(text.withUpperCase())
            .setDefaultRightMargin()
            .setOnClickHandler(onClick)

        addRightItem(rightItem)
        rightItems.moveToBeginning(SECONDARY_RIGHT_ACTION_ID)
        return this
    }

    fun setSecondaryRightTextButton(@StringRes textId: Int, onClick: MNConsumer<TextGutterModel>): TitleModel {
        return setSecondaryRightTextButton(MNString.fromStringRes(textId), onClick)
    }

    /**
     * Tertiary has its own id, so it sits alongside primary and secondary items on the right.
     */
    fun setTertiaryRightIcon(@IdRes iconId: Int, onClick: MNConsumer<IconGutterModel> = MNConsumer {}): TitleModel {
        val rightItem = IconGutterModel()
            .setId(TERTIARY_RIGHT_ACTION_ID)
            .setIconRes(iconId)
            .setOnClickHandler(onClick)

        addRightItem(rightItem)
        rightItems.moveToBeginning(TERTIARY_RIGHT_ACTION_ID)
        return this
    }

    /* Add */

    fun addCenterItem(item: BaseGutterModel<*>): TitleModel = apply { centerItems.put(item.id, item) }
    /**
     * put replaces any item with the same id on that side. Items coexist only when their ids
     * differ.
     */
    fun addLeftItem(item: BaseGutterModel<*>): TitleModel = apply { leftItems.put(item.id, item) }
    fun addRightItem(item: BaseGutterModel<*>): TitleModel = apply { rightItems.put(item.id, item) }

    /* <<-- Clear -->> */

    fun clear(): TitleModel = clearLeft().clearCenter().clearRight()

    /**
     * Each clear removes gutter items only. Colour style, corner style, the divider flag and the
     * custom divider colour are left as they are.
     */
    fun clearCenter(): TitleModel = apply { centerItems.clear() }

    fun clearCustomBottomDividerColor() {
        customBottomDividerColor = MNColor.EMPTY
    }

    fun clearLeft(): TitleModel = apply { leftItems.clear() }

    /**
     * Same effect as removePrimaryRightItem.
     */
    fun clearPrimaryRight(): TitleModel = apply { rightItems.remove(PRIMARY_RIGHT_ACTION_ID) }

    fun clearRight(): TitleModel = apply { rightItems.clear() }

    /**
     * Removes whichever kind of center title is present, since all kinds use one id.
     */
    fun clearTitle(): TitleModel = removeCenterItem(CENTER_TITLE_ID)

    /* <<-- Get -->> */

    fun getCenterItem(id: String): BaseGutterModel<*>? = centerItems[id]
    /**
     * toList copies the values, so later adds or removes do not change the returned list. The
     * gutter models inside it are still the live ones.
     */
    fun getCenterItems(): List<BaseGutterModel<*>> = centerItems.values.toList()
    /**
     * Returns the same number as centerItems.size; the copy adds only an allocation.
     */
    fun getCenterItemsCount() = centerItems.values.toList().size

    fun getLeftItem(id: String): BaseGutterModel<*>? = leftItems[id]
    fun getLeftItems(): List<BaseGutterModel<*>> = leftItems.values.toList()
    fun getLeftItemsCount() = leftItems.size

    /**
     * Null when the slot is empty or holds a text item or button.
     */
    fun getPrimaryLeftAsIcon() = getLeftItem(PRIMARY_LEFT_ACTION_ID) as? IconGutterModel

    fun getRightItem(id: String): BaseGutterModel<*>? = rightItems[id]
    fun getRightItems(): List<BaseGutterModel<*>> = rightItems.values.toList()
    fun getRightItemsCount() = rightItems.size

    /* <<-- Has -->> */

    fun hasCenterItem(itemId: String): Boolean = centerItems.containsKey(itemId)
    fun hasLeftItem(itemId: String): Boolean = leftItems.containsKey(itemId)
    fun hasRightItem(itemId: String): Boolean = rightItems.containsKey(itemId)

    /* <<-- Remove -->> */

    fun removeCenterItem(id: String): TitleModel = apply { centerItems.remove(id) }
    fun removeLeftItem(id: String): TitleModel = apply { leftItems.remove(id) }
    fun removeRightItem(id: String): TitleModel = apply { rightItems.remove(id) }

    fun removePrimaryLeftItem(): TitleModel = removeLeftItem(PRIMARY_LEFT_ACTION_ID)
    fun removePrimaryRightItem(): TitleModel = removeRightItem(PRIMARY_RIGHT_ACTION_ID)

    fun removeSecondaryLeftItem(): TitleModel = removeLeftItem(SECONDARY_LEFT_ACTION_ID)
    fun removeSecondaryRightItem(): TitleModel = removeRightItem(SECONDARY_RIGHT_ACTION_ID)

    fun removeTertiaryRightItem(): TitleModel = removeRightItem(TERTIARY_RIGHT_ACTION_ID)

    /* <<-- Set -->> */

    fun setColorStyle(style: TitleColorStyle): TitleModel {
        colorStyle = style
        return this
    }

    fun setCornerStyle(style: TitleCornerStyle): TitleModel {
        cornerStyle = style
        return this
    }

    /* <<-- Update -->> */

    fun setLeftIconIndicator(itemId: String, count: Int): TitleModel {
        (getLeftItem(itemId) as? IconGutterModel)?.setIndicatorCount(count)
        return this
    }

    /**
     * Missing ids and non-icon gutters are skipped silently, as in setLeftIconIndicator.
     */
    fun setRightIconIndicator(itemId: String, count: Int): TitleModel {
        (getRightItem(itemId) as? IconGutterModel)?.setIndicatorCount(count)
        return this
    }

    /**
     * While [fragment] is started, keeps a dot on the primary left icon whenever any space has
     * unseen activity, redrawing the bar on each indicator snapshot.
     */
    fun setupIndicatorListener(fragment: MBFragment): TitleModel {
        // Runs in the fragment's lifecycleScope, so the job ends when that lifecycle is destroyed.
        // Each call launches another collector.
        fragment.lifecycleScope.launch {
            // Collection restarts each time the fragment reaches STARTED and is cancelled when it
            // drops below, so no updates are applied while it is stopped.
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                IndicatorsRepository.snapshotFlow.collect {
                    // The emitted snapshot itself is ignored; the current hasAnyActivity value is
                    // read instead. If the primary left item is not an icon, only markDirty runs.
                    getPrimaryLeftAsIcon()?.indicatorShown = IndicatorsRepository.hasAnyActivity
                    // This marks the title model dirty, not the single gutter;
                    // updatePrimaryLeftIcon marks only the item.
                    markDirty()
                }
            }
        }
        return this
    }

    fun toggleBottomDivider(show: Boolean): TitleModel {
        // Only sets the flag; nothing else changes until the model is read again.
        hasBottomDivider = show
        return this
    }

    fun toggleCenterItemCoachmark(itemId: String, show: Boolean): TitleModel {
        // This and the other id-based center, left and right toggles do nothing for an unknown id.
        // They do not log the warning the primary and secondary toggles log.
        getCenterItem(itemId)?.setCoachmarkShown(show)
        return this
    }

    fun toggleCenterItemEnabled(itemId: String, enabled: Boolean): TitleModel {
        getCenterItem(itemId)?.markEnabled(enabled)
        return this
    }

    fun toggleCenterItemGone(itemId: String, gone: Boolean): TitleModel {
        getCenterItem(itemId)?.toggleGone(gone)
        return this
    }

    fun toggleCenterItemHidden(itemId: String, hidden: Boolean): TitleModel {
        getCenterItem(itemId)?.toggleHidden(hidden)
        return this
    }

    fun toggleLeftItemCoachmark(itemId: String, show: Boolean): TitleModel {
        getLeftItem(itemId)?.setCoachmarkShown(show)
        return this
    }

    fun toggleLeftItemEnabled(itemId: String, enabled: Boolean): TitleModel {
        getLeftItem(itemId)?.markEnabled(enabled)
        return this
    }

    fun toggleLeftItemGone(itemId: String, gone: Boolean): TitleModel {
        getLeftItem(itemId)?.toggleGone(gone)
        return this
    }

    fun toggleLeftItemHidden(itemId: String, hidden: Boolean): TitleModel {
        getLeftItem(itemId)?.toggleHidden(hidden)
        return this
    }

    fun togglePrimaryLeftBusy(busy: Boolean) {
        val primaryLeftItem = leftItems[PRIMARY_LEFT_ACTION_ID]
        // The containsKey test decides between logging and acting. The ?. call after it only
        // satisfies nullability.
        if (leftItems.containsKey(PRIMARY_LEFT_ACTION_ID)) {
            primaryLeftItem?.markBusy(busy)
        } else {
            Timber.w("Attempted to mark the primary left gutter item as busy, but no such item exists!")
        }
    }

    fun togglePrimaryRightBusy(busy: Boolean): TitleModel {
        // A missing primary right item is logged and the model is returned unchanged, so the chain
        // continues.
        if (rightItems.containsKey(PRIMARY_RIGHT_ACTION_ID)) {
            rightItems[PRIMARY_RIGHT_ACTION_ID]?.markBusy(busy)
        } else {
            Timber.w("Attempted to mark the primary right gutter item as busy, but no such item exists!")
        }

        return this
    }

    fun togglePrimaryRightEnabled(enabled: Boolean): TitleModel {
        if (rightItems.containsKey(PRIMARY_RIGHT_ACTION_ID)) {
            // This is how the initially disabled icon from setPrimaryRightIconButton gets enabled.
            rightItems[PRIMARY_RIGHT_ACTION_ID]?.markEnabled(enabled)
        } else {
            Timber.w("Attempted to mark the primary right gutter item as enabled, but no such item exists!")
        }

        return this
    }

    fun togglePrimaryRightGone(): TitleModel {
        // Delegates to togglePrimaryRightVisible(false). The gutter's toggleVisible decides how
        // false is shown.
        togglePrimaryRightVisible(false)
        return this
    }

    fun togglePrimaryRightVisible(visible: Boolean = true): TitleModel {
        // The parameter defaults to true, so a bare call shows the primary right item.
        if (rightItems.containsKey(PRIMARY_RIGHT_ACTION_ID)) {
            rightItems[PRIMARY_RIGHT_ACTION_ID]?.toggleVisible(visible)
        } else {
            Timber.w("Attempted to mark the secondary right gutter item as invisible, but no such item exists!")
        }

        return this
    }

    fun toggleRightItemCoachmark(itemId: String, show: Boolean): TitleModel {
        getRightItem(itemId)?.setCoachmarkShown(show)
        return this
    }

    fun toggleRightItemEnabled(itemId: String, enabled: Boolean): TitleModel {
        getRightItem(itemId)?.markEnabled(enabled)
        return this
    }

    fun toggleRightItemGone(itemId: String, gone: Boolean): TitleModel {
        getRightItem(itemId)?.toggleGone(gone)
        return this
    }

    fun toggleRightItemHidden(itemId: String, hidden: Boolean): TitleModel {
        getRightItem(itemId)?.toggleHidden(hidden)
        return this
    }

    fun toggleSecondaryRightGone(): TitleModel {
        if (rightItems.containsKey(SECONDARY_RIGHT_ACTION_ID)) {
            // Takes no flag. Hiding and showing the secondary item are separate methods that call
            // gone() and show().
            rightItems[SECONDARY_RIGHT_ACTION_ID]?.gone()
        } else {
            Timber.w("Attempted to mark the secondary right gutter item as invisible, but no such item exists!")
        }

        return this
    }

    fun toggleSecondaryRightVisible(): TitleModel {
        if (rightItems.containsKey(SECONDARY_RIGHT_ACTION_ID)) {
            rightItems[SECONDARY_RIGHT_ACTION_ID]?.show()
        } else {
            Timber.w("Attempted to mark the secondary right gutter item as visible, but no such item exists!")
        }

        return this
    }

    fun updatePrimaryLeftIcon(@IdRes iconId: Int): TitleModel {
        val primaryLeftItem = leftItems[PRIMARY_LEFT_ACTION_ID]
        // Only an icon gutter is changed; a text item or button in the primary left slot is left
        // as it is, and no warning is logged.
        if ((primaryLeftItem != null) && (primaryLeftItem is IconGutterModel)) {
            primaryLeftItem.setIconRes(iconId)
            // Reapplies the same reorder as when the item was added, then marks just this item
            // dirty.
            leftItems.moveToBeginning(PRIMARY_LEFT_ACTION_ID)
            primaryLeftItem.markDirty()
        }
        return this
    }

    companion object
    {
        // These ids are private, so outside code reaches the fixed slots only through the named
        // set, remove and toggle methods. The generic getters and toggles serve items added with
        // their own ids.
        private const val CENTER_TITLE_ID = "ID:Title"
        private const val PRIMARY_LEFT_ACTION_ID = "ID:Primary_Left_Action"
        private const val PRIMARY_RIGHT_ACTION_ID = "ID:Primary_Right_Action"
        private const val SECONDARY_LEFT_ACTION_ID = "ID:Secondary_Left_Action"
        private const val SECONDARY_RIGHT_ACTION_ID = "ID:Secondary_Right_Action"
        private const val TERTIARY_RIGHT_ACTION_ID = "ID:Tertiary_Right_Action"

        /* <<-- Create -->> */

        @JvmStatic
        @JvmOverloads
        fun createFor(fragment: MBFragment, setupPrimaryLeft: Boolean = true): TitleModel {
            // Always passes clear = true. On a new model the maps are already empty, so only the
            // primary left setup has any effect, and only when setupPrimaryLeft is true.
            return TitleModel().configureFor(fragment, true, setupPrimaryLeft)
        }
    }
}
