package support;

/**
 * Steps that R8 outlined from the data classes' hashCode and toString.
 */
public final class DataClassOutlines {
   private DataClassOutlines() {
   }

   /**
    * One hashCode step: the int's hash is added to the running hash, then multiplied.
    */
   public static int hashInt(int value, int hash, int multiplier) {
      return (hash + Integer.hashCode(value)) * multiplier;
   }

   /**
    * Appends a value, the next label, the next value and the label after it, in that order.
    */
   public static void appendFields(StringBuilder builder, String first, String label, String second, String nextLabel) {
      builder.append(first);
      builder.append(label);
      builder.append(second);
      builder.append(nextLabel);
   }
}
