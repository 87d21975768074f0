package com.talsano.vpn;

/**
 * Drawable ids use type byte 0x08. Each value must stay unique within the class, as
 * bg_liberty_connect_button (0x7b entry 0x7a) and its disconnect twin (0x7b) are.
 */
public abstract class R$drawable {
    public static int bg_liberty_connect_button = 0x7f08007a;
    public static int bg_liberty_disconnect_button = 0x7f08007b;
    public static int custom_divider = 0x7f080089;
    public static int ic_delete_24dp = 0x7f0800a6;
    public static int ic_fab_check = 0x7f0800ac;
    public static int ic_play_24dp = 0x7f0800c0;
    public static int ic_rounded_corner_active = 0x7f0800c8;
    public static int ic_rounded_corner_inactive = 0x7f0800c9;
    public static int ic_stat_name = 0x7f0800d3;
    public static int ic_stop_24dp = 0x7f0800d6;
    public static int liberty_logo = 0x7f0800d9;
    public static int liberty_logo_golden = 0x7f0800da;
    public static int liberty_logo_normal = 0x7f0800db;
}
