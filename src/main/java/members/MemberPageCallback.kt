package members

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.members.screens.MemberPaging
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * The answer to a members page request, picked by kind: 7 a loaded page ([paging] keeps it), any
 * other kind a failed request (the error is shown).
 */
class MemberPageCallback(val paging: MemberPaging, val kind: Int) : MNConsumer<Any?>, Serializable
{
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: Any?)
    {
        when (kind)
        {
            7 -> paging.addPage(value as ListData<MemberData>)
            else -> DialogUtil.showError(value as CommandError)
        }
    }
}
