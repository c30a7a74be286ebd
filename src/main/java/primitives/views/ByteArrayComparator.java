/*
 * Orders byte arrays lexicographically by signed value: the first differing position decides, so
 * -1 sorts before 1, and when one array is a prefix of the other the shorter sorts first.
 */
package primitives.views;

import com.google.common.primitives.SignedBytes;

import java.util.Comparator;

/** Lexicographic comparator of byte arrays. */
public enum ByteArrayComparator implements Comparator<byte[]> {
  INSTANCE;

  public final int compare(final byte[] left, final byte[] right) {
    final int maxBytesCount = Math.min(left.length, right.length);
    for (int i = 0; i < maxBytesCount; i++) {
      final int result = SignedBytes.compare(left[i], right[i]);
      if (result != 0) {
        return result;
      }
    }
    return left.length - right.length;
  }

  public final String toString() {
    return "SignedBytes.lexicographicalComparator()";
  }
}
