package app.comparators;

import com.google.common.collect.Table;

import java.util.Comparator;

/**
 * Two-level comparison: ties on the primary are settled by the secondary.
 */
public final class ChainedComparator implements Comparator {
    public final int mode;
    public final Comparator primary;
    public final Comparator secondary;

    public ChainedComparator(Comparator comparator, Comparator comparator2, int i2) {
        this.mode = i2;
        this.primary = comparator;
        this.secondary = comparator2;
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                {
                    // ties are broken by the secondary comparator in reverse order
                    int i5 = this.primary.compare(obj, obj2);
                    // The swapped arguments reverse the secondary order, e.g. ascending names
                    // become descending.
                    return i5 == 0 ? this.secondary.compare(obj2, obj) : i5;
                }
            case 1:
                {
                    int i5 = this.primary.compare(obj, obj2);
                    // Plain tie-break with no reversal.
                    return i5 == 0 ? this.secondary.compare(obj, obj2) : i5;
                }
            default:
                {
                    // table cells: by row key, then by column key; a missing comparator counts as equal
                    Table.Cell cell = (Table.Cell) obj;
                    Table.Cell cell2 = (Table.Cell) obj2;
                    Comparator comparator4 = this.primary;
                    int i5;
                    // The column comparison runs only when the row keys are equal or no row
                    // comparator is set.
                    if (comparator4 == null) {
                        i5 = 0;
                    } else {
                        i5 = comparator4.compare(cell.getRowKey(), cell2.getRowKey());
                    }
                    if (i5 == 0) {
                        Comparator comparator = this.secondary;
                        i5 = comparator != null ? comparator.compare(cell.getColumnKey(), cell2.getColumnKey()) : 0;
                    }
                    return i5;
                }
        }
    }
}
