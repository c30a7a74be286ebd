/*
 * Backs the entry set that CaseInsensitiveKeys.entrySet returns, which DataEntryIterator walks
 * before a GenericData's unknown keys. Nothing is cached: size, clear and the iterator each go
 * through the ClassInfo field names and read or write live values on the wrapped object, so
 * entries follow changes made through the map or directly on the object.
 */
package app.net.util;

import com.google.api.client.util.FieldInfo;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * The entries of a {@link CaseInsensitiveKeys} view: one per declared field holding a value.
 * Setting an entry writes the field; removing or clearing sets non-primitive fields to null.
 */
public final class EntryMap extends AbstractSet<Map.Entry<String, Object>> {
  public final int kind;
  public final CaseInsensitiveKeys keys;

  public EntryMap(CaseInsensitiveKeys keys, int kind) {
     this.kind = kind;
     this.keys = keys;
  }

  @Override
  public int size() {
     // Recounted on every call; an object whose fields are all null has size 0.
     int size = 0;
     for (String name : this.keys.classInfo.getNames()) {
        if (this.keys.classInfo.getFieldInfo(name).getValue(this.keys.object) != null) {
           size++;
        }
     }
     return size;
  }

  @Override
  public void clear() {
     for (String name : this.keys.classInfo.getNames()) {
        FieldInfo fieldInfo = this.keys.classInfo.getFieldInfo(name);
        // Primitive fields cannot hold null, so they keep their values and stay in size() and
        // iteration after a clear.
        if (!fieldInfo.isPrimitive()) {
           fieldInfo.setValue(this.keys.object, null);
        }
     }
  }

  @Override
  public Iterator<Map.Entry<String, Object>> iterator() {
     // The field list is fixed here, but which fields count is decided in hasNext against the
     // values at that moment.
     final List<FieldInfo> fields = new ArrayList<>();
     for (String name : this.keys.classInfo.getNames()) {
        fields.add(this.keys.classInfo.getFieldInfo(name));
     }
     final Object object = this.keys.object;

     return new Iterator<Map.Entry<String, Object>>() {
        private int next = 0;
        private FieldInfo current;

        @Override
        public boolean hasNext() {
           // Skips null fields: with values [null, "a", null], next moves from 0 to 1 and hasNext
           // is true; after next(), it moves to 3 and returns false.
           while (this.next < fields.size() && fields.get(this.next).getValue(object) == null) {
              this.next++;
           }
           return this.next < fields.size();
        }

        @Override
        public Map.Entry<String, Object> next() {
           if (!hasNext()) {
              throw new NoSuchElementException();
           }
           final FieldInfo fieldInfo = fields.get(this.next++);
           this.current = fieldInfo;
           return new Map.Entry<String, Object>() {
              @Override
              public String getKey() {
                 return fieldInfo.getName();
              }

              @Override
              public Object getValue() {
                 return fieldInfo.getValue(object);
              }

              @Override
              public Object setValue(Object value) {
                 Object previous = fieldInfo.getValue(object);
                 // Writing null here drops the field from later iterations and from size().
                 fieldInfo.setValue(object, value);
                 return previous;
              }
           };
        }

        @Override
        public void remove() {
           if (this.current == null || this.current.isPrimitive()) {
              throw new IllegalStateException();
           }
           this.current.setValue(object, null);
           // Cleared so that a second remove() without a new next() throws.
           this.current = null;
        }
     };
  }
}
