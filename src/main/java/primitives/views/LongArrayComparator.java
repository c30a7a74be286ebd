/*
 * Orders long arrays lexicographically: the first position where Longs.compare finds a difference
 * decides, and a strict prefix sorts first, e.g. {1, 2} before {1, 2, 0}.
 */
package primitives.views;

import com.google.common.primitives.Longs;

import java.util.Comparator;

/** Lexicographic comparator of {@code long} arrays. */
public enum LongArrayComparator implements Comparator<long[]> {
  INSTANCE;

  public final int compare(final long[] left, final long[] right) {
    final int min = Math.min(left.length, right.length);
    for (int i = 0; i < min; i++) {
      final int result = Longs.compare(left[i], right[i]);
      if (result != 0) {
        return result;
      }
    }
    // Both lengths are non-negative, so this subtraction cannot overflow an int.
    return left.length - right.length;
  }

  public final String toString() {
    return "Longs.lexicographicalComparator()";
  }
}
