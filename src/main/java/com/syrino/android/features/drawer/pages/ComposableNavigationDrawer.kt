/*
 * Renders a navigation drawer from a NavigationDrawerState: a Scaffold with a header bar on top
 * and a scrolling list of quick links below it. An overlay over the list tracks rows scrolled out
 * of view and shows a pill that returns to the top. Header taps go to handler lambdas held on the
 * state, and link taps go to each link's own onClick. The state's lists and flags are Compose
 * state, so changes made to them from outside recompose the drawer.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNColor
import com.syrino.android.features.drawer.components.overlay.ListIndicatorOverlay
import com.syrino.android.features.drawer.components.overlay.rememberMoreActivityIndicatorOverlayState
import com.syrino.android.features.indicators.components.MoreActivityPill
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import kotlinx.coroutines.launch

/**
 * If no state is passed, the remembered default has no links and every flag false, so the header
 * shows only the avatar row.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun SolmeBexNavigationDrawer(
  modifier: Modifier = Modifier,
  state: NavigationDrawerState = remember { NavigationDrawerState() }
) {
  // Launches made from this scope are cancelled when the drawer leaves composition.
  val coroutineScope = rememberCoroutineScope()
  // The overlay asks for the index just above the first visible row and just below the last one,
  // kept only where a link exists there; getOrNull keeps an out-of-range index from
  // throwing and the overlay then shows nothing.
  val overlayState = rememberMoreActivityIndicatorOverlayState(
    { list -> (list.firstVisibleItemIndex - 1).takeIf { index -> state.linkItems.getOrNull(index) != null } },
    { list -> (list.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1).plus(1).takeIf { index -> state.linkItems.getOrNull(index) != null } }
  )
  // The LazyColumn uses the overlay's own list state, so the overlay lambdas read the real scroll
  // position. For example, with ten links and rows 3 to 7 visible, they yield 2 and 8. At the very
  // top the first lambda gives -1 and therefore null.
  val listState = overlayState.listState

  Scaffold(
    modifier = modifier.semantics { testTagsAsResourceId = true },
    topBar = { Header(state) },
    backgroundColor = StaticColors.grey1
  ) { paddingValues ->
    Box(modifier = Modifier.padding(paddingValues)) {
      // Only link items are emitted here, so list indices line up with linkItems, not with
      // solmeBexCollections.
      LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
        // Items carry no key, so they are tracked by position, and adding or removing a link
        // recomposes this list because it reads a state list.
        state.linkItems.forEach { link ->
          quickLinkItem(link.name, link.onClick)
        }
      }
      // Once the list is scrolled down, a pill at the top shows; tapping it scrolls back to the
      // first item. The launch is needed because animateScrollToItem suspends.
      ListIndicatorOverlay(overlayState, startContent = {
        MoreActivityPill(onClick = { coroutineScope.launch { listState.animateScrollToItem(0) } })
      })
    }
  }
}

/**
 * The header is a fixed 151dp column: an optional switch row at the top, then one clickable row
 * that fills the height left over.
 */
@Composable
@JvmName("renderHeader")
internal fun Header(state: NavigationDrawerState) {
  // The same color is passed as both the normal and the pressed color of each row.
  val color = MNTheme.colors.theme.headerColor.toMNColor()
  // Resolved header color, exposed to semantics for UI tests
  val headerColorInt = color.get(LocalContext.current)
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = Modifier
      .height(151.dp)
      .fillMaxWidth()
      .background(color.get())
      .semantics { testTag = headerColorInt.toString() }
  ) {
    // When this row shows, it takes 72dp, and the following fillMaxSize row gets the remaining 151
    // - 72 = 79dp; otherwise that row gets all 151dp.
    if (state.isNetworkSwitchEnabled) {
      ButtonRowComponent(
        onClick = { state.switchNetworkClickHandler() },
        modifier = Modifier
          .fillMaxWidth()
          .height(72.dp),
        color = color,
        pressedColor = color,
        verticalAlignment = Alignment.Bottom
      ) {
        // The row's bottom alignment places the icon at the lower edge of its 72dp band, right
        // above the name row.
        Icon(
          modifier = Modifier.size(20.dp),
          imageVector = AppIcons.Expand,
          contentDescription = "Expand",
          tint = MNTheme.colors.networkNavIconColor
        )
      }
    }
    // The banner flag chooses between a square banner image with padded text and a round avatar
    // with unpadded text. Both variants call personalSettingsClickHandler.
    if (state.isBannerEnabled) {
      ButtonRowComponent(
        onClick = { state.personalSettingsClickHandler() },
        modifier = Modifier.fillMaxSize(),
        color = color,
        pressedColor = color,
        verticalAlignment = Alignment.CenterVertically
      ) {
        val bannerSize = 24
        DrawerAvatar(
          url = state.networkBannerUrl,
          modifier = Modifier
            .width(bannerSize.dp)
            .height(bannerSize.dp),
          shape = RectangleShape,
          offsetPixel = 5.dp,
          placeholderPainter = painterResource(id = R.drawable.placeholder_framed_photo)
        )
        val margin = 16
        // The start padding separates the name from the 24dp banner, and the end padding keeps it
        // off the right edge; longer names are cut to two lines with an ellipsis.
        Box(
          modifier = Modifier.padding(start = margin.dp, end = 32.dp)
        ) {
          TextComponent(
            TextModel(
              text = state.networkName,
              textColor = MNTheme.colors.networkNavTextColor,
              maxLines = 2,
              overflow = TextOverflow.Ellipsis
            ),
            style = MNTheme.newTypography.heading4
          )
        }
      }
    } else {
      // Without a banner, a 32dp circular avatar is shown with the name placed directly beside it.
      ButtonRowComponent(
        onClick = { state.personalSettingsClickHandler() },
        modifier = Modifier.fillMaxSize(),
        color = color,
        pressedColor = color,
        verticalAlignment = Alignment.CenterVertically
      ) {
        DrawerAvatar(
          url = state.networkAvatarUrl,
          modifier = Modifier
            .width(32.dp)
            .height(32.dp),
          shape = CircleShape,
          offsetPixel = 5.dp,
          placeholderPainter = painterResource(id = R.drawable.placeholder_auth_header)
        )
        TextComponent(
          TextModel(
            text = state.networkName,
            textColor = MNTheme.colors.networkNavTextColor,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
          ),
          style = MNTheme.newTypography.heading4
        )
      }
    }
  }
}

/**
 * Each call adds exactly one lazy item; the whole row width is clickable, not just the text.
 */
private fun LazyListScope.quickLinkItem(
  text: MNString,
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  item {
    Text(
      text = text.get(),
      modifier = modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)
    )
  }
}
