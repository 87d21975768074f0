package com.talsano.vpn.liberty;

import T3.CollectionOps;
import T3.ListOps;

import android.content.Context;
import android.content.SharedPreferences;

import j4.Checks;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import r4.StringOps;

/**
 * Single shared rolling event log, kept as newline-joined text under key "events" in a private
 * preferences file.
 */
public final class LibertyDiagnosticsLog {
   public static final LibertyDiagnosticsLog INSTANCE = new LibertyDiagnosticsLog();

   private LibertyDiagnosticsLog() {
   }

   /**
    * Blank or whitespace-only messages are ignored, and nothing is written for them.
    */
   public final void append(Context context, String message) {
      Checks.checkParameter(context, "context");
      Checks.checkParameter(message, "message");
      String clean = StringOps.trim(message).toString();
      if (!StringOps.isBlank(clean)) {
         SharedPreferences sp = context.getSharedPreferences("liberty_diagnostics_log", 0);
         // Any newline inside the message is stored raw, so it becomes separate entries the next
         // time the log is read.
         String line = "[" + (new SimpleDateFormat("dd.MM HH:mm:ss", Locale.getDefault())).format(new Date()) + "] " + clean;
         String existing = sp.getString("events", "");
         // A missing stored value is treated as empty text, which gives no entries.
         Iterable parts = StringOps.split(existing != null ? existing : "", new String[]{"\n"}, 6);
         ArrayList trimmed = new ArrayList<>(CollectionOps.collectionSize(parts));

         for (String part : (Iterable<String>) parts) {
            trimmed.add(StringOps.trim(part).toString());
         }

         // Empty lines are dropped, so stray or trailing newlines never produce blank entries. For
         // example, with 200 stored entries plus the new one, the oldest is discarded.
         ArrayList items = new ArrayList<>();
         for (Object element : trimmed) {
            if (((String)element).length() > 0) {
               items.add(element);
            }
         }

         // Only the most recent 200 entries are kept.
         List updated = ListOps.takeLast(ListOps.plus(items, line), 200);
         sp.edit().putString("events", ListOps.joinToString(updated, "\n", null, null, null, 62)).apply();
      }
   }

   /**
    * Same parsing as append, but read-only. It returns at most 200 trimmed, non-empty lines,
    * oldest first.
    */
   public final List<String> recent(Context context) {
      Checks.checkParameter(context, "context");
      SharedPreferences sp = context.getSharedPreferences("liberty_diagnostics_log", 0);
      String raw = sp.getString("events", "");
      Iterable parts = StringOps.split(raw != null ? raw : "", new String[]{"\n"}, 6);
      ArrayList trimmed = new ArrayList<>(CollectionOps.collectionSize(parts));

      for (String part : (Iterable<String>) parts) {
         trimmed.add(StringOps.trim(part).toString());
      }

      ArrayList items = new ArrayList<>();
      for (Object element : trimmed) {
         if (((String)element).length() > 0) {
            items.add(element);
         }
      }

      return ListOps.takeLast(items, 200);
   }

   public final String recentAsText(Context context) {
      Checks.checkParameter(context, "context");
      List<String> lines = this.recent(context);
      // An empty log returns a fixed placeholder line instead of an empty string.
      return lines.isEmpty() ? "Нет событий" : ListOps.joinToString(lines, "\n", null, null, null, 62);
   }
}
