/*
 * Runs a multi-step email sign-in screen. The user enters an address, the server reports whether
 * an account exists, and the screen moves to a password step for login or registration, a code
 * step to confirm registration, or a reset step to set a new password. The mutable step field
 * decides what the primary and secondary buttons do, and applyStep redraws the form for each step.
 * Each network call runs on Dispatchers.IO inside lifecycleScope, with setLoading around it and
 * friendlyError turning failures into messages. Login, verification and reset all end in
 * applyAuthResultAndImport and then onAuthDone, which opens the dashboard.
 */
package com.talsano.vpn.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Patterns
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.talsano.vpn.databinding.ActivityLibertyEmailAuthBinding
import com.talsano.vpn.handler.AngConfigManager
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.liberty.LibertyAuthResult
import com.talsano.vpn.liberty.LibertyDiagnosticsLog
import com.talsano.vpn.liberty.LibertyMobileApi
import com.talsano.vpn.liberty.LibertySecurePrefs
import com.talsano.vpn.liberty.LibertySubscriptionReminderScheduler
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Email-вход в аккаунт: проверка email, вход по паролю, регистрация с кодом и сброс пароля.
 */
class LibertyEmailAuthActivity : AppCompatActivity() {

    /**
     * The active value is held in step and chosen through applyStep. onPrimary and onSecondary
     * branch on it to pick the action.
     */
    enum class Step { EMAIL, PASSWORD, CODE, RESET }

    /**
     * Each function forwards to the same private handler that the listeners set in onCreate call.
     * The view argument is ignored.
     */
    companion object {
        // Entry points used by the click listeners
        @JvmStatic
        fun onPrimaryClick(activity: LibertyEmailAuthActivity, view: View) = activity.onPrimary()

        @JvmStatic
        fun onSecondaryClick(activity: LibertyEmailAuthActivity, view: View) = activity.onSecondary()

        @JvmStatic
        fun onForgotClick(activity: LibertyEmailAuthActivity, view: View) = activity.doResetRequest()
    }

    /**
     * Assigned in onCreate only after the consent check passes. When consent is missing, onCreate
     * returns before this point, so no other method touches binding in that case.
     */
    internal lateinit var binding: ActivityLibertyEmailAuthBinding

    private var step = Step.EMAIL
    /**
     * Holds the trimmed, lowercased address that passed the pattern check in doCheckEmail. Every
     * API wrapper, every subtitle and the stored account_email read it.
     */
    private var email = ""
    /**
     * Set from the account check: true when the server says the address has no account. It picks
     * register or login in onPrimary and changes the PASSWORD step's text.
     */
    private var isRegisterMode = false
    /**
     * Holds the password that started registration. doResendCode needs it because resending the
     * code calls the register endpoint again with the same password.
     */
    private var pendingPassword = ""
    private var resendTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is inflated. When consent has not been given, the consent screen
        // opens and this activity finishes without building its UI.
        if (!LibertyConsentActivity.isConsentAccepted(this)) {
            startActivity(Intent(this, LibertyConsentActivity::class.java))
            finish()
            return
        }

        binding = ActivityLibertyEmailAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Уже вошли — сразу в дашборд.
        val token = LibertySecurePrefs.get(this).getString("token", null).orEmpty()
        // Goes straight to the dashboard only when a token exists and the default subscription
        // list has at least one server. With a token but no servers, the email flow is shown
        // again.
        if (token.isNotBlank() && hasAnyServer()) {
            openDashboard()
            return
        }

        // Подставляем последний email для удобства возврата.
        LibertySecurePrefs.get(this).getString("account_email", null)?.let {
            binding.etEmail.setText(it)
        }

        binding.btnPrimary.setOnClickListener { onPrimary() }
        binding.btnSecondary.setOnClickListener { onSecondary() }
        binding.tvForgot.setOnClickListener { doResetRequest() }

