package app.util;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

public class BitRotations extends ChainLevel3 {
  public BitRotations() {
    super(0);
  }

  /**
   * Rotates this bit representation of [Byte] to the left [bitCount] times.
   *
   *  b_7 b_6 b_5 b_4 b_3 b_2 b_1 b_0 -> b_6 b_5 b_4 b_3 b_2 b_1 b_0 b_7
   */
  @WasExperimental(markerClass = ExperimentalStdlibApi.class)
  @SinceKotlin(version = "1.6")
  public static final byte rotateLeft(byte $this$rotateLeft, int bitCount) {
    // Masking takes the count modulo 8, negatives included: -1 & 7 = 7, so rotating left by -1 is
    // the same as rotating right by 1.
    int shiftCount = bitCount & 7;
    // With a shift of 0 this is 0xFF >>> 8 = 0, so w adds nothing and the byte comes back
    // unchanged.
    int zeroBits = 0xFF >>> (8 - shiftCount);
    // The & 0xFF stops sign extension from shifting ones in. For 0x81 rotated by 1, w = 1 and
    // (0x81 << 1) ends in 0x02, so the result is 0x03.
    byte w = (byte) (($this$rotateLeft & 0xFF) >>> (8 - shiftCount));
    return (byte) ($this$rotateLeft << shiftCount | w & zeroBits);
  }

  /**
   * Rotates this bit representation of [Byte] to the right [bitCount] times.
   *
   *  b_7 b_6 b_5 b_4 b_3 b_2 b_1 b_0 -> b_0 b_7 b_6 b_5 b_4 b_3 b_2 b_1
   */
  @WasExperimental(markerClass = ExperimentalStdlibApi.class)
  @SinceKotlin(version = "1.6")
  public static final byte rotateRight(byte $this$rotateRight, int bitCount) {
    int shiftCount = bitCount & 7;
    // With a shift of 0, the << 8 term is cut off by the byte cast.
    return (byte) (($this$rotateRight & 0xFF) >>> shiftCount | $this$rotateRight << (8 - shiftCount));
  }

  /**
   * Rotates this bit representation of [Short] to the left [bitCount] times.
   *
   *  b_15 b_14 b_13 ... b_2 b_1 b_0 -> b_14 b_13 b_12 ... b_1 b_0 b_15
   */
  @WasExperimental(markerClass = ExperimentalStdlibApi.class)
  @SinceKotlin(version = "1.6")
  public static final short rotateLeft(short $this$rotateLeft, int bitCount) {
    // The count is taken modulo 16, so 17 rotates by 1.
    int shiftCount = bitCount & 15;
    int zeroBits = 0xFFFF >>> (16 - shiftCount);
    short w = (short) (($this$rotateLeft & 0xFFFF) >>> (16 - shiftCount));
    return (short) ($this$rotateLeft << shiftCount | w & zeroBits);
  }

  /**
   * Rotates this bit representation of [Short] to the right [bitCount] times.
   *
   *  b_15 b_14 b_13 ... b_2 b_1 b_0 -> b_0 b_15 b_14 ... b_3 b_2 b_1
   */
  @WasExperimental(markerClass = ExperimentalStdlibApi.class)
  @SinceKotlin(version = "1.6")
  public static final short rotateRight(short $this$rotateRight, int bitCount) {
    int shiftCount = bitCount & 15;
    // With a shift of 0, the << 16 term is cut off by the short cast.
    return (short) (($this$rotateRight & 0xFFFF) >>> shiftCount | $this$rotateRight << (16 - shiftCount));
  }
}
