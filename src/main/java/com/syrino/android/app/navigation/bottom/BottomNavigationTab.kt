/*
 * Base type for the bottom bar's tabs: each subclass supplies its container fragment factory, id,
 * indicator, icon and callbacks. In this base class, selection, a pending-rerender flag and a
 * pending tip string are held in Compose mutable state, so composables that read them recompose
 * when they change. The notify methods are the entry points when the bar switches tabs: each one
 * updates selection where needed, runs the matching callback, then raises the rerender flag.
 * Measured size is stored separately through updateSizes and compared with sizeMatches.
 */
package com.syrino.android.app.navigation.bottom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.simpleName
import timber.log.Timber
import kotlin.reflect.KClass

sealed class BottomNavigationTab {
    abstract val fragmentCreator: () -> ContainerFragment
    abstract val tabId: Int
    abstract val indicatorStyle: IndicatorStyle
    abstract val contentDescription: MNString
    abstract val containerClass: KClass<out ContainerFragment>
    abstract val testTag: String

    open val iconSizeResId: Int = R.dimen.tab_icon_size_regular

    /**
     * Zero means no drawable, which is what hasDrawableResId tests for; subclasses override this
     * to pick an icon.
     */
    open val iconDrawableResId: Int
        get() = 0

    val hasDrawableResId: Boolean
        get() = iconDrawableResId != 0

    open val iconUrl = String.empty()

    val hasIconUrl: Boolean
        get() = iconUrl.isNotBlank()

    /**
     * Can only be read inside a composition, since the getter reads the theme's colors through a
     * composable call.
     */
    val iconDrawableColor: Color
        @Composable
        get() = MNTheme.colors.iconEmphasis

    sealed class IndicatorStyle {
        data object NONE : IndicatorStyle()
        data object DOT : IndicatorStyle()
        class COUNT(val count: Int) : IndicatorStyle()
    }

    private val selectedState = mutableStateOf(false)
    open var isSelected: Boolean
        get() = selectedState.value
        set(value) {
            selectedState.value = value
        }

    open val isVisible: Boolean = true

    private val pendingRerenderState = mutableStateOf(false)

    private val pendingTipState = mutableStateOf<Int?>(null)

    var pendingRerender: Boolean
        get() = pendingRerenderState.value
        /**
         * Renamed on the JVM because the default setter name would clash with the
         * setPendingRerender function below.
         */
        @JvmName("setPendingRerenderState") set(value) {
            pendingRerenderState.value = value
        }

    val pendingTipStringResId: Int?
        get() = pendingTipState.value

    open val shouldTabBeSelected: Boolean
        get() = true

    open val onTabSelected = { _: BottomNavigationTab -> }

    open val onTabDeselected = { }

    open val onTabReselected = { }

    fun notifyTabDeselected() {
        Timber.d("Deselected ${simpleName()}")
        isSelected = false
        onTabDeselected()
        rerenderView()
    }

    /**
     * When shouldTabBeSelected is false the tab stays unselected, yet onTabSelected still runs
     * with the tab being left, and a rerender is still requested.
     */
    fun notifyTabSelected(previousTab: BottomNavigationTab) {
        Timber.d("Selected ${simpleName()}")
        if (shouldTabBeSelected) {
            isSelected = true
        }
        onTabSelected(previousTab)
        rerenderView()
    }

    fun notifyTabReselected() {
        Timber.d("Reselected ${simpleName()}")
        onTabReselected()
        rerenderView()
    }

    /** The tab's measured size in pixels, 0 until it is laid out. */
    var width: Int = 0
        private set
    var height: Int = 0
        private set

    fun sizeMatches(width: Int, height: Int): Boolean = this.width == width && this.height == height

    fun updateSizes(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /**
     * Only raises the flag. Nothing in this class sets it back to false; that takes a call to
     * setPendingRerender(false).
     */
    fun rerenderView() = setPendingRerender(true)

    fun setPendingRerender(value: Boolean) {
        pendingRerenderState.value = value
    }

    /**
     * Stores the tip's string resource id for readers of pendingTipStringResId; passing null to
     * setPendingTipStringResId clears it.
     */
    fun showTipForTab(stringResId: Int) {
        setPendingTipStringResId(stringResId)
    }

    fun setPendingTipStringResId(stringRes: Int?) {
        pendingTipState.value = stringRes
    }
}
