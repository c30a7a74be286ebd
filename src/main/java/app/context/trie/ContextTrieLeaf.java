/*
 * Trie leaves hold the actual mappings. A kind 1 leaf has one key and value. A kind 0 leaf has
 * parallel arrays of keys that all share one hashCode. Keys are matched by identity (==), not
 * equals. with returns a new leaf when the hash matches, or, when it differs, a branch built by
 * ContextTrieBranch.merge that holds this leaf and a new single leaf. get scans linearly.
 */
package app.context.trie;

import io.grpc.Context;

import java.util.Arrays;

/* Leaf node in the trie containing the actual key-value mappings.
   Kind 0 holds colliding keys and values as arrays, kind 1 a single key and value. */
public final class ContextTrieLeaf implements ContextTrieNode {
    /**
     * 0 means collision arrays and 1 means a single entry; with, get, size and toString treat any
     * other value like 1.
     */
    public final int kind;
    public final Object keys;
    public final Object values;

    public ContextTrieLeaf(Object keys, Object values, int kind) {
        this.kind = kind;
        this.keys = keys;
        this.values = values;
    }

    @Override
    public ContextTrieNode with(Context.Key key, Object value, int hash, int bitsConsumed) {
        switch (this.kind) {
            case 0:
                Object[] keyArray = (Object[]) this.keys;
                // Every key in a collision leaf has the same hash, so the first key's hashCode
                // stands for the whole group.
                int collisionHash = keyArray[0].hashCode();
                if (collisionHash != hash) {
                    // A different hash cannot join this collision group. The new single leaf and
                    // this leaf go under a fresh branch split at shift bitsConsumed.
                    return ContextTrieBranch.merge(new ContextTrieLeaf(key, value, 1), hash, this, collisionHash, bitsConsumed);
                }
                // Identity search; index ends as -1 when the key object is not in the group.
                int index = 0;
                while (true) {
                    if (index >= keyArray.length) {
                        index = -1;
                        break;
                    }
                    if (keyArray[index] == key) {
                        break;
                    }
                    index++;
                }
                Object[] valueArray = (Object[]) this.values;
                // The key is already present: the arrays are copied and only that slot is
                // replaced, so the size stays the same.
                if (index != -1) {
                    Object[] newKeys = Arrays.copyOf(keyArray, keyArray.length);
                    // Copying values to keyArray.length relies on the two arrays always having
                    // equal length.
                    Object[] newValues = Arrays.copyOf(valueArray, keyArray.length);
                    newKeys[index] = key;
                    newValues[index] = value;
                    return new ContextTrieLeaf(newKeys, newValues, 0);
                }
                // New key with the same hash: the arrays grow by one and the entry is appended at
                // the end.
                Object[] grownKeys = Arrays.copyOf(keyArray, keyArray.length + 1);
                Object[] grownValues = Arrays.copyOf(valueArray, keyArray.length + 1);
                grownKeys[keyArray.length] = key;
                grownValues[keyArray.length] = value;
                return new ContextTrieLeaf(grownKeys, grownValues, 0);
            default:
                // keys holds a single Context.Key here, so its hashCode is compared directly with
                // the incoming hash.
                int keyHash = ((Context.Key) this.keys).hashCode();
                if (keyHash != hash) {
                    return ContextTrieBranch.merge(new ContextTrieLeaf(key, value, 1), hash, this, keyHash, bitsConsumed);
                }
                Object existingKey = this.keys;
                // Same key object: the result is a fresh single leaf with the new value, and the
                // count stays 1.
                if (existingKey == key) {
                    return new ContextTrieLeaf(key, value, 1);
                }
                // Two distinct keys with an equal hash become a two-entry collision leaf, existing
                // entry first. Example: A then B, both hash 7, give keys [A, B].
                return new ContextTrieLeaf(new Object[]{existingKey, key}, new Object[]{this.values, value}, 0);
        }
    }

    @Override
    public Object get(Context.Key key, int hash, int bitsConsumed) {
        // hash and bitsConsumed are not needed at a leaf, because identity against the stored keys
        // settles the lookup.
        switch (this.kind) {
            case 0:
                int index = 0;
                while (true) {
                    Object[] keyArray = (Object[]) this.keys;
                    if (index >= keyArray.length) {
                        return null;
                    }
                    if (keyArray[index] == key) {
                        return ((Object[]) this.values)[index];
                    }
                    index++;
                }
            default:
                if (this.keys == key) {
                    return this.values;
                }
                return null;
        }
    }

    @Override
    public int size() {
        switch (this.kind) {
            case 0:
                // The values array has the same length as the keys array, so its length is the
                // entry count.
                return ((Object[]) this.values).length;
            default:
                return 1;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                int i = 0;
                StringBuilder sb = new StringBuilder("CollisionLeaf(");
                while (true) {
                    Object[] objArr = (Object[]) this.values;
                    if (i >= objArr.length) {
                        sb.append(")");
                        return sb.toString();
                    }
                    sb.append("(key=");
                    sb.append(((Object[]) this.keys)[i]);
                    sb.append(" value=");
                    sb.append(objArr[i]);
                    sb.append(") ");
                    i++;
                }
            default:
                return String.format("Leaf(key=%s value=%s)", this.keys, this.values);
        }
    }
}
