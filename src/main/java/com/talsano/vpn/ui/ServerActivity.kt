/*
 * Fills a server form from stored config. Every lazy value resolves through lookUp, which maps one
 * index to a view in the layout, a string-array resource, or a value from the intent, storage or
 * the service. The companion's provide functions pin each index, and the lazy fields reach values
 * through ServerValueProvider and ServerExtraValueProvider. onCreate sets the layout first, then
 * copies the stored profile's remarks, address, port and password into their fields.
 */
package com.talsano.vpn.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText

import app.callbacks.ServerExtraValueProvider
import app.callbacks.ServerValueProvider

import com.talsano.vpn.R
import com.talsano.vpn.dto.ProfileItem
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.handler.TalsaNoServiceManager

/**
 * One server's settings. Its lazy values, in order: the views of the server form, the option
 * lists of its spinners, then the edited guid, its subscription, the stored server and whether
 * the service runs.
 */
class ServerActivity : BaseActivity() {
    /**
     * View lazies must first be read after setContentView: lazy keeps its first result, and a
     * lookup before the layout is set finds no view. A view absent from the layout also gives
     * null, hence the nullable type.
     */
    @Suppress("UNCHECKED_CAST")
    private val etRemarks: EditText? by lazy(ServerValueProvider(this, 0) as () -> EditText?)

    @Suppress("UNCHECKED_CAST")
    private val etAddress: EditText? by lazy(ServerValueProvider(this, 1) as () -> EditText?)

    @Suppress("UNCHECKED_CAST")
    private val etPort: EditText? by lazy(ServerValueProvider(this, 2) as () -> EditText?)

    @Suppress("UNCHECKED_CAST")
    private val etId: EditText? by lazy(ServerValueProvider(this, 3) as () -> EditText?)

