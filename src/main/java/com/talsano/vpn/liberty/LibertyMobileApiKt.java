package com.talsano.vpn.liberty;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class LibertyMobileApiKt {
   /**
    * API base URLs, kept in their listed order. Neither entry ends with a slash. The system
    * property talsano.api.base.urls (comma-separated, read once when this class loads) replaces
    * them, for example with a stand-in server on this machine.
    */
   static final List<String> API_BASE_URLS = System.getProperty("talsano.api.base.urls") == null
      ? CollectionsKt.listOf(new String[]{"https://vpn-api.example", "https://203.0.113.10:8443"})
      : CollectionsKt.listOf(System.getProperty("talsano.api.base.urls").split(","));

   /**
    * The probe address at index 0 (the 204 ping), 1 (the geo lookup) or 2 (the plain-text IP) of
    * measurePingAndIp. The system property talsano.probe.urls (those three, comma-separated)
    * replaces them at each call.
    */
   static String probeUrl(int index, String url) {
      String setting = System.getProperty("talsano.probe.urls");
      return setting == null ? url : setting.split(",")[index];
   }
}
