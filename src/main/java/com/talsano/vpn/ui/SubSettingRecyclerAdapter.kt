/*
 * Binds each row of the subscription list to the view model's entry at that position, showing its
 * name and link and wiring the edit, remove and share buttons. The adapter keeps no copy of the
 * data: the item count and row contents come from viewModel.getAll on every call. So the view
 * model's list and the notify calls here must change together. Click listeners carry the row's
 * guid and bind-time position into the companion's handlers, which use the activity for intents,
 * toasts and the clipboard.
 */
package com.talsano.vpn.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.callbacks.ServerItemClickListener
import app.callbacks.SubSettingRecyclerClickListener

import com.talsano.vpn.R
import com.talsano.vpn.dto.SubscriptionItem
import com.talsano.vpn.viewmodel.SubscriptionsViewModel

/**
 * The rows of the subscription list, in the order the view model holds them.
 */
class SubSettingRecyclerAdapter(
    private val activity: SubSettingActivity,
    private val viewModel: SubscriptionsViewModel,
) : RecyclerView.Adapter<SubSettingRecyclerAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recycler_sub_setting, parent, false))

    override fun getItemCount() = viewModel.getAll().size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cache = viewModel.getAll()[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_name)?.text = cache.item.remarks
        view.findViewById<TextView>(R.id.tv_url)?.text = cache.item.url
        // The edit and remove listeners carry the guid as well as the position, because the
        // position is fixed at bind time.
        view.findViewById<View>(R.id.layout_edit)?.setOnClickListener(SubSettingRecyclerClickListener(this, cache.guid, position, 0))
        view.findViewById<View>(R.id.layout_remove)?.setOnClickListener(SubSettingRecyclerClickListener(this, cache.guid, position, 1))
        view.findViewById<View>(R.id.layout_share)?.setOnClickListener(ServerItemClickListener(2, this, cache.item))
    }

    companion object {
        /**
         * Opens the subscription's editor.
         */
        @JvmStatic
        fun onEditClick(adapter: SubSettingRecyclerAdapter, subId: String, position: Int, view: View) {
            adapter.activity.startActivity(Intent(adapter.activity, SubEditActivity::class.java).putExtra("subId", subId))
        }

        /**
         * Removes the subscription with its servers, at the row's current position.
         */
        @JvmStatic
        fun onRemoveClick(adapter: SubSettingRecyclerAdapter, subId: String, position: Int, view: View) {
            // The index is looked up by guid before the remove, since afterwards the guid is gone
            // and the bind-time position may be out of date. For example, with rows A, B, C, after
            // A is removed C still holds position 2 but now sits at 1.
            val index = adapter.viewModel.getAll().indexOfFirst { it.guid == subId }
            // notifyItemRemoved runs only when remove reports success, which keeps getItemCount
            // and the shown rows in step.
            if (adapter.viewModel.remove(subId)) adapter.notifyItemRemoved(index)
        }

        /**
         * Copies the subscription's link to the clipboard.
         */
        @JvmStatic
        fun onShareClick(adapter: SubSettingRecyclerAdapter, item: SubscriptionItem, view: View) {
            // The clip's label is the subscription's remarks and its text is the link.
            ContextCompat.getSystemService(adapter.activity, ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(item.remarks, item.url))
            Toast.makeText(adapter.activity, R.string.toast_success, Toast.LENGTH_SHORT).show()
        }
    }
}
