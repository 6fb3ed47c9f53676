/*
 * Holds the view-independent state of a UI component, such as id, data tag, theme, busy, dirty,
 * enabled, visibility, transparency, animation and expansion, and calls registered handler lists
 * when that state changes. Views subscribe through the addOn…Handler methods. The mark…, set…,
 * show/gone and toggle methods then update a field and pass the new value to the matching
 * handlers. Nearly every mutator returns this cast to T, so T is expected to be the concrete
 * subclass, which lets calls be chained. Busy and enabled handlers fire only on a real change,
 * while transparency, animation and toggle handlers fire on every call; copy shares handler lists
 * between models.
 */
package com.syrino.android.ui.components.todo.base

import android.view.View
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.isApproxEqual
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.HackUtil

/** ### Base implementation of a component model
 * The base model contains minimum set of data that every component should be aware, such as if it is visible or not etc..
 * Theme context, visibility, busy state and other properties of the component are part of its data model.
 */
open class BaseComponentModel<T> {
    /**
     * Sentinel and range constants. FULLY_COLLAPSED and FULLY_EXPANDED are the two ends of
     * expansionRatio that collapseFully, expandFully and the isFully checks work with.
     */
    companion object {
        const val INVALID_VALUE = Int.MIN_VALUE
        const val INVALID_STRING = ""
        const val INVALID_RESOURCE_ID = 0

        const val FULLY_COLLAPSED: Float = 0f
        const val FULLY_EXPANDED: Float = 1f
    }

    /**
     * Each instance gets a fresh id, but copy and setId overwrite it, so two models can end up
     * with the same id.
     */
    var id: String = IdFactory.generate()
        private set
    var isBusy: Boolean = false
        private set
    var isDirty: Boolean = false
        private set
    var isEnabled: Boolean = true
        private set
    var isAnimationPlaying: Boolean = false
        private set
    /**
     * A single flag, not a counter: one resumeEvents clears it after any number of suspendEvents
     * calls.
     */
    private var eventsSuspended: Boolean = false

    /**
     * There is one list per event kind. The lists are var so that copy can replace them with the
     * source model's lists.
     */
    private var dirtyHandlers = mutableListOf<MNConsumer<Boolean>>()
    private var busyHandlers = mutableListOf<MNConsumer<Boolean>>()
    private var enabledHandlers = mutableListOf<MNConsumer<Boolean>>()
    private var alphaHandlers = mutableListOf<MNConsumer<Float>>()
    private var visibilityHandlers = mutableListOf<MNConsumer<Int>>()
    private var animationHandlers = mutableListOf<MNConsumer<Int>>()
    private var propertyHandlers = mutableListOf<MNConsumer<String>>()
    private var focusHandlers = mutableListOf<MNAction>()

    /**
     * Arbitrary payload, set through setDataTag, which also marks the model dirty.
     */
    var dataTag: Any? = null
        private set
    var clickAnalyticsEventModel: ClickAnalyticsEventModel? = null
    private var clickHandler: MNConsumer<T>? = null
    private var longClickHandler: MNConsumer<T>? = null

    /** Kotlin view of [setOnClickHandler]: takes a lambda or any consumer of T. */
    var onClickHandler: ((T) -> Unit)?
        @JvmSynthetic get() = clickHandler
        /**
         * A lambda that already is an MNConsumer is stored as is, and any other lambda is wrapped,
         * so clickHandler always holds an MNConsumer. Assigning null clears the handler.
         */
        @JvmSynthetic set(value) {
            @Suppress("UNCHECKED_CAST")
            clickHandler = value?.let { it as? MNConsumer<T> ?: MNConsumer<T> { v -> it(v) } }
        }
    /**
     * Taken from the current network when the model is built. The setThemeContext overloads also
     * fall back to that theme.
     */
    var themeContext: ThemeData = Network.current().theme
        private set

    val analyticsContext: AnalyticsContext = AnalyticsContext()

    //region View Property
    var animation: Int = 0
        private set
    var transparency: Float = 1f
        private set
    var visibilityFlag: Int = View.VISIBLE
        private set
    /**
     * Public and unchecked: assigning it directly neither keeps it within 0..1 nor marks the model
     * dirty, unlike collapseFully and expandFully.
     */
    var expansionRatio: Float = FULLY_EXPANDED
    //endregion

