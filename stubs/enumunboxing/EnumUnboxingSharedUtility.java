package enumunboxing;

/**
 * R8's helper for an enum it stored as an int (the ordinal plus one, 0 for null): ordinal gives the
 * ordinal and throws NullPointerException for null, as a switch on the enum would.
 */
public final class EnumUnboxingSharedUtility {
    private EnumUnboxingSharedUtility() {
    }

    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
