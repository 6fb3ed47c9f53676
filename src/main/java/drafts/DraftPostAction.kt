package drafts

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PostData

/**
 * Receives the post that the server created (or updated) when a quick post draft was committed.
 */
fun interface DraftPostAction : MNConsumer<PostData>
