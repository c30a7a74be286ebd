/*
 * Serializable callback taking two arguments and returning nothing.
 */
package com.syrino.android.app.callbacks;

import java.io.Serializable;

public interface MNBiConsumer<T1, T2> extends Serializable {

    void accept(T1 t1, T2 t2);
}
