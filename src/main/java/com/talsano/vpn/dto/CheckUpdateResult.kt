/*
 * Outcome of an update check; the version and download link default to null.
 */
package com.talsano.vpn.dto

data class CheckUpdateResult(
    val hasUpdate: Boolean,
    val latestVersion: String? = null,
    val downloadUrl: String? = null,
)
