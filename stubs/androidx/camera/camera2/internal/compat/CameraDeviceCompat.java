package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

/**
 * Stands in for CameraX's CameraDeviceCompat (CameraX is not served here): only the wrapper whose
 * device state callback DeferredCallbackRunnable's last case calls on its executor.
 */
public final class CameraDeviceCompat {
    private CameraDeviceCompat() {
    }

    public static final class StateCallbackExecutorWrapper {
        public final CameraDevice.StateCallback mWrappedCallback;

        /**
         * Unlike CameraX's wrapper, this one takes no executor and forwards no state callbacks.
         */
        public StateCallbackExecutorWrapper(CameraDevice.StateCallback wrappedCallback) {
            mWrappedCallback = wrappedCallback;
        }
    }
}
