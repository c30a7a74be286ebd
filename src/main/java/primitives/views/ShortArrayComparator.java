/*
 * Orders short arrays lexicographically by signed value, with the first differing element
 * deciding; e.g. {1, 5} sorts before {2}, and {3} before {3, 0} by length.
 */
package primitives.views;

import com.google.common.primitives.Shorts;

import java.util.Comparator;

public enum ShortArrayComparator implements Comparator<short[]> {
  INSTANCE;

  public final int compare(final short[] left, final short[] right) {
    final int min = Math.min(left.length, right.length);
    for (int i = 0; i < min; i++) {
      final int result = Shorts.compare(left[i], right[i]);
      if (result != 0) {
        return result;
      }
    }
    return left.length - right.length;
  }

  public final String toString() {
    return "Shorts.lexicographicalComparator()";
  }
}
