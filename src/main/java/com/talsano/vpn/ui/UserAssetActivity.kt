/*
 * Manages the asset folder under the app's files directory. A file picker copies a chosen document
 * into it, and a stored link can be downloaded into it; each reports its outcome with a toast. The
 * list of stored links comes from UserAssetAdapter, which is reloaded on each resume. Downloads
 * run on the IO dispatcher inside lifecycleScope and report back on the main thread. Both handlers
 * return Unit as Any to fit the callback type.
 */
package com.talsano.vpn.ui

import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.callbacks.UserAssetCallback
import app.callbacks.UserAssetInvoker

import com.talsano.vpn.R
import com.talsano.vpn.databinding.ActivityUserAssetBinding

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The user's asset files (routing data): added from a file or downloaded from a stored link.
 */
class UserAssetActivity : BaseActivity() {
    @Suppress("UNCHECKED_CAST")
    private val assetDir: File by lazy(UserAssetInvoker(this, 0) as () -> File)

    @Suppress("UNCHECKED_CAST")
    private val binding: ActivityUserAssetBinding by lazy(UserAssetInvoker(this, 1) as () -> ActivityUserAssetBinding)

    private val adapter by lazy { UserAssetAdapter(this) }

    /**
     * registerForActivityResult must be called before the activity is started, which is why the
     * launcher is a field initializer rather than being set up in a click.
     */
    private val filePicker = registerForActivityResult(ActivityResultContracts.GetContent(), UserAssetCallback(this, 0)::invoke)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvGeoFilesSourcesSummary.text = assetDir.path
        binding.layoutGeoFilesSources.setOnClickListener { filePicker.launch("*/*") }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        adapter.reload()
    }

    companion object {
        @JvmStatic
        fun provideState(activity: UserAssetActivity) = File(activity.filesDir, "assets").apply { mkdirs() }

        @JvmStatic
        fun provideBinding(activity: UserAssetActivity) = ActivityUserAssetBinding.inflate(activity.layoutInflater)

        /**
         * Copies the chosen file into the asset folder under its own name. (Both handlers answer
         * UserAssetCallback, a Function1, so they return Unit as a value.)
         */
        @JvmStatic
        fun onUriPicked(activity: UserAssetActivity, uri: Uri?): Any {
            // A null uri means the picker closed without a choice. Nothing is copied and no toast
            // is shown.
            if (uri == null) return Unit
            val copied = runCatching {
                // File(...).name keeps only the last name component of the uri's last path
                // segment, so the copy always lands directly in the asset folder. A file of the
                // same name is overwritten.
                val target = File(activity.assetDir, File(uri.lastPathSegment.orEmpty()).name)
                // A null stream from openInputStream throws at !!. runCatching turns that into the
                // failure toast, the same as any I/O error.
                activity.contentResolver.openInputStream(uri)!!.use { input -> target.outputStream().use { input.copyTo(it) } }
            }.isSuccess
            Toast.makeText(activity, if (copied) R.string.toast_success else R.string.toast_asset_copy_failed, Toast.LENGTH_SHORT).show()
            return Unit
        }

        /**
         * Downloads the link into the asset folder, named by the link's last segment.
         */
        @JvmStatic
        fun onUrlEntered(activity: UserAssetActivity, url: String): Any {
            val name = Uri.parse(url).lastPathSegment
            if (name.isNullOrBlank() || !url.startsWith("https://")) {
                Toast.makeText(activity, R.string.toast_invalid_url, Toast.LENGTH_SHORT).show()
                return Unit
            }
            Toast.makeText(activity, R.string.msg_downloading_content, Toast.LENGTH_SHORT).show()
            activity.lifecycleScope.launch {
                val done = withContext(Dispatchers.IO) {
                    runCatching {
                        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                            check(response.isSuccessful)
                            // The body is streamed straight into the file, replacing any file of
                            // the same name.
                            File(activity.assetDir, name).outputStream().use { response.body!!.byteStream().copyTo(it) }
                        }
                    }.isSuccess
                }
                // This toast runs on the main thread, because lifecycleScope launches there and
                // withContext returns to it.
                Toast.makeText(activity, if (done) R.string.toast_success else R.string.toast_failure, Toast.LENGTH_SHORT).show()
            }
            return Unit
        }
    }
}
