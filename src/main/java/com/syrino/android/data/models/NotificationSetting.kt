/*
 * Read-only holder of a setting's id, label, description and flag.
 */
package com.syrino.android.data.models

class NotificationSetting(val id: String, val label: String, val description: String,
                          val flag: Boolean)
