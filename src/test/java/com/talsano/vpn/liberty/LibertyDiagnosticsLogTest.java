/*
 * Checks LibertyDiagnosticsLog. Whitespace-only messages are dropped, and an empty log reads back
 * as one fixed text. Kept messages are trimmed and prefixed with a bracketed stamp of two digit
 * pairs joined by a dot plus a time. Only the newest 200 entries are kept, oldest first.
 */
package com.talsano.vpn.liberty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibertyDiagnosticsLogTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void blankMessagesAreIgnoredAndEmptyLogSaysSo() {
        assertEquals("Нет событий", LibertyDiagnosticsLog.recentAsText(context));
        // Spaces and a newline alone still count as blank.
        LibertyDiagnosticsLog.append(context, "  \n ");
        assertEquals("Нет событий", LibertyDiagnosticsLog.recentAsText(context));

        LibertyDiagnosticsLog.append(context, "  VPN: start ");
        assertTrue(LibertyDiagnosticsLog.recentAsText(context).matches("\\[\\d\\d\\.\\d\\d \\d\\d:\\d\\d:\\d\\d] VPN: start"));
    }

    @Test
    public void keepsTheNewest200() {
        // 203 appends exceed the cap by 3, so events 0 to 2 are dropped: event 3 sits at index 0
        // and event 202 at index 199.
        for (int i = 0; i < 203; i++) {
            LibertyDiagnosticsLog.append(context, "event " + i);
        }
        List<String> lines = LibertyDiagnosticsLog.recent(context);
        assertEquals(200, lines.size());
        assertTrue(lines.get(0).endsWith("] event 3"));
        assertTrue(lines.get(199).endsWith("] event 202"));
    }
}
