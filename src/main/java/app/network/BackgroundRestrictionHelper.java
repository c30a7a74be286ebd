/*
 * Static wrapper that returns the Data Saver background-restriction status reported by the given
 * ConnectivityManager; DoNotInline keeps the call out of its callers.
 */
package app.network;

import android.net.ConnectivityManager;

import androidx.annotation.DoNotInline;

public abstract class BackgroundRestrictionHelper {
  @DoNotInline
  public static int getRestrictBackgroundStatus(ConnectivityManager connectivityManager) {
    return connectivityManager.getRestrictBackgroundStatus();
  }
}
