/*
 * Builds a display label for a server from its raw name and an optional alias. The alias is
 * checked first: an exact match with one of two fixed sets returns the Finland or Germany label.
 * Otherwise the lowercased raw name, with the leading "examplevpn " and "server " prefixes
 * stripped, is searched for each keyword of countryMap in list order, and the first keyword it
 * contains gives the Russian name and flag. If nothing matches, the trimmed raw name is returned,
 * or a fixed fallback word when that name is blank.
 */
package com.talsano.vpn.ui;

import java.util.List;
import java.util.Locale;

import kotlin.Triple;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LibertyServerNameFormatter {
    public static final LibertyServerNameFormatter INSTANCE = new LibertyServerNameFormatter();
    // Keyword, Russian country name and flag
    private static final List<Triple> countryMap = CollectionsKt.listOf(new Triple[]{new Triple("germany", "Германия", "🇩🇪"), new Triple("deutschland", "Германия", "🇩🇪"), new Triple("finland", "Финляндия", "🇫🇮"), new Triple("netherlands", "Нидерланды", "🇳🇱"), new Triple("holland", "Нидерланды", "🇳🇱"), new Triple("usa", "США", "🇺🇸"), new Triple("united states", "США", "🇺🇸"), new Triple("uk", "Великобритания", "🇬🇧"), new Triple("united kingdom", "Великобритания", "🇬🇧"), new Triple("britain", "Великобритания", "🇬🇧"), new Triple("japan", "Япония", "🇯🇵"), new Triple("singapore", "Сингапур", "🇸🇬"), new Triple("france", "Франция", "🇫🇷"), new Triple("spain", "Испания", "🇪🇸"), new Triple("italy", "Италия", "🇮🇹"), new Triple("sweden", "Швеция", "🇸🇪"), new Triple("norway", "Норвегия", "🇳🇴"), new Triple("switzerland", "Швейцария", "🇨🇭"), new Triple("poland", "Польша", "🇵🇱"), new Triple("turkey", "Турция", "🇹🇷")});

    private LibertyServerNameFormatter() {
    }

    public static final String format(String rawName, String alias) {
        String normalizedName;
        // A null alias becomes the empty string, which is in neither alias set.
        String normalizedAlias = StringsKt.trim(alias != null ? alias : "").toString();
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        // Lowercasing uses the default locale. Under a Turkish locale an alias of "FI" lowercases
        // with a dotless i and does not match "fi".
        String lowerAlias = normalizedAlias.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerAlias, "toLowerCase(...)");
        if (rawName != null) {
            normalizedName = StringsKt.trim(rawName).toString();
        } else {
            normalizedName = null;
        }
        if (normalizedName == null) {
            normalizedName = "";
        }
        Locale locale2 = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale2, "getDefault(...)");
        String searchHaystack = normalizedName.toLowerCase(locale2);
        Intrinsics.checkNotNullExpressionValue(searchHaystack, "toLowerCase(...)");
        // The prefixes are removed in order. "ExampleVPN Server Germany" becomes "examplevpn
        // server germany", then "server germany", then "germany". "server examplevpn x" loses only
        // "server ".
        String cleanedName = StringsKt.trim(StringsKt.removePrefix(StringsKt.removePrefix(searchHaystack, "examplevpn "), "server ")).toString();
        // The alias wins over the name: alias "FI" with raw name "Germany 1" returns Finland.
        if (ArraysKt.toSet(new String[]{"secondary", "fin", "fi", "finland", "vpn_finland", "finland_vpn"}).contains(lowerAlias)) {
            return "Финляндия 🇫🇮";
        }
        if (ArraysKt.toSet(new String[]{"primary", "de", "germany", "vpn_germany", "germany_vpn"}).contains(lowerAlias)) {
            return "Германия 🇩🇪";
        }
        for (Triple country : countryMap) {
            String keyword = (String) country.getFirst();
            String russianName = (String) country.getSecond();
            String flag = (String) country.getThird();
            // This is a substring test on text that is already lowercase. Because of list order, a
            // name containing both "usa" and "germany" returns Germany, which comes first.
            if (StringsKt.contains(cleanedName, keyword, false)) {
                return russianName + " " + flag;
            }
        }
        // Returns the trimmed name in its original case with its prefixes kept, not cleanedName.
        // For example, "  Server Tokyo " becomes "Server Tokyo".
        return StringsKt.isBlank(normalizedName) ? "Сервер" : normalizedName;
    }
}
