/*
 * An ordered, mutable collection of components plus four optional container margins, used as a
 * builder. Adding, removing and the with-margin setters return the same group so calls can be
 * chained, while plus and minus work on a copy. applyMargins hands the stored margins to the
 * View.setMargins extension for the container that shows the group.
 */
package com.syrino.android.ui.components.todo.base

import android.view.View
import com.syrino.android.extensions.setMargins
import com.syrino.android.presenters.utils.HackUtil

class ComponentGroup : Iterable<BaseComponent<*, *>>, Cloneable
{
    private val items: ArrayList<BaseComponent<*, *>> = arrayListOf()

    // The margins are nullable dp values, and null means no value was set for that side.
    private var topMargin: Int? = null

    private var rightMargin: Int? = null

    private var bottomMargin: Int? = null

    private var leftMargin: Int? = null

    operator fun plusAssign(component: BaseComponent<*, *>)
    {
        addComponent(component)
    }

    fun addComponent(component: BaseComponent<*, *>): ComponentGroup
    {
        items.add(component)
        return this
    }

    fun addComponent(component: BaseComponent<*, *>, index: Int): ComponentGroup
    {
        // Any negative index appends; an index above size makes ArrayList.add throw
        // IndexOutOfBoundsException.
        if (index < 0) {
            items.add(component)
        } else {
            items.add(index, component)
        }
        return this
    }

    fun removeComponent(component: BaseComponent<*, *>): ComponentGroup
    {
        // Removes only the first occurrence that matches by equals, and an absent component is
        // ignored.
        items.remove(component)
        return this
    }

    fun minusAssign(component: BaseComponent<*, *>)
    {
        removeComponent(component)
    }

    fun minus(component: BaseComponent<*, *>): ComponentGroup
    {
        // This group stays unchanged because the removal happens on a copy.
        return clone().removeComponent(component)
    }

    fun plus(component: BaseComponent<*, *>): ComponentGroup
    {
        return clone().addComponent(component)
    }

    fun renderAndPopulate() = HackUtil.forEach(items) { it.renderAndPopulate() }

    fun containsComponent(component: BaseComponent<*, *>) : Boolean = items.contains(component)

    fun clear() = items.clear()

    // Returns a new ArrayList, so changes to the result do not affect items.
    fun toList() : List<BaseComponent<*, *>> = ArrayList(items)

    fun appendList(list: List<BaseComponent<*, *>>)
    {
        items.addAll(list)
    }

    fun withTopMargin(topMarginDp: Int?): ComponentGroup
    {
        topMargin = topMarginDp
        return this
    }

    fun withBottomMargin(bottomMarginDp: Int?): ComponentGroup
    {
        bottomMargin = bottomMarginDp
        return this
    }

    fun withRightMargin(rightMarginDp: Int?): ComponentGroup
    {
        rightMargin = rightMarginDp
        return this
    }

    fun withLeftMargin(leftMarginDp: Int?): ComponentGroup
    {
        leftMargin = leftMarginDp
        return this
    }

    public override fun clone(): ComponentGroup
    {
        // A shallow copy: the new group holds the same component objects, so only the list
        // membership and the margins are independent.
        val clone = ComponentGroup()
        items.forEach { clone += it }

        clone.topMargin = topMargin
        clone.rightMargin = rightMargin
        clone.bottomMargin = bottomMargin
        clone.leftMargin = leftMargin

        return clone
    }

    override fun iterator(): Iterator<BaseComponent<*, *>> = items.iterator()

    fun size(): Int = items.size

    fun get(index: Int) : BaseComponent<*, *> = items[index]

    val isEmpty: Boolean get() = items.isEmpty()

    fun applyMargins(groupContainerView: View?) {
        groupContainerView.setMargins(
                leftMargin,
                topMargin,
                rightMargin,
                bottomMargin
        )
    }
}
