/*
 * Broadcast receiver that, on a broadcast, calls c() on every FirebaseApp in FirebaseApp.l while
 * synchronized on FirebaseApp.k, then unregisters itself.
 */
package firebase.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

public final class FirebaseInitReceiver extends BroadcastReceiver {
  public static final AtomicReference<FirebaseInitReceiver> registeredReceiver = new AtomicReference<>();

  public final Context context;

  public FirebaseInitReceiver(Context applicationContext) {
    this.context = applicationContext;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    synchronized (FirebaseApp.k) {
      for (FirebaseApp firebaseApp : (Collection<FirebaseApp>) FirebaseApp.l.values()) {
        firebaseApp.c();
      }
    }

    // Uses the stored context, not the one passed in. unregisterReceiver throws
    // IllegalArgumentException if this receiver is not registered there.
    this.context.unregisterReceiver(this);
  }
}
