/*
 * Defines the allowed token-type strings through a source-retained @StringDef, so lint can check
 * each annotated assignment against the four constants.
 */
package com.syrino.android.features.web3.constants

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    TokenType.EMPTY,
    TokenType.ERC20,
    TokenType.ERC721,
    TokenType.ERC1155
)
annotation class TokenType
{
    companion object
    {
        // Serves as the default of TokenGateData.tokenType, where no type has been set.
        const val EMPTY = ""
        const val ERC20 = "ERC20"
        const val ERC721 = "ERC721"
        const val ERC1155 = "ERC1155"
    }
}
