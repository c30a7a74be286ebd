/*
 * Handles a tap on the network switcher page for one target network, with the which code choosing
 * the behaviour. Code 0 treats the item as a menu model and either closes the drawer, when its tag
 * names the current network, or asks App to switch networks. Any other code treats the item as a
 * menu component and, for a network other than the current one, shows a confirmation dialog only
 * while a flag on the fragment is unset.
 */
package drawer.coroutines;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.App;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.models.ActionWithTitle;
import com.syrino.android.features.drawer.pages.SwitcherPageFragment;
import com.syrino.android.ui.components.MenuItemComponent;
import com.syrino.android.ui.components.MenuItemModel;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;
import com.syrino.android.ui.dialogs.SmallDialogBuilder;

import actions.DrawerConsumer;
import callbacks.SwitcherNetworkCallback;
import handlers.DrawerCallback;

import java.io.Serializable;

public final class SwitcherNetworkConsumer implements MNConsumer, Serializable {
  public final int which;
  public final SwitcherPageFragment fragment;
  public final Network network;

  public SwitcherNetworkConsumer(final SwitcherPageFragment fragment, final Network network, final int which) {
    super();
    this.which = which;
    this.fragment = fragment;
    this.network = network;
  }

  @Override
  public final void acceptThrows(Object item) {
    // Each branch casts the item to the type it expects, so an item of the other type throws
    // ClassCastException.
    switch (which) {
      case 0:
        switchToSelectedNetwork(fragment, network, (MenuItemModel) item);
        break;
      default:
        confirmNetworkSwitch(fragment, network, (MenuItemComponent) item);
        break;
    }
  }

  private static final void switchToSelectedNetwork(SwitcherPageFragment fragment, Space network, BaseComponentModel model) {
    // Marked busy before the check, so also when the drawer is merely closed.
    model.markBusy();
    // The data tag must be a Long; the switch request itself uses the stored network's id, not the
    // tag.
    if (((Long) model.getDataTag()).longValue() == Network.current().getId()) {
      fragment.getDrawerHost().closeDrawer();
    } else {
      App.switchToNetwork(MBApplication.getMainActivity(), network.getId(), new SwitcherNetworkCallback(fragment, model, 19));
    }
  }

  private static final void confirmNetworkSwitch(SwitcherPageFragment fragment, Space network, MenuItemComponent component) {
    if (network.getId() != Network.current().getId()) {
      // Guards against opening the confirmation dialog more than once
      if (!fragment.isSwitchDialogShown) {
        // Set before the dialog is shown and not cleared in this class, so later taps show nothing
        // until the flag is reset.
        fragment.isSwitchDialogShown = true;
        (new SmallDialogBuilder()).withTitle(MNString.fromStringRes(2131952000, network.getName())).withSubtitle(MNString.fromStringRes(2131953506)).withGutters((ActionWithTitle)(new ActionWithTitle(2131951873, new DrawerCallback(fragment, 23))), (ActionWithTitle)(new ActionWithTitle(2131953500, new DrawerConsumer(fragment, network, 11, component)))).show();
      }
    }
  }
}
