package app.context.trie;

import io.grpc.Context;

import java.util.Arrays;

/* Leaf node in the trie containing the actual key-value mappings.
   Kind 0 holds colliding keys and values as arrays, kind 1 a single key and value. */
public final class ContextTrieLeaf implements ContextTrieNode {
    /**
     * With kind 0, keys and values are parallel arrays of the same length. With kind 1, they are a
     * single key and its value.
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
    public ContextTrieNode with(Context.Key key, Object obj, int i, int i2) {
        switch (this.kind) {
            case 0:
                Object[] objArr = (Object[]) this.keys;
                // Every key in a collision leaf shares one hash, so the first key's hash stands
                // for all of them.
                int iHashCode = objArr[0].hashCode();
                if (iHashCode != i) {
                    // A different hash cannot join this collision group. The new single leaf and
                    // this leaf go under a fresh branch split at shift i2.
                    return ContextTrieBranch.merge(new ContextTrieLeaf(key, obj, 1), i, this, iHashCode, i2);
                }
                int i3 = 0;
                while (true) {
                    if (i3 >= objArr.length) {
                        i3 = -1;
                        break;
                    }
                    // Keys are matched by identity, not by equals.
                    if (objArr[i3] == key) {
                        break;
                    }
                    i3++;
                }
                Object[] objArr2 = (Object[]) this.values;
                if (i3 != -1) {
                    // Replacing an existing key copies both arrays. This leaf is never changed, so
                    // tries that still share it keep their old value.
                    Object[] objArrCopyOf = Arrays.copyOf(objArr, objArr.length);
                    Object[] objArrCopyOf2 = Arrays.copyOf(objArr2, objArr.length);
                    objArrCopyOf[i3] = key;
                    objArrCopyOf2[i3] = obj;
                    return new ContextTrieLeaf(objArrCopyOf, objArrCopyOf2, 0);
                }
                // A new colliding key is appended and both arrays grow by one, for example from
                // two entries to three.
                Object[] objArrCopyOf3 = Arrays.copyOf(objArr, objArr.length + 1);
                Object[] objArrCopyOf4 = Arrays.copyOf(objArr2, objArr.length + 1);
                objArrCopyOf3[objArr.length] = key;
                objArrCopyOf4[objArr.length] = obj;
                return new ContextTrieLeaf(objArrCopyOf3, objArrCopyOf4, 0);
            default:
                int iHashCode2 = ((Context.Key) this.keys).hashCode();
                if (iHashCode2 != i) {
                    return ContextTrieBranch.merge(new ContextTrieLeaf(key, obj, 1), i, this, iHashCode2, i2);
                }
                Object obj2 = this.keys;
                // The same key instance replaces the value in a new single leaf, and the size
                // stays 1.
                if (obj2 == key) {
                    return new ContextTrieLeaf(key, obj, 1);
                }
                // An equal hash with a different key turns the single leaf into a collision leaf
                // of two entries.
                return new ContextTrieLeaf(new Object[]{obj2, key}, new Object[]{this.values, obj}, 0);
        }
    }

    /**
     * Hash and shift are ignored here. Only key identity decides the match, and a miss returns
     * null.
     */
    @Override
    public Object get(Context.Key key, int i, int i2) {
        switch (this.kind) {
            case 0:
                int i3 = 0;
                while (true) {
                    Object[] objArr = (Object[]) this.keys;
                    if (i3 >= objArr.length) {
                        return null;
                    }
                    if (objArr[i3] == key) {
                        return ((Object[]) this.values)[i3];
                    }
                    i3++;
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
                // Size counts entries, which is one per colliding key.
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
