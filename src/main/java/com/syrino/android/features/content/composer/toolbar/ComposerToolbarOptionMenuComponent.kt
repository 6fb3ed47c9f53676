/*
 * Builds a multi-level options menu inside a view animator, with one scrollable page per menu
 * level. onPopulateView rebuilds every page from the model's menuData when the model marks it
 * dirty. buildMenuLevel recursively appends pages depth-first and returns each page's child index.
 * Item click listeners switch the animator to those indices, and rootMenuIndex records where the
 * root page sits. A single shared back item at the root runs the model's undo callback, and
 * onRenderLayout shows or hides it from showUndoOption.
 */
package com.syrino.android.features.content.composer.toolbar

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.MenuOptionData
import com.syrino.android.databinding.ComponentComposerToolbarOptionMenuBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ComposerToolbarOptionMenuComponent(model: ComposerToolbarOptionMenuModel) :
    BaseComponent<ComposerToolbarOptionMenuComponent, ComposerToolbarOptionMenuModel>(model) {
    val binding by AutoComponentViewBinding(this, ComponentComposerToolbarOptionMenuBinding::bind)

    /**
     * Clicking jumps straight to animator child 2. That index is fixed, not derived from
     * buildMenuLevel, so it only points at a real page if at least three exist.
     */
    val firstLazyView: Lazy<ComposerToolbarOptionMenuItemView> = lazy {
        ComposerToolbarOptionMenuItemView(viewContext)
            .apply {
                setItemText("Reactions")
                setLeftIconId(R.drawable.ic_mn_add_reaction_circle_light_16)
                setLeftIconVisible(true)
                setRightIconVisible(false)
                setOnClickListener {
                    binding.menuViewAnimator.displayedChild = 2
                }
            }
    }

    val secondLazyView: Lazy<ComposerToolbarOptionMenuItemView> = lazy {
        ComposerToolbarOptionMenuItemView(viewContext)
            .apply {
                setItemText("Do Something With Members >")
                setLeftIconVisible(false)
                setRightIconVisible(false)
                setOnClickListener {
                    binding.menuViewAnimator.displayedChild = 3
                }
            }
    }

    val thirdLazyView: Lazy<ComposerToolbarOptionMenuItemView> = lazy {
        ComposerToolbarOptionMenuItemView(viewContext)
            .apply {
                setItemText("Do Something With Posts >")
                setLeftIconVisible(false)
                setRightIconVisible(false)
                setOnClickListener {
                    binding.menuViewAnimator.displayedChild = 3
                }
            }
    }

    val fourthLazyView: Lazy<ComposerToolbarOptionMenuItemView> = lazy {
        ComposerToolbarOptionMenuItemView(viewContext)
            .apply {
                setItemText("Do Something With Content >")
                setLeftIconVisible(false)
                setRightIconVisible(false)
                setOnClickListener {
                    binding.menuViewAnimator.displayedChild = 3
                }
            }
    }

    /**
     * Stays -1 until onPopulateView builds the root page. After a rebuild it is 0, because the
     * animator is emptied first.
     */
    var rootMenuIndex: Int = -1

    /**
     * One instance shared across rebuilds. It only returns to the root page while showUndoOption
     * is on.
     */
    private val undoItemView: Lazy<ComposerToolbarOptionMenuItemView> = lazy {
        ComposerToolbarOptionMenuItemView(viewContext)
            .apply {
                setItemText(MNString.fromStringRes(R.string.back).get(viewContext))
                setLeftIconId(R.drawable.ic_mn_arrow_back_light_16)
                setLeftIconVisible(true)
                setRightIconVisible(false)
                setOnClickListener {
                    model.onUndoClick?.invoke()
                    if (model.showUndoOption) {
                        binding.menuViewAnimator.displayedChild = rootMenuIndex
                    }
                }
            }
    }

    /**
     * Appends one page for the given options and returns its child index. index is the page its
     * back item returns to, and -1 marks the root. For example, root options A (event) and B
     * (submenu holding event C) give root page 0 and B's page 1. Back on page 1 shows 0, and
     * tapping C fires C's event.
     */
    fun buildMenuLevel(index: Int, dynamicMenuOptions: List<MenuOptionData>): Int {
        val optionsScrollView = ScrollView(viewContext).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        val optionsItemsHolder = LinearLayout(viewContext).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
        }

        optionsScrollView.addView(optionsItemsHolder)
        binding.menuViewAnimator.addView(optionsScrollView)
        // Captured before any recursion, so child pages appended later get higher indices and do
        // not shift this one.
        val myIndex = binding.menuViewAnimator.indexOfChild(optionsScrollView)

        // A View can have only one parent, so the shared undo item is detached from the previous
        // root page before being added again. Otherwise addView throws IllegalStateException.
        if (index == -1) {
            (undoItemView.value.parent as? ViewGroup)?.removeView(undoItemView.value)
            optionsItemsHolder.addView(undoItemView.value)
        } else {
            optionsItemsHolder.addView(
                ComposerToolbarOptionMenuItemView(viewContext).apply {
                    setItemText(MNString.fromStringRes(R.string.back).get(viewContext))
                    setLeftIconId(R.drawable.ic_mn_arrow_back_light_16)
                    setLeftIconVisible(true)
                    setRightIconVisible(false)
                    setOnClickListener {
                        binding.menuViewAnimator.displayedChild = index
                    }
                }
            )
        }

        // Options with a blank or null display name are skipped entirely.
        dynamicMenuOptions.forEach { optionData ->
            if (!optionData.displayName.isNotBlankOrNull()) {
                return@forEach
            }

            // An event name takes precedence: such an option becomes a leaf even if it also lists
            // submenu options.
            if (optionData.eventName.isNotBlankOrNull()) {
                optionsItemsHolder.addView(
                    ComposerToolbarOptionMenuItemView(viewContext).apply {
                        setItemText(optionData.displayName!!)
                        setLeftIconVisible(false)
                        setRightIconVisible(false)
                        setOnClickListener {
                            model.onEventOptionClick?.invoke(optionData.eventName!!)
                            if (model.resetMenuOnEventClick) {
                                binding.menuViewAnimator.displayedChild = rootMenuIndex
                            }
                        }
                    }
                )
                return@forEach
            }

            // The child page is built before its opening item is added, so its index is known for
            // the click listener. Options with neither an event nor submenu options add nothing.
            if (optionData.subMenuOptions.isNotEmpty()) {
                val subMenuIndex = buildMenuLevel(myIndex, optionData.subMenuOptions)

                optionsItemsHolder.addView(
                    ComposerToolbarOptionMenuItemView(viewContext).apply {
                        setItemText(optionData.displayName!!)
                        setLeftIconVisible(false)
                        setRightIconId(R.drawable.ic_mn_arrow_forward_light_16)
                        setRightIconVisible(true)
                        setOnClickListener { binding.menuViewAnimator.displayedChild = subMenuIndex }
                    }
                )
            }
        }

        return myIndex
    }

    override fun getLayoutResource(): Int = R.layout.component_composer_toolbar_option_menu

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
        // Rebuilds only when data exists and has changed since the last build. Setting menuData to
        // null leaves the old pages and the dirty flag in place.
        if (model.menuData.isNotNull() && model.isDynamicMenuOptionsDirty) {
            binding.menuViewAnimator.removeAllViews()
            model.menuData?.let {
                rootMenuIndex = buildMenuLevel(-1, it)
            }
            model.markDynamicMenuOptionsClean()
        }
    }

    /**
     * Runs on each render, so toggling showUndoOption takes effect without rebuilding the pages.
     */
    override fun onRenderLayout() {
        if (model.showUndoOption) {
            undoItemView.value.visible()
            return
        }

        undoItemView.value.gone()
    }
}
