package com.syrino.android.app.navigation.bottom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.search.screens.SearchFragment

/**
 * The search screen that the search tab opens over the main activity: it holds one SearchFragment
 * for the current Network, and going back closes it.
 */
class SearchSuggestionsActivity : AppCompatActivity()
{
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
