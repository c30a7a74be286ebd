package com.syrino.android.app.callbacks;

import java.io.Serializable;

/**
 * Serializable callback with no argument that returns a result of type R.
 */
public interface MNResult<R> extends Serializable {

    /**
     * Because it is Serializable, a lambda stored this way must capture only serializable values.
     */
    R run();
}
