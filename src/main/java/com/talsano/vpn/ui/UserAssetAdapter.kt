/*
 * Shows the stored asset links from a private copy of MmkvManager's list, which reload refills.
 * Tapping a row passes its link to the activity's callback. The edit button opens
 * UserAssetUrlActivity, and the remove button deletes the entry. Storage and the copy are changed
 * together on delete, so the row count stays in step with what is shown.
 */
package com.talsano.vpn.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.callbacks.AssetUrlClickListener
import app.callbacks.UserAssetCallback

import com.talsano.vpn.R
import com.talsano.vpn.dto.AssetUrlCache
import com.talsano.vpn.handler.MmkvManager

/**
 * The stored asset links: tap downloads one, the row's buttons edit or delete it.
 */
class UserAssetAdapter(private val activity: UserAssetActivity) : RecyclerView.Adapter<UserAssetAdapter.ViewHolder>() {
    /**
     * Holds the rows between reloads. It changes only in reload and onDeleteClick, and
     * getItemCount reads its size.
     */
    private val assets = mutableListOf<AssetUrlCache>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun reload() {
        assets.clear()
        assets.addAll(MmkvManager.decodeAssetUrls())
        // A full refresh is needed because the whole list may differ after returning from the edit
        // screen.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recycler_user_asset, parent, false))

    override fun getItemCount() = assets.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cache = assets[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.asset_name)?.text = cache.remarks
        view.findViewById<TextView>(R.id.asset_properties)?.text = cache.url
        view.setOnClickListener { UserAssetCallback(activity, 1).invoke(cache.url) }
        view.findViewById<View>(R.id.layout_edit)?.setOnClickListener(AssetUrlClickListener(this, cache, position, 0))
        view.findViewById<View>(R.id.layout_remove)?.setOnClickListener(AssetUrlClickListener(this, cache, position, 1))
    }

    companion object {
        @JvmStatic
        fun onEditClick(adapter: UserAssetAdapter, cache: AssetUrlCache, position: Int, view: View) =
            adapter.activity.startActivity(Intent(adapter.activity, UserAssetUrlActivity::class.java).putExtra("assetId", cache.guid))

        @JvmStatic
        fun onDeleteClick(adapter: UserAssetAdapter, cache: AssetUrlCache, position: Int, view: View) {
            MmkvManager.removeAssetUrl(cache.guid)
            // The index is found by equality before the entry is removed, not taken from the
            // bind-time position, which can be stale after earlier deletions.
            val index = adapter.assets.indexOf(cache)
            adapter.assets.remove(cache)
            adapter.notifyItemRemoved(index)
        }
    }
}
