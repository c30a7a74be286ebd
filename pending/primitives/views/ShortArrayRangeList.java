/*
 * Presents the slice [start, end) of a short array as a fixed-size List<Short> backed directly by
 * that array, so set changes the array and array changes show in the list. subList shifts the
 * bounds over the same array rather than copying, and equals and hashCode follow the List
 * contract.
 */
package primitives.views;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Shorts;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class ShortArrayRangeList extends AbstractList<Short>
    implements RandomAccess, Serializable {

  /**
   * Never copied; this view and all of its sublists read and write this same array.
   */
  public final short[] array;

  public final int start;

  /**
   * Exclusive end, so size is end - start; the bounds are stored as given and must satisfy 0 <=
   * start <= end <= array.length.
   */
  public final int end;

  public ShortArrayRangeList(short[] array, int start, int end) {
    this.array = array;
    this.start = start;
    this.end = end;
  }

  /**
   * Matches only Short targets, counting any Shorts.a result other than -1 over [start, end) as
   * found.
   */
  public final boolean contains(Object target) {
    return (target instanceof Short)
        && Shorts.a(array, (Short) target, start, end) != -1;
  }

  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    // Two views of this type are compared on primitives at their own offsets without boxing; a
    // size mismatch ends the check before any element is read.
    if (object instanceof ShortArrayRangeList) {
      ShortArrayRangeList that = (ShortArrayRangeList) object;
      int size = size();
      if (that.size() != size) {
        return false;
      }
      for (int i = 0; i < size; i++) {
        if (array[start + i] != that.array[that.start + i]) {
          return false;
        }
      }
      return true;
    }
    // Other Lists are compared element by element by AbstractList.equals.
    return super.equals(object);
  }

  public final Short get(int index) {
    Preconditions.checkElementIndex(index, size());
    return array[start + index];
  }

  public final int hashCode() {
    int result = 1;
    // Follows the List.hashCode formula, so equal lists of other implementations give the same
    // hash.
    for (int i = start; i < end; ++i) {
      result = 31 * result + Shorts.hashCode(array[i]);
    }

    return result;
  }

  public final int indexOf(Object target) {
    if (target instanceof Short) {
      // A non-negative result is an array position; subtracting start turns it into a list index,
      // e.g. start 2 and result 5 give 3.
      int i =
          Shorts.a(array, (Short) target, start, end);
      if (i >= 0) {
        return i - start;
      }
    }
    return -1;
  }

  public final boolean isEmpty() {
    return false;
  }

  public final int lastIndexOf(Object target) {
    if (target instanceof Short) {
      // Scans from the end so the last match is reported first.
      for (int i = end - 1; i >= start; i--) {
        if (array[i] == (Short) target) {
          return i - start;
        }
      }
    }
    return -1;
  }

  /**
   * Writes into the shared array, so every view over that array sees the new value; a null element
   * throws NullPointerException and leaves the array unchanged.
   */
  public final Short set(int index, Short element) {
    Preconditions.checkElementIndex(index, size());
    int pos = start + index;
    short[] array = this.array;
    short oldValue = array[pos];
    array[pos] = Preconditions.checkNotNull(element).shortValue();
    return oldValue;
  }

  public final int size() {
    return end - start;
  }

  public final List<Short> subList(int fromIndex, int toIndex) {
    // Bounds are relative to this view; an empty range returns Collections.emptyList, and other
    // ranges add start to both ends.
    Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
    if (fromIndex == toIndex) {
      return Collections.emptyList();
    }
    return new ShortArrayRangeList(array, start + fromIndex, start + toIndex);
  }

  public final String toString() {
    StringBuilder builder = new StringBuilder(size() * 6);
    builder.append('[').append(array[start]);
    for (int i = start + 1; i < end; i++) {
      builder.append(", ").append(array[i]);
    }
    return builder.append(']').toString();
  }

  private static final long serialVersionUID = 0;
}
