/*
 * Immutable pair whose two values must both be Serializable, so the pair itself can be serialized.
 * Equality compares both fields with null-safe Objects.equals.
 */
package com.syrino.android.app.callbacks;

import java.io.Serializable;
import java.util.Objects;

public class MNPair<F extends Serializable, S extends Serializable> implements Serializable {

    public final F first;
    public final S second;

    public MNPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <A extends Serializable, B extends Serializable> MNPair<A, B> create(A a, B b) {
        return new MNPair<>(a, b);
    }

    @Override
    public boolean equals(Object object) {
        // instanceof also rejects null. Generic types are not compared, so pairs holding equal
        // values are equal whatever their declared types.
        if (!(object instanceof MNPair)) {
            return false;
        }

        MNPair<?, ?> other = (MNPair<?, ?>) object;
        return Objects.equals(other.first, first) && Objects.equals(other.second, second);
    }

    @Override
    public int hashCode() {
        int firstHash = first == null ? 0 : first.hashCode();
        int secondHash = second == null ? 0 : second.hashCode();
        // XOR makes (a, b) and (b, a) hash alike, and a pair of two equal values, such as ("x",
        // "x"), hashes to 0.
        return firstHash ^ secondHash;
    }

    @Override
    public String toString() {
        // Values are joined by a space, so create(1, 2) prints MNPair{1 2}.
        return "MNPair{" + first + " " + second + "}";
    }
}
