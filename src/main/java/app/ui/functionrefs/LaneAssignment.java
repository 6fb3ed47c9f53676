/*
 * Holds a fixed lane count together with a replaceable array of per-lane sizes.
 */
package app.ui.functionrefs;

public final class LaneAssignment {
   public final int laneCount;
   public int[] laneSizes;

   public LaneAssignment(int laneCount, int[] laneSizes) {
      this.laneCount = laneCount;
      this.laneSizes = laneSizes;
   }
}
