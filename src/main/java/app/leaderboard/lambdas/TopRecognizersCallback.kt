/*
 * Writes the outcome of a leaderboard request into a TopRecognizersPopupModel's state. Kind 0
 * handles a LeaderboardResponseJson and any other kind a CommandError. Both branches return early
 * once the model is cleared, so a late response leaves the state alone.
 */
package app.leaderboard.lambdas

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.leaderboard.LeaderboardResponseJson
import com.syrino.android.features.leaderboard.screens.TopRecognizersPopupModel
import java.io.Serializable
import kotlinx.coroutines.flow.update

class TopRecognizersCallback(
    val popupModel: TopRecognizersPopupModel,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(arg: Any?) {
        when (kind) {
            0 -> {
                val result = arg as LeaderboardResponseJson
                if (popupModel.cleared) return
                popupModel.mutableState.update { currentState ->
                    currentState.copy(
                        entries = result.items.map { it.toDomain() },
                        isLoading = false
                    )
                }
            }
            else -> {
                // A null error message falls back to a fixed text, so the state always gets a
                // non-null error string.
                val error = arg as CommandError
                if (popupModel.cleared) return
                popupModel.mutableState.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        error = error.message ?: "Failed to load leaderboard"
                    )
                }
            }
        }
    }
}
