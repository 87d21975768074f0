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
        val profile = profile ?: return
        etRemarks?.setText(profile.remarks)
        etAddress?.setText(profile.server)
        etPort?.setText(profile.serverPort.toString())
        etId?.setText(profile.password)
    }

    private fun lookUp(index: Int): Any? = when {
        index < VIEW_IDS.size -> findViewById<View>(VIEW_IDS[index])
        index < VIEW_IDS.size + ARRAY_IDS.size -> resources.getStringArray(ARRAY_IDS[index - VIEW_IDS.size])
        index == 62 -> intent.getStringExtra("guid").orEmpty()
        index == 63 -> intent.getStringExtra("subscriptionId") ?: profile?.subscriptionId.orEmpty()
        index == 64 -> MmkvManager.decodeServerConfig(intent.getStringExtra("guid").orEmpty())
        else -> TalsaNoServiceManager.isRunning()
    }

    companion object {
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

        private val ARRAY_IDS = intArrayOf(
            R.array.securitys, R.array.ss_securitys, R.array.flows, R.array.networks, R.array.header_type_tcp, R.array.header_type_kcp_and_quic,
            R.array.mode_type_grpc, R.array.xhttp_mode, R.array.streamsecurityxs, R.array.streamsecurity_alpn, R.array.streamsecurity_utls, R.array.allowinsecures,
            R.array.ech_force_query_value,
        )

        @JvmStatic
        fun lazyValue0(activity: ServerActivity) = activity.lookUp(0)

        @JvmStatic
        fun lazyValue1(activity: ServerActivity) = activity.lookUp(1)

        @JvmStatic
        fun lazyValue2(activity: ServerActivity) = activity.lookUp(2)

        @JvmStatic
        fun lazyValue3(activity: ServerActivity) = activity.lookUp(3)

        @JvmStatic
        fun lazyValue4(activity: ServerActivity) = activity.lookUp(4)

        @JvmStatic
        fun lazyValue5(activity: ServerActivity) = activity.lookUp(5)

        @JvmStatic
        fun lazyValue6(activity: ServerActivity) = activity.lookUp(6)

        @JvmStatic
        fun lazyValue7(activity: ServerActivity) = activity.lookUp(7)

        @JvmStatic
        fun lazyValue8(activity: ServerActivity) = activity.lookUp(8)

        @JvmStatic
        fun lazyValue9(activity: ServerActivity) = activity.lookUp(9)

        @JvmStatic
        fun lazyValue10(activity: ServerActivity) = activity.lookUp(10)

        @JvmStatic
        fun lazyValue11(activity: ServerActivity) = activity.lookUp(11)

        @JvmStatic
        fun lazyValue12(activity: ServerActivity) = activity.lookUp(12)

        @JvmStatic
        fun lazyValue13(activity: ServerActivity) = activity.lookUp(13)

        @JvmStatic
        fun lazyValue14(activity: ServerActivity) = activity.lookUp(14)

        @JvmStatic
        fun lazyValue15(activity: ServerActivity) = activity.lookUp(15)

        @JvmStatic
        fun lazyValue16(activity: ServerActivity) = activity.lookUp(16)

        @JvmStatic
        fun lazyValue17(activity: ServerActivity) = activity.lookUp(17)

        @JvmStatic
        fun lazyValue18(activity: ServerActivity) = activity.lookUp(18)

        @JvmStatic
        fun lazyValue19(activity: ServerActivity) = activity.lookUp(19)

        @JvmStatic
        fun lazyValue20(activity: ServerActivity) = activity.lookUp(20)

        @JvmStatic
        fun lazyValue21(activity: ServerActivity) = activity.lookUp(21)

        @JvmStatic
        fun lazyValue22(activity: ServerActivity) = activity.lookUp(22)

        @JvmStatic
        fun lazyValue23(activity: ServerActivity) = activity.lookUp(23)

        @JvmStatic
        fun lazyValue24(activity: ServerActivity) = activity.lookUp(24)

        @JvmStatic
        fun lazyValue25(activity: ServerActivity) = activity.lookUp(25)

        @JvmStatic
        fun lazyValue26(activity: ServerActivity) = activity.lookUp(26)

        @JvmStatic
        fun lazyValue27(activity: ServerActivity) = activity.lookUp(27)

        @JvmStatic
        fun lazyValue28(activity: ServerActivity) = activity.lookUp(28)

        @JvmStatic
        fun lazyValue29(activity: ServerActivity) = activity.lookUp(29)

        @JvmStatic
        fun lazyAltValue0(activity: ServerActivity) = activity.lookUp(30)

        @JvmStatic
        fun lazyAltValue1(activity: ServerActivity) = activity.lookUp(31)

        @JvmStatic
        fun lazyAltValue2(activity: ServerActivity) = activity.lookUp(32)

        @JvmStatic
        fun lazyAltValue3(activity: ServerActivity) = activity.lookUp(33)

        @JvmStatic
        fun lazyAltValue4(activity: ServerActivity) = activity.lookUp(34)

        @JvmStatic
        fun lazyAltValue5(activity: ServerActivity) = activity.lookUp(35)

        @JvmStatic
        fun lazyAltValue6(activity: ServerActivity) = activity.lookUp(36)

        @JvmStatic
        fun lazyAltValue7(activity: ServerActivity) = activity.lookUp(37)

        @JvmStatic
        fun lazyAltValue8(activity: ServerActivity) = activity.lookUp(38)

        @JvmStatic
        fun lazyAltValue9(activity: ServerActivity) = activity.lookUp(39)

        @JvmStatic
        fun lazyAltValue10(activity: ServerActivity) = activity.lookUp(40)

        @JvmStatic
        fun lazyAltValue11(activity: ServerActivity) = activity.lookUp(41)

        @JvmStatic
        fun lazyAltValue12(activity: ServerActivity) = activity.lookUp(42)

        @JvmStatic
        fun lazyAltValue13(activity: ServerActivity) = activity.lookUp(43)

        @JvmStatic
        fun lazyAltValue14(activity: ServerActivity) = activity.lookUp(44)

        @JvmStatic
        fun lazyAltValue15(activity: ServerActivity) = activity.lookUp(45)

        @JvmStatic
        fun lazyAltValue16(activity: ServerActivity) = activity.lookUp(46)

        @JvmStatic
        fun lazyAltValue17(activity: ServerActivity) = activity.lookUp(47)

        @JvmStatic
        fun lazyAltValue18(activity: ServerActivity) = activity.lookUp(48)

        @JvmStatic
        fun lazyAltValue19(activity: ServerActivity) = activity.lookUp(49)

        @JvmStatic
        fun lazyAltValue20(activity: ServerActivity) = activity.lookUp(50)

        @JvmStatic
        fun lazyAltValue21(activity: ServerActivity) = activity.lookUp(51)

        @JvmStatic
        fun lazyAltValue22(activity: ServerActivity) = activity.lookUp(52)

        @JvmStatic
        fun lazyAltValue23(activity: ServerActivity) = activity.lookUp(53)

        @JvmStatic
        fun lazyAltValue24(activity: ServerActivity) = activity.lookUp(54)

        @JvmStatic
        fun lazyAltValue25(activity: ServerActivity) = activity.lookUp(55)

        @JvmStatic
        fun lazyAltValue26(activity: ServerActivity) = activity.lookUp(56)

        @JvmStatic
        fun lazyAltValue27(activity: ServerActivity) = activity.lookUp(57)

        @JvmStatic
        fun lazyAltValue28(activity: ServerActivity) = activity.lookUp(58)

        @JvmStatic
        fun lazyAltValue29(activity: ServerActivity) = activity.lookUp(59)

        @JvmStatic
        fun lazyExtraValue0(activity: ServerActivity) = activity.lookUp(60)

        @JvmStatic
        fun lazyExtraValue1(activity: ServerActivity) = activity.lookUp(61)

        @JvmStatic
        fun lazyExtraValue2(activity: ServerActivity) = activity.lookUp(62)

        @JvmStatic
        fun lazyExtraValue3(activity: ServerActivity) = activity.lookUp(63)

        @JvmStatic
        fun lazyExtraValue4(activity: ServerActivity) = activity.lookUp(64)

        @JvmStatic
        fun lazyExtraValue5(activity: ServerActivity) = activity.lookUp(65)

        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
