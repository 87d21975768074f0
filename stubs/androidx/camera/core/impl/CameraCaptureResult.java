package androidx.camera.core.impl;

/** Stands in for CameraX's CameraCaptureResult (CameraX is not served here). */
public interface CameraCaptureResult {
}
