package com.talsano.vpn;

/**
 * Menu ids use type byte 0x0f. For example, menu_main is 0x7f0f0007, which is entry 7.
 */
public abstract class R$menu {
    public static int action_server = 0x7f0f0000;
    public static int action_sub_setting = 0x7f0f0001;
    public static int menu_app_picker = 0x7f0f0002;
    public static int menu_asset = 0x7f0f0003;
    public static int menu_bypass_list = 0x7f0f0004;
    public static int menu_logcat = 0x7f0f0006;
    public static int menu_main = 0x7f0f0007;
    public static int menu_routing_setting = 0x7f0f0008;
    public static int menu_scanner = 0x7f0f0009;
}
