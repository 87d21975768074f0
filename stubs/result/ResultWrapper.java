package result;

/**
 * Stands in for sqlite-framework's package-private FrameworkSQLiteOpenHelper.DBRefHolder, an
 * empty holder when SwitchInvoker case 20 makes it. R8 merged it with other classes; kind tells
 * them apart.
 */
public final class ResultWrapper {
    /**
     * Carries no database reference, unlike DBRefHolder.
     */
    public final int kind;

    public ResultWrapper(int kind) {
        this.kind = kind;
    }
}
