package contacts

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.body.ContactBody

/**
 * Receives the phone contacts once duplicates (same number, spaces ignored) are dropped and the
 * rest sorted.
 */
fun interface ContactDeduplicator : MNConsumer<ArrayList<ContactBody>>
