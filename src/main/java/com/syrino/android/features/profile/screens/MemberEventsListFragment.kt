/*
 * Shows one person's events in a recycler with a title bar. create puts the person into the
 * arguments; onCreateView reads them back, inflates the binding, copies its views into public
 * fields for the adapter, and wires the title and list. canScrollUp and canScrollDown report the
 * list's scroll position to the base fragment.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Person
import com.syrino.android.databinding.MemberEventsListFragmentBinding
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.SelfBalancingTitleLayout
import com.syrino.android.ui.views.recycler.MNRecyclerView

/**
 * Lists the event instances of one person, a page at a time (MemberEventsAdapter). The title has a
 * back button and a more-menu for the person's events.
 */
class MemberEventsListFragment : MBFragment() {
    // The adapter reads these views directly.
    @JvmField
    var mTopBarLayout: SelfBalancingTitleLayout? = null
    @JvmField
    var mRecyclerView: MNRecyclerView? = null
    @JvmField
    var mEmptyListText: CustomTextView? = null

    /**
     * Set only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var person: Person

    @JvmField
    val adapter = MemberEventsAdapter(this)

    private val titleModel = TitleModel()
    private val titleComponent = TitleComponent(titleModel)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A fragment built without create finds no argument and shows Person.empty() instead.
        person = getArgumentSafe(PERSON, Person.empty())
        val binding = MemberEventsListFragmentBinding.inflate(inflater, container, false)
        mTopBarLayout = binding.topBarLayout.root
        mRecyclerView = binding.recyclerview
        mEmptyListText = binding.emptyTextview

        // The right icon's consumer hands the tapped icon model to ProfileLambdaDispatcher kind 1
        // with this fragment.
        titleModel.configureFor(this)
            .setTitle(R.string.events)
            .setPrimaryLeftAsBackOrDismiss(this)
            .setPrimaryRightIcon(R.drawable.ic_more_vertical, MNConsumer<IconGutterModel> { ProfileLambdaDispatcher(this, 1)(it) })
        titleComponent.attachToFragment(this, binding.topBarLayout.root)

        binding.recyclerview.layoutManager = LinearLayoutManager(binding.recyclerview.context)
        binding.recyclerview.adapter = adapter
        return binding.root
    }

    /**
     * Direction -1 checks upward scrolling; with no view yet the answer is false.
     */
    override fun canScrollUp(): Boolean = mRecyclerView?.canScrollVertically(-1) ?: false

    override fun canScrollDown(): Boolean = mRecyclerView?.canScrollVertically(1) ?: false

    companion object {
        private const val PERSON = "person"

        @JvmStatic
        fun create(person: Person): MemberEventsListFragment {
            val fragment = MemberEventsListFragment()
            // Existing arguments are kept and the person is added to them, so Person must be
            // Serializable.
            fragment.arguments = (fragment.arguments ?: Bundle()).apply { putSerializable(PERSON, person) }
            return fragment
        }
    }
}
