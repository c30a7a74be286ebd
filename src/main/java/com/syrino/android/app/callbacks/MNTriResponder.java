package com.syrino.android.app.callbacks;

/**
 * Three-argument callback that returns a result of type R.
 */
public interface MNTriResponder<R, T1, T2, T3> {

    /**
     * Unlike MNResult this is not Serializable. safeInvoke turns a null return into the default.
     */
    R accept(T1 t1, T2 t2, T3 t3);
}
