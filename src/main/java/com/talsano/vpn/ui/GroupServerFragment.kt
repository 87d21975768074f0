/*
 * A pager page lists the servers of one subscription id taken from the fragment arguments. Its id,
 * adapter and single-column grid layout manager are built lazily. onCreateView wires them into the
 * inflated binding. reload refills the adapter from MmkvManager on every resume, on
 * pull-to-refresh and when the host calls it. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.talsano.vpn.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callbacks.DeferredCallbackRunnable
import app.callbacks.GroupServerSupplier

import com.talsano.vpn.databinding.FragmentGroupServerBinding
import com.talsano.vpn.handler.MmkvManager

/**
 * One group's page of the server list: the servers of the subscription given to newInstance.
 */
class GroupServerFragment : Fragment() {
    @Suppress("UNCHECKED_CAST")
    private val subId: String by lazy(GroupServerSupplier(this, 0) as () -> String)

    @Suppress("UNCHECKED_CAST")
    private val adapter: MainRecyclerAdapter by lazy(GroupServerSupplier(this, 1) as () -> MainRecyclerAdapter)

    @Suppress("UNCHECKED_CAST")
    private val layoutManager: GridLayoutManager by lazy(GroupServerSupplier(this, 2) as () -> GridLayoutManager)

    /**
     * Null while no view exists; reload checks it before scrolling.
     */
    private var binding: FragmentGroupServerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGroupServerBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            reload()
            // reload runs synchronously, so the spinner can stop right after it.
            binding.refreshLayout.isRefreshing = false
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        reload()
    }

    /**
     * Loads the group's servers and scrolls to the selected one once the list is laid out.
     */
    internal fun reload() {
        // Refilled in place, so the adapter keeps its list object; this runs even after the view
        // is gone.
        adapter.servers.clear()
        adapter.servers.addAll(MmkvManager.decodeServerList(subId))
        adapter.notifyDataSetChanged()
        // indexOf gives -1 when the selected server belongs to another group, and then nothing
        // scrolls.
        val index = adapter.servers.indexOf(MmkvManager.getSelectServer())
        val recyclerView = binding?.recyclerView ?: return
        // Posting defers the scroll until after the layout pass that notifyDataSetChanged
        // requests, when the list's height is known.
        if (index >= 0) recyclerView.post(DeferredCallbackRunnable(index, 0, layoutManager, recyclerView))
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed views be freed while the fragment itself
        // survives.
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(groupId: String) = GroupServerFragment().apply {
            arguments = Bundle().apply { putString("subscriptionId", groupId) }
        }

        /**
         * Reads the key newInstance writes; a fragment made without arguments gets an empty id.
         */
        @JvmStatic
        fun provideSubId(fragment: GroupServerFragment): String = fragment.arguments?.getString("subscriptionId").orEmpty()

        @JvmStatic
        fun provideAdapter(fragment: GroupServerFragment) = MainRecyclerAdapter(fragment.requireActivity())

        @JvmStatic
        fun provideLayoutManager(fragment: GroupServerFragment) = GridLayoutManager(fragment.requireContext(), 1)

        /**
         * Puts the item at index a third of the list's height from its top.
         */
        @JvmStatic
        fun scrollToPosition(layoutManager: GridLayoutManager, index: Int, view: RecyclerView) =
            layoutManager.scrollToPositionWithOffset(index, view.height / 3)

        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
