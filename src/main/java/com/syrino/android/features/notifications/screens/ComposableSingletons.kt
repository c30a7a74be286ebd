/*
 * Keeps fixed composable lambdas in internal vals, so every use reads the same instance rather
 * than a new one; two take a RowScope receiver and one a LazyItemScope receiver.
 */
package com.syrino.android.features.notifications.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object `ComposableSingletons$NotificationFragmentKt` {
  internal val lambda_1: @Composable() (RowScope.() -> Unit) = @Composable {
        DrawerIcon()
  }

  internal val lambda_2: @Composable() (RowScope.() -> Unit) = @Composable {
        // ClickableIcon's lambda passes its argument on as CogIcon's modifier.
        ClickableIcon({ CogIcon(modifier = it) })
  }

  internal val lambda_3: @Composable() (LazyItemScope.() -> Unit) = @Composable {
        EmptyState()
  }
}
