package text;

/**
 * The StringBuilder start that R8 outlined from the data classes' toString.
 */
public final class StringBuilderOutlines {
   private StringBuilderOutlines() {
   }

   /**
    * A builder holding the five parts in order, for the caller to go on appending.
    */
   public static StringBuilder builderOf(String first, String second, String third, String fourth, String fifth) {
      StringBuilder builder = new StringBuilder(first);
      builder.append(second);
      builder.append(third);
      builder.append(fourth);
      builder.append(fifth);
      return builder;
   }
}
