package u;

/**
 * R8's helper for an enum it stored as an int (the ordinal plus one, 0 for null): h gives the
 * ordinal and throws NullPointerException for null, as a switch on the enum would.
 */
public final class u_2 {
    private u_2() {
    }

    public static int h(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
