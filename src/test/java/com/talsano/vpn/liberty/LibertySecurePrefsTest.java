/*
 * Robolectric tests of LibertySecurePrefs.get cover three behaviours: a one-time copy of the
 * legacy liberty_auth file into the secure store, an encrypted rebuild when the keystore's master
 * key is gone, and a fall back to plain prefs when the AndroidKeyStore provider is missing. Each
 * case installs AndroidKeyStoreStandIn first. Each case also takes its own package name through
 * app(), so the per-package migration memory of one case never affects another. The fallback case
 * removes the provider and reinstalls it in finally, so later tests in the same JVM still find a
 * keystore.
 */
package com.talsano.vpn.liberty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.talsano.vpn.stub.AndroidKeyStoreStandIn;

import java.security.KeyStore;
import java.security.Security;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibertySecurePrefsTest {
    /**
     * The app seen under its own package name: the migration is remembered per package for the
     * life of the process, so each case starts as a fresh process would.
     */
    private static Context app(String packageName) {
        // The wrapper hands itself back as the application context. Code that climbs to the
        // application context therefore still sees the overridden package name instead of the real
        // one.
        return new ContextWrapper(ApplicationProvider.getApplicationContext()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }

    @Test
    public void legacyValuesAreCopiedOnceIntoTheSecureStore() {
        AndroidKeyStoreStandIn.install();
        Context context = app("migration.first");
        SharedPreferences legacy = context.getSharedPreferences("liberty_auth", 0);
        legacy.edit().putString("token", "t1").putLong("tg_user_id", 42L).commit();

        SharedPreferences prefs = LibertySecurePrefs.get(context);
        assertEquals("t1", prefs.getString("token", null));
        assertEquals(42L, prefs.getLong("tg_user_id", 0L));
        // Reading the secure file as ordinary prefs must not find a "token" key. This shows the
        // copied values were written encrypted rather than in clear.
        assertFalse(context.getSharedPreferences("liberty_auth_secure", 0).contains("token"));

        // A later change in the legacy file is not copied again, neither in this process nor
        // after a restart (another package key, same files).
        legacy.edit().putString("token", "t2").commit();
        assertEquals("t1", LibertySecurePrefs.get(context).getString("token", null));
        // A new package name acts like a restart because the in-process memory is empty. Only
        // something kept in the files can then stop a second copy, and the token stays "t1".
        assertEquals("t1", LibertySecurePrefs.get(app("migration.restart")).getString("token", null));
    }

    @Test
    public void storeWhoseMasterKeyIsLostIsRecreatedEncrypted() throws Exception {
        AndroidKeyStoreStandIn.install();
        Context context = app("reset");
        LibertySecurePrefs.get(context).edit().putString("token", "t1").commit();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // Deleting this alias removes the master key that the encrypted store was written with.
        // The next get must rebuild the store encrypted rather than drop to
        // liberty_auth_secure_plain, which the next assertion checks.
        keyStore.deleteEntry("_androidx_security_master_key_");

        LibertySecurePrefs.get(context).edit().putString("token", "t2").commit();
        assertFalse(context.getSharedPreferences("liberty_auth_secure_plain", 0).contains("token"));
        assertEquals("t2", LibertySecurePrefs.get(context).getString("token", null));
    }

    @Test
    public void fallsBackToPlainPrefsWhenTheStoreCannotOpen() {
        // Without the provider the keystore cannot open, so get must hand back
        // liberty_auth_secure_plain. The value written through it is read straight from that plain
        // file.
        Security.removeProvider("AndroidKeyStore");
        try {
            Context context = app("fallback");
            LibertySecurePrefs.get(context).edit().putString("token", "t1").commit();
            assertEquals("t1", context.getSharedPreferences("liberty_auth_secure_plain", 0).getString("token", null));
        } finally {
            AndroidKeyStoreStandIn.install();
        }
    }
}
