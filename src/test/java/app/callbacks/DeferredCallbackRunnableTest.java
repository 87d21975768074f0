/*
 * Checks that a DeferredCallbackRunnable, given a request code, a registry and an IntentSender
 * failure, delivers exactly one cancelled result carrying that same exception to the callback
 * registered for the code. The registry's onLaunch only records the code the launcher received and
 * never produces a result. That makes the runnable the only possible source of whatever reaches
 * the callback.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeferredCallbackRunnableTest {
    @Test
    public void failedIntentSenderLaunchComesBackCancelledWithTheException() {
        // A one-element array lets the anonymous registry hand the code back out, since a captured
        // local must be effectively final.
        int[] requestCode = new int[1];
        ActivityResultRegistry registry = new ActivityResultRegistry() {
            @Override
            public <I, O> void onLaunch(int code, ActivityResultContract<I, O> contract, I input, ActivityOptionsCompat options) {
                requestCode[0] = code;
            }
        };
        List<ActivityResult> results = new ArrayList<>();
        ActivityResultLauncher<Intent> launcher =
                registry.register("key", new ActivityResultContracts.StartActivityForResult(), results::add);
        launcher.launch(new Intent());
        IntentSender.SendIntentException failure = new IntentSender.SendIntentException();

        new DeferredCallbackRunnable(requestCode[0], 3, registry, failure).run();

        assertEquals(1, results.size());
        assertEquals(Activity.RESULT_CANCELED, results.get(0).getResultCode());
        // getData must be non-null for this to pass, and the exception is looked up under the
        // extra key that the activity-result library uses for IntentSender failures.
        assertSame(failure, results.get(0).getData()
                .getSerializableExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"));
    }
}
