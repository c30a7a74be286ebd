/*
 * A persistent hash trie stores gRPC context values. Each level uses 5 bits of the key's hash,
 * starting at shift bitsConsumed. bitmap marks which of the 32 possible fragments have a child,
 * and children holds only those children, in ascending fragment order. with returns a new branch
 * and leaves this one unchanged. merge builds the branches needed when two nodes would share a
 * slot.
 */
package app.context.trie;

import io.grpc.Context;

import java.util.Arrays;

/* Branch node in the trie using bitmap compression to save space. */
public final class ContextTrieBranch implements ContextTrieNode {
    /**
     * Bit f is set exactly when fragment f has a child; the number of set bits equals
     * children.length.
     */
    public final int bitmap;
    public final ContextTrieNode[] children;
    /**
     * Cached count of all entries below this branch, kept current by with and merge so that size()
     * needs no traversal.
     */
    public final int totalSize;

    public ContextTrieBranch(int bitmap, ContextTrieNode[] children, int totalSize) {
        this.bitmap = bitmap;
        this.children = children;
        this.totalSize = totalSize;
    }

    public static ContextTrieBranch merge(ContextTrieLeaf leaf, int leafHash, ContextTrieNode node, int nodeHash, int bitsConsumed) {
        ContextTrieNode[] children;
        ContextTrieNode first = leaf;
        // Each level consumes 5 hash bits starting at shift bitsConsumed. For example, hash
        // 0b1000101 at shift 0 gives fragment 5, which is bit 1<<5.
        int leafBit = 1 << ((leafHash >>> bitsConsumed) & 31);
        int nodeBit = 1 << ((nodeHash >>> bitsConsumed) & 31);
        // Both nodes fall in the same slot, so merge recurses on the next 5 bits and wraps the
        // result in a one-child branch. The leaf callers only merge differing hashes, so some
        // fragment differs by shift 30 and the recursion stops.
        if (leafBit == nodeBit) {
            ContextTrieBranch merged = merge(leaf, leafHash, node, nodeHash, bitsConsumed + 5);
            children = new ContextTrieNode[]{merged};
            return new ContextTrieBranch(leafBit, children, merged.totalSize);
        }
        // the node with the lower hash fragment goes first
        if (((leafHash >>> bitsConsumed) & 31) > ((nodeHash >>> bitsConsumed) & 31)) {
            first = node;
            node = leaf;
        }
        // Ordering the two children by fragment keeps the rule that a child's array position is
        // the count of lower set bits.
        children = new ContextTrieNode[]{first, node};
        int firstSize = first.size();
        return new ContextTrieBranch(leafBit | nodeBit, children, node.size() + firstSize);
    }

    @Override
    public ContextTrieNode with(Context.Key key, Object value, int hash, int bitsConsumed) {
        int indexBit = 1 << ((hash >>> bitsConsumed) & 31);
        int bitmap = this.bitmap;
        // Counts the set bits below indexBit to find the child's position. Example: bitmap 0b10110
        // and indexBit 0b10000 give 0b00110, which is 2.
        int compressedIndex = Integer.bitCount((indexBit - 1) & bitmap);
        ContextTrieNode[] children = this.children;
        int size = this.totalSize;
        // The slot is free: a new single leaf is spliced in at compressedIndex so order is kept,
        // and the size grows by one.
        if ((bitmap & indexBit) == 0) {
            ContextTrieNode[] newChildren = new ContextTrieNode[children.length + 1];
            System.arraycopy(children, 0, newChildren, 0, compressedIndex);
            newChildren[compressedIndex] = new ContextTrieLeaf(key, value, 1);
            System.arraycopy(children, compressedIndex, newChildren, compressedIndex + 1, children.length - compressedIndex);
            return new ContextTrieBranch(bitmap | indexBit, newChildren, size + 1);
        }
        // The slot is taken: only the affected child is rebuilt one level deeper. The size changes
        // by that child's size difference, which is 0 when an existing key's value is replaced.
        ContextTrieNode[] newChildren = Arrays.copyOf(children, children.length);
        int oldChildSize = children[compressedIndex].size();
        newChildren[compressedIndex] = children[compressedIndex].with(key, value, hash, bitsConsumed + 5);
        return new ContextTrieBranch(bitmap, newChildren, (size - oldChildSize) + newChildren[compressedIndex].size());
    }

    @Override
    public Object get(Context.Key key, int hash, int bitsConsumed) {
        int indexBit = 1 << ((hash >>> bitsConsumed) & 31);
        int bitmap = this.bitmap;
        // No child for this fragment means the key is absent.
        if ((bitmap & indexBit) == 0) {
            return null;
        }
        return this.children[Integer.bitCount((indexBit - 1) & bitmap)].get(key, hash, bitsConsumed + 5);
    }

    @Override
    public int size() {
        return this.totalSize;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CompressedIndex(");
        sb.append("bitmap=" + Integer.toBinaryString(this.bitmap) + " ");
        ContextTrieNode[] contextTrieNodeArr = this.children;
        for (ContextTrieNode contextTrieNode : contextTrieNodeArr) {
            sb.append(contextTrieNode);
            sb.append(" ");
        }
        sb.append(")");
        return sb.toString();
    }
}
