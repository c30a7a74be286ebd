package app.context.trie;

import io.grpc.Context;

/* Node in the trie: a leaf (holding actual values) or a branch (index). */
public interface ContextTrieNode {
    /**
     * Here hash is the key's hash and bitsConsumed the current bit shift. The result is a new node
     * and this one is left unchanged.
     */
    ContextTrieNode with(Context.Key key, Object value, int hash, int bitsConsumed);

    Object get(Context.Key key, int hash, int bitsConsumed);

    int size();
}
