/*
 * Turns a flat, ordered course outline into two levels, top-level items and their nested lessons,
 * and answers list-layout questions about it. The init block fills each item's nestedLessons and
 * builds topLevelItems once, while flatItems keeps every item, nested ones included, in the
 * original order. Row counts and See More checks use the flat list, while margin, border and child
 * lookups use the tree. toggleExpansion reads the isExpanded flags of top-level items to turn an
 * expand or collapse into the row positions to insert or remove.
 */
package com.syrino.android.features.course.data

import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.CourseContentTinyData
import okhttp3.internal.toImmutableList

class CourseContent(flatList: List<CourseContentTinyData>)
{
    private val flatItems = flatList
    private val itemCount = flatItems.size
    val topLevelItems: List<CourseContentTinyData>

    init
    {
        // Items directly following a section whose parent is that section are nested under it;
        // everything else stays at the top level.
        val topLevel = ArrayList<CourseContentTinyData>()
        // This placeholder is never matched, because inSection stays false until a real section
        // has been seen.
        var currentSection = CourseContentTinyData()
        var inSection = false
        for (item in flatItems)
        {
            // Children are rebuilt from scratch on every item, so nothing from an earlier build is
            // kept.
            item.nestedLessons = ArrayList()
            if (inSection && currentSection.id == item.parentId)
            {
                currentSection.nestedLessons += item
                continue
            }
            topLevel.add(item)
            if (item.isSection)
            {
                inSection = true
                currentSection = item
            }
            else
            {
                // A non-section item ends the run, so for S, L(parent S), Q, L2(parent S), the
                // item L2 stays at the top level.
                inSection = false
            }
        }
        topLevelItems = topLevel.toImmutableList()
    }

    val flatItemsList: List<CourseContentTinyData> get() = flatItems

    fun getPostChildren(postId: Long): List<CourseContentTinyData>
    {
        // Only top-level items are searched, so a nested or unknown id yields an empty list.
        return topLevelItems
            .find { it.id == postId }
            ?.nestedLessons
            ?: listOf()
    }

    fun isEmpty(): Boolean
    {
        return topLevelItems.isEmpty()
    }

    fun isLastDisplayedItem(mode: Int, postId: Long, showCurrentProgress: Boolean): Boolean
    {
        // This is the index of the last displayed row, for example 19 in a partial view of 25
        // items.
        val lastItemIndex = totalNumberOfItemsToDisplay(mode, showCurrentProgress) - 1

        return flatItems[lastItemIndex].id == postId
    }

    /**
     * Returns whether preview is enabled for the item with the given id.
     */
    fun isPreviewEnabled(postId: Long): Boolean
    {
        return flatItems.find { it.id == postId }?.previewEnabled ?: false
    }

    fun shouldDisplaySeeMoreForItem(postId: Long): Boolean
    {
        // The && short-circuit reads index 19 only when more than 20 items exist, so only the 20th
        // flat item carries See More.
        return shouldDisplaySeeMoreInPartialView() && flatItems[19].id == postId
    }

    /**
     * See More is displayed in partial view when there are more than 20 items.
     */
    fun shouldDisplaySeeMoreInPartialView(): Boolean
    {
        return itemCount > 20
    }

    fun shouldHaveBottomMargin(postId: Long): Boolean
    {
        // A top-level item gets a margin unless it is expanded with children, and a nested item
        // gets one only as the last child of its section.
        for (item in topLevelItems)
        {
            if (item.id == postId) return !(item.nestedLessons.isNotEmpty() && item.isExpanded)
            if (item.nestedLessons.isNotEmpty() && item.nestedLessons.last().id == postId) return true
        }

        return false
    }

    fun shouldHaveBottomRoundedBorder(postId: Long): Boolean
    {
        return shouldHaveBottomMargin(postId)
    }

    fun shouldHaveTopRoundedBorder(postId: Long): Boolean
    {
        val topLevelIncludesItem = topLevelItems.any { it.id == postId }
        return topLevelIncludesItem
    }

    fun toggleExpansion(post: CourseContentTinyData): AnimationResult
    {
        var listViewChildrenCount = 0

        if (post.hasChildren())
        {
            // This is read before the flag is toggled below, so true means the children are about
            // to be shown.
            val isAddition = !post.isExpanded
            val postId = post.id
            var found = false
            // Counts the rows above the post: one for each top-level item, plus the children of
            // each expanded one.
            search@ for (index in topLevelItems.indices)
            {
                val topLevelItem = topLevelItems[index]

                if (topLevelItem.id == postId)
                {
                    found = true
                    break
                }
                listViewChildrenCount++

                if (topLevelItem.isExpanded)
                {
                    for (childIndex in topLevelItem.nestedLessons.indices)
                    {
                        val childItem = topLevelItem.nestedLessons[childIndex]

                        if (childItem.id == postId)
                        {
                            found = true
                            break@search
                        }
                        listViewChildrenCount++
                    }
                }
            }
            // An id that is not among the visible rows gives -1, so the range then starts at 0.
            if (!found) listViewChildrenCount = -1
            post.toggleExpansion()
            // Children start right after the post's own row: with A expanded over 2 children
            // followed by B, toggling B gives a count of 3 and a range from 4 to 3 plus B's child
            // count.
            val startOfRange = listViewChildrenCount + 1
            val endOfRange = startOfRange + post.getChildrenCount() - 1

            return AnimationResult(isAddition, IntRange(startOfRange, endOfRange))
        }
        else
        {
            return AnimationResult(false, IntRange.EMPTY)
        }
    }

    /**
     * Returns the number of items to display for the given viewing mode.
     */
    fun totalNumberOfItemsToDisplay(mode: Int, showCurrentProgress: Boolean): Int
    {
        if(isEmpty() && !showCurrentProgress)
        {
            return 1
        }
        else
        {
            return when
            {
                TableOfContentsViewingMode.isAnyPartial(mode) -> kotlin.math.min(20, itemCount)
                TableOfContentsViewingMode.isFull(mode) -> flatItems.filter { it.isVisible }.size
                else -> itemCount
            }
        }
    }

    data class AnimationResult(
        val isAddition: Boolean,
        val positionRange: IntRange
    )

}
