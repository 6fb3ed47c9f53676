package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import mfa.TaggedConsumer

/**
 * An editable list of items of type T, one row each (the item, then a remove button), followed by
 * an add button. The add button's click (TaggedConsumer case 4) enforces the model's maxSize; at
 * minSize the remove buttons are hidden. Items come from [itemFactory].
 */
class ListCreatorContainerComponent<T : BaseComponent<*, *>>(
    model: ListCreatorContainerModel,
    private val itemFactory: ItemFactory<T>
) : BaseCompositeComponent<ListCreatorContainerComponent<T>, ListCreatorContainerModel>(model)
{
    /** Makes one new, empty item. */
    fun interface ItemFactory<T>
    {
        fun create(): T
    }

    private val items = ArrayList<T>()
    private val rows = ArrayList<HorizontalSplitContainerComponent>()

    private val newButton = LegacyButtonComponent(LegacyButtonModel()).setStyle(LegacyButtonStyle.SECONDARY)

    init
    {
        newButton.model.setOnClickHandler(TaggedConsumer<LegacyButtonModel>(this, 4))
        // The add button always stays the last component.
        addComponent(newButton)
    }

    override fun onSetupComponents()
    {
        newButton.model.setTitle(model.newButtonResId)
    }

    override fun onPopulateView()
    {
        newButton.model.setTitle(model.newButtonResId)
    }

    override fun onRenderLayout() = Unit

    fun itemCount(): Int = items.size

    /** Adds a new row before the add button and returns its item. */
    fun addItem(requestFocus: Boolean): T
    {
        val item = itemFactory.create()
        val row = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
        val removeButton = ImageComponent(ImageModel().setIconResId(R.drawable.ic_close))
        removeButton.model.onClickHandler = { removeRow(row) }
        row.setLeftComponent(item)
        row.setRightComponent(removeButton)
        items.add(item)
        rows.add(row)
        addComponent(row, size() - 1)
        // At or below the minimum no row can be removed.
        val atMinimum = model.hasMinSize() && items.size <= model.minSize
        rows.forEach { it.rightComponent?.model?.toggleGone(atMinimum) }
        model.onComponentAdded?.accept(items.size - 1)
        if (requestFocus)
        {
            item.model.requestFocus()
        }
        return item
    }

    private fun removeRow(row: HorizontalSplitContainerComponent)
    {
        val index = rows.indexOf(row)
        if (index == -1) return
        rows.removeAt(index)
        items.removeAt(index)
        removeComponent(row)
        if (model.hasMinSize() && items.size <= model.minSize)
        {
            rows.forEach { it.rightComponent?.model?.toggleGone(true) }
        }
        model.onComponentRemoved?.accept(index)
    }

    /** Creates count rows and lets bind fill each item from its index. */
    fun prePopulate(count: Int, bind: (Int, T) -> Unit)
    {
        for (index in 0 until count)
        {
            bind(index, addItem(false))
        }
    }

    fun iterateOnItems(consumer: MNConsumer<T>)
    {
        items.toList().forEach { consumer.accept(it) }
    }

    /** True when no item's model is busy (e.g. still checking or saving a link). */
    fun areAllItemsIdle(): Boolean = items.none { it.model.isBusy }

    /**
     * Runs [action] once every item is idle: at once when they already are, else after the last
     * busy item turns idle.
     */
    fun waitForIdle(action: MNAction)
    {
        if (areAllItemsIdle())
        {
            action.run()
            return
        }
        val busyItems = items.filter { it.model.isBusy }
        lateinit var handler: MNConsumer<Boolean>
        handler = MNConsumer { busy ->
            if (!busy && areAllItemsIdle())
            {
                busyItems.forEach { it.model.removeOnBusyHandler(handler) }
                action.run()
            }
        }
        busyItems.forEach { it.model.addOnBusyHandler(handler) }
    }

    companion object
    {
        /**
         * The poll composer's list: rows of PollChoiceComponent; onItemChanged gets the row's
         * component after each edit of its text.
         */
        operator fun invoke(
            model: ListCreatorContainerModel,
            onItemChanged: MNConsumer<Any?>
        ): ListCreatorContainerComponent<PollChoiceComponent> =
            ListCreatorContainerComponent(model, ItemFactory {
                val component = PollChoiceComponent(PollChoiceModel())
                component.model.onTextChangedHandler = MNAction { onItemChanged.accept(component) }
                component
            })
    }
}