    fun addOnAlphaChangedHandler(handler: MNConsumer<Float>): T {
        alphaHandlers.add(handler)
        // Every fluent method uses this unchecked cast. It holds only when T is the subclass's own
        // type; otherwise the mismatch surfaces where the caller uses the result.
        return this as T
    }

    fun addOnAnimationChangedHandler(handler: MNConsumer<Int>): T {
        animationHandlers.add(handler)
        return this as T
    }

    fun addOnBusyHandler(handler: MNConsumer<Boolean>): T {
        busyHandlers.add(handler)
        return this as T
    }

    fun addOnDirtyHandler(handler: MNConsumer<Boolean>): T {
        dirtyHandlers.add(handler)
        return this as T
    }

    fun addOnEnabledHandler(handler: MNConsumer<Boolean>): T {
        enabledHandlers.add(handler)
        return this as T
    }

    fun addOnPropertyChangedHandler(handler: MNConsumer<String>): T {
        propertyHandlers.add(handler)
        return this as T
    }

    fun addOnRequestFocusHandler(handler: MNAction): T {
        focusHandlers.add(handler)
        return this as T
    }

    fun addOnVisibilityChangedHandler(handler: MNConsumer<Int>): T {
        visibilityHandlers.add(handler)
        return this as T
    }

    fun areEventsSuspended(): Boolean {
        return eventsSuspended
    }

    @JvmOverloads
    fun collapseFully(rerender: Boolean = false): T {
        // Defaults to rerender = false, so the ratio and the dirty flag change without calling
        // dirty handlers. collapseFully(true) also notifies them.
        expansionRatio = FULLY_COLLAPSED
        return markDirty(rerender)
    }

    open fun copy(source: T) {
        @Suppress("UNCHECKED_CAST")
        source as BaseComponentModel<T>

        // Copies identity, tag, suspension state and both click handlers. themeContext,
        // expansionRatio, clickAnalyticsEventModel and analyticsContext keep this model's own
        // values.
        this.id = source.id
        this.dataTag = source.dataTag
        this.eventsSuspended = source.eventsSuspended
        this.clickHandler = source.clickHandler
        this.longClickHandler = source.longClickHandler

        // Handler lists are shared by reference, not duplicated.
        this.isDirty = source.isDirty
        // After copy, adding, removing or clearing handlers on either model affects both,
        // including through resetAllHandlers.
        this.dirtyHandlers = source.dirtyHandlers

        this.isBusy = source.isBusy
        this.busyHandlers = source.busyHandlers

        this.isEnabled = source.isEnabled
        this.enabledHandlers = source.enabledHandlers

        this.transparency = source.transparency
        this.alphaHandlers = source.alphaHandlers

        this.visibilityFlag = source.visibilityFlag
        this.visibilityHandlers = source.visibilityHandlers

        this.animation = source.animation
        this.isAnimationPlaying = source.isAnimationPlaying
        this.animationHandlers = source.animationHandlers

        this.propertyHandlers = source.propertyHandlers
        this.focusHandlers = source.focusHandlers
    }

    @JvmOverloads
    fun expandFully(rerender: Boolean = false): T {
        expansionRatio = FULLY_EXPANDED
        return markDirty(rerender)
    }

    fun generateId(): T {
        // Gives this model an id different from the one copy took from its source.
        this.id = IdFactory.generate()
        return this as T
    }

    fun gone(): T {
        return setVisibilityFlag(View.GONE, triggerEvent = true)
    }

    fun hasAnimation(): Boolean {
        return (animation != 0)
    }

    fun hasDataTag(): Boolean {
        return (dataTag != null)
    }

    fun hasClickHandler(): Boolean {
        return (clickHandler != null)
    }

    fun hasLongClickHandler(): Boolean {
        return (longClickHandler != null)
    }

    fun invisible(): T {
        return setVisibilityFlag(View.INVISIBLE, triggerEvent = true)
    }

    fun isFullyCollapsed(): Boolean {
        // Compares the float ratio with isApproxEqual instead of ==.
        return expansionRatio.isApproxEqual(FULLY_COLLAPSED)
    }

    fun isFullyExpanded(): Boolean {
        return expansionRatio.isApproxEqual(FULLY_EXPANDED)
    }

    fun isGone(): Boolean {
        return (visibilityFlag == View.GONE)
    }

    fun isHidden(): Boolean {
        return (visibilityFlag == View.INVISIBLE)
    }

