package internal;

/**
 * The hashCode step for a boolean field that R8 outlined from the data classes.
 */
public final class HashOutlines {
   private HashOutlines() {
   }

   /**
    * The boolean's hash is added to the running hash, then multiplied.
    */
   public static int hashBoolean(int hash, int multiplier, boolean value) {
      return (hash + Boolean.hashCode(value)) * multiplier;
   }
}
