/*
 * Turns MemberData into a MemberListItemModel and shows it in a recycler component that hosts a
 * Compose view. createBinder makes components with an empty Model. On each populate, the Model's
 * setMember builds a fresh item model through createModel and stores it in Compose state. The
 * component sets its Compose content when its view attaches, reading that state so that a later
 * setMember recomposes it, and disposes the composition on detach.
 */
package com.syrino.android.ui.adapters

import android.content.Context
import android.view.View

import androidx.compose.runtime.mutableStateOf

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.MemberData
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.getDisplayName
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.listitems.MemberListItemComponent
import com.syrino.android.ui.compose.components.listitems.MemberListItemModel

object MemberListItemAdapter {
  @JvmStatic
  @JvmOverloads
  fun createModel(context : Context,
                  memberData : MemberData,
                  spaceContext : OwnableSpace = Network.current(),
                  onClick : () -> Unit = {},
                  onMoreClick : (() -> Unit)? = null,
                  onLongClick : (() -> Unit)? = null) : MemberListItemModel {
    // The network role and milestone emoji always come from the current network, while
    // spaceContext only shapes the subtitle.
    val networkContext = Network.current()
    val emoji = networkContext.getMilestoneEmoji(memberData.gamificationMilestoneDay)
        .ifEmpty { null }
    return MemberListItemModel(
        memberId = memberData.id,
        avatarImageModel = ImageModel.simpleAvatarImageModel(memberData.avatarUrl),
        displayName = memberData.getDisplayName(),
        subtitle = memberData.getAttributionTitle(spaceContext).get(context).ifEmpty { null },
        milestoneEmoji = emoji,
        false,
        networkRole = networkContext.getUserRole(memberData.id),
        onClick = onClick,
        onMoreClick = onMoreClick,
        onLongClick = onLongClick
    )
  }

  @JvmStatic
  @JvmOverloads
  fun createBinder(spaceContext : OwnableSpace = Network.current(),
                   consumer : MNConsumer<MemberData>? = null) : ComponentBinder<MemberData, Component> = object : ComponentBinder<MemberData, Component> {
    // Accepts every MemberData, so this binder claims any item offered to it.
    override fun canBind(data : MemberData) = true

    override fun createComponent() : Component = Component(Model())

    override fun populateComponent(component : Component,
                                   data : MemberData) {
      // Each populate replaces the whole item model; a click calls consumer with this row's data,
      // or does nothing when consumer is null.
      component.model.setMember(
          context = component.viewContext,
          memberData = data,
          spaceContext = spaceContext,
          onClick = { consumer?.accept(data) }
      )
      component.model.markDirty()
    }

    override fun toString() = "MemberListItem"
  }

  class Component(
      model : Model
  ) : BaseComponent<Component, Model>(model) {
    override fun getLayoutResource() = R.layout.compose_view_layout

    private val binding : ComposeViewLayoutBinding by AutoComponentViewBinding(this) { ComposeViewLayoutBinding.bind(it) }

    override fun onPopulateView() {
      // Nothing to do
    }

    override fun onInitializeLayout(containerView : View) {
      // Nothing to do here
    }

    override fun onRenderLayout() {
      // Nothing to do here
    }

    override fun onComponentViewAttached() {
      super.onComponentViewAttached()
      // Reading memberListItemModel inside the content reads the mutable state, so each setMember
      // triggers a recomposition without setting content again.
      binding.composeView.setContent {
        val member = model.memberListItemModel
        MemberListItemComponent(model = member)
      }
    }

    override fun onComponentViewDetached() {
      // Disposes the composition on every detach; the next attach sets content afresh.
      binding.composeView.disposeComposition()
      super.onComponentViewDetached()
    }
  }

  class Model : BaseComponentModel<Model>() {
    /**
     * Placeholder until setMember runs: id 0, an empty avatar URL and an empty name.
     */
    private val memberState = mutableStateOf(MemberListItemModel(0, ImageModel.simpleAvatarImageModel(""), ""))

    val memberListItemModel : MemberListItemModel
      get() = memberState.value

    fun setMember(context : Context,
                  memberData : MemberData,
                  spaceContext : OwnableSpace = Network.current(),
                  onClick : () -> Unit = {},
                  onMoreClick : (() -> Unit)? = null,
                  onLongClick : (() -> Unit)? = null) {
      // The defaults here are evaluated at call time, so spaceContext follows Network.current() as
      // of each setMember call.
      memberState.value = createModel(context, memberData, spaceContext, onClick, onMoreClick, onLongClick)
    }
  }
}
