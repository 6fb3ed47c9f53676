package com.syrino.android.ui.components.headers

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterItem
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.BaseGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterItem
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterItem
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.RichGutterItem
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.components.subcomponent.title.SpacerGutterItem
import com.syrino.android.ui.components.subcomponent.title.SpacerGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.SelfBalancingTitleLayout

/**
 * The title bar of a screen: the left, center and right gutter items of its [TitleModel], laid out
 * by a [SelfBalancingTitleLayout] so the center stays centered.
 */
class TitleComponent @JvmOverloads constructor(model: TitleModel = TitleModel()) :
    BaseComponent<TitleComponent, TitleModel>(model)
{
    /** The item shown for each gutter model, by the model's id. */
    private val items = HashMap<String, BaseSubComponent<*, *>>()

    override fun getLayoutResource(): Int = R.layout.component_title

    private val layout: SelfBalancingTitleLayout
        get() = rootView as SelfBalancingTitleLayout

    /** Shows or hides the activity dot on the primary left icon, as TitleModel.setupIndicatorListener does. */
    fun setHasActivity(hasActivity: Boolean)
    {
        model.getPrimaryLeftAsIcon()?.indicatorShown = hasActivity
    }

    override fun onInitializeLayout(view: View)
    {
        // Clicks belong to the gutter items, not to the bar.
        detachRootViewClickListener()
    }

    override fun onPopulateView()
    {
        val context = viewContext
        listOf(model.getLeftItems(), model.getCenterItems(), model.getRightItems()).flatten().forEach {
            it.alignColors(model.colorStyle, model.themeContext, context)
        }

        val shown = HashSet<String>()
        fill(layout.leftGroup, model.getLeftItems(), shown)
        fill(layout.middleGroup, model.getCenterItems(), shown)
        fill(layout.rightGroup, model.getRightItems(), shown)
        items.keys.retainAll(shown)
    }

    override fun onRenderLayout()
    {
        layout.showBottomLine = model.hasBottomDivider
        val background = when (model.colorStyle)
        {
            TitleColorStyle.THEME -> model.themeContext.headerColor
            TitleColorStyle.THEME_BUTTON -> model.themeContext.buttonColor
            TitleColorStyle.DEFAULT_ON_IMAGE -> null
            else -> com.syrino.android.app.models.colors.MNColor.surfaceColor
        }
        if (background != null) layout.setBackgroundColor(background.get(viewContext))
        else layout.background = null
        layout.invalidate()
    }

    /** Puts the items of [models] into [group], in order, reusing the item already made for a model. */
    private fun fill(group: LinearLayout, models: List<BaseGutterModel<*>>, shown: MutableSet<String>)
    {
        group.removeAllViews()
        val inflater = LayoutInflater.from(group.context)
        for (gutterModel in models)
        {
            // A model set anew under the same id (the title, with its click) gets its own item.
            val item = items[gutterModel.id]?.takeIf { it.model === gutterModel } ?: createItem(gutterModel).also { items[gutterModel.id] = it }
            if (!item.hasRootView()) item.createView(inflater, group)
            (item.rootView.parent as? android.view.ViewGroup)?.removeView(item.rootView)
            group.addView(item.rootView)
            // A component view that left the window lost its click listener (BaseComponent); it is back in one now.
            item.attachViewClickListener(item.rootView)
            item.populateView()
            item.renderLayout()
            shown.add(gutterModel.id)
        }
    }

    private fun createItem(gutterModel: BaseGutterModel<*>): BaseSubComponent<*, *> = when (gutterModel)
    {
        is TextGutterModel -> TextGutterItem(gutterModel)
        is IconGutterModel -> IconGutterItem(gutterModel)
        is ButtonGutterModel -> ButtonGutterItem(gutterModel)
        is AvatarGutterModel -> AvatarGutterItem(gutterModel)
        is BadgeGutterModel -> BadgeGutterItem(gutterModel)
        is PersonGutterModel -> PersonGutterItem(gutterModel)
        is RichGutterModel -> RichGutterItem(gutterModel)
        is ToggleGutterModel -> ToggleGutterItem(gutterModel)
        is SpacerGutterModel -> SpacerGutterItem(gutterModel)
        else -> throw IllegalArgumentException("No title item for ${gutterModel.javaClass.simpleName}")
    }

    /**
     * Shows this bar in [fragment]: in [view] when given (the fragment's included title layout),
     * else in the fragment's title layout, else in the open popup's title slot for a popup screen (in
     * place of the screen's before it), else as the header of a component fragment (again on each new
     * view of the fragment).
     */
    @JvmOverloads
    fun attachToFragment(fragment: MBFragment, view: View? = null): TitleComponent
    {
        attachSubscriptionContext(fragment)
        val target = view ?: TITLE_LAYOUT_IDS.firstNotNullOfOrNull { fragment.view?.findViewById<View>(it) }
        when
        {
            target != null -> attachRootView(target)
            fragment.isPopupNavigation() && FullScreenContainerDialog.isShowing() -> FullScreenContainerDialog.attachTitleComponent(this, fragment)
            fragment is FullComponentFragment &&
                fragment.getComponentGroup(FullComponentFragment.HEADER_GROUP_INDEX)?.containsComponent(this) == false ->
                fragment.addHeaderComponent(this)
        }
        if (isLayoutInitialized())
        {
            populateView()
            renderLayout()
        }
        return this
    }

    /** Fades out the item of the gutter model [itemId], at once. */
    fun fadeItemOutInstantly(itemId: String): TitleComponent = apply { items[itemId]?.fadeItemOutInstantly() }

    fun fadeItemOut(itemId: String): TitleComponent = apply { items[itemId]?.fadeItemOut() }

    fun fadeItemIn(itemId: String): TitleComponent = apply { items[itemId]?.fadeItemIn() }

    /** Shows the divider line under the bar. */
    fun showHorizontalDivider(): TitleComponent = apply { model.toggleBottomDivider(true) }

    /** Applies a preset look: [Style.NORMAL_WITH_BACK] is the default colours with a back button on the left. */
    fun setStyle(style: Style): TitleComponent = apply {
        when (style)
        {
            Style.NORMAL_WITH_BACK -> model.setColorStyle(TitleColorStyle.DEFAULT).setPrimaryLeftAsBack()
        }
    }

    enum class Style
    {
        NORMAL_WITH_BACK
    }

    /** Whether the center title has been faded out. */
    fun isTitleFadedOut(): Boolean = model.getCenterItem(TITLE_ID)?.isFadedOut() ?: false

    companion object
    {
        /** A new bar whose subscriptions follow [fragment]; attachToFragment shows it. */
        @JvmStatic
        fun create(fragment: MBFragment): TitleComponent = TitleComponent().attachSubscriptionContext(fragment)

        private const val TITLE_ID = "ID:Title"
        private val TITLE_LAYOUT_IDS = listOf(R.id.top_bar_layout, R.id.topBarLayout, R.id.title_layout, R.id.titleComponent)
    }
}
