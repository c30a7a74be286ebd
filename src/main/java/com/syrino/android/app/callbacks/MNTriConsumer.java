/*
 * Serializable callback taking three arguments and returning nothing.
 */
package com.syrino.android.app.callbacks;

import java.io.Serializable;

public interface MNTriConsumer<T1, T2, T3> extends Serializable {
    void accept(T1 t1, T2 t2, T3 t3);
}
