/*
 * Menu with a title, description, cancel flag and JSMenuItemData entries; it is empty only when it
 * has no entries.
 */
package com.syrino.android.data.json.webui

import com.syrino.android.data.json.JsonData

class JSMultiItemMenuData : JsonData() {
    var title : String = ""
    var description: String = ""
    var allowCancel : Boolean = true
    var items : List<JSMenuItemData> = ArrayList()

    override fun isEmpty(): Boolean = items.isEmpty()
}
