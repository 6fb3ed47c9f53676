/*
 * Builds ComponentBinder instances that show selectable member rows with
 * SelectableMemberListItemComponent. Both binders pass each item to copy on the component's
 * existing model, attach a click handler only when a consumer is given, and then call markDirty.
 * The generic binder also takes the model factory and a bind predicate from the caller.
 */
package com.syrino.android.ui.adapters

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.SelectableMemberListItemModel
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.components.recycler.ComponentBinder

object SelectableMemberListItemAdapter {
  @JvmStatic
  @JvmOverloads
  fun createBinder(consumer : MNConsumer<SelectableMemberListItemModel>? = null) : ComponentBinder<SelectableMemberListItemModel, SelectableMemberListItemComponent> {
    return object : ComponentBinder<SelectableMemberListItemModel, SelectableMemberListItemComponent> {
      override fun canBind(data : SelectableMemberListItemModel) = true

      /**
       * Each component starts with a default SelectableMemberListItemModel, and populateComponent
       * passes data in afterwards.
       */
      override fun createComponent() = SelectableMemberListItemComponent(SelectableMemberListItemModel())

      override fun populateComponent(component : SelectableMemberListItemComponent,
                                     data : SelectableMemberListItemModel) {
        component.model.copy(data)
        // The handler passes this row's data, captured at populate time, and is not set at all
        // when consumer is null.
        consumer?.let {
          component.model.setOnClickHandler { consumer.accept(data) }
        }
        component.model.markDirty()
      }

      override fun toString() = "SelectableMemberListItem"
    }
  }

  @JvmStatic
  fun <T : SelectableMemberModel> createGenericBinder(
      modelFactory : () -> T,
      canBindPredicate : (T) -> Boolean = { true },
      consumer : MNConsumer<T>? = null
  ) : ComponentBinder<T, SelectableMemberListItemComponent> {
    return object : ComponentBinder<T, SelectableMemberListItemComponent> {
      /**
       * With the default predicate, every item is accepted.
       */
      override fun canBind(data : T) = canBindPredicate(data)

      override fun createComponent() = SelectableMemberListItemComponent(modelFactory())

      /**
       * The cast to T is unchecked; modelFactory built the component's model, so it is the T that
       * copy is called on with data.
       */
      @Suppress("UNCHECKED_CAST")
      override fun populateComponent(component : SelectableMemberListItemComponent,
                                     data : T) {
        (component.model as T).copy(data)
        consumer?.let {
          component.model.setOnClickHandler { consumer.accept(data) }
        }
        component.model.markDirty()
      }

      override fun toString() = "SelectableMemberListItem (Generic)"
    }
  }
}
