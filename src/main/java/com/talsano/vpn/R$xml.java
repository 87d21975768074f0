package com.talsano.vpn;

/**
 * XML resource ids use type byte 0x16. For example, pref_settings is 0x7f160007, which is entry 7.
 */
public abstract class R$xml {
    public static int pref_settings = 0x7f160007;
}
