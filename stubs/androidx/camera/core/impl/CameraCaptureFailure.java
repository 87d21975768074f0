package androidx.camera.core.impl;

/** Stands in for CameraX's CameraCaptureFailure (CameraX is not served here). */
public class CameraCaptureFailure {
}
