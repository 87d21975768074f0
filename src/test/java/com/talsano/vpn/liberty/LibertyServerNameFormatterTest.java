/*
 * Checks the order of choices in LibertyServerNameFormatter.format. A code alias from the second,
 * trimmed argument wins even over another country in the name. After that come a country found in
 * the name, then the trimmed name, then a fallback label for a blank name.
 */
package com.talsano.vpn.liberty;

import static org.junit.Assert.assertEquals;

import com.talsano.vpn.ui.LibertyServerNameFormatter;

import org.junit.Test;

public class LibertyServerNameFormatterTest {
    @Test
    public void aliasThenCountryInNameThenTrimmedNameThenFallback() {
        assertEquals("Финляндия 🇫🇮", LibertyServerNameFormatter.format("Germany 1", " FI "));
        assertEquals("Нидерланды 🇳🇱", LibertyServerNameFormatter.format("ExampleVPN Server Netherlands", "nl-1"));
        assertEquals("My Node", LibertyServerNameFormatter.format("  My Node ", "x"));
        assertEquals("Сервер", LibertyServerNameFormatter.format("  ", null));
    }
}
