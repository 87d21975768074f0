package com.talsano.vpn;

/**
 * Color ids use type byte 0x06. For example, colorPing is 0x7f060031, which is entry 0x31 (49).
 */
public abstract class R$color {
    public static int colorIndicator = 0x7f060030;
    public static int colorPing = 0x7f060031;
    public static int colorPingRed = 0x7f060032;
    public static int color_fab_active = 0x7f060034;
    public static int color_fab_inactive = 0x7f060035;
}
