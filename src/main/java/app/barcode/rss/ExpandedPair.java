/*
 * Value holder for an RSS Expanded barcode pair, made of two data characters and a finder pattern,
 * with value equality over all three.
 */
package app.barcode.rss;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

public final class ExpandedPair {

  public final DataCharacter leftChar;
  public final DataCharacter rightChar;
  public final FinderPattern finderPattern;

  public ExpandedPair(DataCharacter leftChar, DataCharacter rightChar, FinderPattern finderPattern) {
    this.leftChar = leftChar;
    this.rightChar = rightChar;
    this.finderPattern = finderPattern;
  }

  @Override
  public String toString() {
    return "[ " + leftChar + " , " + rightChar + " : " +
        (finderPattern == null ? "null" : finderPattern.getValue()) + " ]";
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ExpandedPair)) {
      return false;
    }
    ExpandedPair that = (ExpandedPair) o;
    // leftChar is dereferenced here, so it must be non-null; rightChar and finderPattern may be
    // null, and null equals only null.
    return leftChar.equals(that.leftChar) &&
          (rightChar == null ? that.rightChar == null : rightChar.equals(that.rightChar)) &&
          (finderPattern == null ? that.finderPattern == null : finderPattern.equals(that.finderPattern));
  }

  @Override
  public int hashCode() {
    // Takes the XOR of the three hashes, with a null part counting as 0, which keeps the hash
    // consistent with equals.
    return leftChar.hashCode() ^ (rightChar == null ? 0 : rightChar.hashCode()) ^
        (finderPattern == null ? 0 : finderPattern.hashCode());
  }

}
