package app.callbacks;

import android.content.Intent;
import android.content.IntentSender;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsano.vpn.ui.GroupServerFragment;

import java.io.Serializable;

/**
 * Holds a callback target and its arguments so the call can run later. Depending on kind, index is
 * passed on as the position, request code or error code, and payload as the remaining argument.
 */
public final class DeferredCallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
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
                {
                    RecyclerView view = (RecyclerView) payload;
                    GroupServerFragment.scrollToPosition((GridLayoutManager) target, index, view);
                    return;
                }
            case 1:
                ((R0.a_2) target).b.r(index, (Serializable) payload);
                return;
            case 2:
                {
                    Serializable serializable = (Serializable) ((U0.G_2) payload).N;
                    e.h_2 registryState = (c.l_2) target;
                    // index serves as a request code to find the registered key. An unknown code
                    // is ignored.
                    String key = (String) registryState.a_3.get(index);
                    if (key != null) {
                        e.e_2 record = (e.e_2) registryState.e.get(key);
                        // Without a callback the result is kept pending; otherwise it is delivered once
                        if ((record != null ? record.a : null) == null) {
                            registryState.g.remove(key);
                            registryState.f.put(key, serializable);
                        } else {
                            e.b_2 callback = record.a;
                            // The callback runs only if the key was still in d. Because the key is
                            // removed before the call, a repeat delivery for the same key does
                            // nothing.
                            if (registryState.d.remove(key)) {
                                callback.onActivityResult(serializable);
                            }
                        }
                    }
                    return;
                }
            case 3:
                {
                    // Reports a failed IntentSender launch as a result with code 0 for request
                    // index, carrying the exception as an extra.
                    Intent intent = new Intent()
                            .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                            .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            (IntentSender.SendIntentException) payload);
                    ((c.l_2) target).a(index, 0, intent);
                    return;
                }
            case 4:
                {
                    D2.f_2 args = (D2.f_2) payload;
                    ((D.j) target).c(index, args);
                    return;
                }
            case 5:
                {
                    D.p_2 value = (D.p_2) payload;
                    ((D.j) target).b(index, value);
                    return;
                }
            case 6:
                ((CameraCaptureSession.CaptureCallback) ((u.h_2) target).b)
                        .onCaptureSequenceAborted((CameraCaptureSession) payload, index);
                return;
            default:
                ((CameraDevice.StateCallback) ((u.p_2) target).b).onError((CameraDevice) payload, index);
                return;
        }
    }

    /**
     * Constructor for an AutoCloseable payload. Its arguments come in a different order from the
     * first constructor, so index and kind must not be swapped.
     */
    public DeferredCallbackRunnable(Object target, AutoCloseable closeable, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = closeable;
        this.index = index;
    }
}
