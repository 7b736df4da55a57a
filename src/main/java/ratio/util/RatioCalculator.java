/*
 * Computes a ratio of two counts, clamped to the range 0 to 1.
 */
package ratio.util;

public class RatioCalculator {
    public float ratio(int numCount, int denCount) {
        // For example, 3 and 4 give 0.75, 5 and 4 give 1, and any zero or negative count gives 0.
        if (denCount > 0 && numCount > 0){
            float ratio = numCount / (float) denCount;
            return ratio > 1 ? 1 : ratio;
        }
        return 0;
    }
}
