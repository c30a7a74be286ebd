/*
 * Declares an empty class that has no members or behaviour.
 */
package com.syrino.android.features.course.components

class TableOfContentItemAdapterCompanion
