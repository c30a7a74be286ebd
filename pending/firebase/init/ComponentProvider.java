/*
 * Builds one of three objects on each get call, chosen by type: data collection config storage for
 * a Firebase app, an instance from a component's own factory, or persisted storage for a context
 * and name. The meaning of first and second changes with type. Cases 0 and default construct a new
 * object on every call.
 */
package firebase.init;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

import components.ActivityResultAttachmentHandler;
import storage.PersistedStorage;

public final class ComponentProvider implements Provider {
  public final int type;
  public final Object first;
  public final Object second;

  /**
   * Arguments are first, second, type; the two-argument constructor below fixes type at 2.
   */
  public ComponentProvider(Object first, Object second, int type) {
    this.type = type;
    this.first = first;
    this.second = second;
  }

  @Override // com.google.firebase.inject.Provider
  public final Object get() {
    int kind = this.type;
    Object first = this.first;
    Object second = this.second;
    switch (kind) {
      case 0:
        String str = FirebaseApp.DEFAULT_APP_NAME;
        FirebaseApp firebaseApp = (FirebaseApp) first;
        // The app's persistence key and its Publisher, looked up by class from firebaseApp.d, go
        // with the context held in second.
        String s = firebaseApp.getPersistenceKey();
        Publisher publisher = (Publisher) firebaseApp.d.get(Publisher.class);
        return new DataCollectionConfigStorage((Context) second, s, publisher);
      case 1:
        ComponentRuntime componentRuntime = (ComponentRuntime) first;
        // getClass() throws NullPointerException here if the runtime is null, before the factory
        // is reached.
        componentRuntime.getClass();
        return ((Component) second).getFactory().create(new ActivityResultAttachmentHandler((Component) second, componentRuntime));
      default:
        // first holds the name and second the context, as the two-argument constructor stores
        // them.
        return new PersistedStorage((Context) second, (String) first);
    }
  }

  public ComponentProvider(Context context, String str) {
    this.type = 2;
    this.second = context;
    this.first = str;
  }
}
