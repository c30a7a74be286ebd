package app.context.trie;

import io.grpc.Context;

import java.util.Arrays;

/* Branch node in the trie using bitmap compression to save space. */
public final class ContextTrieBranch implements ContextTrieNode {
    /**
     * Bit n is set when some child holds keys whose 5-bit hash fragment at this level is n.
     * Children are kept in ascending fragment order.
     */
    public final int bitmap;
    public final ContextTrieNode[] children;
    public final int totalSize;

    public ContextTrieBranch(int i, ContextTrieNode[] contextTrieNodeArr, int i2) {
        this.bitmap = i;
        this.children = contextTrieNodeArr;
        this.totalSize = i2;
    }

    public static ContextTrieBranch merge(ContextTrieLeaf contextTrieLeaf, int i, ContextTrieNode contextTrieNode, int i2, int i3) {
        ContextTrieNode[] contextTrieNodeArr;
        ContextTrieNode first = contextTrieLeaf;
        // Each level consumes 5 hash bits starting at shift i3. For example, hash 0b1000101 at
        // shift 0 gives fragment 5, which is bit 1<<5.
        int i4 = 1 << ((i >>> i3) & 31);
        int i5 = 1 << ((i2 >>> i3) & 31);
        // Equal fragments cannot be separated at this level, so the merge recurses 5 bits deeper
        // and wraps the result in a one-child branch. The two hashes must differ, or the recursion
        // never finds a split.
        if (i4 == i5) {
            ContextTrieBranch contextTrieBranchMerge = merge(contextTrieLeaf, i, contextTrieNode, i2, i3 + 5);
            contextTrieNodeArr = new ContextTrieNode[]{contextTrieBranchMerge};
            return new ContextTrieBranch(i4, contextTrieNodeArr, contextTrieBranchMerge.totalSize);
        }
        // the node with the lower hash fragment goes first
        if (((i >>> i3) & 31) > ((i2 >>> i3) & 31)) {
            first = contextTrieNode;
            contextTrieNode = contextTrieLeaf;
        }
        // Fragment order lets a child's position equal the count of lower set bits in the bitmap.
        contextTrieNodeArr = new ContextTrieNode[]{first, contextTrieNode};
        int firstSize = first.size();
        return new ContextTrieBranch(i4 | i5, contextTrieNodeArr, contextTrieNode.size() + firstSize);
    }

    @Override
    public ContextTrieNode with(Context.Key key, Object obj, int i, int i2) {
        int i3 = 1 << ((i >>> i2) & 31);
        int i4 = this.bitmap;
        // The child position is the number of set bitmap bits below this fragment. For example,
        // bitmap 0b1011 with fragment 3 gives index 2.
        int iBitCount = Integer.bitCount((i3 - 1) & i4);
        ContextTrieNode[] contextTrieNodeArr = this.children;
        int iSize = this.totalSize;
        // For an empty slot, a single leaf is inserted at that position, later children shift
        // right, and the total grows by one.
        if ((i4 & i3) == 0) {
            ContextTrieNode[] contextTrieNodeArr2 = new ContextTrieNode[contextTrieNodeArr.length + 1];
            System.arraycopy(contextTrieNodeArr, 0, contextTrieNodeArr2, 0, iBitCount);
            contextTrieNodeArr2[iBitCount] = new ContextTrieLeaf(key, obj, 1);
            System.arraycopy(contextTrieNodeArr, iBitCount, contextTrieNodeArr2, iBitCount + 1, contextTrieNodeArr.length - iBitCount);
            return new ContextTrieBranch(i4 | i3, contextTrieNodeArr2, iSize + 1);
        }
        ContextTrieNode[] contextTrieNodeArrCopyOf = Arrays.copyOf(contextTrieNodeArr, contextTrieNodeArr.length);
        // The total is corrected by the child's size change, so replacing an existing key leaves
        // it unchanged.
        int iSize2 = contextTrieNodeArr[iBitCount].size();
        contextTrieNodeArrCopyOf[iBitCount] = contextTrieNodeArr[iBitCount].with(key, obj, i, i2 + 5);
        return new ContextTrieBranch(i4, contextTrieNodeArrCopyOf, (iSize - iSize2) + contextTrieNodeArrCopyOf[iBitCount].size());
    }

    @Override
    public Object get(Context.Key key, int i, int i2) {
        int i3 = 1 << ((i >>> i2) & 31);
        int i4 = this.bitmap;
        // A clear bit means no key with this fragment exists under this branch.
        if ((i4 & i3) == 0) {
            return null;
        }
        return this.children[Integer.bitCount((i3 - 1) & i4)].get(key, i, i2 + 5);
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
