/*
 * Presents the slice [start, end) of a long array as a fixed-size List<Long> that reads and writes
 * straight through to that array, boxing on the way out and unboxing in set. subList makes another
 * view over the same array with shifted bounds, so every nested view shares one backing store.
 */
package primitives.views;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Longs;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LongArrayRangeList extends AbstractList<Long>
    implements RandomAccess, Serializable {

  /**
   * Shared with the caller and with every sublist made from this view, so writes through any of
   * them are seen by all.
   */
  public final long[] array;

  public final int start;

  /**
   * Exclusive end, so size is end - start; the constructor checks none of 0 <= start <= end <=
   * array.length, which callers must ensure.
   */
  public final int end;

  public LongArrayRangeList(final long[] array, final int start, final int end) {
    this.array = array;
    this.start = start;
    this.end = end;
  }

  /**
   * True only for a Long target for which Longs.a over [start, end) gives something other than -1.
   */
  public final boolean contains(final Object target) {
    return (target instanceof Long)
        && Longs.a(array, (Long) target, start, end) != -1;
  }

  public final boolean equals(final Object object) {
    if (object == this) {
      return true;
    }
    // Same-type fast path compares primitives pairwise with each side's own offset, e.g. views [2,
    // 5) and [0, 3) compare array[2] with that.array[0] first.
    if (object instanceof LongArrayRangeList) {
      final LongArrayRangeList that = (LongArrayRangeList) object;
      final int size = size();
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
    // Any other object goes to AbstractList.equals, which compares element by element with any
    // List.
    return super.equals(object);
  }

  public final Long get(final int index) {
    // Checked against the view size, not the array length, so an index at or past size throws even
    // when the array holds more elements.
    Preconditions.checkElementIndex(index, size());
    return array[start + index];
  }

  /**
   * Same 31-based formula as List.hashCode, and Longs.hashCode gives the same value as
   * Long.hashCode, so an equal List<Long> of another type hashes alike.
   */
  public final int hashCode() {
    int result = 1;
    for (int i = start; i < end; i++) {
      result = (31 * result) + Longs.hashCode(array[i]);
    }

    return result;
  }

  /**
   * A non-negative result is taken as an absolute array position and shifted into list terms, e.g.
   * start 4 and a result of 6 give index 2.
   */
  public final int indexOf(final Object target) {
    if (target instanceof Long) {
      final int i =
          Longs.a(array, (Long) target, start, end);
      if (i >= 0) {
        return i - start;
      }
    }
    return -1;
  }

  public final boolean isEmpty() {
    return false;
  }

  public final int lastIndexOf(final Object target) {
    if (target instanceof Long) {
      // Walks backward from end - 1 so the highest matching position wins.
      for (int i = end - 1; i >= start; i--) {
        if (array[i] == (Long) target) {
          return i - start;
        }
      }
    }
    return -1;
  }

  public final Long set(int index, Long element) {
    Preconditions.checkElementIndex(index, size());
    final int pos = start + index;
    final long[] array = this.array;
    final long oldValue = array[pos];
    // A null element throws from checkNotNull after the old value is read but before the array is
    // written.
    array[pos] = Preconditions.checkNotNull(element).longValue();
    return oldValue;
  }

  public final int size() {
    return end - start;
  }

  public final List<Long> subList(final int fromIndex, final int toIndex) {
    Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
    // An empty range returns an immutable empty list instead of a view; otherwise start 3 with
    // subList(1, 4) gives a view over [4, 7).
    if (fromIndex == toIndex) {
      return Collections.emptyList();
    }
    return new LongArrayRangeList(array, start + fromIndex, start + toIndex);
  }

  public final String toString() {
    final StringBuilder builder = new StringBuilder(size() * 10);
    builder.append('[').append(array[start]);
    for (int i = start + 1; i < end; i++) {
      builder.append(", ").append(array[i]);
    }
    return builder.append(']').toString();
  }

  private static final long serialVersionUID = 0;
}
