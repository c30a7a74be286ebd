/*
 * Orders two objects in one of four ways chosen by mode, with target holding whatever that mode
 * needs. Mode 0 compares by a list of selector functions, modes 1 and 2 hand the pair to a
 * two-argument function and use its number as the result, and any other mode orders by the values
 * from target's a method, larger first. The caller must pair each mode with a target of the
 * matching type, or compare fails with a ClassCastException.
 */
package app.comparators;

import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import kotlin.jvm.functions.Function2;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.mediacodec.o_2;

import selection.ComparisonFunction;

import java.util.Comparator;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

public final class ConfiguredComparator implements Comparator {
    public final int mode;
    /**
     * Its type depends on mode: a Function1 array for 0, a ComparisonFunction for 1, a Function2
     * for 2 and an o_2 for any other value.
     */
    public final Object target;

    public ConfiguredComparator(Object object, int i) {
        this.mode = i;
        this.target = object;
    }


    @Override
    public final int compare(Object a, Object b) {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                {
                    // the first selector giving unequal values decides the order
                    Function1[] selectors = (Function1[]) target;
                    // Stays 0 when every selector ties or the array is empty, so such pairs
                    // compare as equal.
                    int available = 0;
                    for (Function1 selector : selectors) {
                        // Kotlin's compareValues puts null before any non-null value. For example,
                        // with selectors for age then name, a=(30,"Bo") and b=(30,"Al") tie on
                        // age, the name step returns a positive value, and a sorts after b.
                        int compareValues = kotlin.comparisons.ComparisonsKt.compareValues((Comparable) selector.invoke(a),
                                (Comparable) selector.invoke(b));
                        if (compareValues != 0) {
                            available = compareValues;
                            break;
                        }
                    }
                    return available;
                }
            case 1:
                {
                    SelectionRegistrarImpl.Companion companion = SelectionRegistrarImpl.Companion;
                    return ((Number) ((ComparisonFunction) target).invoke(a, b)).intValue();
                }
            case 2:
                {
                    AndroidComposeViewAccessibilityDelegateCompat.Companion companion = AndroidComposeViewAccessibilityDelegateCompat.Companion;
                    return ((Number) ((Function2) target).invoke(a, b)).intValue();
                }
            default:
                {
                    Pattern pattern = MediaCodecUtil.a;
                    o_2 scorer = (o_2) target;
                    // The arguments are swapped, so the object with the larger a value sorts
                    // first: values 7 for a and 3 for b give 3 - 7 = -4, and a goes first.
                    return scorer.a(b) - scorer.a(a);
                }
        }
    }
}
