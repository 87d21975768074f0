package com.talsano.vpn.liberty;

import T3.ListFactory;

import java.util.List;

public abstract class LibertyMobileApiKt {
   /**
    * API base URLs, kept in their listed order. Neither entry ends with a slash.
    */
   static final List<String> API_BASE_URLS = ListFactory.listOf(new String[]{"https://vpn-api.example", "https://203.0.113.10:8443"});
}
