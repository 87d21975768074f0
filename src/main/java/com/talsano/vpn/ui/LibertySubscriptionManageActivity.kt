/*
 * Shows the user's subscription state, tariff prices and referral data, and starts the payment,
 * promo, binding, sharing and logout flows. Most server calls run in lifecycleScope on
 * Dispatchers.IO through LibertySessionManager.callWithAccessToken, and their results are written
 * to the views back on the main thread. A failed load returns early and leaves the previous text
 * in place. The tariffs map and activePromoDiscountPercent are shared state: refreshTariffs fills
 * the map, bindTariff reads both to show discounted prices, and resolveTotalDays reads the map to
 * scale the progress bar. onResume starts a 25-second summary ticker, and onPause cancels it.
 */
package com.talsano.vpn.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talsano.vpn.R
import com.talsano.vpn.databinding.ActivityLibertySubscriptionManageBinding
import com.talsano.vpn.handler.TalsaNoServiceManager
import com.talsano.vpn.liberty.LibertyMobileApi
import com.talsano.vpn.liberty.LibertySecurePrefs
import com.talsano.vpn.liberty.LibertySessionManager
import com.talsano.vpn.liberty.LibertyTariff

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

import kotlin.concurrent.thread
import kotlin.math.max
import kotlin.math.roundToInt

class LibertySubscriptionManageActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLibertySubscriptionManageBinding
    /**
     * Created on first use, after onCreate has run. Holds the token, purchase link, promo code and
     * discount that this screen reads and writes.
     */
    private val securePrefs by lazy { LibertySecurePrefs.get(this) }
    /**
     * Main-looper handler used only for the summary ticker, so each posted run executes on the UI
     * thread and may touch views.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    // Periodically refreshes the subscription summary while the screen is visible.
    private val summaryRefreshTicker =
        object : Runnable {
            override fun run() {
                refreshSubscriptionSummary()
                // The ticker reschedules itself after each refresh, so one post keeps it running
                // until removeCallbacks cancels it.
                uiHandler.postDelayed(this, 25_000L)
            }
        }
    /**
     * Read once in onCreate and never reassigned here, so a token stored later elsewhere is not
     * seen while this instance lives. Null or blank selects the signed-out path in every handler.
     */
    private var token: String? = null
    /**
     * Blank stored values become null. The link serves both anonymous payment and the binding
     * flow.
     */
    private var purchaseUrl: String? = null
    /**
     * Keyed by tariff days. Until refreshTariffs succeeds it stays empty, so bindTariff shows a
     * dash and resolveTotalDays falls back to its fixed thresholds.
     */
    private var tariffs: Map<Int, LibertyTariff> = emptyMap()
    /**
     * Percent taken off every displayed price. It is clamped to at least zero but has no upper
     * bound, and any value of 100 or more makes applyDiscountStringPrice return 1.
     */
    private var activePromoDiscountPercent: Int = 0
    /**
     * Both stay empty until refreshReferralInfo succeeds. onShareReferral reads both empty as not
     * loaded yet.
     */
    private var referralPromoCode: String = ""
    private var referralShareText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLibertySubscriptionManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        token = securePrefs.getString("token", null)
        purchaseUrl = securePrefs.getString("purchase_url", null)?.takeIf { it.isNotBlank() }
        activePromoDiscountPercent = securePrefs.getInt("promo_discount_percent", 0).coerceAtLeast(0)
        binding.etPromoCode.setText(securePrefs.getString("promo_code", "") ?: "")

        binding.btnBack.setOnClickListener { finish() }

        binding.btnPay30.setOnClickListener { onPay(30) }
        binding.btnPay90.setOnClickListener { onPay(90) }
        binding.btnPay180.setOnClickListener { onPay(180) }
        binding.btnPay365.setOnClickListener { onPay(365) }
        binding.btnApplyPromo.setOnClickListener { onApplyPromo() }
        binding.btnBindTelegram.setOnClickListener { onBindTelegram() }
        binding.btnBindNewDevice.setOnClickListener {
            startActivity(Intent(this, LibertyDeviceBindActivity::class.java))
        }
        binding.btnShareReferral.setOnClickListener { onShareReferral() }
        binding.btnContactAdmin.setOnClickListener { onContactAdmin() }
        binding.btnLogout.setOnClickListener { onLogout() }

        // Draws the empty map first, so every price shows a dash until the tariff request
        // completes and renders again.
        renderTariffs()
        refreshTariffs()
        refreshSubscriptionSummary()
        refreshReferralInfo()
    }

    override fun onResume() {
        super.onResume()
        refreshSubscriptionSummary()
        refreshTariffs()
        refreshReferralInfo()
        // Removing before posting keeps a single pending ticker. The first tick fires 25 s after
        // resume because the summary was just refreshed above.
        uiHandler.removeCallbacks(summaryRefreshTicker)
        uiHandler.postDelayed(summaryRefreshTicker, 25_000L)
    }

    override fun onPause() {
        super.onPause()
        uiHandler.removeCallbacks(summaryRefreshTicker)
    }

    private fun refreshSubscriptionSummary() {
        val access = token
        // Without a token no request is made, and the screen shows the expired state with an empty
        // bar.
        if (access.isNullOrBlank()) {
            binding.tvPremiumStatus.text = "Подписка закончилась"
            binding.tvRemaining.text = "Доступ завершён. Выберите тариф ниже."
            binding.tvTotalPeriod.text = ""
            binding.progressSubscription.progress = 0
            return
        }

        lifecycleScope.launch {
            // Any exception, including one from the token handling, yields null and ends the
            // coroutine, leaving the views as they were.
            val result =
                runCatching {
                    withContext(Dispatchers.IO) {
                        LibertySessionManager.callWithAccessToken(
                            this@LibertySubscriptionManageActivity,
                        ) { current -> LibertyMobileApi.me(current) }
                    }
                }.getOrNull() ?: return@launch

            val sub = result.subscription
            // A null subscription or negative seconds both count as zero remaining.
            val remaining = max(sub?.remainingSeconds ?: 0, 0)
            val totalDays = resolveTotalDays(sub?.isTrial == true, remaining)
            val remainingDays = remaining / 86_400
            // Whole remaining days over the period length, capped at 100. For example, 45 days
            // left with a 90-day period gives 45 * 100 / 90 = 50. With under one day left the bar
            // shows 0 because remainingDays truncates.
            val progress =
                if (totalDays > 0) {
                    ((remainingDays * 100f) / totalDays).toInt().coerceAtMost(100)
                } else {
                    0
                }

            // Only a status equal to active, ignoring case, counts as active. A positive remaining
            // time with any other status still shows the expired texts, though the bar keeps its
            // computed value.
            val isActive = (sub?.status ?: "").lowercase(Locale.ROOT) == "active"
            binding.tvPremiumStatus.text =
                if (isActive) {
                    "Подписка активна"
                } else {
                    "Подписка закончилась"
                }
            binding.tvRemaining.text =
                if (isActive) {
                    "Осталось " + formatRemainingLong(remaining)
                } else {
                    "Доступ завершён. Выберите тариф ниже."
                }
            binding.tvTotalPeriod.text = ""
            binding.progressSubscription.progress = progress
        }
    }

    private fun refreshTariffs() {
        lifecycleScope.launch {
            val loadedTariffs =
                runCatching {
                    withContext(Dispatchers.IO) {
                        val access = token.orEmpty()
                        // Without a token, a fixed list of four tariffs is used instead of a
                        // request, so signed-out users still see prices.
                        if (access.isBlank()) {
                            return@withContext listOf(
                                LibertyTariff(30, "299", "299", "299", 0),
                                LibertyTariff(90, "799", "799", "267", 11),
                                LibertyTariff(180, "1499", "1499", "250", 16),
                                LibertyTariff(365, "2799", "2799", "230", 23),
                            )
                        }
                        LibertySessionManager.callWithAccessToken(
                            this@LibertySubscriptionManageActivity,
                        ) { current -> LibertyMobileApi.tariffs(current) }
                    }
                }.getOrNull() ?: return@launch

            // Replacing the whole map drops tariffs the server no longer returns. If two tariffs
            // share the same days, the last one wins.
            tariffs = loadedTariffs.associateBy { it.days }
            renderTariffs()
        }
    }

    /**
     * Only these four periods have views. Tariffs with other day counts stay in the map unseen,
     * but resolveTotalDays still uses them.
     */
    private fun renderTariffs() {
        bindTariff(30, binding.tvPrice30, binding.tvDiff30)
        bindTariff(90, binding.tvPrice90, binding.tvDiff90)
        bindTariff(180, binding.tvPrice180, binding.tvDiff180)
        bindTariff(365, binding.tvPrice365, binding.tvDiff365)
    }

    /**
     * The savings percent compares the discounted price against the undiscounted 30-day price, so
     * a promo also raises the shown savings. With a 20% discount on a monthly price of 299, the
     * view shows 239, and the savings are 60 * 100 / 299 = 20.07, shown as 20.
     */
    private fun bindTariff(
        days: Int,
        priceView: TextView,
        diffView: TextView,
    ) {
        val tariff = tariffs[days]
        if (tariff == null) {
            priceView.text = "—"
            diffView.text = ""
            return
        }
        // A null price becomes an empty string, which applyDiscountStringPrice returns unchanged.
        // The price view then shows only the currency sign, and the per-month line shows a dash.
        val basePrice = tariff.priceRub ?: ""
        val price = applyDiscountStringPrice(basePrice, activePromoDiscountPercent)
        val perMonth = calculateDiscountedPerMonth(price, days)
        priceView.text = "$price ₽"
        val percent = calculateTotalSavingsPercent(price, days)
        if (percent > 0) {
            val full = "≈ $perMonth ₽/мес • выгода $percent%"
            val spannable = SpannableString(full)
            // Colors the savings part, from its label to the end. The indexOf check only guards
            // the span bounds.
            val start = full.indexOf("выгода")
            if (start >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(
                        getColor(android.R.color.holo_red_light),
                    ),
                    start,
                    full.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            diffView.text = spannable
        } else {
            diffView.text = "≈ $perMonth ₽/мес"
        }
    }

    /**
     * Spreads the price over 30-day months, to two decimals with HALF_UP. For example, 799 for 90
     * days gives 799 * 30 / 90 = 266.33. Spaces are stripped first; an unparsable price or
     * non-positive days give a dash.
     */
    private fun calculateDiscountedPerMonth(
        discountedPrice: String,
        days: Int,
    ): String {
        val price = discountedPrice.replace(" ", "").toBigDecimalOrNull() ?: return "—"
        if (days <= 0) return "—"
        val perMonth =
            price.multiply(BigDecimal(30))
                .divide(BigDecimal(days), 2, RoundingMode.HALF_UP)
        return perMonth.toPlainString()
    }

    /**
     * Compares the price with what the same number of days would cost at the 30-day rate. For
     * example, 799 for 90 days against 299 * 90 / 30 = 897.00 saves 98, and 98 * 100 / 897 =
     * 10.93, shown as 11. Returns 0 when an input is missing or unparsable, the base is not
     * positive, or nothing is saved.
     */
    private fun calculateTotalSavingsPercent(
        discountedPrice: String,
        days: Int,
    ): Int {
        if (days <= 0) return 0
        val price = discountedPrice.replace(" ", "").toBigDecimalOrNull() ?: return 0
        val baseMonthPrice = tariffs[30]?.priceRub.orEmpty().replace(" ", "").toBigDecimalOrNull()
        val baseMonth = baseMonthPrice ?: return 0
        if (baseMonth <= BigDecimal.ZERO) return 0
        val nonDiscountedTotal = baseMonth.multiply(BigDecimal(days)).divide(BigDecimal(30), 2, RoundingMode.HALF_UP)
        if (nonDiscountedTotal <= BigDecimal.ZERO) return 0
        val savings = nonDiscountedTotal.subtract(price)
        if (savings <= BigDecimal.ZERO) return 0
        val percent =
            savings.multiply(BigDecimal(100))
                .divide(nonDiscountedTotal, 2, RoundingMode.HALF_UP)
        return percent.toDouble().roundToInt().coerceAtLeast(0)
    }

    // Trial lasts 3 days; otherwise the shortest tariff period covering the remaining days.
    private fun resolveTotalDays(
        isTrial: Boolean,
        remainingSeconds: Int,
    ): Int {
        if (isTrial) return 3
        val remainingDays = max(remainingSeconds, 0) / 86_400
        // Only positive day counts match a key, so with under one day left the when below yields
        // 30. More days than any period gives 365, and the progress is then capped at 100.
        return tariffs.keys.sorted().firstOrNull { remainingDays <= it && remainingDays > 0 }
            ?: when {
                remainingDays <= 30 -> 30
                remainingDays <= 90 -> 90
                remainingDays <= 180 -> 180
                else -> 365
            }
    }

    private fun formatRemainingLong(seconds: Int): String {
        // Negative input counts as zero, and leftover minutes are dropped, so 90061 seconds gives
        // 1 day 1 hour.
        val safeSeconds = max(seconds, 0)
        val days = safeSeconds / 86_400
        val hours = (safeSeconds % 86_400) / 3_600
        return "$days дней $hours часов"
    }

    /**
     * With a token, asks the server for a payment link and opens it. Without one, opens the stored
     * purchase link, or tells the user how to sign in when no link is stored.
     */
    private fun onPay(days: Int) {
        val access = token
        if (!access.isNullOrBlank()) {
            // Buttons stay disabled until the request ends; setLoading(false) below runs after
            // both success and failure.
            setLoading(true)
            lifecycleScope.launch {
                runCatching {
                    withContext(Dispatchers.IO) {
                        LibertySessionManager.callWithAccessToken(
                            this@LibertySubscriptionManageActivity,
                        ) { current -> LibertyMobileApi.createPurchaseLink(current, days, "") }
                    }
                }.onSuccess { result ->
                    val paymentUrl = result.paymentUrl
                    if (!paymentUrl.isNullOrBlank()) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl)))
                    } else if (result.error == "bind_required") {
                        onBindTelegram()
                    } else {
                        Toast.makeText(
                            this@LibertySubscriptionManageActivity,
                            result.error ?: "Ошибка оплаты",
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }.onFailure {
                    Toast.makeText(
                        this@LibertySubscriptionManageActivity,
                        it.message ?: "Ошибка оплаты",
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                setLoading(false)
            }
            return
        }

        val url = purchaseUrl?.trim().orEmpty()
        if (url.isNotBlank()) {
            // Any exception from startActivity, such as no app able to view the link, is caught
            // here and nothing is shown.
            runCatching {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        } else {
            Toast.makeText(
                this,
                "Для оплаты нужно войти через Telegram-бот или ввести код синхронизации.",
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    /**
     * Opens purchaseUrl with ACTION_VIEW. Shows a missing-link message when the link is blank and
     * a generic error when starting the activity throws.
     */
    private fun onBindTelegram() {
        val url = purchaseUrl?.trim().orEmpty()
        if (url.isBlank()) {
            Toast.makeText(this, getString(R.string.liberty_bind_tg_missing_link), Toast.LENGTH_SHORT).show()
            return
        }
        runCatching {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }.onFailure {
            Toast.makeText(this, getString(R.string.liberty_error_generic), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onContactAdmin() {
        startActivity(Intent(this, LibertySupportActivity::class.java))
    }

    private fun onShareReferral() {
        // When neither value has loaded, the tap only starts another load, and the user must tap
        // again after it finishes.
        if (referralPromoCode.isBlank() && referralShareText.isBlank()) {
            Toast.makeText(this, "Данные реферальной ссылки загружаются", Toast.LENGTH_SHORT).show()
            refreshReferralInfo()
            return
        }
        val shareText =
            referralShareText.ifBlank {
                "Скачай Northwind Tunnel: https://northwind.example/\n" +
                    "Промокод на скидку 20%: $referralPromoCode"
            }
        val send =
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareText)
            }
        startActivity(Intent.createChooser(send, "Поделиться"))
    }

    private fun onLogout() {
        MaterialAlertDialogBuilder(this)
            .setTitle("Выйти из аккаунта?")
            .setMessage("Текущая сессия будет завершена. Подписка останется привязана к вашему e-mail — войдите снова в любой момент.")
            .setNegativeButton("Отмена", null)
            .setPositiveButton("Выйти") { _, _ -> performLogout() }
            .show()
    }

    /**
     * Reads the tokens from prefs again rather than using the field. The server logout runs on a
     * plain background thread that is not awaited, so the local sign-out below continues
     * immediately.
     */
    private fun performLogout() {
        val access = securePrefs.getString("token", null)
        val refresh = securePrefs.getString("refresh_token", null)
        if (!access.isNullOrBlank()) {
            thread {
                LibertyMobileApi.logout(access, refresh)
            }
        }
        // Any exception from stopping the service through TalsaNoServiceManager is ignored.
        runCatching { TalsaNoServiceManager.stopVService(this) }
        // Only these four keys are cleared; the stored promo code and discount percent are kept.
        securePrefs
            .edit()
            .remove("token")
            .remove("refresh_token")
            .remove("purchase_url")
            .remove("account_email")
            .apply()
        val intent = Intent(this, LibertyEmailAuthActivity::class.java)
        // NEW_TASK with CLEAR_TOP opens the sign-in screen, and finish removes this screen from
        // the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Checks the entered code locally and sends it to the server. On success, stores the
     * uppercased code and discount and reloads tariffs so prices are redrawn with the new percent.
     */
    private fun onApplyPromo() {
        val access = token
        if (access.isNullOrBlank()) {
            Toast.makeText(this, getString(R.string.liberty_error_generic), Toast.LENGTH_SHORT).show()
            return
        }
        val promo = binding.etPromoCode.text?.toString().orEmpty().trim()
        if (promo.isBlank()) {
            binding.tvPromoStatus.setTextColor(Color.parseColor("#FCA5A5"))
            binding.tvPromoStatus.text = "Введите промокод"
            return
        }
        setLoading(true)
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    LibertySessionManager.callWithAccessToken(this@LibertySubscriptionManageActivity) { current ->
                        LibertyMobileApi.applyPromoCode(current, promo)
                    }
                }
            }.onSuccess { result ->
                if (result.ok) {
                    // A missing discount keeps the previous percent, and negative values are
                    // clamped to zero.
                    activePromoDiscountPercent = (result.discountPercent ?: activePromoDiscountPercent).coerceAtLeast(0)
                    securePrefs.edit()
                        .putString("promo_code", promo.uppercase(Locale.ROOT))
                        .putInt("promo_discount_percent", activePromoDiscountPercent)
                        .apply()
                    binding.tvPromoStatus.setTextColor(Color.parseColor("#86EFAC"))
                    binding.tvPromoStatus.text = result.message ?: "Промокод применён"
                    // Prices are redrawn only if this reload succeeds, because renderTariffs is
                    // called only on that path.
                    refreshTariffs()
                } else {
                    binding.tvPromoStatus.setTextColor(Color.parseColor("#FCA5A5"))
                    binding.tvPromoStatus.text = result.message ?: "Не удалось применить промокод"
                }
            }.onFailure {
                binding.tvPromoStatus.setTextColor(Color.parseColor("#FCA5A5"))
                binding.tvPromoStatus.text = it.message ?: "Ошибка применения промокода"
            }
            // Runs after either branch, so the buttons are always re-enabled.
            setLoading(false)
        }
    }

    private fun refreshReferralInfo() {
        // Only null skips the load; a blank token still makes the request.
        if (token == null) return
        lifecycleScope.launch {
            val data =
                runCatching {
                    withContext(Dispatchers.IO) {
                        // Both requests run in one call and so use the same token. If either
                        // throws, neither result is shown.
                        LibertySessionManager.callWithAccessToken(this@LibertySubscriptionManageActivity) { current ->
                            val share = LibertyMobileApi.referralShare(current)
                            val history = LibertyMobileApi.referralHistory(current)
                            share to history
                        }
                    }
                }.getOrNull() ?: return@launch

            val (share, history) = data
            referralPromoCode = share.promoCode
            referralShareText = share.shareText.orEmpty()
            binding.tvReferralCode.text = referralPromoCode.ifBlank { "—" }
            binding.tvReferralStats.text =
                "Приглашено: ${history.stats.invitedCount} • Оплатили: ${history.stats.paidCount} • Бонус: +${history.stats.rewardedDays} дн"
            if (history.history.isEmpty()) {
                binding.tvReferralHistory.text = "История: пока пусто"
            } else {
                // Lists at most the first three entries. A status equal to rewarded, ignoring
                // case, gets a check mark; any other status gets an hourglass.
                val lines = history.history.take(3).joinToString("\n") { "${if (it.status.equals("rewarded", ignoreCase = true)) "✅" else "⏳"} user:${it.referredTgUserId} • ${it.status}" }
                binding.tvReferralHistory.text = "История:\n$lines"
            }
        }
    }

    /**
     * Works on whole numbers only: spaces are stripped, and a non-integer price is returned
     * unchanged. The discounted value is truncated and kept at least 1. For example, 299 at 20%
     * gives 299 * 80 / 100.0 = 239.2, shown as 239.
     */
    private fun applyDiscountStringPrice(basePrice: String, discountPercent: Int): String {
        if (discountPercent <= 0) return basePrice
        val base = basePrice.replace(" ", "").toIntOrNull() ?: return basePrice
        val discounted = (base * (100 - discountPercent) / 100.0).toInt().coerceAtLeast(1)
        return discounted.toString()
    }

    /**
     * Back and logout are left enabled while loading.
     */
    private fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnPay30.isEnabled = !loading
        binding.btnPay90.isEnabled = !loading
        binding.btnPay180.isEnabled = !loading
        binding.btnPay365.isEnabled = !loading
        binding.btnApplyPromo.isEnabled = !loading
        binding.btnBindTelegram.isEnabled = !loading
        binding.btnBindNewDevice.isEnabled = !loading
        binding.btnShareReferral.isEnabled = !loading
        binding.btnContactAdmin.isEnabled = !loading
    }

    // Entry points used by the click listeners, in the order onCreate wires the buttons.
    companion object {
        @JvmStatic
        fun onBackClick(activity: LibertySubscriptionManageActivity, view: View) = activity.finish()

        @JvmStatic
        fun onPay30Click(activity: LibertySubscriptionManageActivity, view: View) = activity.onPay(30)

        @JvmStatic
        fun onPay90Click(activity: LibertySubscriptionManageActivity, view: View) = activity.onPay(90)

        @JvmStatic
        fun onPay180Click(activity: LibertySubscriptionManageActivity, view: View) = activity.onPay(180)

        @JvmStatic
        fun onPay365Click(activity: LibertySubscriptionManageActivity, view: View) = activity.onPay(365)

        @JvmStatic
        fun onApplyPromoClick(activity: LibertySubscriptionManageActivity, view: View) = activity.onApplyPromo()

        @JvmStatic
        fun onBindTelegramClick(activity: LibertySubscriptionManageActivity, view: View) = activity.onBindTelegram()

        /**
         * Opens the device binding screen, as the listener in onCreate does.
         */
        @JvmStatic
        fun onBindNewDeviceClick(activity: LibertySubscriptionManageActivity, view: View) = activity.startActivity(Intent(activity, LibertyDeviceBindActivity::class.java))

        @JvmStatic
        fun onShareReferralClick(activity: LibertySubscriptionManageActivity, view: View) = activity.onShareReferral()

        @JvmStatic
        fun onContactAdminClick(activity: LibertySubscriptionManageActivity, view: View) = activity.onContactAdmin()

        @JvmStatic
        fun onLogoutClick(activity: LibertySubscriptionManageActivity, view: View) = activity.onLogout()

        /**
         * Returns the activity's securePrefs, creating it on first access through the lazy
         * delegate.
         */
        @JvmStatic
        fun provideState(activity: LibertySubscriptionManageActivity) = activity.securePrefs
    }
}
