/*
 * A suspend lambda that shows a neutral "feature not supported" toast and then sends
 * PopToNetworkRoot on the fragment's navigation bus.
 */
package app.solmebex

import com.syrino.android.R
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.models.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope

class PopToRootLambda(private val flexFragment: SolmeBexFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ToastUtil.showNeutral(R.string.feature_not_supported)
        // The toast is shown before the navigation command is sent.
        flexFragment.navigationBus.send(PopToNetworkRoot())
    }
}
