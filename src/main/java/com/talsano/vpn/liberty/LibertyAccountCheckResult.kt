package com.talsano.vpn.liberty

/**
 * Answer of /mobile/account/check: whether an account with the email exists.
 */
data class LibertyAccountCheckResult(val exists: Boolean)