    fun markAnimationPlaying(): T {
        this.isAnimationPlaying = true
        return this as T
    }

    fun markAnimationStopped(): T {
        this.isAnimationPlaying = false
        return this as T
    }

    @JvmOverloads
    fun markBusy(busy: Boolean = true): T {
        // Handlers run only on a real change: markBusy(true) twice notifies once, and
        // markBusy(false) on an idle model notifies nobody.
        if (isBusy != busy) {
            this.isBusy = busy

            // Handlers receive the new value, read back from isBusy after the assignment.
            HackUtil.forEach(busyHandlers) { it.accept(isBusy) }
        }

        return this as T
    }

    fun markClean(): T {
        this.isDirty = false
        return this as T
    }

    @JvmOverloads
    fun markDirty(rerender: Boolean = true): T {
        // The flag is always set, and rerender only decides whether dirty handlers hear about it.
        // markDirty() defaults to true, while collapseFully and expandFully default to false.
        this.isDirty = true

        if (rerender) {
            HackUtil.forEach(dirtyHandlers) { it.accept(isDirty) }
        }
        return this as T
    }

    fun markDisabled(): T {
        return markEnabled(enable = false)
    }

    @JvmOverloads
    fun markEnabled(enable: Boolean = true): T {
        // Same change guard as markBusy: markDisabled on a model that is already disabled calls no
        // handlers.
        if (isEnabled != enable) {
            this.isEnabled = enable

            HackUtil.forEach(enabledHandlers) { it.accept(isEnabled) }
        }
        return this as T
    }

    fun markIdle(): T {
        // Behaves like markBusy(false).
        if (isBusy) {
            isBusy = false
            HackUtil.forEach(busyHandlers) { it.accept(isBusy) }
        }
        return this as T
    }

    fun markPropertyChanged(property: String): T {
        // Runs on every call with the given property name, with no change check.
        propertyHandlers.forEach { it.accept(property) }
        return this as T
    }

    fun playAnimation(animation: Int): T {
        this.animation = animation
        // Fires even when the same animation id is played again. 0 is the no-animation value that
        // stopAnimation sets and hasAnimation tests.
        HackUtil.forEach(animationHandlers) { it.accept(this.animation) }
        return this as T
    }

    fun removeOnAlphaChangedHandler(handler: MNConsumer<Float>): T {
        alphaHandlers.remove(handler)
        return this as T
    }

    fun removeOnAnimationChangedHandler(handler: MNConsumer<Int>): T {
        animationHandlers.remove(handler)
        return this as T
    }

    fun removeOnBusyHandler(handler: MNConsumer<Boolean>): T {
        busyHandlers.remove(handler)
        return this as T
    }

    fun removeOnDirtyHandler(handler: MNConsumer<Boolean>): T {
        dirtyHandlers.remove(handler)
        return this as T
    }

    fun removeOnEnabledHandler(handler: MNConsumer<Boolean>): T {
        enabledHandlers.remove(handler)
        return this as T
    }

    fun removeOnPropertyChangedHandler(handler: MNConsumer<String>): T {
        propertyHandlers.remove(handler)
        return this as T
    }

    fun removeOnRequestFocusHandler(handler: MNAction): T {
        focusHandlers.remove(handler)
        return this as T
    }

    fun removeOnVisibilityChangedHandler(handler: MNConsumer<Int>): T {
        visibilityHandlers.remove(handler)
        return this as T
    }

    fun requestFocus(): T {
        focusHandlers.forEach { it.run() }
        return this as T
    }

    fun resetAllHandlers() {
        // Clears only the eight event lists; click and long-click handlers stay. Because copy
        // shares these lists, models copied from or into this one lose their handlers too.
        dirtyHandlers.clear()
        busyHandlers.clear()
        enabledHandlers.clear()
        alphaHandlers.clear()
        visibilityHandlers.clear()
        animationHandlers.clear()
        propertyHandlers.clear()
        focusHandlers.clear()
    }

    fun resumeEvents(): T {
        this.eventsSuspended = false
        return this as T
    }

    fun setDataTag(data: Any?): T {
        this.dataTag = data
        // Uses markDirty's default rerender = true, so dirty handlers fire on every call, even
        // when data equals the old tag.
        markDirty()
        return this as T
    }

    fun setFullyTransparent(): T {
        return setTransparency(0f)
    }

    fun setHalfTransparent(): T {
        return setTransparency(0.5f)
    }

