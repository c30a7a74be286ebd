/*
 * Two-argument function returning R; unlike MNBiConsumer it is not Serializable.
 */
package com.syrino.android.app.callbacks;

public interface MNBiResponder<R, T1, T2> {

    R accept(T1 t1, T2 t2);
}
