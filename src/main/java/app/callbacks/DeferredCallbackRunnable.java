/*
 * Packs one pending callback into a Runnable so it can be posted to run later. Kind picks the
 * target type and the call, index carries the integer argument, and payload carries the object
 * argument. The calls cover a grid scroll, result delivery through activity result registries, and
 * CameraX capture and device callbacks.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat;
import androidx.camera.camera2.internal.compat.CameraDeviceCompat;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsano.vpn.ui.GroupServerFragment;

import java.io.Serializable;

public final class DeferredCallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Serves as the scroll position, request code, capture config id, sequence id or error code,
     * depending on kind.
     */
    public final int index;
    public final Object payload;

    public DeferredCallbackRunnable(int index, int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Hands the layout manager, the position in index and the RecyclerView in payload
                // to the fragment's static scroll helper.
                GroupServerFragment.scrollToPosition((GridLayoutManager) target, index, (RecyclerView) payload);
                return;
            case 1:
                ((activityresult.RegistryHolder) target).registry.dispatchResult(index, (Serializable) payload);
                return;
            case 2:
                {
                    Serializable serializable = (Serializable) ((ActivityResultContract.SynchronousResult) payload).getValue();
                    // index serves as a request code to find the registered key. An unknown code
                    // is ignored. Without a callback the result is kept pending; otherwise it is
                    // delivered once, to a key still launched, so a repeat delivery does nothing.
                    ((ActivityResultRegistry) target).dispatchResult(index, serializable);
                    return;
                }
            case 3:
                {
                    // Reports a failed IntentSender launch as a cancelled result whose data
                    // carries the SendIntentException under the contract's extra key, so the
                    // waiting callback can see why nothing ran.
                    Intent intent = new Intent()
                            .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                            .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            (IntentSender.SendIntentException) payload);
                    ((ActivityResultRegistry) target).dispatchResult(index, Activity.RESULT_CANCELED, intent);
                    return;
                }
            // For both capture cases, index is the capture config id given to the callback.
            case 4:
                ((CameraCaptureCallback) target).onCaptureCompleted(index, (CameraCaptureResult) payload);
                return;
            case 5:
                ((CameraCaptureCallback) target).onCaptureFailed(index, (CameraCaptureFailure) payload);
                return;
            // Skips the executor wrapper and calls its wrapped callback directly, with index as
            // the sequence id.
            case 6:
                ((CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper) target).mWrappedCallback
                        .onCaptureSequenceAborted((CameraCaptureSession) payload, index);
                return;
            // Here index is the error code passed to the wrapped device state callback.
            default:
                ((CameraDeviceCompat.StateCallbackExecutorWrapper) target).mWrappedCallback.onError((CameraDevice) payload, index);
                return;
        }
    }

    /**
     * Stores the AutoCloseable as payload, which fits the branches for kind 6 and above: they cast
     * payload to CameraCaptureSession or CameraDevice, both of which are AutoCloseable. The
     * argument order differs from the other constructor.
     */
    public DeferredCallbackRunnable(Object target, AutoCloseable closeable, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = closeable;
        this.index = index;
    }
}
