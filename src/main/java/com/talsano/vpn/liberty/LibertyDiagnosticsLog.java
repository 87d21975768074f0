/*
 * Keeps a rolling text log of diagnostic messages in the app's private shared preferences, stored
 * as one string value with entries separated by newlines. append reads that string, drops blank
 * entries, adds the new timestamped line and writes back at most 200 lines. recent parses the same
 * string the same way, and recentAsText joins its lines for display. All three methods depend on
 * the same preference file name, key and newline separator, so a change to one must be made in
 * all.
 */
package com.talsano.vpn.liberty;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LibertyDiagnosticsLog {
   public static final LibertyDiagnosticsLog INSTANCE = new LibertyDiagnosticsLog();

   private LibertyDiagnosticsLog() {
   }

   public static final void append(Context context, String message) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(message, "message");
      // Only outer whitespace is removed, so an empty or all-whitespace message is dropped without
      // touching storage. A line break inside the message survives and is read back later as
      // separate entries.
      String clean = StringsKt.trim(message).toString();
      if (!StringsKt.isBlank(clean)) {
         SharedPreferences sp = context.getSharedPreferences("liberty_diagnostics_log", Context.MODE_PRIVATE);
         // The timestamp has day, month and time to the second but no year, and uses the device's
         // default time zone and locale.
         String line = "[" + (new SimpleDateFormat("dd.MM HH:mm:ss", Locale.getDefault())).format(new Date()) + "] " + clean;
         String existing = sp.getString("events", "");
         // Splitting an empty stored value yields one empty string, which the filter below
         // removes, so the first append starts from an empty list.
         List<String> parts = StringsKt.split(existing != null ? existing : "", new String[]{"\n"}, false, 0);
         ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));

         for (String part : parts) {
            trimmed.add(StringsKt.trim(part).toString());
         }

         ArrayList<String> items = new ArrayList<>();
         for (String element : trimmed) {
            if (element.length() > 0) {
               items.add(element);
            }
         }

         // Only the most recent 200 entries are kept.
         List<String> updated = CollectionsKt.takeLast(CollectionsKt.plus(items, line), 200);
         // apply updates the in-memory preferences at once and writes to disk in the background.
         // The limit of -1 means joinToString never truncates, so its ellipsis argument goes
         // unused.
         sp.edit().putString("events", CollectionsKt.joinToString(updated, "\n", "", "", -1, "...", null)).apply();
      }
   }

   public static final List<String> recent(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      SharedPreferences sp = context.getSharedPreferences("liberty_diagnostics_log", Context.MODE_PRIVATE);
      String raw = sp.getString("events", "");
      List<String> parts = StringsKt.split(raw != null ? raw : "", new String[]{"\n"}, false, 0);
      ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));

      for (String part : parts) {
         trimmed.add(StringsKt.trim(part).toString());
      }

      ArrayList<String> items = new ArrayList<>();
      for (String element : trimmed) {
         if (element.length() > 0) {
            items.add(element);
         }
      }

      // Applies the 200 limit again on read. With fewer lines, all are returned in stored order,
      // oldest first.
      return CollectionsKt.takeLast(items, 200);
   }

   public static final String recentAsText(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      List<String> lines = recent(context);
      // An empty log yields a fixed placeholder sentence instead of an empty string.
      return lines.isEmpty() ? "Нет событий" : CollectionsKt.joinToString(lines, "\n", "", "", -1, "...", null);
   }
}
