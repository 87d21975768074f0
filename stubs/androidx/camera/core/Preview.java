package androidx.camera.core;

/** Stands in for CameraX's Preview use case (CameraX is not served here); only its class is compared. */
public final class Preview {
    private Preview() {
    }
}
