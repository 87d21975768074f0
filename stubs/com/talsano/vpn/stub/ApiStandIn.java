/*
 * Stand-in for the service's mobile API server (the nodes of LibertyMobileApiKt.API_BASE_URLS, every
 * /mobile/... path that LibertyMobileApi calls), for its mail service (verification and reset codes
 * are written to mails() and stdout instead of being mailed), for its billing (it takes no payment:
 * a purchase link leads to an unpaid invoice, and only markPaid(), called by a test, pays an account)
 * and for the three public probes of measurePingAndIp (/probe/204, /probe/geoip, /probe/ip). Its VPN
 * servers are TCP ports on 127.0.0.1 that accept and close. Only the JDK and org.json.
 *
 * Start: java -cp <android-all jar, for org.json> stubs/com/talsano/vpn/stub/ApiStandIn.java [port]
 * It prints its base URL and the -D settings that point the app at it.
 */
package com.talsano.vpn.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiStandIn {
    public record Mail(String to, String kind, String code) {}

    public record Report(String account, String channel, String log, String deviceKey) {}

    public static final int ACCESS_TTL = 900, REFRESH_TTL = 30 * 86400, CODE_TTL = 900, RESEND_AFTER = 60, MAX_ATTEMPTS = 5;
    public static final int PIN_TTL = 600, TRIAL_MINUTES = 3 * 24 * 60, DEVICES_LIMIT = 3;
    static final int REFERRAL_DISCOUNT = 20, REFERRAL_REWARD_DAYS = 7;
    static final int[][] TARIFFS = {{30, 199}, {90, 499}, {180, 899}, {365, 1590}}; // days, roubles
    static final String[][] SERVERS = {{"primary", "Primary node"}, {"node2", "Node 2"}, {"node3", "Node 3"}};

    private static final class Account {
        final String id; // the e-mail, or "device:<id>" for a trial
        String password;
        boolean verified;
        long paidUntil, trialUntil, tgUserId;
        Account referredBy;
        int discount;
        final List<Referral> referrals = new ArrayList<>();
        Account(String id) { this.id = id; }
    }

    private static final class Referral {
        final Account referred;
        final long createdAt;
        long rewardedAt, invoiceId;
        Referral(Account referred, long createdAt) { this.referred = referred; this.createdAt = createdAt; }
    }

    private record Code(String code, long sentAt, int[] attempts) {}

    private record Grant(Account account, long expiresAt, String refresh) {}

    private record Invoice(long id, Account account, int days, int amountRub) {}

    private static final class Answer extends RuntimeException {
        final int status;
        final JSONObject body;
        Answer(int status, String field, String text) {
            super(text, null, false, false);
            this.status = status;
            this.body = new JSONObject(Map.of(field, text));
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>(); // "verify:<email>" / "reset:<email>"
    private final Map<String, Grant> accessTokens = new HashMap<>();
    private final Map<String, Grant> refreshTokens = new HashMap<>();
    private final Map<String, Grant> pins = new HashMap<>();
    private final Set<String> trialDevices = new HashSet<>();
    private final List<Invoice> invoices = new ArrayList<>();
    private final List<Mail> mails = new CopyOnWriteArrayList<>();
    private final List<Report> reports = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<ServerSocket> vpnPorts = new ArrayList<>();
    private long clockOffset;
    private volatile int answerAllWith;
    private HttpServer http;
    private String base;

    public synchronized String start(int port) throws IOException {
        for (int i = 0; i < SERVERS.length; i++) {
            ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            vpnPorts.add(socket);
            Thread acceptor = new Thread(() -> {
                while (!socket.isClosed()) {
                    try (Socket ignored = socket.accept()) { /* accept and close */ } catch (IOException e) { /* closed */ }
                }
            }, "stand-in-vpn-" + SERVERS[i][0]);
            acceptor.setDaemon(true);
            acceptor.start();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return base;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
        for (ServerSocket socket : vpnPorts) {
            try { socket.close(); } catch (IOException ignored) { }
        }
        vpnPorts.clear();
    }

    public String baseUrl() { return base; }

    /** The three probe URLs of measurePingAndIp, in its order: 204, geo JSON, plain-text ip. */
    public String probeUrls() { return base + "/probe/204," + base + "/probe/geoip," + base + "/probe/ip"; }

    public List<Mail> mails() { return mails; }

    public List<Report> reports() { return reports; }

    /** Paths asked, in order. */
    public List<String> requests() { return requests; }

    /** Moves the stand-in's clock on: tokens, codes, PINs and subscriptions expire by it. */
    public synchronized void advanceClock(long seconds) { clockOffset += seconds; }

    /** 0 serves normally; otherwise every /mobile/ path answers this status (a node that is down). */
    public void answerAllWith(int status) { answerAllWith = status; }

    /** The test's own payment: the account is paid for days more; a referral it came by is rewarded. */
    public synchronized void markPaid(String email, int days) {
        Account a = accounts.get(email);
        if (a == null) throw new IllegalArgumentException("no account " + email);
        a.paidUntil = Math.max(now(), a.paidUntil) + days * 86400L;
        if (a.referredBy == null) return;
        for (Referral r : a.referredBy.referrals) {
            if (r.referred == a && r.rewardedAt == 0) {
                r.rewardedAt = now();
                for (Invoice invoice : invoices) if (invoice.account == a) r.invoiceId = invoice.id;
                a.referredBy.paidUntil = Math.max(now(), a.referredBy.paidUntil) + REFERRAL_REWARD_DAYS * 86400L;
            }
        }
    }

    private long now() { return System.currentTimeMillis() / 1000 + clockOffset; }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        int status = 200;
        Object out;
        try {
            if (answerAllWith != 0 && path.startsWith("/mobile/")) {
                throw new Answer(answerAllWith, "message", "node_unavailable");
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject in = text.isBlank() ? new JSONObject() : new JSONObject(text);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            synchronized (this) {
                out = route(path, exchange.getRequestURI().getQuery(), in, bearer, exchange.getRemoteAddress());
            }
        } catch (Answer answer) {
            status = answer.status;
            out = answer.body;
        } catch (RuntimeException | JSONException e) {
            status = 400;
            out = new JSONObject(Map.of("message", "bad_request"));
        }
        byte[] bytes = out == null ? new byte[0] : out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", out instanceof String ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(out == null ? 204 : status, out == null ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Object route(String path, String query, JSONObject in, String bearer, InetSocketAddress peer) throws JSONException {
        switch (path) {
            case "/probe/204": return null;
            case "/probe/geoip": return new JSONObject().put("ip", peer.getAddress().getHostAddress())
                    .put("country_code", peer.getAddress().isLoopbackAddress() ? "ZZ" : "");
            case "/probe/ip": return peer.getAddress().getHostAddress() + "\n";
            case "/pay": return payPage(query);
            case "/mobile/health": return new JSONObject().put("ok", true);
            case "/mobile/account/check": {
                Account a = accounts.get(in.optString("email"));
                return new JSONObject().put("exists", a != null && a.verified);
            }
            case "/mobile/account/register": return register(in.optString("email").trim(), in.optString("password"));
            case "/mobile/account/verify": {
                Account a = accounts.get(in.optString("email"));
                checkCode("verify:" + in.optString("email"), in.optString("code"));
                a.verified = true;
                return session(a);
            }
            case "/mobile/account/login": {
                Account a = accounts.get(in.optString("email").trim());
                if (a == null || !a.password.equals(in.optString("password"))) {
                    throw new Answer(401, "message", "invalid_credentials");
                }
                if (!a.verified) throw new Answer(403, "message", "email_not_verified");
                return session(a);
            }
            case "/mobile/account/password/reset-request": {
                String email = in.optString("email").trim();
                if (!accounts.containsKey(email)) throw new Answer(404, "message", "account_not_found");
                return sendCode("reset", email).put("resetRequired", true);
            }
            case "/mobile/account/password/reset-confirm": {
                String email = in.optString("email").trim();
                String password = strong(in.optString("newPassword"));
                checkCode("reset:" + email, in.optString("code"));
                Account a = accounts.get(email);
                a.password = password;
                a.verified = true;
                accessTokens.values().removeIf(g -> g.account == a);
                refreshTokens.values().removeIf(g -> g.account == a);
                return session(a);
            }
            case "/mobile/auth": {
                Grant pin = pins.remove(in.optString("accessCode").trim().toUpperCase());
                if (pin == null) throw new Answer(400, "message", "invalid_code");
                if (pin.expiresAt <= now()) throw new Answer(400, "message", "code_expired");
                if (in.optLong("tgUserId") > 0) pin.account.tgUserId = in.optLong("tgUserId");
                return session(pin.account);
            }
            case "/mobile/trial/start": {
                String device = in.optString("deviceId").trim();
                if (device.isEmpty()) throw new Answer(400, "message", "device_id_required");
                if (!trialDevices.add(device)) throw new Answer(409, "message", "trial_already_used");
                Account a = accounts.computeIfAbsent("device:" + device, Account::new);
                a.verified = true;
                a.trialUntil = now() + TRIAL_MINUTES * 60L;
                return session(a);
            }
            case "/mobile/session/refresh": {
                Grant old = refreshTokens.remove(in.optString("refreshToken"));
                if (old == null || old.expiresAt <= now()) throw new Answer(401, "message", "invalid_refresh_token");
                return session(old.account);
            }
            case "/mobile/support/report": {
                Grant grant = bearer == null ? null : accessTokens.get(bearer);
                if (in.optString("log").isBlank()) throw new Answer(400, "message", "empty_report");
                reports.add(new Report(grant != null && grant.expiresAt > now() ? grant.account.id : null,
                        in.optString("channel"), in.optString("log"), in.optString("deviceKey", null)));
                return new JSONObject().put("ok", true).put("reportId", reports.size());
            }
            default: break;
        }
        Grant grant = bearer == null ? null : accessTokens.get(bearer);
        // No "message": the client then reads "HTTP 401", which LibertySessionManager refreshes on.
        if (grant == null) throw new Answer(401, "error", "unauthorized");
        if (grant.expiresAt <= now()) throw new Answer(401, "error", "token_expired");
        Account a = grant.account;
        switch (path) {
            case "/mobile/session/logout":
                accessTokens.remove(bearer);
                refreshTokens.remove(grant.refresh);
                Grant other = refreshTokens.get(in.optString("refreshToken"));
                if (other != null && other.account == a) refreshTokens.remove(in.optString("refreshToken"));
                return new JSONObject().put("ok", true);
            case "/mobile/me":
                return new JSONObject().put("tgUserId", a.tgUserId).put("purchaseUrl", purchaseUrl(a))
                        .put("subscription", subscription(a));
            case "/mobile/servers": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < SERVERS.length; i++) {
                    list.put(new JSONObject().put("serverKey", SERVERS[i][0]).put("serverName", SERVERS[i][1])
                            .put("pingMs", ping(i)));
                }
                return new JSONObject().put("servers", list);
            }
            case "/mobile/server-ping": {
                int i = server(in.optString("routeMode"));
                return new JSONObject().put("serverKey", SERVERS[i][0]).put("pingMs", ping(i))
                        .put("host", "127.0.0.1").put("port", vpnPorts.get(i).getLocalPort());
            }
            case "/mobile/connect": {
                if (!active(a)) throw new Answer(409, "error", "subscription_inactive");
                int i = server(in.optString("routeMode"));
                String key = "vless://" + UUID.nameUUIDFromBytes(a.id.getBytes(StandardCharsets.UTF_8)) + "@127.0.0.1:"
                        + vpnPorts.get(i).getLocalPort() + "?encryption=none&security=none&type=tcp#"
                        + URLEncoder.encode(SERVERS[i][1], StandardCharsets.UTF_8).replace("+", "%20");
                return new JSONObject().put("vlessUrl", key).put("subscription", subscription(a));
            }
            case "/mobile/tariffs": {
                JSONArray list = new JSONArray();
                // List prices: the app takes an applied promo's discount off them itself (the
                // purchase link charges the discounted amount).
                int month = TARIFFS[0][1];
                for (int[] t : TARIFFS) {
                    int price = t[1];
                    JSONObject item = new JSONObject().put("days", t[0]).put("priceRub", String.valueOf(price))
                            .put("pricePerMonthRub", String.valueOf(price * 30 / t[0]))
                            .put("savingsVs30Percent", 100 - (price * 30 / t[0]) * 100 / month);
                    list.put(item);
                }
                return new JSONObject().put("tariffs", list);
            }
            case "/mobile/purchase-link": {
                int days = in.optInt("days");
                for (int[] t : TARIFFS) {
                    if (t[0] == days) {
                        Invoice invoice = new Invoice(invoices.size() + 1, a, days, price(t[1], a.discount));
                        invoices.add(invoice);
                        return new JSONObject().put("paymentUrl", base + "/pay?invoice=" + invoice.id)
                                .put("invoiceId", invoice.id).put("amountRub", invoice.amountRub);
                    }
                }
                throw new Answer(400, "error", "unknown_tariff");
            }
            case "/mobile/promo/apply": {
                String code = in.optString("promoCode").trim().toUpperCase();
                Account owner = null;
                for (Account candidate : accounts.values()) if (promoCode(candidate).equals(code)) owner = candidate;
                JSONObject out = new JSONObject().put("ok", false);
                if (owner == null) return out.put("status", "not_found").put("message", "promo_not_found");
                if (owner == a) return out.put("status", "own_code").put("message", "own_promo_code");
                if (a.referredBy != null) return out.put("status", "already_applied").put("message", "promo_already_applied");
                a.referredBy = owner;
                a.discount = REFERRAL_DISCOUNT;
                owner.referrals.add(new Referral(a, now()));
                return new JSONObject().put("ok", true).put("status", "applied").put("discountPercent", a.discount);
            }
            case "/mobile/referral/share":
                return referral(a).put("downloadUrl", base + "/download").put("shareText",
                        "Promo code " + promoCode(a) + ": -" + REFERRAL_DISCOUNT + "% on the first payment. " + base + "/download");
            case "/mobile/referral/history": {
                JSONArray history = new JSONArray();
                for (Referral r : a.referrals) {
                    history.put(new JSONObject().put("referredTgUserId", r.referred.tgUserId)
                            .put("status", r.rewardedAt > 0 ? "rewarded" : "pending").put("createdAtTs", r.createdAt)
                            .put("rewardedAtTs", r.rewardedAt).put("invoiceId", r.invoiceId));
                }
                return referral(a).put("history", history);
            }
            case "/mobile/device-bind/create": {
                String pin;
                do { pin = String.format("%06d", random.nextInt(1_000_000)); } while (pins.containsKey(pin));
                long expiresAt = now() + PIN_TTL;
                pins.put(pin, new Grant(a, expiresAt, null));
                return new JSONObject().put("pinCode", pin).put("expiresAtTs", expiresAt).put("expiresInSeconds", PIN_TTL);
            }
            default:
                throw new Answer(404, "message", "not_found");
        }
    }

    private JSONObject register(String email, String password) throws JSONException {
        if (!email.contains("@")) throw new Answer(400, "message", "invalid_email");
        Account a = accounts.get(email);
        if (a != null && a.verified) throw new Answer(409, "message", "account_exists");
        if (a == null) accounts.put(email, a = new Account(email));
        a.password = strong(password);
        return sendCode("verify", email).put("verificationRequired", true);
    }

    private String strong(String password) {
        if (password.length() < 6) throw new Answer(400, "message", "weak_password");
        return password;
    }

    /** Mails a new code unless the last one went out less than RESEND_AFTER seconds ago. */
    private JSONObject sendCode(String kind, String email) throws JSONException {
        Code last = codes.get(kind + ":" + email);
        long wait = last == null ? 0 : last.sentAt + RESEND_AFTER - now();
        JSONObject out = new JSONObject().put("codeTtlSeconds", CODE_TTL);
        if (wait > 0) return out.put("resendInSeconds", wait).put("retryAfterSeconds", wait);
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(kind + ":" + email, new Code(code, now(), new int[1]));
        mails.add(new Mail(email, kind, code));
        System.out.println("[mail] to=" + email + " kind=" + kind + " code=" + code);
        return out.put("resendInSeconds", RESEND_AFTER);
    }

    private void checkCode(String key, String given) {
        Code code = codes.get(key);
        if (code == null) throw new Answer(400, "message", "invalid_code");
        if (code.sentAt + CODE_TTL <= now()) throw new Answer(400, "message", "code_expired");
        if (code.attempts[0] >= MAX_ATTEMPTS) throw new Answer(429, "message", "too_many_attempts");
        if (!code.code.equals(given.trim())) {
            code.attempts[0]++;
            throw new Answer(400, "message", "invalid_code");
        }
        codes.remove(key);
    }

    private JSONObject session(Account a) throws JSONException {
        String access = token(), refresh = token();
        accessTokens.put(access, new Grant(a, now() + ACCESS_TTL, refresh));
        refreshTokens.put(refresh, new Grant(a, now() + REFRESH_TTL, null));
        return new JSONObject().put("token", access).put("refreshToken", refresh).put("purchaseUrl", purchaseUrl(a))
                .put("subscription", subscription(a));
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) text.append(String.format("%02x", b));
        return text.toString();
    }

    private boolean active(Account a) { return Math.max(a.paidUntil, a.trialUntil) > now(); }

    private JSONObject subscription(Account a) throws JSONException {
        long until = Math.max(a.paidUntil, a.trialUntil);
        boolean trial = a.trialUntil > now() && a.paidUntil <= now();
        int devices = 0;
        for (Grant g : refreshTokens.values()) if (g.account == a && g.expiresAt > now()) devices++;
        JSONObject out = new JSONObject().put("status", active(a) ? "active" : "expired").put("devicesConnected", devices)
                .put("devicesLimit", DEVICES_LIMIT).put("isTrial", trial).put("remainingSeconds", Math.max(0, until - now()));
        if (until > 0) {
            out.put("expiresAtText", DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").withZone(ZoneOffset.UTC)
                    .format(Instant.ofEpochSecond(until)));
        }
        return trial ? out.put("trialDurationMinutes", TRIAL_MINUTES) : out;
    }

    private String purchaseUrl(Account a) { return base + "/pay?account=" + URLEncoder.encode(a.id, StandardCharsets.UTF_8); }

    /** The pages behind purchase links: they take no payment, whatever is asked. */
    private String payPage(String query) {
        return "This stand-in takes no payment (" + query + "): nothing is paid here.\n";
    }

    private static int price(int rub, int discount) { return rub * (100 - discount) / 100; }

    private static String promoCode(Account a) { return String.format("R%06X", a.id.hashCode() & 0xFFFFFF); }

    private JSONObject referral(Account a) throws JSONException {
        int paid = 0;
        for (Referral r : a.referrals) if (r.rewardedAt > 0) paid++;
        return new JSONObject().put("promoCode", promoCode(a)).put("discountPercent", REFERRAL_DISCOUNT)
                .put("rewardDays", REFERRAL_REWARD_DAYS).put("stats", new JSONObject().put("invitedCount", a.referrals.size())
                        .put("paidCount", paid).put("rewardedDays", paid * REFERRAL_REWARD_DAYS));
    }

    /** The server named by routeMode, else ("full_vpn", "auto_fallback", ...) the one answering fastest. */
    private int server(String routeMode) {
        int best = 0;
        long bestPing = Long.MAX_VALUE;
        for (int i = 0; i < SERVERS.length; i++) {
            if (SERVERS[i][0].equals(routeMode)) return i;
            long ping = ping(i);
            if (ping < bestPing) { best = i; bestPing = ping; }
        }
        return best;
    }

    /** TCP connect time to the server's port, in ms (at least 1). */
    private long ping(int i) {
        long started = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), vpnPorts.get(i).getLocalPort()), 2000);
        } catch (IOException e) {
            return -1;
        }
        return Math.max(1, (System.nanoTime() - started) / 1_000_000);
    }

    public static void main(String[] args) throws IOException {
        ApiStandIn standIn = new ApiStandIn();
        String url = standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Mobile API stand-in at " + url);
        System.out.println("-Dtalsano.api.base.urls=" + url);
        System.out.println("-Dtalsano.probe.urls=" + standIn.probeUrls());
    }
}
