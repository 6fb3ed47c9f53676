package com.syrino.android.app.navigation.bottom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.search.screens.SearchFragment

/**
 * The search screen that the search tab opens over the main activity: it holds one SearchFragment
 * for the current Network, and going back closes it. A chosen result opens its screen (a profile,
 * a post) in the main activity; this screen then closes, so that it shows, and the search goes on
 * there beneath it.
 */
class SearchSuggestionsActivity : AppCompatActivity()
{
    private val onResultOpened = object : FragmentManager.FragmentLifecycleCallbacks()
    {
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context)
        {
            if (isFinishing) return
            finish()
            // The search goes on in the main activity beneath the result, so back from the result
            // returns to it
            val search = (supportFragmentManager.fragments.firstOrNull() as? SearchFragment)?.viewModel ?: return
            SearchFragment.create(Network.current().id, search.searchTerm, *search.filterTagIds).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.fragment_list_container }
        setContentView(container)

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null)
        {
            supportFragmentManager.beginTransaction()
                .add(container.id, SearchFragment.create(Network.current().id))
                .commit()
        }
        MBApplication.mainActivity.supportFragmentManager.registerFragmentLifecycleCallbacks(onResultOpened, false)
    }

    override fun onDestroy()
    {
        MBApplication.mainActivity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(onResultOpened)
        super.onDestroy()
    }

    companion object
    {
        /**
         * Opens the search screen; without animation it appears at once.
         */
        fun launch(context: Context, animated: Boolean)
        {
            val intent = Intent(context, SearchSuggestionsActivity::class.java)
            if (!animated) intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }
    }
}
