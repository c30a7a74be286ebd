/*
 * Mutable holder for an android.graphics.Picture, null until a caller assigns one.
 */
package dragdrop;

import android.graphics.Picture;

public final class PictureHolder {
    public Picture picture;
}
