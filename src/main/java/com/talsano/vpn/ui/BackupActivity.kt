package com.talsano.vpn.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import app.callbacks.BackupClickListener
import app.callbacks.BackupDialogListener
import app.callbacks.BackupSupplier
import app.callbacks.BackupUriFunction
import app.callbacks.DialogActionListener

import com.talsano.vpn.R
import com.talsano.vpn.databinding.DialogWebdavBinding
import com.talsano.vpn.handler.AngConfigManager
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.handler.SettingsChangeManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Backup of the stored servers as their keys, one a line: to a file or to WebDAV, shared, and
 * restored (imported) from either.
 */
class BackupActivity : BaseActivity() {
    /**
     * Read once from resources; both choice dialogs show this same list.
     */
    @Suppress("UNCHECKED_CAST")
    private val backupOptions: Array<String> by lazy(BackupSupplier(this, 0) as () -> Array<String>)

    @Suppress("UNCHECKED_CAST")
    private val contentView: View by lazy(BackupSupplier(this, 1) as () -> View)

    /**
     * Result launchers must be registered before the activity starts, so both are field
     * initializers; each callback gets the chosen Uri, or null when the picker is cancelled.
     */
    private val backupFile = registerForActivityResult(ActivityResultContracts.CreateDocument("text/plain"), BackupUriFunction(this, 0)::invoke)
    private val restoreFile = registerForActivityResult(ActivityResultContracts.GetContent(), BackupUriFunction(this, 1)::invoke)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        contentView.findViewById<View>(R.id.layout_backup)?.setOnClickListener(BackupClickListener(this, 0))
        contentView.findViewById<View>(R.id.layout_share)?.setOnClickListener(BackupClickListener(this, 1))
        contentView.findViewById<View>(R.id.layout_restore)?.setOnClickListener(BackupClickListener(this, 2))
        contentView.findViewById<View>(R.id.layout_webdav_config_setting)?.setOnClickListener(BackupClickListener(this, 3))
    }

    companion object {
        private const val DEFAULT_SUBSCRIPTION_ID = "__default_subscription__"
        private const val BACKUP_NAME = "talsano_backup.txt"
        private const val WEBDAV_URL = "pref_webdav_url"
        private const val WEBDAV_USER = "pref_webdav_user"
        private const val WEBDAV_PASS = "pref_webdav_pass"
        private const val WEBDAV_REMOTE_PATH = "pref_webdav_remote_path"

        /**
         * The keys of every stored server, the default subscription's first.
         */
        private fun backupText() = (listOf(DEFAULT_SUBSCRIPTION_ID) + MmkvManager.decodeSubsList())
            .flatMap { MmkvManager.decodeServerList(it) }
            .mapNotNull { MmkvManager.decodeServerConfig(it) }
            .joinToString("\n") { AngConfigManager.shareConfig(it) }

        private fun restore(activity: BackupActivity, text: String?) {
            // A blank subId selects the default subscription, and append keeps its servers; first
            // is the number of keys imported.
            val count = AngConfigManager.importBatchConfig(text, "", true).first
            Toast.makeText(activity, activity.getString(R.string.title_import_config_count, count), Toast.LENGTH_SHORT).show()
            // Set after the import, so that the group screen rebuilds its tabs with the new
            // servers.
            SettingsChangeManager.makeSetupGroupTab()
        }

        /**
         * The WebDAV address of the backup file; null until WebDAV is set up.
         */
        private fun webdavRequest(): Request.Builder? {
            // Trailing slashes are cut so that the join adds exactly one: a URL ending in dav/
            // with path /backups/ gives dav/backups/talsano_backup.txt, and an empty path is
            // skipped, giving dav/talsano_backup.txt.
            val url = MmkvManager.decodeSettingsString(WEBDAV_URL).orEmpty().trimEnd('/')
            if (url.isEmpty()) return null
            val path = MmkvManager.decodeSettingsString(WEBDAV_REMOTE_PATH).orEmpty().trim('/')
            return Request.Builder()
                .url(listOf(url, path, BACKUP_NAME).filter { it.isNotEmpty() }.joinToString("/"))
                .header("Authorization", Credentials.basic(MmkvManager.decodeSettingsString(WEBDAV_USER).orEmpty(), MmkvManager.decodeSettingsString(WEBDAV_PASS).orEmpty()))
        }

        /**
         * Runs a WebDAV exchange off the main thread; the answer's text goes to done.
         */
        private fun webdav(activity: BackupActivity, request: Request, done: (String) -> Unit) {
            // Runs in the activity's lifecycle scope, so it is cancelled if the activity is
            // destroyed first, and done then never runs.
            activity.lifecycleScope.launch {
                val body = withContext(Dispatchers.IO) {
                    runCatching {
                        // Only a successful status yields text; an error status, a network failure
                        // or an exception gives null. A successful PUT with an empty body gives
                        // the empty string, which still counts as success. use closes the response
                        // in every case.
                        OkHttpClient().newCall(request).execute().use { response -> response.body?.string().takeIf { response.isSuccessful } }
                    }.getOrNull()
                }
                // Back on the main thread here, so the toast and done may touch the UI.
                if (body == null) Toast.makeText(activity, R.string.toast_failure, Toast.LENGTH_SHORT).show() else done(body)
            }
        }

        @JvmStatic
        fun provideBackupOptions(activity: BackupActivity): Array<String> = activity.resources.getStringArray(R.array.config_backup_options)

        @JvmStatic
        fun provideContentView(activity: BackupActivity): View = activity.layoutInflater.inflate(R.layout.activity_backup, null)

        /**
         * Backup: to a file or to WebDAV.
         */
        @JvmStatic
        fun onBackupClick(activity: BackupActivity, view: View) {
            AlertDialog.Builder(activity).setTitle(R.string.title_configuration_backup)
                .setItems(activity.backupOptions, BackupDialogListener(activity, 0)).show()
        }

        /**
         * Shares the backup as text.
         */
        @JvmStatic
        fun onShareClick(activity: BackupActivity, view: View) {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, backupText())
            activity.startActivity(Intent.createChooser(send, activity.getString(R.string.title_configuration_share)))
        }

        /**
         * Restore: from a file or from WebDAV.
         */
        @JvmStatic
        fun onRestoreClick(activity: BackupActivity, view: View) {
            AlertDialog.Builder(activity).setTitle(R.string.title_configuration_restore)
                .setItems(activity.backupOptions, BackupDialogListener(activity, 1)).show()
        }

        /**
         * The WebDAV set-up, filled with the stored values.
         */
        @JvmStatic
        fun onWebdavSettingClick(activity: BackupActivity, view: View) {
            val binding = DialogWebdavBinding.inflate(activity.layoutInflater)
            // setText(null) shows an empty field, so a value that was never set appears blank.
            binding.etWebdavUrl.setText(MmkvManager.decodeSettingsString(WEBDAV_URL))
            binding.etWebdavUser.setText(MmkvManager.decodeSettingsString(WEBDAV_USER))
            binding.etWebdavPass.setText(MmkvManager.decodeSettingsString(WEBDAV_PASS))
            binding.etWebdavRemotePath.setText(MmkvManager.decodeSettingsString(WEBDAV_REMOTE_PATH))
            AlertDialog.Builder(activity).setTitle(R.string.title_webdav_config_setting).setView(binding.root)
                .setPositiveButton(android.R.string.ok, DialogActionListener(0, binding, activity)).show()
        }

        @JvmStatic
        fun onBackupDialogClick(activity: BackupActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            if (which == 0) {
                // Opens the system save dialog with this file name suggested; the chosen Uri comes
                // back through backupFile's callback.
                activity.backupFile.launch(BACKUP_NAME)
                return
            }
            // Every choice other than 0 uses WebDAV; with no stored URL a toast is shown and
            // nothing is sent.
            val request = webdavRequest()
            if (request == null) {
                Toast.makeText(activity, R.string.title_webdav_config_setting_unknown, Toast.LENGTH_SHORT).show()
                return
            }
            val text = backupText()
            // The PUT replaces the remote file; the toast counts the non-blank lines of the text
            // sent, so three keys give 3.
            webdav(activity, request.put(text.toRequestBody()).build()) {
                Toast.makeText(activity, activity.getString(R.string.title_export_config_count, text.lines().count { line -> line.isNotBlank() }), Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun onRestoreDialogClick(activity: BackupActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            if (which == 0) {
                // Offers text/plain files; the picked Uri comes back through restoreFile's
                // callback.
                activity.restoreFile.launch("text/plain")
                return
            }
            val request = webdavRequest()
            if (request == null) {
                Toast.makeText(activity, R.string.title_webdav_config_setting_unknown, Toast.LENGTH_SHORT).show()
                return
            }
            // With no method set, the builder sends a GET, and the answer's body is the text to
            // import.
            webdav(activity, request.build()) { restore(activity, it) }
        }

        /**
         * Writes the backup to the created file. (The Uri handlers answer their Function1 callback,
         * so they return Unit as a value.)
         */
        @JvmStatic
        fun onBackupFileResult(activity: BackupActivity, uri: Uri?): Any {
            // A null Uri means the picker was cancelled, so nothing is written.
            if (uri == null) return Unit
            val text = backupText()
            // toByteArray encodes as UTF-8, and use closes the stream even if the write fails.
            activity.contentResolver.openOutputStream(uri)?.use { it.write(text.toByteArray()) }
            // Each key is one line, so the non-blank lines equal the number of servers written; an
            // empty backup reports 0.
            Toast.makeText(activity, activity.getString(R.string.title_export_config_count, text.lines().count { it.isNotBlank() }), Toast.LENGTH_SHORT).show()
            return Unit
        }

        /**
         * Restores (imports) the chosen file's keys.
         */
        @JvmStatic
        fun onRestoreFileResult(activity: BackupActivity, uri: Uri?): Any {
            if (uri == null) return Unit
            // Reads the whole file as UTF-8 text; a null stream gives null text, and that imports
            // nothing.
            restore(activity, activity.contentResolver.openInputStream(uri)?.use { it.bufferedReader().readText() })
            return Unit
        }

        @JvmStatic
        fun onWebdavDialogClick(binding: DialogWebdavBinding, activity: BackupActivity, dialog: DialogInterface, which: Int) {
            // The URL, user and path are trimmed, while the password is stored exactly as typed,
            // spaces included.
            MmkvManager.encodeSettings(WEBDAV_URL, binding.etWebdavUrl.text.toString().trim())
            MmkvManager.encodeSettings(WEBDAV_USER, binding.etWebdavUser.text.toString().trim())
            MmkvManager.encodeSettings(WEBDAV_PASS, binding.etWebdavPass.text.toString())
            MmkvManager.encodeSettings(WEBDAV_REMOTE_PATH, binding.etWebdavRemotePath.text.toString().trim())
            // All four values are committed before the dialog closes.
            dialog.dismiss()
        }
    }
}
