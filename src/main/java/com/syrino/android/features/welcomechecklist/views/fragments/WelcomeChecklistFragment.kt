package com.syrino.android.features.welcomechecklist.views.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch5.CompositeAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.Post
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistComposite
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The welcome checklist: progress and detail on top, then the checklist's post and suggestion
 * items. Completing the checklist shows the completion dialog once the screen is on top again.
 */
class WelcomeChecklistFragment : FullComponentFragment()
{
    /** The community's checklist, whose counts the progress bars show. */
    val welcomeChecklist: WelcomeChecklist = Network.current().welcomeChecklist

    val checklistComposite: WelcomeChecklistComposite = WelcomeChecklistComposite.create()

    val recyclerComponent = RecyclerComponent(RecyclerModel())

    lateinit var legacyAdapter: LegacyComponentAdapter<WelcomeChecklistItem>

    /** Set when the checklist was completed while a full-screen dialog was showing. */
    var pendingChecklistComplete: Boolean = false

    companion object
    {
        @JvmStatic
        fun create(): WelcomeChecklistFragment = WelcomeChecklistFragment()
    }

    override fun onSetupComponents()
    {
        // The list pages from the first item again (the main tab fetched only the first item, for
        // its counts).
        welcomeChecklist.clear()
        legacyAdapter = LegacyComponentAdapter.create(this, welcomeChecklist)
        addObservable(welcomeChecklist, legacyAdapter)
        // A ticked item's new counts reach this screen's progress bar.
        addObservable(welcomeChecklist) { _, id -> checklistComposite.progressComponent.model.notifyPropertyChanged(id) }

        legacyAdapter.registerComponentBinder(object : ComponentBinder<WelcomeChecklistItem, PostChecklistComponent>
        {
            override fun canBind(data: WelcomeChecklistItem) = data.data.isPost

            override fun createComponent() = PostChecklistComponent.create()

            override fun populateComponent(component: PostChecklistComponent, data: WelcomeChecklistItem)
            {
                component.model.post = Post(data.data.post)
                component.model.setChecklistItem(data)
                component.model.markDirty()
            }
        })
        legacyAdapter.registerComponentBinder(object : ComponentBinder<WelcomeChecklistItem, SuggestionChecklistComponent>
        {
            override fun canBind(data: WelcomeChecklistItem) = data.data.isSuggestion

            override fun createComponent() = SuggestionChecklistComponent.create()

            override fun populateComponent(component: SuggestionChecklistComponent, data: WelcomeChecklistItem)
            {
                component.model.suggestion = data.data.suggestion
                component.model.setChecklistItem(data)
                component.model.markDirty()
            }
        })
        // Each fetch redraws the progress and the list.
        legacyAdapter.setPostFetchEventHandlers(
            { checklistComposite.model.markDirty(); recyclerComponent.model.markDirty() },
            { recyclerComponent.model.markDirty() }
        )

        addHeaderComponent(checklistComposite)

        recyclerComponent.model.apply {
            layoutManager = LinearLayoutManager(this@WelcomeChecklistFragment.context)
            adapter = legacyAdapter
            setMatchParentHeight()
        }
        addBodyComponent(recyclerComponent)
    }

    override fun onResume()
    {
        super.onResume()
        // A completion that happened behind a full-screen dialog is shown now.
        if (pendingChecklistComplete)
        {
            pendingChecklistComplete = false
            CompositeAction(1).run()
        }
    }
}
