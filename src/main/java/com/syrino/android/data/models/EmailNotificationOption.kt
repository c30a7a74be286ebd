/*
 * Wraps a ValueLabelPairData and exposes its label and value as read-through properties.
 */
package com.syrino.android.data.models

import com.syrino.android.data.json.ValueLabelPairData

class EmailNotificationOption(
    val data: ValueLabelPairData
)
{
    val label: String get() = data.label
    val value: String get() = data.value
}
