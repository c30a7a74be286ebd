/*
 * A Runnable that scrolls the category adapter to a given view holder. It is posted through the
 * adapter's handler by the click and focus listeners.
 */
package app.delay;

import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter;
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryViewHolder;

public final class NetworkCategoryRefreshTask implements Runnable {
  public final int kind;
  public final ExternalNetworkCategoryAdapter adapter;
  public final ExternalNetworkCategoryViewHolder holder;

  public NetworkCategoryRefreshTask(ExternalNetworkCategoryAdapter adapter, ExternalNetworkCategoryViewHolder holder, int kind) {
     this.kind = kind;
     this.adapter = adapter;
     this.holder = holder;
  }

  @Override
  public final void run() {
     ExternalNetworkCategoryAdapter.Companion companion;
     // Kinds 0 and 1 do the same thing: both call scrollToHolder with the stored holder.
     switch (this.kind) {
         case 0:
             companion = ExternalNetworkCategoryAdapter.Companion;
             this.adapter.scrollToHolder(this.holder);
             break;
         default:
             companion = ExternalNetworkCategoryAdapter.Companion;
             this.adapter.scrollToHolder(this.holder);
     }

  }
}
