package classpath;

import okio.FileSystem;
import okio.Path;

/**
 * Stands in for okio's internal ResourceFileSystem as SwitchInvoker case 16 reads it: okio keeps
 * its class loader and system file system private; ROOT is the root path of each zip file system.
 */
public final class ClassPathScanner {
    public static final Path ROOT = Path.get("/");

    public final ClassLoader classLoader;
    public final FileSystem fileSystem;

    public ClassPathScanner(ClassLoader classLoader, FileSystem fileSystem) {
        this.classLoader = classLoader;
        this.fileSystem = fileSystem;
    }
}
