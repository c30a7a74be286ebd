package app.net.util;

import com.google.api.client.util.ClassInfo;
import com.google.api.client.util.FieldInfo;
import com.google.common.base.Preconditions;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * Map view of an object's declared fields: keys are field names, looked up regardless of letter
 * case when ignoreCase is set, and values the fields' current values. A field holding null counts
 * as absent.
 */
public final class CaseInsensitiveKeys extends AbstractMap<String, Object> {
  public final Object object;
  public final ClassInfo classInfo;

  public CaseInsensitiveKeys(Object object, boolean ignoreCase) {
     this.object = object;
     this.classInfo = ClassInfo.of(object.getClass(), ignoreCase);
  }

  @Override
  public boolean containsKey(Object key) {
     // A field holding null reads as missing, so containsKey is false for it.
     return get(key) != null;
  }

  @Override
  public Object get(Object key) {
     if (!(key instanceof String)) {
        return null;
     }
     FieldInfo fieldInfo = this.classInfo.getFieldInfo((String) key);
     // An unknown name gives null, the same as a field holding null.
     return fieldInfo == null ? null : fieldInfo.getValue(this.object);
  }

  @Override
  public Object put(String key, Object value) {
     // Put never adds keys: an unknown name or a null value throws NullPointerException.
     FieldInfo fieldInfo = Preconditions.checkNotNull(this.classInfo.getFieldInfo(key), "no field for key %s", key);
     // The old value is read before writing so it can be returned, as Map.put requires.
     Object previous = fieldInfo.getValue(this.object);
     fieldInfo.setValue(this.object, Preconditions.checkNotNull(value));
     return previous;
  }

  @Override
  public Set<Map.Entry<String, Object>> entrySet() {
     return new EntryMap(this, 1);
  }
}
