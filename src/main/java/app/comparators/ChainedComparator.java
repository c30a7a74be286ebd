/*
 * Combines two comparators into one, with mode choosing how. Modes 0 and 1 ask primary first and
 * consult secondary only on a tie, reversing the secondary order in mode 0. Any other mode treats
 * the arguments as table cells, ordering by row key with primary and then by column key with
 * secondary. Only that last mode accepts a null comparator.
 */
package app.comparators;

import com.google.common.collect.Table;

import java.util.Comparator;

public final class ChainedComparator implements Comparator {
    public final int mode;
    public final Comparator primary;
    public final Comparator secondary;

    public ChainedComparator(Comparator primary, Comparator secondary, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override // java.util.Comparator
    public int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                {
                    // ties are broken by the secondary comparator in reverse order
                    int result = this.primary.compare(first, second);
                    // Swapping the arguments gives a descending tie-break: if primary ties and
                    // secondary would rank 2 below 5, then 5 sorts before 2.
                    return result == 0 ? this.secondary.compare(second, first) : result;
                }
            case 1:
                {
                    int result = this.primary.compare(first, second);
                    // A plain two-level ordering where secondary, in its own direction, breaks any
                    // tie that primary reports.
                    return result == 0 ? this.secondary.compare(first, second) : result;
                }
            default:
                {
                    // table cells: by row key, then by column key; a missing comparator counts as equal
                    Table.Cell cell = (Table.Cell) first;
                    Table.Cell otherCell = (Table.Cell) second;
                    Comparator rowComparator = this.primary;
                    int result;
                    // With a null row comparator every row ties, so the cells are ordered by
                    // column alone, and by nothing if both comparators are null.
                    if (rowComparator == null) {
                        result = 0;
                    } else {
                        result = rowComparator.compare(cell.getRowKey(), otherCell.getRowKey());
                    }
                    if (result == 0) {
                        Comparator columnComparator = this.secondary;
                        result = columnComparator != null ? columnComparator.compare(cell.getColumnKey(), otherCell.getColumnKey()) : 0;
                    }
                    return result;
                }
        }
    }
}
