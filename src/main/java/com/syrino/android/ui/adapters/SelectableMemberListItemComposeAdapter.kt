package com.syrino.android.ui.adapters

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.compose.components.listitems.SelectableMemberListItemComponent
import com.syrino.android.ui.compose.components.listitems.SelectableMemberListItemModel

/**
 * Compose adapter for SelectableMemberListItem.
 *
 * Use the [createBinder] factory method to create a ComponentBinder for SelectableMemberListItem components.
 */
object SelectableMemberListItemComposeAdapter
{
    /**
     * Creates a ComponentBinder for rendering SelectableMemberListItem components in a ComponentView.
     *
     * @param isMultiSelectEnabled Whether multi-select mode is enabled
     * @param isSelectedProvider Function to check if a person ID is selected
     * @param isEnabledProvider Function to check if a person is enabled for interaction
     * @param onPersonClick Callback when a person item is clicked
     * @return ComponentBinder for SelectableMemberListItem components
     */
    @JvmStatic
    fun createBinder(
        isMultiSelectEnabled: Boolean = true,
        isSelectedProvider: (Long) -> Boolean = { false },
        isEnabledProvider: (PersonThinData) -> Boolean = { true },
        onPersonClick: MNConsumer<PersonThinData>? = null
    ): ComponentBinder<PersonThinData, Component> =
        object : ComponentBinder<PersonThinData, Component>
        {
            // Accepts every PersonThinData, so this binder claims all items it is offered.
            override fun canBind(data: PersonThinData): Boolean = true

            // Each component gets its own fresh Model, so state never leaks between rows.
            override fun createComponent(): Component = Component(Model())

            override fun populateComponent(component: Component, data: PersonThinData)
            {
                // Selection and enabled state are read from the providers on every populate, so a
                // rebind reflects their current answers; the binder stores neither.
                val isSelected = isSelectedProvider(data.id)
                val isEnabled = isEnabledProvider(data)

                // The click lambda captures this populate's data, so a recycled row reports the
                // person it was last bound to. A null onPersonClick makes the click do nothing.
                component.model.setMember(
                    person = data,
                    isSelected = isSelected,
                    isEnabled = isEnabled,
                    isMultiSelectEnabled = isMultiSelectEnabled,
                    onClick = { onPersonClick?.accept(data) }
                )
                component.model.markDirty()
            }

            override fun toString(): String = "SelectableMemberListItem (Compose)"
        }

    /**
     * Model for SelectableMemberListItem Compose component.
     */
    class Model : BaseComponentModel<Model>()
    {
        /**
         * Kept in Compose state so each new value recomposes the hosted content. Until setMember
         * runs it holds a placeholder with member id 0 and an empty name.
         */
        val selectableMemberState: MutableState<SelectableMemberListItemModel> =
            mutableStateOf(
                SelectableMemberListItemModel(
                    memberId = 0,
                    displayName = "",
                )
            )

        /**
         * Reading this inside the composition subscribes the composable to the state, so writes
         * made after setContent still redraw.
         */
        val selectableMemberModel: SelectableMemberListItemModel
            get() = selectableMemberState.value

        /**
         * Sets the member from a PersonThinData.
         */
        fun setMember(
            person: PersonThinData,
            isSelected: Boolean = false,
            isEnabled: Boolean = true,
            isMultiSelectEnabled: Boolean = true,
            onClick: () -> Unit = {}
        )
        {
            // Replaces every field, onClick included, with the arguments given here.
            selectableMemberState.value = SelectableMemberListItemModel.fromPersonThinData(
                person = person,
                isSelected = isSelected,
                isEnabled = isEnabled,
                isMultiSelectEnabled = isMultiSelectEnabled,
                onClick = onClick
            )
        }

        /**
         * Sets the model directly with explicit values.
         */
        fun setMemberExplicit(
            memberId: Long,
            displayName: String,
            avatarUrl: String? = null,
            isSelected: Boolean = false,
            isEnabled: Boolean = true,
            isMultiSelectEnabled: Boolean = true,
            onClick: () -> Unit = {}
        )
        {
            selectableMemberState.value = SelectableMemberListItemModel(
                memberId = memberId,
                displayName = displayName,
                avatarUrl = avatarUrl,
                isSelected = isSelected,
                isEnabled = isEnabled,
                isMultiSelectEnabled = isMultiSelectEnabled,
                onClick = onClick
            )
        }

        /**
         * Updates just the enabled state.
         */
        fun updateEnabled(isEnabled: Boolean)
        {
            val current = selectableMemberModel
            // copy keeps every other field, onClick included, and changes only isEnabled.
            selectableMemberState.value = current.copy(isEnabled = isEnabled)
        }

        /**
         * Updates the selection state.
         */
        fun updateSelection(isSelected: Boolean)
        {
            val current = selectableMemberModel
            // Same as updateEnabled: only isSelected changes, the rest is carried over.
            selectableMemberState.value = current.copy(isSelected = isSelected)
        }
    }

    /**
     * Component view wrapper for the Compose SelectableMemberListItem.
     *
     * Uses ComposeView to host the SelectableMemberListItem composable.
     */
    class Component(model: Model) : BaseComponent<Component, Model>(model)
    {
        private val binding: ComposeViewLayoutBinding by AutoComponentViewBinding(this) { ComposeViewLayoutBinding.bind(it) }

        override fun getLayoutResource(): Int = R.layout.compose_view_layout

        override fun onInitializeLayout(view: View)
        {
        }

        override fun onPopulateView()
        {
            // No-op
        }

        override fun onRenderLayout()
        {
            // No-op
        }

        /**
         * Content is set on every attach, so a re-attached view composes again from the current
         * state.
         */
        override fun onComponentViewAttached()
        {
            super.onComponentViewAttached()

            // Setup ComposeView with the Compose content
            binding.composeView.setContent {
                SelectableMemberListItemComponent(
                    model = model.selectableMemberModel
                )
            }
        }

        override fun onComponentViewDetached()
        {
            // Dispose the composition
            binding.composeView.disposeComposition()
            super.onComponentViewDetached()
        }
    }
}
