package com.talsano.vpn.ui;

import S3.i_2;

import T3.l_2;

import j4.k_2;

import java.util.List;
import java.util.Locale;

public final class LibertyServerNameFormatter {
    public static final LibertyServerNameFormatter INSTANCE = new LibertyServerNameFormatter();
    // Keyword, Russian country name and flag
    private static final List<i_2> countryMap = l_2.c0(new i_2[]{new i_2("germany", "Германия", "🇩🇪"), new i_2("deutschland", "Германия", "🇩🇪"), new i_2("finland", "Финляндия", "🇫🇮"), new i_2("netherlands", "Нидерланды", "🇳🇱"), new i_2("holland", "Нидерланды", "🇳🇱"), new i_2("usa", "США", "🇺🇸"), new i_2("united states", "США", "🇺🇸"), new i_2("uk", "Великобритания", "🇬🇧"), new i_2("united kingdom", "Великобритания", "🇬🇧"), new i_2("britain", "Великобритания", "🇬🇧"), new i_2("japan", "Япония", "🇯🇵"), new i_2("singapore", "Сингапур", "🇸🇬"), new i_2("france", "Франция", "🇫🇷"), new i_2("spain", "Испания", "🇪🇸"), new i_2("italy", "Италия", "🇮🇹"), new i_2("sweden", "Швеция", "🇸🇪"), new i_2("norway", "Норвегия", "🇳🇴"), new i_2("switzerland", "Швейцария", "🇨🇭"), new i_2("poland", "Польша", "🇵🇱"), new i_2("turkey", "Турция", "🇹🇷")});

    private LibertyServerNameFormatter() {
    }

    /**
     * The alias is checked first, then country keywords in the name, then the name itself, then
     * the fallback label.
     */
    public final String format(String rawName, String alias) {
        String normalizedName;
        String normalizedAlias = r4.i_2.O0(alias != null ? alias : "").toString();
        Locale locale = Locale.getDefault();
        k_2.d(locale, "getDefault(...)");
        String lower = normalizedAlias.toLowerCase(locale);
        k_2.d(lower, "toLowerCase(...)");
        if (rawName != null) {
            normalizedName = r4.i_2.O0(rawName).toString();
        } else {
            normalizedName = null;
        }
        if (normalizedName == null) {
            normalizedName = "";
        }
        Locale locale2 = Locale.getDefault();
        k_2.d(locale2, "getDefault(...)");
        // Both name and alias are lowercased with the device's default locale before any matching.
        String searchHaystack = normalizedName.toLowerCase(locale2);
        k_2.d(searchHaystack, "toLowerCase(...)");
        String cleanedName = r4.i_2.O0(r4.i_2.F0(r4.i_2.F0(searchHaystack, "examplevpn "), "server ")).toString();
        // Exact set match, so "fi" hits but "finnish" does not; a listed alias wins over any
        // country in the name.
        if (T3.i_2.H0(new String[]{"secondary", "fin", "fi", "finland", "vpn_finland", "finland_vpn"}).contains(lower)) {
            return "Финляндия 🇫🇮";
        }
        if (T3.i_2.H0(new String[]{"primary", "de", "germany", "vpn_germany", "germany_vpn"}).contains(lower)) {
            return "Германия 🇩🇪";
        }
        // Entries are tried in list order and the first hit returns, so a reorder can change the
        // result.
        for (i_2 country : countryMap) {
            String keyword = (String) country.M;
            String russianName = (String) country.N;
            String flag = (String) country.O;
            if (r4.i_2.p0(cleanedName, keyword, false)) {
                return russianName + " " + flag;
            }
        }
        // The fallback keeps the name's original case, not the lowercased copy.
        return r4.i_2.z0(normalizedName) ? "Сервер" : normalizedName;
    }
}
