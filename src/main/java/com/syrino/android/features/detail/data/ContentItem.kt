/*
 * Stateless detail item with no fields of its own.
 */
package com.syrino.android.features.detail.data

class ContentItem : BaseDetailItem {
    override fun toString(): String {
        return "ContentItem {}"
    }
}
