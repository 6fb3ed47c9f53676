package clickhandlers

import android.view.View
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.media.AssetHandler

/**
 * Default click of a file view ([kind] 9): the file behind [asset] is downloaded in the
 * background.
 */
class ClickActionListener(val asset: AssetData, val kind: Int) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        AssetHandler.downloadFileInBackground(asset)
    }
}