        // Always starts at the EMAIL step, even when a remembered email was filled in above.
        applyStep(Step.EMAIL)
    }

    private fun onPrimary() {
        when (step) {
            Step.EMAIL -> doCheckEmail()
            Step.PASSWORD -> if (isRegisterMode) doRegister() else doLogin()
            Step.CODE -> doVerify()
            Step.RESET -> doResetConfirm()
        }
    }

    private fun onSecondary() {
        when (step) {
            Step.PASSWORD -> applyStep(Step.EMAIL)
            Step.CODE -> doResendCode()
            Step.RESET -> doResetRequest()
            else -> {}
        }
    }

    private fun applyStep(newStep: Step) {
        // Each step change clears both message fields and cancels any running cooldown. That is
        // why callers start a new cooldown only after calling applyStep.
        step = newStep
        binding.tvError.text = ""
        binding.tvStatus.text = ""
        resendTimer?.cancel()
        binding.tvForgot.visibility = View.GONE
        // Resets the hint that only the RESET step changes, so it does not carry over into the
        // other steps.
        binding.etPassword.hint = "Пароль"

        when (newStep) {
            Step.EMAIL -> {
                binding.tvSubtitle.text = "Введите email, чтобы войти или зарегистрироваться"
                binding.etEmail.isEnabled = true
                binding.etPassword.visibility = View.GONE
                binding.etCode.visibility = View.GONE
                binding.btnPrimary.text = "Продолжить"
                binding.btnSecondary.visibility = View.GONE
            }
            Step.PASSWORD -> {
                binding.tvSubtitle.text = if (isRegisterMode) {
                    "Новый аккаунт для $email — придумайте пароль"
                } else {
                    "С возвращением! Введите пароль для $email"
                }
                binding.etEmail.isEnabled = false
                binding.etPassword.visibility = View.VISIBLE
                binding.etPassword.setText("")
                binding.etCode.visibility = View.GONE
                binding.btnPrimary.text = if (isRegisterMode) "Зарегистрироваться" else "Войти"
                binding.btnSecondary.text = "Изменить email"
                binding.btnSecondary.visibility = View.VISIBLE
                binding.btnSecondary.isEnabled = true
                // The forgot-password link shows only when logging in to an existing account,
                // never during registration.
                if (!isRegisterMode) binding.tvForgot.visibility = View.VISIBLE
                binding.etPassword.requestFocus()
            }
            Step.CODE -> {
                binding.tvSubtitle.text = "Мы отправили код на $email"
                binding.etEmail.isEnabled = false
                binding.etPassword.visibility = View.GONE
                binding.etCode.visibility = View.VISIBLE
                binding.etCode.setText("")
                binding.btnPrimary.text = "Подтвердить"
                binding.btnSecondary.visibility = View.VISIBLE
                binding.btnSecondary.isEnabled = true
                binding.btnSecondary.text = "Отправить код повторно"
                binding.etCode.requestFocus()
            }
            Step.RESET -> {
                binding.tvSubtitle.text = "Введите код из письма и новый пароль для $email"
                binding.etEmail.isEnabled = false
                binding.etCode.visibility = View.VISIBLE
                binding.etCode.setText("")
                binding.etPassword.visibility = View.VISIBLE
                binding.etPassword.setText("")
                binding.etPassword.hint = "Новый пароль"
                binding.btnPrimary.text = "Сменить пароль"
                binding.btnSecondary.text = "Отправить код повторно"
                binding.btnSecondary.visibility = View.VISIBLE
                binding.btnSecondary.isEnabled = true
                binding.etCode.requestFocus()
            }
        }
    }

    // ── Шаги ─────────────────────────────────────────────────────────────────

    private fun doCheckEmail() {
        val enteredEmail = binding.etEmail.text?.toString()?.trim()?.lowercase(Locale.ROOT).orEmpty()
        if (!Patterns.EMAIL_ADDRESS.matcher(enteredEmail).matches()) {
            binding.tvError.text = "Введите корректный email"
            return
        }
        email = enteredEmail
        setLoading(true)
        lifecycleScope.launch {
            runCatching { withContext(Dispatchers.IO) { checkEmail() } }
                .onSuccess {
                    setLoading(false)
                    // Аккаунт есть — вход, нет — регистрация.
                    isRegisterMode = !it.exists
                    applyStep(Step.PASSWORD)
                }
                .onFailure {
                    setLoading(false)
                    binding.tvError.text = friendlyError(it, "Не удалось проверить email. Попробуйте снова.")
                }
        }
    }

    private fun doLogin() {
        val password = binding.etPassword.text?.toString().orEmpty()
        // Login only rejects a blank password. The 6-character minimum is checked only for
        // registration and reset.
        if (password.isBlank()) {
            binding.tvError.text = "Введите пароль"
            return
        }
        setLoading(true)
        binding.tvStatus.text = "Вход…"
        lifecycleScope.launch {
            runCatching {
                val auth = withContext(Dispatchers.IO) { login(password) }
                // Runs on the main coroutine, so any exception it throws, including the
                // missing-token case, lands in onFailure below.
                applyAuthResultAndImport(auth)
            }.onSuccess {
                onAuthDone()
            }.onFailure {
                setLoading(false)
                binding.tvStatus.text = ""
                binding.tvError.text = friendlyError(it, "Не удалось войти. Проверьте пароль.")
            }
        }
    }

    private fun doRegister() {
        val password = binding.etPassword.text?.toString().orEmpty()
        // Length counts characters: "abc12" has 5 and is rejected here before any request is sent.
        if (password.length < 6) {
            binding.tvError.text = "Пароль не короче 6 символов"
            return
        }
        pendingPassword = password
        setLoading(true)
        binding.tvStatus.text = "Отправляю код на email…"
        lifecycleScope.launch {
            runCatching { withContext(Dispatchers.IO) { register(password) } }
                .onSuccess {
                    setLoading(false)
                    // The CODE step is entered only when the server asks for verification. A
                    // successful reply without that flag shows an error and leaves the screen on
                    // the PASSWORD step.
                    if (it.verificationRequired) {
                        applyStep(Step.CODE)
                        // Called after applyStep, because applyStep cancels any timer and
                        // re-enables the secondary button. Reversing the order would stop this
                        // cooldown right away.
                        startResendCooldown(it.resendInSeconds)
                        binding.tvStatus.text = "Код отправлен на $email"
                    } else {
                        binding.tvError.text = "Не удалось начать регистрацию. Попробуйте снова."
                    }
                }
                .onFailure {
                    setLoading(false)
                    binding.tvStatus.text = ""
                    binding.tvError.text = friendlyError(it, "Не удалось зарегистрироваться. Попробуйте снова.")
                }
        }
    }

    private fun doResendCode() {
        // When there is no stored registration password, a resend is impossible, so the user is
        // sent back to the PASSWORD step.
        if (pendingPassword.isBlank()) {
            applyStep(Step.PASSWORD)
            return
        }
        setLoading(true)
        binding.tvStatus.text = "Отправляю код повторно…"
        lifecycleScope.launch {
            runCatching { withContext(Dispatchers.IO) { resendCode() } }
                .onSuccess {
                    setLoading(false)
                    startResendCooldown(it.resendInSeconds)
                    binding.tvStatus.text = "Код отправлен повторно на $email"
                }
                .onFailure {
                    setLoading(false)
                    binding.tvStatus.text = ""
                    binding.tvError.text = friendlyError(it, "Не удалось отправить код. Подождите немного.")
                }
        }
    }

    private fun doResetRequest() {
        // Reached from the forgot link or from the RESET step's secondary button. When no email
        // has been accepted yet, the flow returns to the EMAIL step instead.
        if (email.isBlank()) {
            applyStep(Step.EMAIL)
            return
        }
        setLoading(true)
        binding.tvStatus.text = "Отправляю код на email…"
        lifecycleScope.launch {
            runCatching { withContext(Dispatchers.IO) { resetRequest() } }
                .onSuccess {
                    setLoading(false)
                    applyStep(Step.RESET)
                    startResendCooldown(it.resendInSeconds)
                    binding.tvStatus.text = "Код отправлен на $email"
                }
                .onFailure {
                    setLoading(false)
                    binding.tvStatus.text = ""
                    binding.tvError.text = friendlyError(it, "Не удалось отправить код. Попробуйте позже.")
                }
        }
    }

    private fun doResetConfirm() {
        val code = binding.etCode.text?.toString()?.trim().orEmpty()
        val newPassword = binding.etPassword.text?.toString().orEmpty()
        // The code must have at least 4 characters after trimming, and the new password at least
        // 6. Both are checked before the request.
        if (code.length < 4) {
            binding.tvError.text = "Введите код из письма"
            return
        }
        if (newPassword.length < 6) {
            binding.tvError.text = "Пароль не короче 6 символов"
            return
        }
        setLoading(true)
        binding.tvStatus.text = "Меняю пароль…"
        lifecycleScope.launch {
            runCatching {
                val auth = withContext(Dispatchers.IO) { resetConfirm(code, newPassword) }
                applyAuthResultAndImport(auth)
            }.onSuccess {
                onAuthDone()
            }.onFailure {
                setLoading(false)
                binding.tvStatus.text = ""
                binding.tvError.text = friendlyError(it, "Не удалось сменить пароль.")
            }
        }
    }

    private fun doVerify() {
        val code = binding.etCode.text?.toString()?.trim().orEmpty()
        // A trimmed code such as "12" fails this check. Any code of 4 or more characters is left
        // for the server to judge.
        if (code.length < 4) {
            binding.tvError.text = "Введите код из письма"
            return
        }
        setLoading(true)
        binding.tvStatus.text = "Проверяю код…"
        lifecycleScope.launch {
            runCatching {
                val auth = withContext(Dispatchers.IO) { verify(code) }
                applyAuthResultAndImport(auth)
            }.onSuccess {
                onAuthDone()
            }.onFailure {
                setLoading(false)
                binding.tvStatus.text = ""
                binding.tvError.text = friendlyError(it, "Неверный или просроченный код.")
            }
        }
    }

    /** Сохраняет токен и, если подписка активна, получает и импортирует VLESS-ключ. */
    private suspend fun applyAuthResultAndImport(auth: LibertyAuthResult) {
        // A blank token throws. The caller's runCatching catches it and shows the message, so
        // nothing below runs and nothing is saved.
        if (auth.token.isBlank()) throw IllegalStateException("Сервер не вернул токен сессии")

        // These values are written before the subscription check, so a user without an active
        // subscription still ends up signed in. A later failure in this method leaves them stored.
        LibertySecurePrefs.get(this).edit()
            .putString("token", auth.token)
            .putString("refresh_token", auth.refreshToken)
            .putString("purchase_url", auth.purchaseUrl)
            .putString("account_email", email)
            .apply()

        // Compares case-insensitively, so "Active" counts as active. Any other status, or a null
        // subscription, skips the key import.
        if (auth.subscription?.status?.lowercase(Locale.ROOT) != "active") return

        val info = withContext(Dispatchers.IO) { connectWithToken(auth) }
        val vlessUrl = info.vlessUrl?.trim().orEmpty().ifBlank { info.subscriptionUrl?.trim().orEmpty() }
        if (!vlessUrl.startsWith("vless://", ignoreCase = true)) {
            throw IllegalStateException("Сервер не вернул VLESS ключ")
        }
        withContext(Dispatchers.Default) { importRawUrl(vlessUrl) }
    }

    private fun onAuthDone() {
        // Runs only after a fully successful auth, including the key import when the subscription
        // is active.
        LibertyDiagnosticsLog.append(this, "EmailAuth: успешный вход/регистрация ($email)")
        LibertySubscriptionReminderScheduler.schedule(this)
        setLoading(false)
        openDashboard()
    }

    // ── Вспомогательное ──────────────────────────────────────────────────────

    private fun friendlyError(e: Throwable, fallback: String): String {
        // The first match wins, checked by substring on the exception message. A message
        // containing "429" anywhere gives the rate-limit text. An unmatched, non-blank message is
        // shown as is, and the fallback is used only when the message is empty.
        val msg = e.message.orEmpty()
        return when {
            msg.contains("account_exists", ignoreCase = true) -> "Аккаунт с таким email уже есть — войдите по паролю."
            msg.contains("invalid_credentials", ignoreCase = true) -> "Неверный email или пароль."
            msg.contains("weak_password", ignoreCase = true) -> "Пароль слишком короткий (минимум 6 символов)."
            msg.contains("invalid_code", ignoreCase = true) -> "Неверный код. Проверьте письмо."
            msg.contains("code_expired", ignoreCase = true) -> "Код истёк. Отправьте новый."
            msg.contains("too_many_attempts", ignoreCase = true) || msg.contains("429", ignoreCase = true) ->
                "Слишком много попыток. Подождите немного."
            msg.contains("email_send_failed", ignoreCase = true) -> "Не удалось отправить письмо. Попробуйте позже."
            msg.contains("email_auth_disabled", ignoreCase = true) -> "Вход по email временно недоступен."
            msg.isNotBlank() -> msg
            else -> fallback
        }
    }

    /**
     * Reads the same list that importRawUrl selects its server from.
     */
    private fun hasAnyServer(): Boolean =
        MmkvManager.decodeServerList("__default_subscription__").isNotEmpty()

    private fun openDashboard() {
        startActivity(Intent(this, LibertyDashboardActivity::class.java).apply {
            // CLEAR_TOP together with finish() below leaves this screen off the back stack after
            // moving on.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
        finish()
    }

    private fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnPrimary.isEnabled = !loading
        // The email field stays disabled outside the EMAIL step even when loading ends, matching
        // what applyStep sets.
        binding.etEmail.isEnabled = !loading && step == Step.EMAIL
        binding.etPassword.isEnabled = !loading
        binding.etCode.isEnabled = !loading
    }

    private fun startResendCooldown(seconds: Int) {
        resendTimer?.cancel()
        // Negative seconds become 0, which enables the button at once. For 60 seconds, waitMs is
        // 60000.
        val waitMs = (seconds.coerceAtLeast(0)) * 1000L
        if (waitMs <= 0) {
            binding.btnSecondary.isEnabled = true
            binding.btnSecondary.text = "Отправить код повторно"
            return
        }
        binding.btnSecondary.isEnabled = false
        resendTimer = object : CountDownTimer(waitMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 1 is added. At 59990 ms remaining it shows 60,
                // and at 900 ms it shows 1.
                binding.btnSecondary.text = "Повторно через ${(millisUntilFinished / 1000) + 1} с"
            }

            override fun onFinish() {
                binding.btnSecondary.isEnabled = true
                binding.btnSecondary.text = "Отправить код повторно"
            }
        }.start()
    }

    override fun onDestroy() {
        // Stops the timer so that no later tick writes to the binding of a destroyed activity.
        resendTimer?.cancel()
        super.onDestroy()
    }

    // ── Запросы к API ────────────────────────────────────────────────────────

    private suspend fun checkEmail() =
        LibertyMobileApi.accountCheck(email)

    private suspend fun login(password: String) =
        LibertyMobileApi.accountLogin(email, password)

    private suspend fun register(password: String) =
        LibertyMobileApi.accountRegister(email, password)

    /**
     * Resending reuses the register endpoint with the remembered password rather than calling a
     * separate endpoint.
     */
    private suspend fun resendCode() =
        LibertyMobileApi.accountRegister(email, pendingPassword)

    private suspend fun resetRequest() =
        LibertyMobileApi.accountResetRequest(email)

    private suspend fun resetConfirm(code: String, newPassword: String) =
        LibertyMobileApi.accountResetConfirm(email, code, newPassword)

    private suspend fun verify(code: String) =
        LibertyMobileApi.accountVerify(email, code)

    private suspend fun connectWithToken(auth: LibertyAuthResult) =
        LibertyMobileApi.connect(auth.token, "full_vpn")

    private suspend fun importRawUrl(rawUrl: String) {
        val imported = AngConfigManager.importBatchConfig(rawUrl, "", true)
        // When imported.first is zero or negative, error throws IllegalStateException before any
        // setting is written.
        if (imported.first <= 0) {
            error("Не удалось импортировать ключ")
        }

        // These settings are written only after a successful import: VPN mode is set, the hev
        // tunnel flag is turned off, and the first server of the default subscription is selected
        // when the list is not empty.
        MmkvManager.encodeSettings("pref_mode", "VPN")
        MmkvManager.encodeSettings("pref_use_hev_tunnel_v2", false)

        val servers = MmkvManager.decodeServerList("__default_subscription__")
        if (servers.isNotEmpty()) {
            MmkvManager.setSelectServer(servers.first())
        }
    }
}
