package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Stands in for CameraX's CameraCaptureSessionCompat (CameraX is not served here): only the
 * wrapper whose capture callback DeferredCallbackRunnable case 6 calls on its executor.
 */
public final class CameraCaptureSessionCompat {
    private CameraCaptureSessionCompat() {
    }

    public static final class CaptureCallbackExecutorWrapper {
        public final CameraCaptureSession.CaptureCallback mWrappedCallback;

        /**
         * Unlike CameraX's wrapper, this one takes no executor and forwards no callbacks.
         */
        public CaptureCallbackExecutorWrapper(CameraCaptureSession.CaptureCallback wrappedCallback) {
            mWrappedCallback = wrappedCallback;
        }
    }
}
