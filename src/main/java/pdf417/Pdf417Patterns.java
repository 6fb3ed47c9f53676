/*
 * Precomputes once, at class load, the width profile of every symbol listed in the ZXing PDF417
 * symbol table.
 */
package pdf417;

import com.google.zxing.pdf417.PDF417Common;

import java.lang.reflect.Array;

public abstract class Pdf417Patterns {
    // Relative widths of the 8 bar/space runs of each symbol (17 modules per symbol)
    public static final float[][] barPatterns;

    static {
        Object patterns = Array.newInstance(Float.TYPE, new int[]{PDF417Common.SYMBOL_TABLE.length, 8});
        barPatterns = (float[][]) patterns;
        int length = PDF417Common.SYMBOL_TABLE.length;

        for (int i = 0; i < length; ++i) {
            int symbol = PDF417Common.SYMBOL_TABLE[i];
            // Runs are read from the least significant bit upward and stored from index 7
            // backward, so index 0 holds the run nearest the most significant bit. A run of 3
            // equal bits becomes 3/17, about 0.176.
            int currentBit = symbol & 1;

            for (int count = 0; count < 8; ++count) {
                float runCount = 0.0F;
                int bit;
                while ((bit = symbol & 1) == currentBit) {
                    runCount += 1.0F;
                    symbol >>= 1;
                }

                barPatterns[i][7 - count] = runCount / 17.0F;
                currentBit = bit;
            }
        }

    }
}
