/*
 * A named link, stored under a guid that MmkvManager replaces by.
 */
package com.talsano.vpn.dto

data class AssetUrlCache(val guid: String, val remarks: String, val url: String)
