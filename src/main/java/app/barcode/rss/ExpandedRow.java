package app.barcode.rss;

import java.util.ArrayList;

/**
 * A row of expanded pairs together with its row number.
 */
public final class ExpandedRow {

  public final ArrayList<ExpandedPair> pairs;
  public final int rowIndex;

  public ExpandedRow(int rowIndex, ArrayList<ExpandedPair> pairs) {
    // Copies the list, so later changes to the caller's list don't alter this row.
    this.pairs = new ArrayList<>(pairs);
    this.rowIndex = rowIndex;
  }

  @Override
  public String toString() {
    return "{ " + pairs + " }";
  }

  /**
   * Two rows are equal if they contain the same pairs in the same order.
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ExpandedRow)) {
      return false;
    }
    ExpandedRow that = (ExpandedRow) o;
    // rowIndex takes no part, so equal pairs on different rows compare equal.
    return pairs.equals(that.pairs);
  }

  @Override
  public int hashCode() {
    // Depends only on pairs, consistent with equals; the XOR is with a fixed constant.
    return pairs.hashCode() ^ Boolean.FALSE.hashCode();
  }
}
