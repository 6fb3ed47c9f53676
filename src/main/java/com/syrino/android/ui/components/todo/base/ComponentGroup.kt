/*
 * Keeps an ordered list of components, with duplicates allowed, together with four optional
 * margins that applyMargins passes to a container view. Mutating methods change this group and
 * return it for chaining. plus and minus work on a clone instead and leave the original untouched.
 */
package com.syrino.android.ui.components.todo.base

import android.view.View
import com.syrino.android.extensions.setMargins
import com.syrino.android.presenters.utils.HackUtil

class ComponentGroup : Iterable<BaseComponent<*, *>>, Cloneable {

    private val components = ArrayList<BaseComponent<*, *>>()

    /**
     * Optional margins; a null value is passed on as null to setMargins.
     */
    var topMargin: Int? = null
    var rightMargin: Int? = null
    var bottomMargin: Int? = null
    var leftMargin: Int? = null

    operator fun plusAssign(component: BaseComponent<*, *>) {
        addComponent(component)
    }

    /**
     * Unlike plusAssign, returns a clone with the component appended and leaves this group
     * unchanged.
     */
    operator fun plus(component: BaseComponent<*, *>): ComponentGroup {
        return clone().addComponent(component)
    }

    operator fun minusAssign(component: BaseComponent<*, *>) {
        removeComponent(component)
    }

    operator fun minus(component: BaseComponent<*, *>): ComponentGroup {
        return clone().removeComponent(component)
    }

    fun addComponent(component: BaseComponent<*, *>): ComponentGroup {
        components.add(component)
        return this
    }

    fun addComponent(component: BaseComponent<*, *>, index: Int): ComponentGroup {
        // Any negative index appends, while a non-negative index beyond size makes ArrayList.add
        // throw.
        if (index < 0) {
            components.add(component)
        } else {
            components.add(index, component)
        }
        return this
    }

    public override fun clone(): ComponentGroup {
        val clonedMixin = ComponentGroup()

        // Only the list is new; the clone shares the same component objects with the original.
        components.forEach { clonedMixin.addComponent(it) }

        clonedMixin.topMargin = topMargin
        clonedMixin.rightMargin = rightMargin
        clonedMixin.bottomMargin = bottomMargin
        clonedMixin.leftMargin = leftMargin

        return clonedMixin
    }

    fun appendList(list: List<BaseComponent<*, *>>) {
        components.addAll(list)
    }

    fun applyMargins(groupContainerView: View) {
        // Passes the margins in left, top, right, bottom order, which differs from the order the
        // fields are declared in.
        groupContainerView.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
    }

    fun clear() {
        components.clear()
    }

    fun containsComponent(component: BaseComponent<*, *>): Boolean {
        return components.contains(component)
    }

    operator fun get(index: Int): BaseComponent<*, *> {
        return components[index]
    }

    fun isEmpty(): Boolean {
        return components.isEmpty()
    }

    override fun iterator(): Iterator<BaseComponent<*, *>> {
        return components.iterator()
    }

    fun removeComponent(component: BaseComponent<*, *>): ComponentGroup {
        // Removes only the first equal entry and ignores a component that is absent.
        components.remove(component)
        return this
    }

    fun renderAndPopulate() {
        // Calls renderAndPopulate for each component through HackUtil.forEach.
        HackUtil.forEach(components) { component ->
            component.renderAndPopulate()
        }
    }

    fun size(): Int {
        return components.size
    }

    fun toList(): List<BaseComponent<*, *>> {
        // Returns a copy, so changes to the returned list do not reach the group.
        return ArrayList(components)
    }

    /**
     * The with* setters take values named in dp and return this group for chaining.
     */
    fun withBottomMargin(bottomMarginDp: Int?): ComponentGroup {
        this.bottomMargin = bottomMarginDp
        return this
    }

    fun withLeftMargin(leftMarginDp: Int?): ComponentGroup {
        this.leftMargin = leftMarginDp
        return this
    }

    fun withRightMargin(rightMarginDp: Int?): ComponentGroup {
        this.rightMargin = rightMarginDp
        return this
    }

    fun withTopMargin(topMarginDp: Int?): ComponentGroup {
        this.topMargin = topMarginDp
        return this
    }
}
