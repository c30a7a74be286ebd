package app.context.trie;

import io.grpc.Context;

/* Node in the trie: a leaf (holding actual values) or a branch (index). */
public interface ContextTrieNode {
    /**
     * Here i is the key's hash and i2 the current bit shift. The result is a new node and this one
     * is left unchanged.
     */
    ContextTrieNode with(Context.Key key, Object obj, int i, int i2);

    Object get(Context.Key key, int i, int i2);

    int size();
}
