/*
 * Serializable holder for a MemberData list; the no-argument constructor starts it empty, and the
 * other keeps the caller's own list.
 */
package com.syrino.android.data.models

import com.syrino.android.data.json.MemberData
import java.io.Serializable

class MemberList : Serializable {
    @JvmField
    var members: List<MemberData>

    constructor() {
        members = ArrayList()
    }

    constructor(members: MutableList<MemberData>) {
        this.members = ArrayList()
        this.members = members
    }

}
