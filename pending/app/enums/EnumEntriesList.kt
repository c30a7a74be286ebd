@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.enums

import java.io.Serializable
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesSerializationProxy

internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(),
                                                                            EnumEntries<E>,
                                                                            Serializable {
  override val size: Int
    get() = entries.size

  override fun get(index: Int): E {
    // Throws IndexOutOfBoundsException for an index outside 0 until size.
    AbstractList.checkElementIndex(index, entries.size)
    return entries[index]
  }

  // An element belongs to the list only if it sits at its own ordinal
  override fun contains(element: E): Boolean {
    // Comparing by identity at the ordinal slot keeps this O(1) and rejects an element whose
    // ordinal is past the end.
    val target = entries.getOrNull(element.ordinal)
    return target === element
  }

  override fun indexOf(element: E): Int {
    val ordinal = element.ordinal
    val target = entries.getOrNull(ordinal)
    return if (target === element) ordinal else -1
  }

  /**
   * An entry can sit only at its ordinal, so its first and last index are the same.
   */
  override fun lastIndexOf(element: E): Int = indexOf(element)

  // Serialized through a proxy that stores the entries array
  private fun writeReplace(): Any = EnumEntriesSerializationProxy(entries)
}
