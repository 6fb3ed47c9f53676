/*
 * Rebuilds the fragment's tabs whenever indicators arrive; the indicators value itself is not
 * read.
 */
package app.solmebex

import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.indicators.api.Indicators

class SolmeBexRefreshLambda(
    val fragment: SolmeBexFragment
) : suspend (Indicators) -> Unit {
    override suspend fun invoke(indicators: Indicators) {
        fragment.populateTabs()
    }
}
