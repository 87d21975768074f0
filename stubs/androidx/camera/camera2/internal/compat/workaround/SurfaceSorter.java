package androidx.camera.camera2.internal.compat.workaround;

/**
 * Stands in for CameraX's SurfaceSorter (CameraX is not served here), which orders a session's
 * surfaces through SortComparator case 1.
 */
public final class SurfaceSorter {
}
