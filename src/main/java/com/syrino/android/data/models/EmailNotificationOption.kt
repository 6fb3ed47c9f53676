/*
 * Exposes the label and value of a ValueLabelPairData as read-through properties.
 */
package com.syrino.android.data.models

import com.syrino.android.data.json.ValueLabelPairData

class EmailNotificationOption(val info: ValueLabelPairData) {

    val label: String
        get () = info.label

    val value: String
        get () = info.value
}