    fun setId(id: String): T {
        this.id = id
        return this as T
    }

    fun setNonTransparent(): T {
        return setTransparency(1f)
    }

    fun setOnClickHandler(handler: MNConsumer<T>?): T {
        // Null clears the handler, so hasClickHandler then returns false.
        this.clickHandler = handler
        return this as T
    }

    fun setOnLongClickHandler(handler: MNConsumer<T>?): T {
        this.longClickHandler = handler
        return this as T
    }

    @JvmOverloads
    fun setThemeContext(themeContext: ThemeData, fallBackToCurrent: Boolean = true): T {
        // An empty theme is replaced by the current network's theme when fallBackToCurrent is true
        // (the default), or otherwise by a new ThemeData(). A non-empty theme is stored as given.
        this.themeContext = if (themeContext.isEmpty()) {
            when (fallBackToCurrent) {
                true -> Network.current().theme
                else -> ThemeData()
            }
        } else {
            themeContext
        }

        return this as T
    }

    fun setThemeContext(space: Space?): T {
        // A null space, or one whose isValid is false, falls back to the current network's theme.
        this.themeContext = if (space != null && space.isValid) {
            space.theme
        } else {
            Network.current().theme
        }
        return this as T
    }

    fun setThemeContext(tag: Tag?): T {
        // A null tag falls back to the current network's theme.
        this.themeContext = tag?.theme ?: Network.current().theme
        return this as T
    }

    fun setTransparency(alpha: Float): T {
        // No range check and no change check: setHalfTransparent stores 0.5, and alpha handlers
        // run even if transparency was already 0.5.
        transparency = alpha
        HackUtil.forEach(alphaHandlers) { it.accept(transparency) }
        return this as T
    }

    fun setVisibilityFlag(flag: Int, triggerEvent: Boolean): T {
        // With triggerEvent false the flag changes silently; gone, invisible and show always pass
        // true.
        visibilityFlag = flag

        if (triggerEvent) {
            HackUtil.forEach(visibilityHandlers) { it.accept(visibilityFlag) }
        }
        return this as T
    }

    fun show(): T {
        return setVisibilityFlag(View.VISIBLE, triggerEvent = true)
    }

    fun signalClick() {
        // Analytics is logged before the click handler runs, and only when a click analytics model
        // was set.
        clickAnalyticsEventModel?.logEvent()
        MNCallback.safeInvoke(clickHandler, this as T)
    }

    fun signalLongClick() {
        MNCallback.safeInvoke(longClickHandler, this as T)
    }

    @JvmOverloads
    fun stopAnimation(triggerEvent: Boolean = true): T {
        // Resetting to 0 makes hasAnimation return false. Pass false to stop without calling
        // animation handlers.
        this.animation = 0

        if (triggerEvent) {
            HackUtil.forEach(animationHandlers) { it.accept(animation) }
        }
        return this as T
    }

    fun suspendEvents(): T {
        this.eventsSuspended = true
        return this as T
    }

    fun suspendedActions(onWhileSuspended: MNConsumer<T>?): T {
        // resumeEvents runs unconditionally after the consumer, so a call made while events were
        // already suspended leaves them resumed on return.
        suspendEvents()
        MNCallback.safeInvoke(onWhileSuspended, this as T)
        resumeEvents()
        return this as T
    }

    @JvmOverloads
    fun toggleGone(gone: Boolean = true): T {
        // Handlers are called on every toggle, even when the flag did not change.
        // toggleGone(false) gives VISIBLE.
        visibilityFlag = if (gone) View.GONE else View.VISIBLE

        HackUtil.forEach(visibilityHandlers) { it.accept(visibilityFlag) }
        return this as T
    }

    @JvmOverloads
    fun toggleHidden(hidden: Boolean = true): T {
        // toggleHidden(false) gives VISIBLE, and handlers fire on every call.
        visibilityFlag = if (hidden) View.INVISIBLE else View.VISIBLE

        HackUtil.forEach(visibilityHandlers) { it.accept(visibilityFlag) }
        return this as T
    }

    @JvmOverloads
    fun toggleVisible(visible: Boolean = true): T {
        // This is the reverse of toggleGone: toggleVisible(false) gives GONE, never INVISIBLE.
        visibilityFlag = if (visible) View.VISIBLE else View.GONE

        HackUtil.forEach(visibilityHandlers) { it.accept(visibilityFlag) }
        return this as T
    }

}
