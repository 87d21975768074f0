package androidx.camera.core.impl;

/**
 * Stands in for CameraX's DeferrableSurface (CameraX is not served here): only the class of the
 * use case that owns the surface.
 */
public abstract class DeferrableSurface {
    private Class<?> mContainerClass;

    /**
     * This always returns null here, because this stub lacks CameraX's setContainerClass.
     */
    public Class<?> getContainerClass() {
        return mContainerClass;
    }
}
