package com.talsano.vpn;

/**
 * Layout ids use type byte 0x0d. For example, activity_main is 0x7f0d002c, which is entry 44.
 * Because these are not compile-time constants, code that compares layout ids must branch with
 * if/else rather than switch.
 */
public abstract class R$layout {
    public static int activity_about = 0x7f0d001c;
    public static int activity_app_picker = 0x7f0d001d;
    public static int activity_backup = 0x7f0d001e;
    public static int activity_base = 0x7f0d001f;
    public static int activity_bypass_list = 0x7f0d0020;
    public static int activity_check_update = 0x7f0d0021;
    public static int activity_liberty_auth = 0x7f0d0022;
    public static int activity_liberty_consent = 0x7f0d0023;
    /**
     * The activity_liberty_* layouts sit together at entries 0x22 to 0x2a only because their
     * shared prefix keeps them adjacent in name order. Adding a layout changes no existing value
     * shown here.
     */
    public static int activity_liberty_dashboard = 0x7f0d0024;
    public static int activity_liberty_device_bind = 0x7f0d0025;
    public static int activity_liberty_email_auth = 0x7f0d0026;
    public static int activity_liberty_routing_picker = 0x7f0d0027;
    public static int activity_liberty_server_picker = 0x7f0d0028;
    public static int activity_liberty_subscription_manage = 0x7f0d0029;
    public static int activity_liberty_support = 0x7f0d002a;
    public static int activity_logcat = 0x7f0d002b;
    public static int activity_main = 0x7f0d002c;
    public static int activity_none = 0x7f0d002d;
    public static int activity_routing_edit = 0x7f0d002e;
    public static int activity_routing_setting = 0x7f0d002f;
    public static int activity_server_custom_config = 0x7f0d0030;
    public static int activity_server_group = 0x7f0d0031;
    public static int activity_server_hysteria2 = 0x7f0d0032;
    public static int activity_server_shadowsocks = 0x7f0d0033;
    public static int activity_server_socks = 0x7f0d0034;
    public static int activity_server_trojan = 0x7f0d0035;
    public static int activity_server_vless = 0x7f0d0036;
    public static int activity_server_vmess = 0x7f0d0037;
    public static int activity_server_wireguard = 0x7f0d0038;
    public static int activity_settings = 0x7f0d0039;
    public static int activity_sub_edit = 0x7f0d003a;
    public static int activity_sub_setting = 0x7f0d003b;
    public static int activity_tasker = 0x7f0d003c;
    public static int activity_user_asset = 0x7f0d003d;
    public static int activity_user_asset_url = 0x7f0d003e;
    public static int dialog_webdav = 0x7f0d0050;
    public static int fragment_group_server = 0x7f0d0052;
    /**
     * item_liberty_server_option (0x56) sorts before item_qrcode (0x57) and the item_recycler_*
     * entries purely by name. The position of a value carries no other meaning.
     */
    public static int item_liberty_server_option = 0x7f0d0056;
    public static int item_qrcode = 0x7f0d0057;
    public static int item_recycler_bypass_list = 0x7f0d0058;
    public static int item_recycler_footer = 0x7f0d0059;
    public static int item_recycler_logcat = 0x7f0d005a;
    public static int item_recycler_main = 0x7f0d005b;
    public static int item_recycler_routing_setting = 0x7f0d005c;
    public static int item_recycler_sub_setting = 0x7f0d005d;
    public static int item_recycler_user_asset = 0x7f0d005e;
    public static int preference_with_help_link = 0x7f0d00af;
    public static int widget_switch = 0x7f0d00b7;
}
