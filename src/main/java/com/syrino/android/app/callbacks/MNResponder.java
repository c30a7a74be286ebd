/*
 * Single-argument function returning R; unlike MNConsumer it is not Serializable.
 */
package com.syrino.android.app.callbacks;

public interface MNResponder<R, T1> {

    R accept(T1 t1);
}
