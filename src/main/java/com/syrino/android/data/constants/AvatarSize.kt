/*
 * Thirteen avatar sizes from 16 to 208, checked by IntDef, with a helper that resolves a size to a
 * dimension through IconSize and a runtime test for whether a value is one of the sizes.
 */
package com.syrino.android.data.constants

import android.view.View
import androidx.annotation.Dimension
import androidx.annotation.IntDef
import com.syrino.android.extensions.isEqualAny
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
        AvatarSize.SIZE_16,
        AvatarSize.SIZE_24,
        AvatarSize.SIZE_30,
        AvatarSize.SIZE_32,
        AvatarSize.SIZE_40,
        AvatarSize.SIZE_56,
        AvatarSize.SIZE_64,
        AvatarSize.SIZE_78,
        AvatarSize.SIZE_90,
        AvatarSize.SIZE_96,
        AvatarSize.SIZE_128,
        AvatarSize.SIZE_192,
        AvatarSize.SIZE_208
)
annotation class AvatarSize
{
    companion object
    {
        const val SIZE_16 = 16
        const val SIZE_24 = 24
        const val SIZE_30 = 30
        const val SIZE_32 = 32
        const val SIZE_40 = 40
        const val SIZE_56 = 56
        const val SIZE_64 = 64
        const val SIZE_78 = 78
        const val SIZE_90 = 90
        const val SIZE_96 = 96
        const val SIZE_128 = 128
        const val SIZE_192 = 192
        const val SIZE_208 = 208

        // Delegates entirely to IconSize.getDimenFromIconSize and passes the avatar size in as an
        // icon size, so the result is whatever IconSize returns for the same number.
        @Dimension
        fun getDimenFromAvatarSize(viewContext: View,
                                   @AvatarSize avatarSize: Int): Int = IconSize.getDimenFromIconSize(viewContext, avatarSize)

        // Runtime counterpart to the IntDef check for values that lint cannot see, such as ones
        // read from data; it takes a nullable Int and lists the same thirteen constants as the
        // annotation, so a new size has to be added in both places.
        fun isValidSize(size: Int?): Boolean
        {
            return size.isEqualAny(SIZE_16, SIZE_24, SIZE_30, SIZE_32, SIZE_40,
                    SIZE_56, SIZE_64, SIZE_78, SIZE_90, SIZE_96,
                    SIZE_128, SIZE_192, SIZE_208)
        }
    }
}
