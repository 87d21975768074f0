package androidx.camera.core.impl;

/** Stands in for CameraX's SessionConfig (CameraX is not served here): only its output config. */
public final class SessionConfig {
    private SessionConfig() {
    }

    /** One output of a capture session: the surface it draws to. */
    public abstract static class OutputConfig {
        public abstract DeferrableSurface getSurface();
    }
}