    @Suppress("UNCHECKED_CAST")
    private val profile: ProfileItem? by lazy(ServerExtraValueProvider(this, 4) as () -> ProfileItem?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_vless)
        // A delegated property cannot be smart-cast, so it is copied to a local first; null leaves
        // the form empty.
        val profile = profile ?: return
        etRemarks?.setText(profile.remarks)
        etAddress?.setText(profile.server)
        etPort?.setText(profile.serverPort.toString())
        etId?.setText(profile.password)
    }

    /**
     * Index ranges follow the array sizes: 0–48 are the 49 VIEW_IDS and 49–61 the 13 ARRAY_IDS.
     * Then 62 is the guid, 63 the subscription, 64 the stored profile, and anything higher whether
     * the service runs. For example, 50 is past the views, so it reads ARRAY_IDS[50 - 49], the
     * ss_securitys array.
     */
    private fun lookUp(index: Int): Any? = when {
        index < VIEW_IDS.size -> findViewById<View>(VIEW_IDS[index])
        index < VIEW_IDS.size + ARRAY_IDS.size -> resources.getStringArray(ARRAY_IDS[index - VIEW_IDS.size])
        // 62 to 64 are fixed numbers that equal 49 + 13 onward. Adding an id to either array moves
        // the ranges, so these numbers and every provider index after the change must move with
        // it. A missing "guid" extra gives empty text.
        index == 62 -> intent.getStringExtra("guid").orEmpty()
        // The extra wins; otherwise the stored profile's subscriptionId is used, which can trigger
        // the profile's lazy load; otherwise the result is empty.
        index == 63 -> intent.getStringExtra("subscriptionId") ?: profile?.subscriptionId.orEmpty()
        // Reads the stored server again for the "guid" extra that MainRecyclerAdapter's edit
        // action sets.
        index == 64 -> MmkvManager.decodeServerConfig(intent.getStringExtra("guid").orEmpty())
        else -> TalsaNoServiceManager.isRunning()
    }

    companion object {
        /**
         * Order here is the index order used by lookUp and the provide functions; only positions
         * matter.
         */
        private val VIEW_IDS = intArrayOf(
            R.id.et_remarks, R.id.et_address, R.id.et_port, R.id.et_id, R.id.et_security, R.id.et_path,
            R.id.et_request_host, R.id.et_sni, R.id.et_public_key, R.id.et_short_id, R.id.et_spider_x, R.id.et_mldsa65_verify,
            R.id.et_pinned_ca256, R.id.et_ech_config_list, R.id.et_extra, R.id.et_fm, R.id.et_local_address, R.id.et_local_mtu,
            R.id.et_obfs_password, R.id.et_port_hop, R.id.et_port_hop_interval, R.id.et_preshared_key, R.id.et_reserved1, R.id.et_bandwidth_down,
            R.id.et_bandwidth_up, R.id.sp_security, R.id.sp_flow, R.id.sp_network, R.id.sp_header_type, R.id.sp_header_type_title,
            R.id.sp_stream_security, R.id.sp_stream_alpn, R.id.sp_stream_fingerprint, R.id.sp_allow_insecure, R.id.sp_ech_force_query, R.id.lay_sni,
            R.id.lay_public_key, R.id.lay_short_id, R.id.lay_spider_x, R.id.lay_mldsa65_verify, R.id.lay_pinned_ca256, R.id.lay_ech_config_list,
            R.id.lay_ech_force_query, R.id.lay_allow_insecure, R.id.lay_stream_alpn, R.id.lay_stream_fingerprint, R.id.tv_path, R.id.tv_request_host,
            R.id.layout_extra,
        )

        /**
         * Read only through lookUp, at index 49 plus the position in this array.
         */
        private val ARRAY_IDS = intArrayOf(
            R.array.securitys, R.array.ss_securitys, R.array.flows, R.array.networks, R.array.header_type_tcp, R.array.header_type_kcp_and_quic,
            R.array.mode_type_grpc, R.array.xhttp_mode, R.array.streamsecurityxs, R.array.streamsecurity_alpn, R.array.streamsecurity_utls, R.array.allowinsecures,
            R.array.ech_force_query_value,
        )

        /**
         * Each provider calls lookUp at a fixed index; the result is typed Any?, so callers must
         * cast it.
         */
        @JvmStatic
        fun provideEtRemarks(activity: ServerActivity) = activity.lookUp(0)

        @JvmStatic
        fun provideEtAddress(activity: ServerActivity) = activity.lookUp(1)

        @JvmStatic
        fun provideEtPort(activity: ServerActivity) = activity.lookUp(2)

        @JvmStatic
        fun provideEtId(activity: ServerActivity) = activity.lookUp(3)

        @JvmStatic
        fun provideEtSecurity(activity: ServerActivity) = activity.lookUp(4)

        @JvmStatic
        fun provideEtPath(activity: ServerActivity) = activity.lookUp(5)

        @JvmStatic
        fun provideEtRequestHost(activity: ServerActivity) = activity.lookUp(6)

        @JvmStatic
        fun provideEtSni(activity: ServerActivity) = activity.lookUp(7)

        @JvmStatic
        fun provideEtPublicKey(activity: ServerActivity) = activity.lookUp(8)

        @JvmStatic
        fun provideEtShortId(activity: ServerActivity) = activity.lookUp(9)

        @JvmStatic
        fun provideEtSpiderX(activity: ServerActivity) = activity.lookUp(10)

        @JvmStatic
        fun provideEtMldsa65Verify(activity: ServerActivity) = activity.lookUp(11)

        @JvmStatic
        fun provideEtPinnedCa256(activity: ServerActivity) = activity.lookUp(12)

        @JvmStatic
        fun provideEtEchConfigList(activity: ServerActivity) = activity.lookUp(13)

        @JvmStatic
        fun provideEtExtra(activity: ServerActivity) = activity.lookUp(14)

        @JvmStatic
        fun provideEtFm(activity: ServerActivity) = activity.lookUp(15)

        @JvmStatic
        fun provideEtLocalAddress(activity: ServerActivity) = activity.lookUp(16)

        @JvmStatic
        fun provideEtLocalMtu(activity: ServerActivity) = activity.lookUp(17)

        @JvmStatic
        fun provideEtObfsPassword(activity: ServerActivity) = activity.lookUp(18)

        @JvmStatic
        fun provideEtPortHop(activity: ServerActivity) = activity.lookUp(19)

        @JvmStatic
        fun provideEtPortHopInterval(activity: ServerActivity) = activity.lookUp(20)

        @JvmStatic
        fun provideEtPresharedKey(activity: ServerActivity) = activity.lookUp(21)

        @JvmStatic
        fun provideEtReserved1(activity: ServerActivity) = activity.lookUp(22)

        @JvmStatic
        fun provideEtBandwidthDown(activity: ServerActivity) = activity.lookUp(23)

        @JvmStatic
        fun provideEtBandwidthUp(activity: ServerActivity) = activity.lookUp(24)

        @JvmStatic
        fun provideSpSecurity(activity: ServerActivity) = activity.lookUp(25)

        @JvmStatic
        fun provideSpFlow(activity: ServerActivity) = activity.lookUp(26)

        @JvmStatic
        fun provideSpNetwork(activity: ServerActivity) = activity.lookUp(27)

        @JvmStatic
        fun provideSpHeaderType(activity: ServerActivity) = activity.lookUp(28)

        @JvmStatic
        fun provideSpHeaderTypeTitle(activity: ServerActivity) = activity.lookUp(29)

        @JvmStatic
        fun provideSpStreamSecurity(activity: ServerActivity) = activity.lookUp(30)

        @JvmStatic
        fun provideSpStreamAlpn(activity: ServerActivity) = activity.lookUp(31)

        @JvmStatic
        fun provideSpStreamFingerprint(activity: ServerActivity) = activity.lookUp(32)

        @JvmStatic
        fun provideSpAllowInsecure(activity: ServerActivity) = activity.lookUp(33)

        @JvmStatic
        fun provideSpEchForceQuery(activity: ServerActivity) = activity.lookUp(34)

        @JvmStatic
        fun provideLaySni(activity: ServerActivity) = activity.lookUp(35)

        @JvmStatic
        fun provideLayPublicKey(activity: ServerActivity) = activity.lookUp(36)

        @JvmStatic
        fun provideLayShortId(activity: ServerActivity) = activity.lookUp(37)

        @JvmStatic
        fun provideLaySpiderX(activity: ServerActivity) = activity.lookUp(38)

        @JvmStatic
        fun provideLayMldsa65Verify(activity: ServerActivity) = activity.lookUp(39)

        @JvmStatic
        fun provideLayPinnedCa256(activity: ServerActivity) = activity.lookUp(40)

        @JvmStatic
        fun provideLayEchConfigList(activity: ServerActivity) = activity.lookUp(41)

        @JvmStatic
        fun provideLayEchForceQuery(activity: ServerActivity) = activity.lookUp(42)

        @JvmStatic
        fun provideLayAllowInsecure(activity: ServerActivity) = activity.lookUp(43)

        @JvmStatic
        fun provideLayStreamAlpn(activity: ServerActivity) = activity.lookUp(44)

        @JvmStatic
        fun provideLayStreamFingerprint(activity: ServerActivity) = activity.lookUp(45)

        @JvmStatic
        fun provideTvPath(activity: ServerActivity) = activity.lookUp(46)

        @JvmStatic
        fun provideTvRequestHost(activity: ServerActivity) = activity.lookUp(47)

        @JvmStatic
        fun provideLayoutExtra(activity: ServerActivity) = activity.lookUp(48)

        /**
         * The arrays start right after the 49 views, so 54 gives ARRAY_IDS[5],
         * header_type_kcp_and_quic.
         */
        @JvmStatic
        fun provideSecuritysArray(activity: ServerActivity) = activity.lookUp(49)

        @JvmStatic
        fun provideSsSecuritysArray(activity: ServerActivity) = activity.lookUp(50)

        @JvmStatic
        fun provideFlowsArray(activity: ServerActivity) = activity.lookUp(51)

        @JvmStatic
        fun provideNetworksArray(activity: ServerActivity) = activity.lookUp(52)

        @JvmStatic
        fun provideHeaderTypeTcpArray(activity: ServerActivity) = activity.lookUp(53)

        @JvmStatic
        fun provideHeaderTypeKcpAndQuicArray(activity: ServerActivity) = activity.lookUp(54)

        @JvmStatic
        fun provideModeTypeGrpcArray(activity: ServerActivity) = activity.lookUp(55)

        @JvmStatic
        fun provideXhttpModeArray(activity: ServerActivity) = activity.lookUp(56)

        @JvmStatic
        fun provideStreamsecurityxsArray(activity: ServerActivity) = activity.lookUp(57)

        @JvmStatic
        fun provideStreamsecurityAlpnArray(activity: ServerActivity) = activity.lookUp(58)

        @JvmStatic
        fun provideStreamsecurityUtlsArray(activity: ServerActivity) = activity.lookUp(59)

        @JvmStatic
        fun provideAllowinsecuresArray(activity: ServerActivity) = activity.lookUp(60)

        @JvmStatic
        fun provideEchForceQueryValueArray(activity: ServerActivity) = activity.lookUp(61)

        /**
         * From 62 onward, lookUp's own branches supply values that are not resources.
         */
        @JvmStatic
        fun provideGuid(activity: ServerActivity) = activity.lookUp(62)

        @JvmStatic
        fun provideSubscriptionId(activity: ServerActivity) = activity.lookUp(63)

        @JvmStatic
        fun provideProfile(activity: ServerActivity) = activity.lookUp(64)

        /**
         * 65 falls through to lookUp's else branch.
         */
        @JvmStatic
        fun provideServiceRunning(activity: ServerActivity) = activity.lookUp(65)

        /**
         * Only dismisses the dialog it is given.
         */
        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
