/*
 * Returns the app's auth preference store, preferring an encrypted SharedPreferences whose master
 * key lives in the AndroidKeyStore. get opens the encrypted store and then copies the legacy plain
 * store into it. A shared set of package names lets each process run that check only once. If
 * opening fails, the encrypted file, the master key and the cache entry are wiped and a second
 * attempt runs. If that attempt also fails, a separate unencrypted file is returned.
 */
package com.talsano.vpn.liberty;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class LibertySecurePrefs {
   public static final LibertySecurePrefs INSTANCE = new LibertySecurePrefs();
   /**
    * Holds the package names whose migration check has finished in this process. Access is guarded
    * by synchronizing on the set itself, both in migrateIfNeeded and in resetCorruptedStore.
    */
   private static final Set<String> migratedContexts = new LinkedHashSet<>();

   private LibertySecurePrefs() {
   }

   /**
    * Key names are encrypted with AES256-SIV, which is deterministic, so the same name always
    * finds the same stored entry. Values are encrypted with AES256-GCM. Any keystore or file error
    * propagates to get, which then resets the store.
    */
   private static final SharedPreferences createEncrypted(Context context) throws IOException, GeneralSecurityException {
      MasterKey.Builder builder = new MasterKey.Builder(context);
      builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
      return EncryptedSharedPreferences.create(context, "liberty_auth_secure", builder.build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
   }

   // Copies the legacy plain preferences into the encrypted store once per package.
   private static final void migrateIfNeeded(Context context, SharedPreferences encrypted) {
      String ctxKey = context.getPackageName();
      Set<String> cache = migratedContexts;
      synchronized (cache) {
         if (!cache.contains(ctxKey)) {
            // The marker is stored inside the encrypted file, so later processes also skip the
            // copy. The in-memory set only spares repeating this lookup.
            if (!encrypted.getBoolean("__migrated_from_legacy__", false)) {
               SharedPreferences legacy = context.getSharedPreferences("liberty_auth", Context.MODE_PRIVATE);
               Map<String, ?> legacyValues = legacy.getAll();
               Intrinsics.checkNotNullExpressionValue(legacyValues, "getAll(...)");
               if (!legacyValues.isEmpty()) {
                  SharedPreferences.Editor editor = encrypted.edit();
                  Map<String, ?> entries = legacy.getAll();
                  Intrinsics.checkNotNullExpressionValue(entries, "getAll(...)");

                  // Only String, Integer, Long, Float and Boolean values are carried over. Any
                  // other value type, such as a string set, is left out.
                  for (Map.Entry<String, ?> entry : entries.entrySet()) {
                     String key = entry.getKey();
                     Object value = entry.getValue();
                     if (value instanceof String) {
                        editor.putString(key, (String)value);
                     } else if (value instanceof Integer) {
                        editor.putInt(key, ((Number)value).intValue());
                     } else if (value instanceof Long) {
                        editor.putLong(key, ((Number)value).longValue());
                     } else if (value instanceof Float) {
                        editor.putFloat(key, ((Number)value).floatValue());
                     } else if (value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean)value);
                     }
                  }

                  // The marker goes into the same editor as the copied values, so both are applied
                  // together.
                  editor.putBoolean("__migrated_from_legacy__", true);
                  editor.apply();
               } else {
                  encrypted.edit().putBoolean("__migrated_from_legacy__", true).apply();
               }
            }

            Intrinsics.checkNotNull(ctxKey);
            // The package is recorded in every case: when entries were copied, when the legacy
            // store was empty, or when the marker was already set.
            cache.add(ctxKey);
         }
      }
   }

   private static final void resetCorruptedStore(Context context) {
      try {
         // This file is deleted together with the master key below, and so is the copy held in
         // memory. A new key therefore never meets data encrypted with the old one. Failures are
         // only logged.
         context.deleteSharedPreferences("liberty_auth_secure");
      } catch (Exception e) {
         Log.e("LibertySecurePrefs", "Failed to delete corrupted prefs file", e);
      }

      try {
         KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
         keyStore.load(null);
         // This is the default alias MasterKey.Builder uses, so deleting it makes the next
         // createEncrypted call generate a fresh key.
         if (keyStore.containsAlias("_androidx_security_master_key_")) {
            keyStore.deleteEntry("_androidx_security_master_key_");
         }
      } catch (Exception e) {
         Log.e("LibertySecurePrefs", "Failed to delete master key", e);
      }

      Set<String> cache = migratedContexts;
      synchronized (cache) {
         // Clearing this entry lets migrateIfNeeded run against the newly created store. That
         // store has no marker, so the legacy values are copied again.
         cache.remove(context.getPackageName());
      }
   }

   public static final SharedPreferences get(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      Context appContext = context.getApplicationContext();

      SharedPreferences prefs;
      try {
         Intrinsics.checkNotNull(appContext);
         prefs = createEncrypted(appContext);
         migrateIfNeeded(appContext, prefs);
         return prefs;
      } catch (Exception e) {
         // Any exception, whether from key creation, decryption or migration, leads to a full
         // reset followed by exactly one retry.
         Log.e("LibertySecurePrefs", "SecurePrefs corrupted, resetting store", e);
         Intrinsics.checkNotNull(appContext);
         resetCorruptedStore(appContext);

         try {
            prefs = createEncrypted(appContext);
            migrateIfNeeded(appContext, prefs);
            return prefs;
         } catch (Exception e2) {
            Log.e("LibertySecurePrefs", "SecurePrefs recreate failed, falling back to plain prefs", e2);
            // The fallback uses its own file name, so unencrypted values never mix with the
            // encrypted file. No migration runs for it.
            prefs = appContext.getSharedPreferences("liberty_auth_secure_plain", Context.MODE_PRIVATE);
            Intrinsics.checkNotNull(prefs);
            return prefs;
         }
      }
   }
}
