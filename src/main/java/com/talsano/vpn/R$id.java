package com.talsano.vpn;

/**
 * View ids all use type byte 0x0a, so every value lies between 0x7f0a0000 and 0x7f0affff and only
 * the low 16 bits vary. For example, btnAccept is 0x7f0a0075, which is entry 117. The fields are
 * mutable statics rather than constants. Their values are read at run time, cannot appear as
 * switch case labels, and any assignment to one changes every later lookup made through it.
 */
public abstract class R$id {
    /**
     * Values rise with the field names in ASCII order. Uppercase camelCase names therefore sort
     * before underscored ones sharing a prefix: btnAccept (0x75) comes before
     * btn_outbound_tag_dropdown (0x91), because 'A' is 0x41 and '_' is 0x5f. Two fields must never
     * share a value, or a lookup by id could not tell the two views apart.
     */
    public static int about = 0x7f0a000e;
    public static int add_config = 0x7f0a0049;
    public static int add_file = 0x7f0a004a;
    public static int add_qrcode = 0x7f0a004b;
    public static int add_rule = 0x7f0a004c;
    public static int add_url = 0x7f0a004d;
    public static int allow_insecure_url = 0x7f0a0053;
    public static int asset_name = 0x7f0a005c;
    public static int asset_properties = 0x7f0a005d;
    public static int auto_update_check = 0x7f0a0065;
    public static int backup_restore = 0x7f0a0068;
    public static int btnAccept = 0x7f0a0075;
    public static int btnApplyPromo = 0x7f0a0076;
    public static int btnBack = 0x7f0a0077;
    public static int btnBindByCode = 0x7f0a0078;
    public static int btnBindDevice = 0x7f0a0079;
    public static int btnBindNewDevice = 0x7f0a007a;
    public static int btnBindTelegram = 0x7f0a007b;
    public static int btnContactAdmin = 0x7f0a007c;
    public static int btnContinue = 0x7f0a007d;
    public static int btnDecline = 0x7f0a007e;
    public static int btnGetCode = 0x7f0a007f;
    public static int btnLogout = 0x7f0a0080;
    /**
     * The payment buttons follow name order, not length of period. btnPay180 is 0x81 and sorts
     * before btnPay30 at 0x82, because '1' sorts before '3'; btnPay365 is 0x83 and btnPay90 is
     * 0x84. Code that loops over these values must not assume ascending days.
     */
    public static int btnPay180 = 0x7f0a0081;
    public static int btnPay30 = 0x7f0a0082;
    public static int btnPay365 = 0x7f0a0083;
    public static int btnPay90 = 0x7f0a0084;
    public static int btnPrimary = 0x7f0a0085;
    public static int btnPrivacyPolicy = 0x7f0a0086;
    public static int btnRenew = 0x7f0a0087;
    public static int btnRoutingMode = 0x7f0a0088;
    public static int btnSecondary = 0x7f0a0089;
    public static int btnSendLogEmail = 0x7f0a008a;
    public static int btnSendLogTg = 0x7f0a008b;
    public static int btnServerSwitch = 0x7f0a008c;
    public static int btnShareReferral = 0x7f0a008d;
    public static int btnStartTrial = 0x7f0a008e;
    public static int btnTest = 0x7f0a008f;
    public static int btnToggleVpn = 0x7f0a0090;
    /**
     * Camel and underscore styles are mixed among these names. Each field name mirrors its
     * resource name exactly, spelling included, so renaming the field alone breaks its tie to the
     * resource.
     */
    public static int btn_outbound_tag_dropdown = 0x7f0a0091;
    public static int btn_process_picker = 0x7f0a0092;
    public static int cardAllVpn = 0x7f0a0097;
    public static int cardForeignVpn = 0x7f0a0098;
    public static int check_box = 0x7f0a00a2;
    public static int check_for_update = 0x7f0a00a3;
    public static int check_pre_release = 0x7f0a00a4;
    public static int chk_enable = 0x7f0a00a7;
    public static int chk_locked = 0x7f0a00a8;
    public static int clear_all = 0x7f0a00ab;
    public static int container_bypass_apps = 0x7f0a00bb;
    public static int container_per_app_proxy = 0x7f0a00bc;
    public static int content_container = 0x7f0a00bf;
    public static int copy_all = 0x7f0a00c3;
    public static int del_all_config = 0x7f0a00d0;
    public static int del_config = 0x7f0a00d1;
    public static int del_duplicate_config = 0x7f0a00d2;
    public static int del_invalid_config = 0x7f0a00d3;
    public static int domainIp = 0x7f0a00e3;
    public static int download_file = 0x7f0a00e4;
    public static int editor = 0x7f0a00f6;
    public static int etCode = 0x7f0a00ff;
    public static int etEmail = 0x7f0a0100;
    public static int etPassword = 0x7f0a0101;
    public static int etPinCode = 0x7f0a0102;
    public static int etPromoCode = 0x7f0a0103;
    public static int etTelegramId = 0x7f0a0104;
    public static int et_address = 0x7f0a0105;
    public static int et_bandwidth_down = 0x7f0a0106;
    public static int et_bandwidth_up = 0x7f0a0107;
    public static int et_domain = 0x7f0a0108;
    public static int et_ech_config_list = 0x7f0a0109;
    public static int et_extra = 0x7f0a010a;
    public static int et_filter = 0x7f0a010b;
    public static int et_fm = 0x7f0a010c;
    public static int et_id = 0x7f0a010d;
    public static int et_ip = 0x7f0a010e;
    public static int et_local_address = 0x7f0a0110;
    public static int et_local_mtu = 0x7f0a0111;
    public static int et_mldsa65_verify = 0x7f0a0112;
    public static int et_network = 0x7f0a0113;
    public static int et_next_profile = 0x7f0a0114;
    public static int et_obfs_password = 0x7f0a0115;
    public static int et_path = 0x7f0a0116;
    public static int et_pinned_ca256 = 0x7f0a0117;
    public static int et_policy_group_filter = 0x7f0a0118;
    public static int et_port = 0x7f0a0119;
    public static int et_port_hop = 0x7f0a011a;
    public static int et_port_hop_interval = 0x7f0a011b;
    public static int et_pre_profile = 0x7f0a011c;
    public static int et_preshared_key = 0x7f0a011d;
    public static int et_process = 0x7f0a011e;
    public static int et_protocol = 0x7f0a011f;
    public static int et_public_key = 0x7f0a0120;
    public static int et_remarks = 0x7f0a0121;
    public static int et_request_host = 0x7f0a0122;
    public static int et_reserved1 = 0x7f0a0123;
    public static int et_security = 0x7f0a0124;
    public static int et_short_id = 0x7f0a0125;
    public static int et_sni = 0x7f0a0126;
    public static int et_spider_x = 0x7f0a0127;
    public static int et_url = 0x7f0a0128;
    public static int et_user_agent = 0x7f0a0129;
    public static int et_webdav_pass = 0x7f0a012a;
    public static int et_webdav_remote_path = 0x7f0a012b;
    public static int et_webdav_url = 0x7f0a012c;
    public static int et_webdav_user = 0x7f0a012d;
    public static int export_all = 0x7f0a0131;
    public static int export_proxy_app = 0x7f0a0132;
    public static int export_rulesets_to_clipboard = 0x7f0a0133;
    public static int fab = 0x7f0a0134;
    public static int header_view = 0x7f0a0158;
    public static int icon = 0x7f0a0161;
    public static int image_switch = 0x7f0a0168;
    public static int img_locked = 0x7f0a0169;
    public static int import_clipboard = 0x7f0a016b;
    public static int import_local = 0x7f0a016c;
    public static int import_manually_http = 0x7f0a016d;
    public static int import_manually_hysteria2 = 0x7f0a016e;
    public static int import_manually_policy_group = 0x7f0a016f;
    public static int import_manually_socks = 0x7f0a0170;
    public static int import_manually_ss = 0x7f0a0171;
    public static int import_manually_trojan = 0x7f0a0172;
    public static int import_manually_vless = 0x7f0a0173;
    public static int import_manually_vmess = 0x7f0a0174;
    public static int import_manually_wireguard = 0x7f0a0175;
    public static int import_predefined_rulesets = 0x7f0a0176;
    public static int import_proxy_app = 0x7f0a0177;
    public static int import_qrcode = 0x7f0a0178;
    public static int import_rulesets_from_clipboard = 0x7f0a0179;
    public static int import_rulesets_from_qrcode = 0x7f0a017a;
    public static int info_container = 0x7f0a017e;
    public static int invert_selection = 0x7f0a017f;
    public static int ivLogo = 0x7f0a0186;
    public static int iv_qcode = 0x7f0a0187;
    public static int lay_allow_insecure = 0x7f0a018b;
    public static int lay_ech_config_list = 0x7f0a018c;
    public static int lay_ech_force_query = 0x7f0a018d;
    public static int lay_mldsa65_verify = 0x7f0a018e;
    public static int lay_pinned_ca256 = 0x7f0a018f;
    public static int lay_public_key = 0x7f0a0190;
    public static int lay_short_id = 0x7f0a0191;
    public static int lay_sni = 0x7f0a0192;
    public static int lay_spider_x = 0x7f0a0193;
    public static int lay_stream_alpn = 0x7f0a0194;
    public static int lay_stream_fingerprint = 0x7f0a0195;
    public static int layoutConnectionInfo = 0x7f0a0198;
    public static int layout_background = 0x7f0a0199;
    public static int layout_backup = 0x7f0a019a;
    public static int layout_check_update = 0x7f0a019b;
    public static int layout_domain_strategy = 0x7f0a019c;
    public static int layout_edit = 0x7f0a019d;
    public static int layout_extra = 0x7f0a019e;
    public static int layout_feedback = 0x7f0a019f;
    public static int layout_geo_files_sources = 0x7f0a01a1;
    public static int layout_indicator = 0x7f0a01a2;
    public static int layout_last_updated = 0x7f0a01a3;
    public static int layout_more = 0x7f0a01a4;
    public static int layout_oss_licenses = 0x7f0a01a5;
    public static int layout_privacy_policy = 0x7f0a01a6;
    public static int layout_remove = 0x7f0a01a7;
    public static int layout_restore = 0x7f0a01a8;
    public static int layout_share = 0x7f0a01a9;
    /**
     * This name is kept exactly as it stands. Correcting its spelling here alone would leave the
     * field pointing at no resource of that name.
     */
    public static int layout_soure_ccode = 0x7f0a01aa;
    public static int layout_subscription = 0x7f0a01ab;
    public static int layout_switch = 0x7f0a01ac;
    public static int layout_switch_bypass_apps_tips = 0x7f0a01ad;
    public static int layout_test = 0x7f0a01ae;
    public static int layout_tg_channel = 0x7f0a01af;
    public static int layout_url = 0x7f0a01b0;
    public static int layout_webdav_config_setting = 0x7f0a01b1;
    public static int listview = 0x7f0a01ba;
    public static int locate_selected_config = 0x7f0a01bc;
    public static int log_content = 0x7f0a01bd;
    public static int log_tag = 0x7f0a01be;
    public static int logcat = 0x7f0a01bf;
    public static int main_content = 0x7f0a01c2;
    public static int name = 0x7f0a01fd;
    public static int nav_view = 0x7f0a01fe;
    public static int outboundTag = 0x7f0a0229;
    public static int package_name = 0x7f0a022e;
    /**
     * The same name exists in R$string as 0x7f130124. The two differ only in type byte (0x0a here,
     * 0x13 there), and neither may stand in for the other.
     */
    public static int per_app_proxy_settings = 0x7f0a0239;
    public static int ping_all = 0x7f0a023d;
    /**
     * progress (0x247), progressSubscription (0x248) and progress_bar (0x249) are three distinct
     * ids. Swapping one for another addresses a different view, or none at all.
     */
    public static int progress = 0x7f0a0247;
    public static int progressSubscription = 0x7f0a0248;
    public static int progress_bar = 0x7f0a0249;
    public static int promotion = 0x7f0a024d;
    public static int real_ping_all = 0x7f0a0250;
    public static int recycler_view = 0x7f0a0252;
    public static int refresh_layout = 0x7f0a0253;
    public static int remarks = 0x7f0a0254;
    public static int routing_setting = 0x7f0a025d;
    public static int save_config = 0x7f0a0262;
    public static int scan_code = 0x7f0a0267;
    public static int search_view = 0x7f0a0277;
    public static int select_all = 0x7f0a027b;
    public static int select_photo = 0x7f0a027d;
    public static int select_proxy_app = 0x7f0a027e;
    public static int serversContainer = 0x7f0a0281;
    public static int service_restart = 0x7f0a0282;
    public static int settings = 0x7f0a0283;
    public static int sort_by_test_results = 0x7f0a0292;
    public static int sp_allow_insecure = 0x7f0a0294;
    public static int sp_ech_force_query = 0x7f0a0295;
    public static int sp_flow = 0x7f0a0296;
    /**
     * sp_header_type (0x297) and sp_header_type_title (0x298) are separate ids that differ by one.
     * Picking the wrong one still compiles.
     */
    public static int sp_header_type = 0x7f0a0297;
    public static int sp_header_type_title = 0x7f0a0298;
    public static int sp_network = 0x7f0a0299;
    public static int sp_outbound_tag = 0x7f0a029a;
    public static int sp_policy_group_sub_id = 0x7f0a029b;
    public static int sp_policy_group_type = 0x7f0a029c;
    public static int sp_security = 0x7f0a029d;
    public static int sp_stream_alpn = 0x7f0a029e;
    public static int sp_stream_fingerprint = 0x7f0a029f;
    public static int sp_stream_security = 0x7f0a02a0;
    public static int sub_setting = 0x7f0a02bb;
    public static int sub_update = 0x7f0a02bc;
    public static int switch_bypass_apps = 0x7f0a02c1;
    public static int switch_per_app_proxy = 0x7f0a02c2;
    public static int switch_start_service = 0x7f0a02c3;
    public static int tab_group = 0x7f0a02c5;
    public static int toolbar = 0x7f0a02ee;
    public static int tvAccountStatus = 0x7f0a02ff;
    public static int tvAccountValue = 0x7f0a0300;
    public static int tvBindHint = 0x7f0a0301;
    public static int tvCode = 0x7f0a0302;
    public static int tvCodeHint = 0x7f0a0303;
    public static int tvCurrent = 0x7f0a0304;
    public static int tvDevices = 0x7f0a0305;
    /**
     * The tvDiff ids follow the same name order as the payment buttons. tvDiff180 is 0x7f0a0306
     * and tvDiff90 is 0x7f0a0309, so the values do not track the 30/90/180/365 periods.
     */
    public static int tvDiff180 = 0x7f0a0306;
    public static int tvDiff30 = 0x7f0a0307;
    public static int tvDiff365 = 0x7f0a0308;
    public static int tvDiff90 = 0x7f0a0309;
    public static int tvError = 0x7f0a030a;
    public static int tvForgot = 0x7f0a030b;
    public static int tvPeriod = 0x7f0a030c;
    public static int tvPingMs = 0x7f0a030d;
    public static int tvPremiumStatus = 0x7f0a030e;
    /**
     * The tvPrice ids run from 0x30f (tvPrice180) to 0x312 (tvPrice90). They match their btnPay
     * and tvDiff partners by name suffix, not by the distance between values.
     */
    public static int tvPrice180 = 0x7f0a030f;
    public static int tvPrice30 = 0x7f0a0310;
    public static int tvPrice365 = 0x7f0a0311;
    public static int tvPrice90 = 0x7f0a0312;
    public static int tvPromoStatus = 0x7f0a0313;
    public static int tvReferralCode = 0x7f0a0314;
    public static int tvReferralHistory = 0x7f0a0315;
    public static int tvReferralStats = 0x7f0a0316;
    public static int tvRemaining = 0x7f0a0317;
    public static int tvServerName = 0x7f0a0318;
    public static int tvServerPing = 0x7f0a0319;
    public static int tvStatus = 0x7f0a031a;
    public static int tvSubtitle = 0x7f0a031b;
    public static int tvTitle = 0x7f0a031c;
    public static int tvTotalPeriod = 0x7f0a031d;
    public static int tvTrialNotice = 0x7f0a031e;
    public static int tvVpnStatus = 0x7f0a031f;
    public static int tv_app_id = 0x7f0a0320;
    public static int tv_domain_strategy_summary = 0x7f0a0321;
    public static int tv_geo_files_sources_summary = 0x7f0a0322;
    public static int tv_last_updated = 0x7f0a0323;
    public static int tv_name = 0x7f0a0324;
    public static int tv_path = 0x7f0a0325;
    public static int tv_request_host = 0x7f0a0326;
    public static int tv_statistics = 0x7f0a0327;
    public static int tv_subscription = 0x7f0a0328;
    public static int tv_test_result = 0x7f0a0329;
    public static int tv_test_state = 0x7f0a032a;
    public static int tv_type = 0x7f0a032b;
    public static int tv_url = 0x7f0a032c;
    public static int tv_version = 0x7f0a032d;
    public static int user_asset_setting = 0x7f0a0333;
    public static int view_pager = 0x7f0a0337;
    public static int vvConnectAnimation = 0x7f0a0340;
}
