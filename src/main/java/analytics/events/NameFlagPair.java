/*
 * Immutable holder that pairs a name with a boolean flag.
 */
package analytics.events;

public final class NameFlagPair {
   public final String name;
   public final boolean flag;

   public NameFlagPair(String name, boolean flag) {
      this.name = name;
      this.flag = flag;
   }
}
