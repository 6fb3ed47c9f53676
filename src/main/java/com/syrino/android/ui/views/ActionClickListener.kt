package com.syrino.android.ui.views

import android.view.View
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.models.ActionWithTitle

/** Click on a CustomTextView showing an [ActionWithTitle]: runs its action. */
class ActionClickListener(private val action: ActionWithTitle) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        MNCallback.safeInvoke(action.action)
    }
}
