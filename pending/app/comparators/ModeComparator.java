/*
 * Adapts a delegate comparator to a mode chosen at construction. Modes 0 and 1 add null ordering
 * around the delegate. Modes 2 and 3 compare map entries by key and peeking iterators by their
 * next element, and any other mode compares the track formats looked up from each object's a and b
 * fields. The delegate only ever sees the extracted values, so it must accept keys, peeked
 * elements or formats, depending on the mode.
 */
package app.comparators;

import androidx.media3.ui.F_2;
import androidx.media3.ui.TrackSelectionView;

import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.PeekingIterator;

import java.util.Comparator;
import java.util.Map;
import java.util.Objects;

public final class ModeComparator implements Comparator {
    public final int mode;
    public final Comparator delegate;

    public ModeComparator(Comparator comparator, int i) {
        this.mode = i;
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Defaults to 1 so that the single null case each null mode leaves unhandled sorts the
        // first argument after the second: a null first argument in mode 0, a null second argument
        // in mode 1.
        int result = 1;
        switch (this.mode) {
            case 0:
                // nulls sort last
                if (obj == obj2) {
                    result = 0;
                } else if (obj != null) {
                    if (obj2 == null) {
                        result = -1;
                    } else {
                        // The delegate is reached only when both arguments are non-null, so it
                        // never has to handle null.
                        result = this.delegate.compare(obj, obj2);
                    }
                }
                return result;
            case 1:
                // nulls sort first
                if (obj == obj2) {
                    result = 0;
                } else if (obj == null) {
                    result = -1;
                } else if (obj2 != null) {
                    result = this.delegate.compare(obj, obj2);
                }
                return result;
            case 2:
                {
                    // map entries are ordered by key
                    Map.Entry entry = (Map.Entry) obj;
                    Map.Entry entry2 = (Map.Entry) obj2;
                    int ignored = ImmutableSortedMap.b_2;
                    // Null entries throw NullPointerException here, and the keys go to the
                    // delegate unchecked, so it must cope with whatever keys the entries hold.
                    Objects.requireNonNull(entry);
                    Objects.requireNonNull(entry2);
                    return this.delegate.compare(entry.getKey(), entry2.getKey());
                }
            case 3:
                {
                    PeekingIterator iterator = (PeekingIterator) obj;
                    PeekingIterator iterator2 = (PeekingIterator) obj2;
                    // peek does not move either iterator, so comparing leaves both positioned
                    // where they were. Each iterator must still have an element to peek.
                    return this.delegate.compare(iterator.peek(), iterator2.peek());
                }
            default:
                {
                    F_2 trackInfo = (F_2) obj;
                    F_2 trackInfo2 = (F_2) obj2;
                    int ignored = TrackSelectionView.o;
                    // Each object's a field is asked for the format at index b, and only those two
                    // formats reach the delegate.
                    return this.delegate.compare(trackInfo.a.getTrackFormat(trackInfo.b), trackInfo2.a.getTrackFormat(trackInfo2.b));
                }
        }
    }
}
