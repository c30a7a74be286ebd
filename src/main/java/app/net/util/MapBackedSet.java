/*
 * A read view as a Set over three kinds of backing data, chosen by constructor. Kind 0 gives the
 * entries of a GenericData, counting its unknown keys. Kind 1 gives the SymbolTable elements whose
 * bit is set in a BitSet. Kind 2 gives the single value a BiMap holds for one key, or nothing.
 * target and source change meaning with kind, and every override switches on it.
 */
package app.net.util;

import app.collect.SymbolIndex;
import app.collect.SymbolTable;
import app.collect.TableIterator;

import com.google.api.client.util.GenericData;
import com.google.common.base.Preconditions;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;

import java.util.AbstractSet;
import java.util.BitSet;
import java.util.Iterator;
import java.util.Map;

public final class MapBackedSet extends AbstractSet {
  public final int kind;
  public final Object target;
  public final Object source;

  public MapBackedSet(GenericData data) {
     this.kind = 0;
     this.source = data;
     // The entry map follows the data class's ignore-case setting for keys.
     CaseInsensitiveKeys keys = new CaseInsensitiveKeys(data, data.getClassInfo().getIgnoreCase());
     this.target = new EntryMap(keys, 1);
  }

  public MapBackedSet(SymbolTable table, BitSet set) {
     this.kind = 1;
     this.source = table;
     this.target = set;
  }

  public MapBackedSet(BiMap map, Object key) {
     this.kind = 2;
     // A null map or key fails here with NullPointerException, not later.
     this.target = (Map)Preconditions.checkNotNull(map);
     this.source = Preconditions.checkNotNull(key);
  }

  @Override
  public final int size() {
     switch (this.kind) {
        case 0: {
           int size = ((GenericData) this.source).getUnknownKeys().size();
           // For example, 3 mapped entries plus 2 unknown keys give a size of 5.
           return ((EntryMap) this.target).size() + size;
        }
        case 1:
           // Size comes from the bits set in the BitSet, not from the table's whole index.
           return ((BitSet) this.target).cardinality();
        default:
           // The view holds one element when the key maps to a value, and none otherwise.
           return ((Map) this.target).get(this.source) == null ? 0 : 1;
     }
  }

  @Override
  public boolean contains(Object o) {
     switch (this.kind) {
        case 1: {
           // An element unknown to the index has no position and so is not contained. For example,
           // if x sits at position 5 and bit 5 is set, contains(x) is true.
           Integer position = (Integer) ((SymbolIndex) ((SymbolTable) this.source).index).positions.get(o);
           return position != null && ((BitSet) this.target).get(position.intValue());
        }
        case 2: {
           Object value = ((Map) this.target).get(this.source);
           // A null argument never matches, because equals is called on the stored value.
           return value != null && value.equals(o);
        }
        default:
           // Kind 0 falls back to AbstractSet, which scans the iterator.
           return super.contains(o);
     }
  }

  @Override
  public final Iterator iterator() {
     switch (this.kind) {
        case 0:
           return new DataEntryIterator((GenericData) this.source, (EntryMap) this.target);
        case 1:
           return new TableIterator(this);
        default: {
           Object value = ((Map) this.target).get(this.source);
           // An absent key gives an empty iterator. Otherwise there is a single-element iterator
           // over the value.
           return value == null ? ImmutableSet.of().iterator() : Iterators.singletonIterator(value);
        }
     }
  }

  @Override
  public void clear() {
     switch (this.kind) {
        // Clears both the unknown keys and the mapped entries, so the size returns to 0.
        case 0:
           ((GenericData) this.source).getUnknownKeys().clear();
           ((EntryMap) this.target).clear();
           return;
        default:
           // For kinds 1 and 2, AbstractSet.clear removes through this set's iterator.
           super.clear();
           return;
     }
  }
}
