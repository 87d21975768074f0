package androidx.camera.core.impl;

/**
 * Stands in for CameraX's CameraCaptureCallback (CameraX is not served here): told when a capture
 * completes or fails, with the capture config id.
 */
public abstract class CameraCaptureCallback {
    public void onCaptureCompleted(int captureConfigId, CameraCaptureResult cameraCaptureResult) {
    }

    public void onCaptureFailed(int captureConfigId, CameraCaptureFailure failure) {
    }
}
