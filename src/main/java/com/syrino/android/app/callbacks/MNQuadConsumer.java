/*
 * Serializable callback taking four arguments and returning nothing.
 */
package com.syrino.android.app.callbacks;

import java.io.Serializable;

public interface MNQuadConsumer<T1, T2, T3, T4> extends Serializable {

    void accept(T1 t1, T2 t2, T3 t3, T4 t4);
}
