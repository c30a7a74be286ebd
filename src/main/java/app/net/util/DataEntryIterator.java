package app.net.util;

import com.google.api.client.util.GenericData;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Walks a GenericData's entries: first its declared fields that hold a value, then its unknown
 * fields. remove() acts on whichever of the two the last entry came from.
 */
public final class DataEntryIterator implements Iterator<Map.Entry<String, Object>> {
  private final Iterator<Map.Entry<String, Object>> fieldEntries;
  private final Iterator<Map.Entry<String, Object>> unknownEntries;
  private Iterator<Map.Entry<String, Object>> last;

  public DataEntryIterator(GenericData data, EntryMap entries) {
     this.fieldEntries = entries.iterator();
     this.unknownEntries = data.getUnknownKeys().entrySet().iterator();
  }

  @Override
  public boolean hasNext() {
     return this.fieldEntries.hasNext() || this.unknownEntries.hasNext();
  }

  @Override
  public Map.Entry<String, Object> next() {
     // Declared fields are drained fully before any unknown key is returned.
     if (this.fieldEntries.hasNext()) {
        this.last = this.fieldEntries;
     } else if (this.unknownEntries.hasNext()) {
        this.last = this.unknownEntries;
     } else {
        throw new NoSuchElementException();
     }
     return this.last.next();
  }

  @Override
  public void remove() {
     // Calling remove before any next throws, as the Iterator contract requires.
     if (this.last == null) {
        throw new IllegalStateException();
     }
     // The removal rules, including a second remove, are those of the source iterator.
     this.last.remove();
  }
}
