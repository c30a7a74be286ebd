/*
 * Holds one shared composable lambda whose body is empty, so it draws nothing and callers can
 * reuse one instance.
 */
package com.syrino.android.ui.compose.components.textfield

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ClassName")
object `ComposableSingletons$TextFieldComponentKt` {
  @Suppress("UNCHECKED_CAST")
  internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1151628403,
      false,
  ) { _: Composer, _: Int ->
  } as Function2<Composer, Int, Unit>
}
