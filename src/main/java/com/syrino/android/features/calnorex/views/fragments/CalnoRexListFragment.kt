/*
 * Shows a space's generated segments as a scrolling list of CalnoRexComposite cards. A
 * ComponentAdapter fed by a CalnoRexLoader supplies the data, keyed by the "space_id" argument, or
 * by the current network's id when that argument is absent. onSetupComponents registers the
 * binder, builds the RecyclerComponent, picks an empty state and wires pull-to-refresh. When the
 * list is empty, members allowed to invite see an invite card whose referral link is fetched
 * asynchronously.
 */
package com.syrino.android.features.calnorex.views.fragments

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.InviteLinkClipboardFieldStyle
import com.syrino.android.features.calnorex.components.CalnoRexComposite
import com.syrino.android.features.calnorex.models.CalnoRexLoader
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.EmptyComponent
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class CalnoRexListFragment : FullComponentFragment(), CurrentNetworkContext {

    /**
     * Built on first access, which needs the fragment attached, since requireContext() throws
     * otherwise. The "space_id" key must match the one newInstance writes.
     */
    val adapter: ComponentAdapter<GeneratedSegmentData> by lazy {
        ComponentAdapter.create(lifecycleScope, CalnoRexLoader(getArgumentSafe("space_id", Network.current().id)), requireContext())
    }

    /**
     * Built at construction from Network.current(), so the reported id is the current network's,
     * not the "space_id" argument.
     */
    override val viewScreenAnalyticsEventModel = ViewScreenAnalyticsEventModel(
        ViewScreenEvent.MEMBERS_PAGE_EXPLORE,
        ObjectType.SPACE,
        Network.current().id.toString()
    )

    override fun shouldApplyTopInset() = false

    override fun onSetupComponents() {
        setBackgroundColor(MNColor.backgroundColor)
        // This is the first access to adapter, so the loader and adapter are created here, tied to
        // this fragment's lifecycleScope.
        adapter.registerComponentBinder(object : ComponentBinder<GeneratedSegmentData, CalnoRexComposite> {
            // Only segments holding at least one member pass this check; a segment with an empty
            // members list is not bound to this composite.
            override fun canBind(data: GeneratedSegmentData) = data.members.size >= 1

            override fun createComponent() = CalnoRexComposite.create()

            // Each bind overwrites segmentData and marks the model dirty, so the composite renders
            // the segment it was just given.
            override fun populateComponent(component: CalnoRexComposite, data: GeneratedSegmentData) {
                val model = component.model
                model.segmentData = data
                model.markDirty()
            }

            override fun toString() = "Members People Explorer"
        })

        val recyclerModel = RecyclerModel()
        recyclerModel.adapter = adapter
        recyclerModel.setMatchParentHeight()
        recyclerModel.enableNestedScrolling = true
        recyclerModel.layoutManager = LinearLayoutManager(context)
        recyclerModel.isEmptyStateScrollable = true

        // Members who can invite get an invite card as the empty state
        val emptyStateComponent: BaseComponent<*, *> = if (Network.current().canInvite()) {
            // The clipboard component is created before the container so that the referral
            // callback below can hold it and fill in the link later.
            val clipboardModel = ClipboardFieldModel()
            clipboardModel.setThemeContext(Network.current())
            clipboardModel.componentStyle = InviteLinkClipboardFieldStyle()
            clipboardModel.fieldBackgroundColor = MNColor.fillSecondaryColor
            clipboardModel.onAfterCopied = MNAction { }
            val clipboardComponent = ClipboardFieldComponent(clipboardModel)
            // Runs asynchronously: textToCopy is set only when the referral link arrives. Errors
            // are dropped, which leaves the field with whatever text it started with.
            NetworkPresenter.getReferralLink(
                this,
                Network.current().id,
                { referral -> clipboardComponent.model.textToCopy = referral.referralLink },
                { }
            )

            // Children are added in order: title, subtitle, illustration, then the clipboard
            // field, with margins spacing them apart.
            val container = ContainerComponent.create()
            container.setStyle(ContainerComponent.Style.CUSTOM)
            container.model.setCustomBackgroundColor(MNColor.fillColor)
            container.model.setCornerRadius(R.dimen.spacing_8x2)

            val titleModel = TextModel()
            titleModel.text = MNString.fromStringRes(R.string.invite_people_empty_state_tertiary)
            titleModel.styleResourceId = R.style.TextStyle_Headings_H4_Bold
            titleModel.color = MNColor.textPrimaryColor
            container.addChild(TextComponent(titleModel))

            val subtitleModel = TextModel()
            subtitleModel.text = MNString.fromStringRes(R.string.invite_people_empty_state_secondary)
            subtitleModel.styleResourceId = R.style.TextStyle_Body_Small_Regular
            subtitleModel.color = MNColor.textSecondaryColor
            val subtitleComponent = TextComponent(subtitleModel)
            subtitleComponent.withTopMarginRes(R.dimen.spacing_8x2)
            subtitleComponent.withBottomMarginRes(R.dimen.spacing_4x)
            container.addChild(subtitleComponent)

            val illustration = ImageComponent(ImageModel())
            illustration.model.imageWidth = ViewGroup.LayoutParams.MATCH_PARENT
            illustration.model.imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            illustration.model.imageResId = R.drawable.empty_state_people_explorer_illustration
            illustration.model.roundedCornersRadius = CornerRadius.singleRes(R.dimen.spacing_8x2)
            illustration.setScaleTypeCropTop(false)
            container.addChild(illustration)

            clipboardComponent.withTopMarginRes(R.dimen.spacing_8x)
            container.addChild(clipboardComponent)

            container.withVerticalMarginRes(R.dimen.spacing_8x)
            container.withHorizontalMarginsRes(R.dimen.spacing_4x)
            container.withVerticalPaddingRes(R.dimen.spacing_8x)
            container.withHorizontalPaddingRes(R.dimen.spacing_4x)
            container
        } else {
            // Members without invite rights get a blank empty state.
            EmptyComponent(EmptyModel())
        }
        // The choice is made once, at setup; a later change in invite rights does not swap the
        // empty state.
        recyclerModel.emptyStateComponent = emptyStateComponent

        val recyclerComponent = RecyclerComponent(recyclerModel)
        // The refresh spinner is cleared as soon as adapter.forceRefresh() returns, not when new data
        // is bound.
        recyclerComponent.model.onRefreshListener = MNConsumer {
            adapter.forceRefresh({ }, { })
            recyclerComponent.setRefreshing(false)
        }
        addBodyComponent(recyclerComponent)
    }

    companion object {
        /**
         * Use this instead of the constructor, so the adapter's loader receives the owning space
         * id rather than falling back to the current network.
         */
        fun newInstance(owningSpaceId: Long): CalnoRexListFragment {
            val fragment = CalnoRexListFragment()
            // A freshly constructed fragment has no arguments, so a new Bundle is normally used
            // here.
            val arguments = fragment.arguments ?: Bundle()
            val values = mutableMapOf<String, Any>("space_id" to owningSpaceId)
            // Every value is cast to Serializable. owningSpaceId is a boxed Long, which is
            // Serializable, but adding a value that is not would throw ClassCastException.
            for ((key, value) in values) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
