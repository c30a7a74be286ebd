/*
 * Compresses input bytes into 32-byte outputs by placing them beside a fixed 32-byte constant and
 * running the 64-byte block through BlockPermutation.permute in place. xorAndDerive first XORs 64
 * input bytes with a 64-byte key. It feeds one masked half before the first permutation and the
 * other half before the second. deriveSubkey runs a single permutation over a 32-byte key.
 */
package app.crypto;

import cipher.BlockPermutation;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.util.Strings;

public final class XorDigestBlock {
    /**
     * Thirty-two ASCII characters, so exactly the 32 bytes that fill the upper half of every block
     * built below.
     */
    public static final byte[] SIGMA_CONSTANT = Strings.toByteArray("expand 32-byte to 64-byte state!");
    public final Digest digest;
    public final Digest hashDigest;
    public XorDigestBlock(Digest digest, Digest hashDigest) {
        this.digest = digest;
        this.hashDigest = hashDigest;
    }
    // masks 64 input bytes, then compresses them to 32 output bytes with two permutation rounds
    public final void xorAndDerive(byte[] out, int outOff, byte[] in, int inOff, byte[] k0, int k0Off) {
        // Requires 64 readable bytes at inOff in in and at k0Off in k0, and 32 writable bytes at
        // outOff in out, else ArrayIndexOutOfBoundsException.
        byte xor[] = new byte[64];
        for (int i = 0; i < 64; i++)
            xor[i] = (byte) (in[inOff + i] ^ k0[k0Off + i]);
        byte[] block = new byte[64];
        for (int i = 0; i < 32; i++) {
            block[i] = xor[i];
            block[i + 32] = SIGMA_CONSTANT[i];
        }
        BlockPermutation.permute(block, block);
        // The second masked half enters only after the first permutation, so both halves shape the
        // 32 bytes copied out.
        for (int i = 0; i < 32; i++) block[i] ^= xor[i + 32];
        BlockPermutation.permute(block, block);
        for (int i = 0; i < 32; i++)
            out[outOff + i] = block[i];
    }
    public final void deriveSubkey(byte[] dMac, int dMacOff, int iOff, byte[] macKey) {
        byte[] block = new byte[64];
        for (int i = 0; i < 32; i++) {
            block[i] = macKey[iOff + i];
            block[i + 32] = SIGMA_CONSTANT[i];
        }
        BlockPermutation.permute(block, block);
        for (int i = 0; i < 32; i++)
            dMac[dMacOff + i] = block[i];
    }
}
