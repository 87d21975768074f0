/*
 * Calls the mobile JSON API with failover across the base URLs in
 * LibertyMobileApiKt.API_BASE_URLS, and measures latency and public IP through outside services.
 * Each API method builds its JSON body once, may start a background health check, asks
 * rankedApiIndices for a node order, then tries nodes in turn until one answers with a parsed
 * result. IO failures and retryable HTTP errors move on to the next node, while other errors end
 * the loop and reach the caller, except in logout, which swallows them. Node health lives in three
 * parallel arrays guarded by nodeStateLock and is updated by request outcomes and by the
 * health-check thread. lastHealthyBaseUrlIndex makes the next ranking start at the node that last
 * succeeded, and the pinned and unpinned OkHttp clients are built lazily on first use.
 */
package com.talsano.vpn.liberty;

import android.os.SystemClock;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSession;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LibertyMobileApi {
    /**
     * Set to true under the class monitor just before a health-check thread starts, and cleared
     * only in that thread's finally block. While it is true, maybeRunBackgroundHealthCheck starts
     * no other thread, so at most one check runs at a time.
     */
    private static volatile boolean healthCheckRunning;
    /**
     * elapsedRealtime value at the start of the last health check. It starts at 0, so no check can
     * start in the first 30 seconds after boot, because now minus 0 stays under 30000 until then.
     */
    private static volatile long lastHealthCheckStartedAtMs;
    /**
     * Index into API_BASE_URLS of the node that last completed a request, starting at 0.
     * rankedApiIndices rotates its order to begin here. It is written without nodeStateLock after
     * each success, so when calls run concurrently the last writer's value wins.
     */
    private static volatile int lastHealthyBaseUrlIndex;
    public static final LibertyMobileApi INSTANCE = new LibertyMobileApi();
    /**
     * Content type for every request body built here. The charset tells the server how the string
     * payload was encoded into bytes.
     */
    private static final MediaType jsonMediaType;
    private static final List<String> apiHostLabels;
    /**
     * Guards the three per-node arrays so that a ranking reads a consistent flag and deadline pair
     * for each node while request threads and the health-check thread update them.
     */
    private static final Object nodeStateLock;
    /**
     * Per node, the elapsedRealtime before which the node ranks behind the healthy ones. It is set
     * to 20 seconds after a failure and to 0 after a success. It has the same length and order as
     * API_BASE_URLS, as do the two arrays below.
     */
    private static final long[] nodeUnhealthyUntilMs;
    /**
     * Per-node health flag, true for every node at start, so the first ranking is a pure rotation.
     * Only markNodeHealthy sets it back to true. A failed node therefore keeps ranking behind
     * healthy nodes until a request or health check on it succeeds, even after its 20-second
     * deadline has passed.
     */
    private static final boolean[] nodeHealthy;
    /**
     * Per node, the elapsedRealtime of the last health verdict. Both markNodeFailure and
     * markNodeHealthy write it under the same lock.
     */
    private static final long[] nodeCheckedAtMs;
    /**
     * Pinned client for the API nodes, built by createClient on the first getClient call. Kotlin's
     * lazy in its default synchronized mode builds it only once, even when several threads ask at
     * the same moment.
     */
    private static final Lazy<OkHttpClient> clientDelegate;
    /**
     * Unpinned client with shorter, equal timeouts. Only measurePingAndIp uses it, for the outside
     * latency and IP probes.
     */
    private static final Lazy<OkHttpClient> externalClientDelegate;

    static {
        jsonMediaType = MediaType.get("application/json; charset=utf-8");
        apiHostLabels = CollectionsKt.listOf(new String[]{"\u0413\u0435\u0440\u043c\u0430\u043d\u0438\u044f",
                "\u0424\u0438\u043d\u043b\u044f\u043d\u0434\u0438\u044f",
                "\u041d\u0438\u0434\u0435\u0440\u043b\u0430\u043d\u0434\u044b"});
        nodeStateLock = new Object();
        // Array sizes are taken from API_BASE_URLS once, at class load. The indices that
        // rankedApiIndices yields therefore stay inside these arrays as long as that list keeps
        // its size.
        int unhealthyUntilSize = LibertyMobileApiKt.API_BASE_URLS.size();
        long[] unhealthyUntil = new long[unhealthyUntilSize];
        for (int index = 0; index < unhealthyUntilSize; index++) {
            unhealthyUntil[index] = 0L;
        }
        nodeUnhealthyUntilMs = unhealthyUntil;
        int healthySize = LibertyMobileApiKt.API_BASE_URLS.size();
        boolean[] healthy = new boolean[healthySize];
        // Every node starts healthy with a zero deadline, so no node is pushed to the back before
        // it has failed once.
        for (int index = 0; index < healthySize; index++) {
            healthy[index] = true;
        }
        nodeHealthy = healthy;
        int checkedAtSize = LibertyMobileApiKt.API_BASE_URLS.size();
        long[] checkedAt = new long[checkedAtSize];
        for (int index = 0; index < checkedAtSize; index++) {
            checkedAt[index] = 0L;
        }
        nodeCheckedAtMs = checkedAt;
        // The lambdas run only on first access, so loading the class never builds an OkHttpClient;
        // the first network request pays that cost instead.
        clientDelegate = LazyKt.lazy(LibertyMobileApi::createClient);
        externalClientDelegate = LazyKt.lazy(LibertyMobileApi::createExternalClient);
    }

    private LibertyMobileApi() {}

    // Client for the own API: certificate pinning plus a verifier that only accepts the pinned hosts.
    private static OkHttpClient createClient() {
        // Each pin is bound to one exact host name. The verifier below rejects any other host, so
        // a connection this client completes is always to one of these two names and has passed
        // that name's pin check.
        CertificatePinner.Builder pins = new CertificatePinner.Builder();
        String[] hostPins = {"sha256/u3N1hfnf0Cl8H2YdqFfK2X7Ff9sDQ8c6tOIZMQhAnkM="};
        for (String pin : hostPins) {
            // OkHttp accepts a chain when any certificate in it matches one of the pins listed for
            // the host. With one pin per host, that single key has to appear somewhere in the
            // served chain.
            pins.add("gateway.example", pin);
        }
        String[] addressPins = {"sha256/aXjg5snG+oJGvnySEDVyYxPasSsKvvlI/4zib6HSNoM="};
        for (String pin : addressPins) {
            pins.add("203.0.113.17", pin);
        }
        CertificatePinner certificatePinner = pins.build();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connecting may take up to 8 seconds per node, while reads and writes get 20. Each
        // unreachable node tried therefore adds up to 8 seconds of connect wait, so two dead nodes
        // cost about 16 seconds before a third is tried.
        builder.connectTimeout(8L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        // During the TLS handshake OkHttp runs the verifier and then the pinner. A failure in
        // either surfaces as an IOException, which shouldFallback treats as a reason to try the
        // next node.
        builder.hostnameVerifier(LibertyMobileApi::isPinnedHost);
        builder.certificatePinner(certificatePinner);
        return builder.build();
    }

    /**
     * Returns true for exactly the two names that also carry pins and false for every other host,
     * whatever the session holds.
     */
    private static boolean isPinnedHost(String hostname, SSLSession session) {
        return "gateway.example".equals(hostname) || "203.0.113.17".equals(hostname);
    }

    /**
     * Uses ten seconds for connect, read and write. There is no pinner and no custom verifier, so
     * OkHttp's default TLS checks apply to the outside probe services.
     */
    private static OkHttpClient createExternalClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Every API request goes through this accessor. The first call pays for building the pinned
     * client, and later calls share its connection pool.
     */
    private static final OkHttpClient getClient() {
        return clientDelegate.getValue();
    }

    private static final OkHttpClient getExternalClient() {
        return externalClientDelegate.getValue();
    }

    // Server errors are retryable on another node, client errors are not.
    private static final Exception httpFailure(int code, String message) {
        // For example, 502 or 503 becomes a RetryableHttpException, an IOException that makes
        // shouldFallback move on to the next node. Any code below 500 that reaches here, such as
        // 401 or 404, becomes an IllegalStateException that ends the loop.
        if (code >= 500) {
            return new RetryableHttpException(code, message);
        }
        return new IllegalStateException(message);
    }

    private static final void markNodeFailure(int index) {
        // The deadline uses elapsedRealtime, which keeps counting in deep sleep and ignores
        // wall-clock changes, so 20000 here means 20 seconds of real time after this failure.
        // Callers pass indices from rankedApiIndices or the health loop, and both yield positions
        // inside the arrays.
        long now = SystemClock.elapsedRealtime();
        synchronized (nodeStateLock) {
            nodeHealthy[index] = false;
            nodeCheckedAtMs[index] = now;
            nodeUnhealthyUntilMs[index] = now + 20000L;
        }
    }

    private static final void markNodeHealthy(int index) {
        // Clearing the deadline to 0 together with setting the flag makes the node rank as healthy
        // at once, since 0 is never after the current elapsedRealtime.
        long now = SystemClock.elapsedRealtime();
        synchronized (nodeStateLock) {
            nodeHealthy[index] = true;
            nodeCheckedAtMs[index] = now;
            nodeUnhealthyUntilMs[index] = 0L;
        }
    }

    // Starts at most one health check every 30 seconds on a background thread.
    private static final synchronized void maybeRunBackgroundHealthCheck() {
        // The class monitor makes the test and the two writes a single step, so two callers
        // arriving together cannot both pass and start two threads. Example: with a check started
        // at 100000, a call at 125000 gives 25000, which is under 30000, and returns; a call at
        // 130000 starts a new check if the last one has finished.
        long now = SystemClock.elapsedRealtime();
        if (healthCheckRunning || now - lastHealthCheckStartedAtMs < 30000L) {
            return;
        }
        lastHealthCheckStartedAtMs = now;
        healthCheckRunning = true;
        // Starts a daemon thread with the default name and priority, so a running check never
        // keeps the process alive. The calling request does not wait for it and ranks nodes with
        // whatever state exists now.
        ThreadsKt.thread(true, true, null, null, -1, LibertyMobileApi::runHealthCheck);
    }

    /**
     * Probes each node in list order, one at a time on this thread, with the same pinned client
     * and its timeouts. A full pass over unreachable nodes can therefore take several times the
     * 8-second connect timeout, and all that time healthCheckRunning blocks new checks.
     */
    private static Unit runHealthCheck() {
        try {
            int size = LibertyMobileApiKt.API_BASE_URLS.size();
            for (int index = 0; index < size; index++) {
                // outcome stays Unit on success and becomes a Result.Failure when the request
                // throws, in the manner of runCatching. Catching per node keeps one node's failure
                // from skipping the nodes after it.
                Object outcome = Unit.INSTANCE;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(String.valueOf(LibertyMobileApiKt.API_BASE_URLS.get(index)) + "/mobile/health");
                    builder.get();
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    try {
                        // Any answer outside 200 to 299 counts as a failure here. Request paths
                        // mark a node failed only on retryable errors, so a node that answers 404
                        // on the health path is ranked last even though requests to it may work.
                        if (response.isSuccessful()) {
                            markNodeHealthy(index);
                        } else {
                            markNodeFailure(index);
                        }
                    } catch (Throwable failure) {
                        // Closes the response and attaches any error from closing to the original
                        // as suppressed, then rethrows the original, as Kotlin's use block does.
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                } catch (Throwable failure) {
                    outcome = ResultKt.createFailure(failure);
                }
                if (outcome instanceof Result.Failure) {
                    markNodeFailure(index);
                }
            }
            return Unit.INSTANCE;
        } finally {
            // Cleared in finally, so even an Error escaping the loop lets a later call start a
            // fresh check. The 30-second spacing still counts from the last start.
            healthCheckRunning = false;
        }
    }

    private static final String parseApiErrorMessage(int code, String body) {
        // A null body becomes the empty string. JSONObject rejects it, so it ends in the HTTP
        // fallback below.
        if (body == null) {
            body = "";
        }
        Object parsed;
        try {
            // optString gives an empty string for a missing key, and isBlank turns that into null
            // just like a blank message. A body that is not a JSON object throws, and the throw is
            // recorded as a failure, which also ends as null.
            String message = new JSONObject(body).optString("message");
            parsed = message;
            if (StringsKt.isBlank(message)) {
                parsed = null;
            }
        } catch (Throwable failure) {
            parsed = ResultKt.createFailure(failure);
        }
        String message = (String) (!(parsed instanceof Result.Failure) ? parsed : null);
        // Example: code 400 with a body whose message is Bad code gives Bad code, while code 502
        // with an HTML page gives HTTP 502.
        return message == null ? "HTTP " + code : message;
    }

    /**
     * A missing stats object gives 0 for all three counts, and each count read as negative is
     * raised to 0. optInt also gives 0 for a missing or non-numeric key. Example: invitedCount 5
     * and paidCount -1 with no rewardedDays give 5, 0, 0.
     */
    private static final LibertyReferralStats parseReferralStats(JSONObject object) {
        int rewardedDays = 0;
        int invitedCount;
        if (object == null || (invitedCount = object.optInt("invitedCount")) < 0) {
            invitedCount = 0;
        }
        int paidCount;
        if (object == null || (paidCount = object.optInt("paidCount")) < 0) {
            paidCount = 0;
        }
        if (object != null) {
            int value = object.optInt("rewardedDays");
            if (value >= 0) {
                rewardedDays = value;
            }
        }
        return new LibertyReferralStats(invitedCount, paidCount, rewardedDays);
    }

    /**
     * Returns null only when the subscription object is absent; otherwise each field follows its
     * own empty rule. Text fields become null when blank, but the two device counts are always
     * boxed numbers, because optInt gives 0 for a missing key.
     */
    private static final LibertySubscription parseSubscription(JSONObject object) {
        if (object == null) {
            return null;
        }
        String statusValue = object.optString("status");
        String status = StringsKt.isBlank(statusValue) ? null : statusValue;
        String expiresAtValue = object.optString("expiresAtText");
        String expiresAtText = StringsKt.isBlank(expiresAtValue) ? null : expiresAtValue;
        Integer devicesConnected = object.optInt("devicesConnected");
        Integer devicesLimit = object.optInt("devicesLimit");
        boolean isTrial = object.optBoolean("isTrial", false);
        Integer trialDurationValue = object.optInt("trialDurationMinutes");
        // The trial length is kept only when positive, so 0 minutes and a missing key both give
        // null.
        Integer trialDurationMinutes = trialDurationValue.intValue() > 0 ? trialDurationValue : null;
        Integer remainingValue = object.optInt("remainingSeconds");
        // Remaining time keeps 0, so a missing key gives 0 rather than null. Only a negative value
        // such as -1 becomes null.
        Integer remainingSeconds = remainingValue.intValue() >= 0 ? remainingValue : null;
        return new LibertySubscription(status, expiresAtText, devicesConnected, devicesLimit, isTrial,
                trialDurationMinutes, remainingSeconds);
    }

    // Node order: starting from the last healthy node, healthy nodes first, then the rest.
    private static final List<Integer> rankedApiIndices() {
        // now is read once, before the lock is taken, so every node in this ranking is judged
        // against the same instant.
        long now = SystemClock.elapsedRealtime();
        int startIndex = LibertyMobileApi.lastHealthyBaseUrlIndex;
        IntRange validRange = CollectionsKt.getIndices(LibertyMobileApiKt.API_BASE_URLS);
        // An empty API_BASE_URLS throws IllegalArgumentException here, with the message Kotlin's
        // coerceIn uses. The API methods let it escape to the caller, except logout, which
        // swallows it.
        if (validRange.isEmpty()) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + validRange + ".");
        }
        // startIndex is clamped to validRange: below 0 becomes 0 and above its last value becomes
        // that value. A stale index from a longer list therefore cannot point past the arrays.
        if (startIndex < 0) {
            startIndex = 0;
        } else {
            int last = validRange.getLast();
            if (startIndex > last) {
                startIndex = last;
            }
        }
        IntProgression offsets = CollectionsKt.getIndices(LibertyMobileApiKt.API_BASE_URLS);
        // Rotation example: with 3 nodes and startIndex 2, the offsets 0, 1, 2 map to 2, 0, 1.
        // Each node appears exactly once, so a request tries each node at most once, starting with
        // the one that last succeeded.
        ArrayList<Integer> rotated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(offsets, 10));
        Iterator<Integer> iterator = offsets.iterator();
        while (iterator.hasNext()) {
            int offset = iterator.next().intValue();
            rotated.add(Integer.valueOf((offset + startIndex) % LibertyMobileApiKt.API_BASE_URLS.size()));
        }
        ArrayList<Integer> healthy = new ArrayList<>();
        ArrayList<Integer> unhealthy = new ArrayList<>();
        // The split keeps the rotated order inside each group. Example: rotated 2, 0, 1 with node
        // 0 failed gives healthy 2, 1 and unhealthy 0, so the final order is 2, 1, 0. Failed nodes
        // are still tried last rather than skipped.
        synchronized (nodeStateLock) {
            int size = rotated.size();
            for (int position = 0; position < size; position++) {
                int index = rotated.get(position).intValue();
                long unhealthyUntil = nodeUnhealthyUntilMs[index];
                if (nodeHealthy[index] && unhealthyUntil <= now) {
                    healthy.add(Integer.valueOf(index));
                    continue;
                }
                unhealthy.add(Integer.valueOf(index));
            }
        }
        // The returned list is a snapshot: marks made later by other threads do not change an
        // order already handed to a caller.
        return CollectionsKt.plus(healthy, unhealthy);
    }

    private static final boolean shouldFallback(Exception e) {
        // IOException covers connect and read timeouts, refused connections, unknown hosts and TLS
        // verifier or pin failures, as well as RetryableHttpException. An IllegalStateException
        // from a 4xx, or a JSONException from a malformed success body, gives false. Those errors
        // stop the failover and leave the node's health state untouched.
        if (e instanceof IOException) {
            return true;
        }
        if (e instanceof RetryableHttpException) {
            return true;
        }
        return false;
    }

    /**
     * Posts the email to the account check path and returns whether the server reports that the
     * account exists. Most API methods below repeat this loop: try nodes in ranked order, return
     * the first parsed success, and mark a node failed only when shouldFallback accepts the error.
     */
    public static final LibertyAccountCheckResult accountCheck(String email) {
        try {
            // The body is built once, and the same RequestBody object is sent to each node tried.
            // A body created from a string holds its bytes and can be written again.
            String payload = new JSONObject().put("email", email).toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            // Ranking happens before any network call, so an empty API_BASE_URLS fails at that
            // point without touching the network.
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            Exception lastError = null;
            // position counts the attempts made, in step with the iterator, so it equals the last
            // index of indices exactly when the final node has been tried.
            int position = 0;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/account/check");
                    builder.post(requestBody);
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyAccountCheckResult result;
                    try {
                        // For a non-2xx answer the body is read only to build the message.
                        // httpFailure then decides whether the loop may continue.
                        if (!response.isSuccessful()) {
                            ResponseBody errorBody = response.body();
                            String message = parseApiErrorMessage(response.code(), errorBody != null ? errorBody.string() : null);
                            throw httpFailure(response.code(), message);
                        }
                        ResponseBody responseBody = response.body();
                        String text = responseBody != null ? responseBody.string() : null;
                        // An empty or non-JSON success body throws JSONException. That is not an
                        // IOException, so the loop stops with that error instead of asking another
                        // node.
                        JSONObject json = new JSONObject(text == null ? "" : text);
                        // A missing exists key counts as false.
                        result = new LibertyAccountCheckResult(json.optBoolean("exists", false));
                    } catch (Throwable failure) {
                        // The failure path closes the response before rethrowing, so a thrown
                        // error does not leave the connection open. The success path closes it
                        // just after this block.
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    // The index is recorded and the node marked healthy only after the body has
                    // been read and closed. A node that fails partway through the body never
                    // becomes the next starting point.
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                // Only retryable errors count against the node. A 4xx answer leaves the node's
                // flag and deadline as they were.
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                // The loop stops at the first error that is not retryable, or when position
                // matches the last index. Otherwise it moves to the next node in ranked order.
                // The error from the last node tried is the one thrown.
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            // lastError holds the error from the node where the loop stopped. The generic message
            // only covers a loop that ran no iterations.
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original Throwable unchanged, so callers receive the real
            // IOException, RetryableHttpException, JSONException or IllegalStateException, even
            // though this method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts email and password to the login path and builds an auth result from the session fields
     * in the reply. Failover and error handling follow accountCheck.
     */
    public static final LibertyAuthResult accountLogin(String email, String password) {
        try {
            String payload = new JSONObject().put("email", email).put("password", password).toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            int position = 0;
            Exception lastError = null;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/account/login");
                    builder.post(requestBody);
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyAuthResult result;
                    try {
                        if (!response.isSuccessful()) {
                            ResponseBody errorBody = response.body();
                            String message = parseApiErrorMessage(response.code(), errorBody != null ? errorBody.string() : null);
                            throw httpFailure(response.code(), message);
                        }
                        ResponseBody responseBody = response.body();
                        String text = responseBody != null ? responseBody.string() : null;
                        JSONObject json = new JSONObject(text == null ? "" : text);
                        // A missing token gives an empty string rather than null, while a blank
                        // refreshToken or purchaseUrl becomes null. An absent token therefore
                        // shows up as a zero-length string, not as null.
                        String token = json.optString("token");
                        String refreshToken = json.optString("refreshToken");
                        if (StringsKt.isBlank(refreshToken)) {
                            refreshToken = null;
                        }
                        String purchaseUrl = json.optString("purchaseUrl");
                        if (StringsKt.isBlank(purchaseUrl)) {
                            purchaseUrl = null;
                        }
                        // optJSONObject gives null when subscription is missing or is not an
                        // object, and parseSubscription passes that null through.
                        LibertySubscription subscription = parseSubscription(json.optJSONObject("subscription"));
                        result = new LibertyAuthResult(token, refreshToken, purchaseUrl, subscription);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts email and password to the register path. Unlike login, the body is read once up front,
     * so the same text serves both the error message and the success parse.
     */
    public static final LibertyAccountRegisterResult accountRegister(String email, String password) {
        try {
            String payload = new JSONObject().put("email", email).put("password", password).toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            int position = 0;
            Exception lastError = null;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/account/register");
                    builder.post(requestBody);
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyAccountRegisterResult result;
                    try {
                        ResponseBody responseBody = response.body();
                        String text;
                        if (responseBody != null) {
                            text = responseBody.string();
                        } else {
                            text = null;
                        }
                        // A missing body becomes an empty string. parseApiErrorMessage turns that
                        // into the HTTP code fallback, and on a success JSONObject rejects it with
                        // a JSONException that ends the loop.
                        if (text == null) {
                            text = "";
                        }
                        if (!response.isSuccessful()) {
                            String message = parseApiErrorMessage(response.code(), text);
                            throw httpFailure(response.code(), message);
                        }
                        JSONObject json = new JSONObject(text);
                        // Defaults apply when keys are missing: verification required, resend
                        // after 60 seconds, code valid for 900 seconds. retryAfterSeconds stays
                        // null unless the key exists; a present key whose value is not numeric
                        // gives 0.
                        result = new LibertyAccountRegisterResult(json.optBoolean("verificationRequired", true),
                                json.optInt("resendInSeconds", 60), json.optInt("codeTtlSeconds", 900),
                                json.has("retryAfterSeconds") ? Integer.valueOf(json.optInt("retryAfterSeconds"))
                                : null);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts email, code and new password to the reset-confirm path. The reply is read exactly as
     * in login, for token, refresh token, purchase URL and subscription.
     */
    public static final LibertyAuthResult accountResetConfirm(String email, String code, String newPassword) {
        try {
            String payload = new JSONObject().put("email", email).put("code", code).put("newPassword", newPassword)
                    .toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            int position = 0;
            Exception lastError = null;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/account/password/reset-confirm");
                    builder.post(requestBody);
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyAuthResult result;
                    try {
                        // A rejected code answered with a 4xx becomes an IllegalStateException
                        // carrying the server's message, and no other node is asked.
                        if (!response.isSuccessful()) {
                            ResponseBody errorBody = response.body();
                            String message = parseApiErrorMessage(response.code(), errorBody != null ? errorBody.string() : null);
                            throw httpFailure(response.code(), message);
                        }
                        ResponseBody responseBody = response.body();
                        String text = responseBody != null ? responseBody.string() : null;
                        JSONObject json = new JSONObject(text == null ? "" : text);
                        String token = json.optString("token");
                        String refreshToken = json.optString("refreshToken");
                        if (StringsKt.isBlank(refreshToken)) {
                            refreshToken = null;
                        }
                        String purchaseUrl = json.optString("purchaseUrl");
                        if (StringsKt.isBlank(purchaseUrl)) {
                            purchaseUrl = null;
                        }
                        LibertySubscription subscription = parseSubscription(json.optJSONObject("subscription"));
                        result = new LibertyAuthResult(token, refreshToken, purchaseUrl, subscription);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts the email to the reset-request path and reuses LibertyAccountRegisterResult. Here its
     * first flag comes from resetRequired, which defaults to true just as verificationRequired
     * does at registration.
     */
    public static final LibertyAccountRegisterResult accountResetRequest(String email) {
        try {
            String payload = new JSONObject().put("email", email).toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            int position = 0;
            Exception lastError = null;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/account/password/reset-request");
                    builder.post(requestBody);
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyAccountRegisterResult result;
                    try {
                        ResponseBody responseBody = response.body();
                        String text;
                        if (responseBody != null) {
                            text = responseBody.string();
                        } else {
                            text = null;
                        }
                        if (text == null) {
                            text = "";
                        }
                        if (!response.isSuccessful()) {
                            // The status code is read once and used for both the message fallback
                            // and the retry decision; a 5xx still lets the next node try.
                            int statusCode = response.code();
                            throw httpFailure(statusCode, parseApiErrorMessage(statusCode, text));
                        }
                        JSONObject json = new JSONObject(text);
                        result = new LibertyAccountRegisterResult(json.optBoolean("resetRequired", true),
                                json.optInt("resendInSeconds", 60), json.optInt("codeTtlSeconds", 900),
                                json.has("retryAfterSeconds") ? Integer.valueOf(json.optInt("retryAfterSeconds"))
                                : null);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts email and code to the verify path and returns the same session fields as login. A
     * wrong code answered with a 4xx ends the loop at once instead of being retried on another
     * node.
     */
    public static final LibertyAuthResult accountVerify(String email, String code) {
        try {
            String payload = new JSONObject().put("email", email).put("code", code).toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            int position = 0;
            Exception lastError = null;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/account/verify");
                    builder.post(requestBody);
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyAuthResult result;
                    try {
                        if (!response.isSuccessful()) {
                            ResponseBody errorBody = response.body();
                            String message = parseApiErrorMessage(response.code(), errorBody != null ? errorBody.string() : null);
                            throw httpFailure(response.code(), message);
                        }
                        ResponseBody responseBody = response.body();
                        String text = responseBody != null ? responseBody.string() : null;
                        JSONObject json = new JSONObject(text == null ? "" : text);
                        String token = json.optString("token");
                        String refreshToken = json.optString("refreshToken");
                        if (StringsKt.isBlank(refreshToken)) {
                            refreshToken = null;
                        }
                        String purchaseUrl = json.optString("purchaseUrl");
                        if (StringsKt.isBlank(purchaseUrl)) {
                            purchaseUrl = null;
                        }
                        LibertySubscription subscription = parseSubscription(json.optJSONObject("subscription"));
                        result = new LibertyAuthResult(token, refreshToken, purchaseUrl, subscription);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts the promo code with the bearer token to the promo path. Unlike most methods here, a
     * success body that is not JSON does not throw: it yields ok false with null status, message
     * and discount.
     */
    public static final LibertyPromoApplyResult applyPromoCode(String token, String promoCode) {
        try {
            String payload = new JSONObject().put("promoCode", promoCode).toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            Exception lastError = null;
            int position = 0;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/promo/apply");
                    builder.header("Authorization", "Bearer " + token);
                    builder.post(requestBody);
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyPromoApplyResult result;
                    try {
                        ResponseBody responseBody = response.body();
                        String text;
                        if (responseBody != null) {
                            text = responseBody.string();
                        } else {
                            text = null;
                        }
                        if (text == null) {
                            text = "";
                        }
                        Object parsed;
                        // Parsing is wrapped as runCatching would wrap it: any failure gives a
                        // null json instead of an exception. Both the error branch and the success
                        // branch below therefore handle a missing object.
                        try {
                            parsed = new JSONObject(text);
                        } catch (Throwable failure) {
                            parsed = ResultKt.createFailure(failure);
                        }
                        if (parsed instanceof Result.Failure) {
                            parsed = null;
                        }
                        JSONObject json = (JSONObject) parsed;
                        if (!response.isSuccessful()) {
                            // The error text is read from message directly rather than through
                            // parseApiErrorMessage, with the same fallback. For example, a 409
                            // with a blank or unparseable body gives HTTP 409.
                            String message = json != null ? json.optString("message") : null;
                            if (message == null || StringsKt.isBlank(message)) {
                                message = "HTTP " + response.code();
                            }
                            throw httpFailure(response.code(), message);
                        }
                        // ok is true only when the server sends ok as true; a missing key or a
                        // missing object gives false.
                        boolean ok = json != null && json.optBoolean("ok", false);
                        String status;
                        if (json == null || (status = json.optString("status")) == null || StringsKt.isBlank(status)) {
                            status = null;
                        }
                        String message;
                        if (json == null || (message = json.optString("message")) == null || StringsKt.isBlank(message)) {
                            message = null;
                        }
                        Integer discountPercent;
                        if (json != null) {
                            // discountPercent is kept only when positive. Both the 0 from a
                            // missing key and negative values become null.
                            int value = json.optInt("discountPercent");
                            discountPercent = value;
                            if (value <= 0) {
                                discountPercent = null;
                            }
                        } else {
                            discountPercent = null;
                        }
                        result = new LibertyPromoApplyResult(ok, status, message, discountPercent);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts an access code, plus the numeric user id when there is one, to the auth path, and
     * reads the same session fields as login.
     */
    public static final LibertyAuthResult auth(Long tgUserId, String accessCode) {
        try {
            JSONObject payloadJson = new JSONObject().put("accessCode", accessCode);
            // The id is sent only when positive. Null, 0 or -5 all leave tgUserId out, so the
            // payload holds only accessCode.
            if ((tgUserId != null ? tgUserId.longValue() : 0L) > 0L) {
                payloadJson.put("tgUserId", tgUserId);
            }
            String payload = payloadJson.toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            int position = 0;
            Exception lastError = null;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/auth");
                    builder.post(requestBody);
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyAuthResult result;
                    try {
                        if (!response.isSuccessful()) {
                            ResponseBody errorBody = response.body();
                            String message = parseApiErrorMessage(response.code(), errorBody != null ? errorBody.string() : null);
                            throw httpFailure(response.code(), message);
                        }
                        ResponseBody responseBody = response.body();
                        String text = responseBody != null ? responseBody.string() : null;
                        JSONObject json = new JSONObject(text == null ? "" : text);
                        String token = json.optString("token");
                        String refreshToken = json.optString("refreshToken");
                        if (StringsKt.isBlank(refreshToken)) {
                            refreshToken = null;
                        }
                        String purchaseUrl = json.optString("purchaseUrl");
                        if (StringsKt.isBlank(purchaseUrl)) {
                            purchaseUrl = null;
                        }
                        LibertySubscription subscription = parseSubscription(json.optJSONObject("subscription"));
                        result = new LibertyAuthResult(token, refreshToken, purchaseUrl, subscription);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts the route mode with the bearer token to the connect path and returns the two
     * connection links plus the subscription.
     */
    public static final LibertyConnectResult connect(String token, String routeMode) {
        try {
            String payload = new JSONObject().put("routeMode", routeMode).toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            int position = 0;
            Exception lastError = null;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/connect");
                    builder.header("Authorization", "Bearer " + token);
                    builder.post(requestBody);
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyConnectResult result;
                    try {
                        if (!response.isSuccessful()) {
                            ResponseBody errorBody = response.body();
                            String message = parseApiErrorMessage(response.code(), errorBody != null ? errorBody.string() : null);
                            throw httpFailure(response.code(), message);
                        }
                        ResponseBody responseBody = response.body();
                        String text = responseBody != null ? responseBody.string() : null;
                        JSONObject json = new JSONObject(text == null ? "" : text);
                        // Both links become null when missing or blank, so callers see null rather
                        // than an empty URL. A subscription absent from the reply also gives null.
                        String vlessUrl = json.optString("vlessUrl");
                        if (StringsKt.isBlank(vlessUrl)) {
                            vlessUrl = null;
                        }
                        String subscriptionUrl = json.optString("subscriptionUrl");
                        if (StringsKt.isBlank(subscriptionUrl)) {
                            subscriptionUrl = null;
                        }
                        LibertySubscription subscription = parseSubscription(json.optJSONObject("subscription"));
                        result = new LibertyConnectResult(vlessUrl, subscriptionUrl, subscription);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Asks the device-bind create path for a PIN, sending an empty JSON object as the body along
     * with the bearer token.
     */
    public static final LibertyDeviceBindCodeResult createDeviceBindCode(String token) {
        try {
            String payload = new JSONObject().toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            Exception lastError = null;
            int position = 0;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/device-bind/create");
                    builder.header("Authorization", "Bearer " + token);
                    builder.post(requestBody);
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyDeviceBindCodeResult result;
                    try {
                        ResponseBody responseBody = response.body();
                        String text;
                        if (responseBody != null) {
                            text = responseBody.string();
                        } else {
                            text = null;
                        }
                        // pinCode starts empty and is replaced only by a non-blank pinCode from
                        // the reply, so the result never carries null for it.
                        String pinCode = "";
                        if (text == null) {
                            text = "";
                        }
                        if (!response.isSuccessful()) {
                            // The message is built before the 404 test, so both throw paths carry
                            // the server's text or the HTTP code fallback.
                            String message = parseApiErrorMessage(response.code(), text);
                            int statusCode = response.code();
                            // A node without this endpoint should not stop the failover.
                            if (statusCode == 404) {
                                // Because shouldFallback accepts RetryableHttpException, a 404
                                // also marks this node failed. The node then ranks behind healthy
                                // nodes until it next succeeds.
                                throw new RetryableHttpException(response.code(), message);
                            }
                            throw httpFailure(statusCode, message);
                        }
                        JSONObject json = new JSONObject(text);
                        String pinValue = json.optString("pinCode");
                        if (!StringsKt.isBlank(pinValue)) {
                            pinCode = pinValue;
                        }
                        // A missing expiresAtTs gives 0. A negative expiresInSeconds such as -3 is
                        // raised to 0, and a missing one is 0 as well.
                        long expiresAtTs = json.optLong("expiresAtTs");
                        int expiresInSeconds = json.optInt("expiresInSeconds");
                        if (expiresInSeconds < 0) {
                            expiresInSeconds = 0;
                        }
                        result = new LibertyDeviceBindCodeResult(pinCode, expiresAtTs, expiresInSeconds);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts the day count and email to the purchase-link path with the bearer token. It returns
     * the payment URL, and the second result field is always null.
     */
    public static final LibertyPurchaseLinkResult createPurchaseLink(String token, int days, String email) {
        try {
            String payload = new JSONObject().put("days", days).put("email", email).toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            int position = 0;
            Exception lastError = null;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/purchase-link");
                    builder.header("Authorization", "Bearer " + token);
                    builder.post(requestBody);
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyPurchaseLinkResult result;
                    try {
                        ResponseBody responseBody = response.body();
                        String text;
                        if (responseBody != null) {
                            text = responseBody.string();
                        } else {
                            text = null;
                        }
                        if (text == null) {
                            text = "";
                        }
                        Object parsed;
                        try {
                            parsed = new JSONObject(text);
                        } catch (Throwable failure) {
                            parsed = ResultKt.createFailure(failure);
                        }
                        if (parsed instanceof Result.Failure) {
                            parsed = null;
                        }
                        JSONObject json = (JSONObject) parsed;
                        if (!response.isSuccessful()) {
                            int statusCode = response.code();
                            // Errors here read the error key instead of message. When that key is
                            // missing or blank, or the body is not JSON, the text falls back to
                            // HTTP and the code; httpFailure still retries only 5xx.
                            String message = json != null ? json.optString("error") : null;
                            if (message == null || StringsKt.isBlank(message)) {
                                message = "HTTP " + response.code();
                            }
                            throw httpFailure(statusCode, message);
                        }
                        String paymentUrl;
                        // A success without a usable paymentUrl, including a non-JSON body,
                        // returns a result holding null instead of throwing.
                        if (json == null || (paymentUrl = json.optString("paymentUrl")) == null
                                || StringsKt.isBlank(paymentUrl)) {
                            paymentUrl = null;
                        }
                        result = new LibertyPurchaseLinkResult(paymentUrl, null);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Failures are swallowed: logging out must not fail for the caller.
    public static final void logout(String token, String refreshToken) {
        try {
            JSONObject payloadJson = new JSONObject();
            // refreshToken is added only when non-blank; otherwise the server gets an empty JSON
            // object and only the bearer token.
            if (refreshToken != null && !StringsKt.isBlank(refreshToken)) {
                payloadJson.put("refreshToken", refreshToken);
            }
            String payload = payloadJson.toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            Exception lastError = null;
            int position = 0;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/session/logout");
                    builder.header("Authorization", "Bearer " + token);
                    builder.post(requestBody);
                    Request request = builder.build();
                    // The response is closed unread and its status is not examined. Any HTTP
                    // answer, 401 included, counts as reaching the node: that node becomes the
                    // starting node and is marked healthy.
                    getClient().newCall(request).execute().close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return;
                } catch (Exception e) {
                    if (shouldFallback(e)) {
                        markNodeFailure(index);
                    }
                    // Only IO failures, with another node still left, move on to the next node.
                    // Any other exception, or a failure on the last node, falls through to the
                    // break below.
                    if (shouldFallback(e) && position != CollectionsKt.getLastIndex(indices)) {
                        position++;
                        lastError = e;
                        continue;
                    }
                    lastError = e;
                }
                break;
            }
            // This throw, and any error from ranking, lands in the catch below, where the failure
            // is built and dropped. logout therefore returns normally whatever happened.
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable failure) {
            ResultKt.createFailure(failure);
        }
    }

    /**
     * Gets the me path with the bearer token and returns the user id, purchase URL and
     * subscription.
     */
    public static final LibertyMeResult me(String token) {
        try {
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            int position = 0;
            Exception lastError = null;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/me");
                    builder.header("Authorization", "Bearer " + token);
                    builder.get();
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyMeResult result;
                    try {
                        if (!response.isSuccessful()) {
                            ResponseBody errorBody = response.body();
                            String message = parseApiErrorMessage(response.code(), errorBody != null ? errorBody.string() : null);
                            throw httpFailure(response.code(), message);
                        }
                        ResponseBody responseBody = response.body();
                        String text = responseBody != null ? responseBody.string() : null;
                        JSONObject json = new JSONObject(text == null ? "" : text);
                        // A missing tgUserId gives 0, not null, because optLong defaults to 0.
                        long tgUserId = json.optLong("tgUserId");
                        String purchaseUrl = json.optString("purchaseUrl");
                        if (StringsKt.isBlank(purchaseUrl)) {
                            purchaseUrl = null;
                        }
                        LibertySubscription subscription = parseSubscription(json.optJSONObject("subscription"));
                        result = new LibertyMeResult(tgUserId, purchaseUrl, subscription);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Measures the round-trip time to an outside endpoint, then looks up the public IP and
     * country, falling back to a second service for the IP. The API nodes and their health state
     * play no part here.
     */
    public static final LibertyPingResult measurePingAndIp() throws IOException {
        String fallbackText = "";
        // The clock starts before the request is built, so pingMs covers whatever connecting the
        // external client needs plus the full exchange, not only a network round trip.
        long startedAt = SystemClock.elapsedRealtime();
        Request.Builder pingBuilder = new Request.Builder();
        // The address is whatever probeUrl returns for slot 0 given this default. The geo and IP
        // steps below use slots 1 and 2 in the same way.
        pingBuilder.url(LibertyMobileApiKt.probeUrl(0, "https://www.gstatic.com/generate_204"));
        pingBuilder.header("Cache-Control", "no-cache");
        Request pingRequest = pingBuilder.build();
        Response pingResponse = getExternalClient().newCall(pingRequest).execute();
        try {
            // A failed ping throws and ends the method, so no IP lookup runs. A network error from
            // execute escapes as an IOException as well.
            if (!pingResponse.isSuccessful()) {
                throw new IllegalStateException("Ping HTTP " + pingResponse.code());
            }
        } catch (Throwable failure) {
            CloseableKt.closeFinally(pingResponse, failure);
            throw failure;
        }
        pingResponse.close();
        long pingMs = SystemClock.elapsedRealtime() - startedAt;
        String fallbackIp = null;
        String countryCode = null;
        String ip = null;
        // Every failure in the geo lookup, whether network or parsing, is caught and discarded
        // below, so it can only leave ip or countryCode null.
        try {
            Request.Builder geoBuilder = new Request.Builder();
            geoBuilder.url(LibertyMobileApiKt.probeUrl(1, "https://api.ip.sb/geoip"));
            geoBuilder.header("Accept", "application/json");
            Request geoRequest = geoBuilder.build();
            Response geoResponse = getExternalClient().newCall(geoRequest).execute();
            try {
                if (geoResponse.isSuccessful()) {
                    ResponseBody geoBody = geoResponse.body();
                    String text = geoBody != null ? geoBody.string() : null;
                    JSONObject json = new JSONObject(text == null ? "" : text);
                    // Blank ip and country_code values become null. This lets the check after this
                    // block fall back to the second service when the geo reply had no address.
                    ip = json.optString("ip");
                    if (StringsKt.isBlank(ip)) {
                        ip = null;
                    }
                    countryCode = json.optString("country_code");
                    if (StringsKt.isBlank(countryCode)) {
                        countryCode = null;
                    }
                } else {
                    countryCode = null;
                    ip = null;
                }
            } catch (Throwable failure) {
                countryCode = null;
                CloseableKt.closeFinally(geoResponse, failure);
                throw failure;
            }
            geoResponse.close();
        } catch (Throwable failure) {
            ResultKt.createFailure(failure);
        }
        // Fall back to a plain-text IP service when the geo lookup gave no address.
        if (ip == null || StringsKt.isBlank(ip)) {
            // This request is not wrapped like the geo step. A network failure here propagates to
            // the caller instead of returning the ping already measured.
            Request.Builder ipBuilder = new Request.Builder();
            ipBuilder.url(LibertyMobileApiKt.probeUrl(2, "https://api.ipify.org"));
            ipBuilder.header("Accept", "text/plain");
            Request ipRequest = ipBuilder.build();
            Response ipResponse = getExternalClient().newCall(ipRequest).execute();
            try {
                if (ipResponse.isSuccessful()) {
                    ResponseBody ipBody = ipResponse.body();
                    String text;
                    if (ipBody != null) {
                        // The plain-text body is trimmed, so a trailing newline does not end up in
                        // the address. A blank body leaves fallbackIp null.
                        text = StringsKt.trim(ipBody.string()).toString();
                    } else {
                        text = null;
                    }
                    if (text != null) {
                        fallbackText = text;
                    }
                    if (!StringsKt.isBlank(fallbackText)) {
                        fallbackIp = fallbackText;
                    }
                }
            } catch (Throwable failure) {
                CloseableKt.closeFinally(ipResponse, failure);
                throw failure;
            }
            ipResponse.close();
            // ip is replaced even when this request was not successful, which gives null.
            // countryCode from the geo step is kept, so the result can pair a fallback address
            // with the first service's country or with none.
            ip = fallbackIp;
        }
        return new LibertyPingResult(pingMs, ip, countryCode);
    }

    // Average TCP connect time over three attempts, null when none succeeded.
    public static final Integer measureTcpPing(String host, int port) {
        ArrayList<Long> samples = new ArrayList<>();
        for (int attempt = 0; attempt < 3; attempt++) {
            // Timing starts before the address is created, and InetSocketAddress resolves the host
            // name when it is constructed. Each sample therefore includes name resolution, the
            // connect and the close.
            long startedAt = SystemClock.elapsedRealtime();
            Object outcome;
            try {
                Socket socket = new Socket();
                try {
                    // Each attempt waits at most 2500 milliseconds to connect, so three failed
                    // attempts take up to about 7.5 seconds plus resolution time.
                    socket.connect(new InetSocketAddress(host, port), 2500);
                } catch (Throwable failure) {
                    CloseableKt.closeFinally(socket, failure);
                    throw failure;
                }
                socket.close();
                outcome = Boolean.TRUE;
            } catch (Throwable failure) {
                outcome = ResultKt.createFailure(failure);
            }
            // Any failure, including an unknown host or a timeout, counts as false and adds no
            // sample. Successes are averaged only among themselves, so one success out of three
            // gives that single value.
            if (outcome instanceof Result.Failure) {
                outcome = Boolean.FALSE;
            }
            if ((Boolean) outcome) {
                samples.add(Long.valueOf(SystemClock.elapsedRealtime() - startedAt));
            }
        }
        if (samples.isEmpty()) {
            return null;
        }
        int size = samples.size();
        long total = 0L;
        for (int position = 0; position < size; position++) {
            total += samples.get(position).longValue();
        }
        // Integer division truncates: samples 10, 12 and 15 total 37 and give 12. An average of 0
        // from a very fast connect is reported as 1, so a success never reads as 0.
        int average = (int) (total / samples.size());
        return average < 1 ? 1 : average;
    }

    /**
     * Gets the referral history path with the bearer token and returns the promo code, reward
     * settings, stats and the history list.
     */
    public static final LibertyReferralHistoryResult referralHistory(String token) {
        try {
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            Exception lastError = null;
            int position = 0;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/referral/history");
                    builder.header("Authorization", "Bearer " + token);
                    builder.get();
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyReferralHistoryResult result;
                    try {
                        ResponseBody responseBody = response.body();
                        String text;
                        if (responseBody != null) {
                            text = responseBody.string();
                        } else {
                            text = null;
                        }
                        if (text == null) {
                            text = "";
                        }
                        if (!response.isSuccessful()) {
                            String message = parseApiErrorMessage(response.code(), text);
                            throw httpFailure(response.code(), message);
                        }
                        JSONObject json = new JSONObject(text);
                        ArrayList<LibertyReferralHistoryItem> history = new ArrayList<>();
                        JSONArray array = json.optJSONArray("history");
                        if (array != null) {
                            int length = array.length();
                            for (int itemIndex = 0; itemIndex < length; itemIndex++) {
                                // Array elements that are not objects are skipped. Each object
                                // yields an item with 0 for missing ids and timestamps, and with
                                // pending when status is blank.
                                JSONObject item = array.optJSONObject(itemIndex);
                                if (item != null) {
                                    long referredTgUserId = item.optLong("referredTgUserId");
                                    String status = item.optString("status");
                                    if (StringsKt.isBlank(status)) {
                                        status = "pending";
                                    }
                                    long createdAtTs = item.optLong("createdAtTs");
                                    long rewardedAtTs = item.optLong("rewardedAtTs");
                                    long invoiceId = item.optLong("invoiceId");
                                    history.add(new LibertyReferralHistoryItem(referredTgUserId, status, createdAtTs,
                                            rewardedAtTs, invoiceId));
                                }
                            }
                        }
                        String promoValue = json.optString("promoCode");
                        // promoCode is empty rather than null when missing. Discount and reward
                        // days below 0 are raised to 0, so -5 becomes 0.
                        String promoCode = StringsKt.isBlank(promoValue) ? "" : promoValue;
                        int discountValue = json.optInt("discountPercent");
                        int discountPercent = discountValue < 0 ? 0 : discountValue;
                        int rewardValue = json.optInt("rewardDays");
                        int rewardDays = rewardValue < 0 ? 0 : rewardValue;
                        LibertyReferralStats stats = parseReferralStats(json.optJSONObject("stats"));
                        result = new LibertyReferralHistoryResult(promoCode, discountPercent, rewardDays, stats, history);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    // The error is stored straight into lastError. The checks below and the final
                    // throw read that value.
                    lastError = e;
                }
                if (shouldFallback(lastError)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(lastError) || position == CollectionsKt.getLastIndex(indices)) {
                    break;
                }
                position++;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Gets the referral share path with the bearer token and returns the same promo fields as
     * history, plus a download link, share text and stats.
     */
    public static final LibertyReferralShareResult referralShare(String token) {
        try {
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            Exception lastError = null;
            int position = 0;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/referral/share");
                    builder.header("Authorization", "Bearer " + token);
                    builder.get();
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyReferralShareResult result;
                    try {
                        ResponseBody responseBody = response.body();
                        String text;
                        if (responseBody != null) {
                            text = responseBody.string();
                        } else {
                            text = null;
                        }
                        if (text == null) {
                            text = "";
                        }
                        if (!response.isSuccessful()) {
                            String message = parseApiErrorMessage(response.code(), text);
                            throw httpFailure(response.code(), message);
                        }
                        JSONObject json = new JSONObject(text);
                        String promoValue = json.optString("promoCode");
                        String promoCode = StringsKt.isBlank(promoValue) ? "" : promoValue;
                        int discountValue = json.optInt("discountPercent");
                        int discountPercent = discountValue < 0 ? 0 : discountValue;
                        int rewardValue = json.optInt("rewardDays");
                        int rewardDays = rewardValue < 0 ? 0 : rewardValue;
                        String downloadValue = json.optString("downloadUrl");
                        // downloadUrl and shareText become null when blank, while promoCode uses
                        // an empty string, so absence shows up differently in these fields.
                        String downloadUrl = StringsKt.isBlank(downloadValue) ? null : downloadValue;
                        String shareValue = json.optString("shareText");
                        String shareText = StringsKt.isBlank(shareValue) ? null : shareValue;
                        LibertyReferralStats stats = parseReferralStats(json.optJSONObject("stats"));
                        result = new LibertyReferralShareResult(promoCode, discountPercent, rewardDays, downloadUrl,
                                shareText, stats);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    lastError = e;
                }
                if (shouldFallback(lastError)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(lastError) || position == CollectionsKt.getLastIndex(indices)) {
                    break;
                }
                position++;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts the refresh token to the session refresh path without an Authorization header and
     * returns the new token pair.
     */
    public static final LibertySessionRefreshResult refreshSession(String refreshToken) {
        try {
            String payload = new JSONObject().put("refreshToken", refreshToken).toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            int position = 0;
            Exception lastError = null;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/session/refresh");
                    builder.post(requestBody);
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertySessionRefreshResult result;
                    try {
                        ResponseBody responseBody = response.body();
                        String text;
                        if (responseBody != null) {
                            text = responseBody.string();
                        } else {
                            text = null;
                        }
                        if (text == null) {
                            text = "";
                        }
                        // A 4xx such as 401 ends the loop with an IllegalStateException carrying
                        // the server's message, while a 5xx tries the next node.
                        if (!response.isSuccessful()) {
                            String message = parseApiErrorMessage(response.code(), text);
                            throw httpFailure(response.code(), message);
                        }
                        JSONObject json = new JSONObject(text);
                        // A missing token gives an empty string. A blank refreshToken gives null,
                        // meaning the reply carried no replacement value.
                        String token = json.optString("token");
                        String newRefreshToken = json.optString("refreshToken");
                        if (StringsKt.isBlank(newRefreshToken)) {
                            newRefreshToken = null;
                        }
                        result = new LibertySessionRefreshResult(token, newRefreshToken);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts the route mode with the bearer token to the server-ping path and returns the
     * serverKey, pingMs, host and port values from the reply.
     */
    public static final LibertyServerPingResult serverPing(String token, String routeMode) {
        try {
            String payload = new JSONObject().put("routeMode", routeMode).toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            int position = 0;
            Exception lastError = null;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/server-ping");
                    builder.header("Authorization", "Bearer " + token);
                    builder.post(requestBody);
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyServerPingResult result;
                    try {
                        ResponseBody responseBody = response.body();
                        String text;
                        if (responseBody != null) {
                            text = responseBody.string();
                        } else {
                            text = null;
                        }
                        if (text == null) {
                            text = "";
                        }
                        Object parsed;
                        // The lenient parse serves only the success branch; errors still go
                        // through parseApiErrorMessage on the raw text.
                        try {
                            parsed = new JSONObject(text);
                        } catch (Throwable failure) {
                            parsed = ResultKt.createFailure(failure);
                        }
                        if (parsed instanceof Result.Failure) {
                            parsed = null;
                        }
                        JSONObject json = (JSONObject) parsed;
                        if (!response.isSuccessful()) {
                            String message = parseApiErrorMessage(response.code(), text);
                            throw httpFailure(response.code(), message);
                        }
                        String serverKey;
                        if (json == null || (serverKey = json.optString("serverKey")) == null || StringsKt.isBlank(serverKey)) {
                            serverKey = null;
                        }
                        Integer pingMs;
                        if (json != null) {
                            // pingMs and port are kept only when positive, so the 0 from a missing
                            // key becomes null. A non-JSON success body makes every field null
                            // instead of throwing.
                            int value = json.optInt("pingMs");
                            pingMs = value;
                            if (value <= 0) {
                                pingMs = null;
                            }
                        } else {
                            pingMs = null;
                        }
                        String host;
                        if (json == null || (host = json.optString("host")) == null || StringsKt.isBlank(host)) {
                            host = null;
                        }
                        Integer port;
                        if (json != null) {
                            int value = json.optInt("port");
                            port = value;
                            if (value <= 0) {
                                port = null;
                            }
                        } else {
                            port = null;
                        }
                        result = new LibertyServerPingResult(serverKey, pingMs, host, port);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Gets the servers path with the bearer token and returns the listed servers in the order of
     * the reply.
     */
    public static final List<LibertyServerItem> servers(String token) {
        try {
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            Exception lastError = null;
            int position = 0;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/servers");
                    builder.header("Authorization", "Bearer " + token);
                    builder.get();
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    ArrayList<LibertyServerItem> servers;
                    try {
                        if (!response.isSuccessful()) {
                            // The error body is not read here; the message is just HTTP and the
                            // code, such as HTTP 503, and a 5xx still lets the next node try.
                            int statusCode = response.code();
                            throw httpFailure(statusCode, "HTTP " + statusCode);
                        }
                        ResponseBody responseBody = response.body();
                        String text = responseBody != null ? responseBody.string() : null;
                        JSONArray array = new JSONObject(text == null ? "" : text).optJSONArray("servers");
                        servers = new ArrayList<>();
                        if (array != null) {
                            int length = array.length();
                            for (int itemIndex = 0; itemIndex < length; itemIndex++) {
                                JSONObject item = array.optJSONObject(itemIndex);
                                if (item != null) {
                                    String keyValue = item.optString("serverKey");
                                    if (keyValue == null) {
                                        keyValue = "";
                                    }
                                    // Keys are trimmed before the blank check, so a key made only
                                    // of spaces is dropped and a padded key is stored without its
                                    // padding.
                                    String serverKey = StringsKt.trim(keyValue).toString();
                                    // Entries without a usable serverKey after trimming are dropped, as
                                    // are array elements that are not objects.
                                    if (!StringsKt.isBlank(serverKey)) {
                                        String serverName = item.optString("serverName");
                                        // A blank or missing name is replaced by a fixed default
                                        // label, so every item has a displayable name.
                                        if (StringsKt.isBlank(serverName)) {
                                            serverName = "\u0421\u0435\u0440\u0432\u0435\u0440";
                                        }
                                        int pingValue = item.optInt("pingMs");
                                        Integer pingMs = pingValue;
                                        // pingMs stays null unless it is positive, so a missing
                                        // value or 0 gives null.
                                        if (pingValue <= 0) {
                                            pingMs = null;
                                        }
                                        servers.add(new LibertyServerItem(serverKey, serverName, pingMs));
                                    }
                                }
                            }
                        }
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return servers;
                } catch (Exception e) {
                    lastError = e;
                }
                if (shouldFallback(lastError)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(lastError) || position == CollectionsKt.getLastIndex(indices)) {
                    break;
                }
                position++;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts the device id to the trial start path without an Authorization header and reads the
     * same session fields as login into a LibertyTrialStartResult.
     */
    public static final LibertyTrialStartResult startTrial(String deviceId) {
        try {
            String payload = new JSONObject().put("deviceId", deviceId).toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            int position = 0;
            Exception lastError = null;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/trial/start");
                    builder.post(requestBody);
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    LibertyTrialStartResult result;
                    try {
                        if (!response.isSuccessful()) {
                            ResponseBody errorBody = response.body();
                            String message = parseApiErrorMessage(response.code(), errorBody != null ? errorBody.string() : null);
                            throw httpFailure(response.code(), message);
                        }
                        ResponseBody responseBody = response.body();
                        String text = responseBody != null ? responseBody.string() : null;
                        JSONObject json = new JSONObject(text == null ? "" : text);
                        String token = json.optString("token");
                        String refreshToken = json.optString("refreshToken");
                        if (StringsKt.isBlank(refreshToken)) {
                            refreshToken = null;
                        }
                        String purchaseUrl = json.optString("purchaseUrl");
                        if (StringsKt.isBlank(purchaseUrl)) {
                            purchaseUrl = null;
                        }
                        LibertySubscription subscription = parseSubscription(json.optJSONObject("subscription"));
                        result = new LibertyTrialStartResult(token, refreshToken, purchaseUrl, subscription);
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return result;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts a report with the channel and log text, plus a device key when non-blank, to the
     * support report path. It returns nothing when a node answers 2xx.
     */
    public static final void supportReport(String token, String channel, String log, String deviceKey) {
        try {
            JSONObject payloadJson = new JSONObject();
            payloadJson.put("channel", channel);
            payloadJson.put("log", log);
            if (deviceKey != null && !StringsKt.isBlank(deviceKey)) {
                payloadJson.put("deviceKey", deviceKey);
            }
            String payload = payloadJson.toString();
            RequestBody requestBody = RequestBody.create(payload, jsonMediaType);
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            int position = 0;
            Exception lastError = null;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                Exception error;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/support/report");
                    builder.post(requestBody);
                    // The report may also be sent without a session.
                    if (token != null && !StringsKt.isBlank(token)) {
                        builder.header("Authorization", "Bearer " + token);
                    }
                    OkHttpClient client = getClient();
                    Request request = builder.build();
                    Response response = client.newCall(request).execute();
                    try {
                        // On success only the status matters and the body is not read. A 4xx
                        // throws the server's message to the caller.
                        if (!response.isSuccessful()) {
                            ResponseBody errorBody = response.body();
                            String message = parseApiErrorMessage(response.code(), errorBody != null ? errorBody.string() : null);
                            throw httpFailure(response.code(), message);
                        }
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return;
                } catch (Exception e) {
                    error = e;
                }
                if (shouldFallback(error)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(error) || position == CollectionsKt.getLastIndex(indices)) {
                    lastError = error;
                    break;
                }
                position++;
                lastError = error;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Gets the tariffs path with the bearer token and returns the tariff list in the order of the
     * reply.
     */
    public static final List<LibertyTariff> tariffs(String token) {
        try {
            maybeRunBackgroundHealthCheck();
            List<Integer> indices = rankedApiIndices();
            Iterator<Integer> iterator = indices.iterator();
            Exception lastError = null;
            int position = 0;
            while (iterator.hasNext()) {
                int index = iterator.next().intValue();
                String baseUrl = LibertyMobileApiKt.API_BASE_URLS.get(index);
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(baseUrl + "/mobile/tariffs");
                    builder.header("Authorization", "Bearer " + token);
                    builder.get();
                    Request request = builder.build();
                    Response response = getClient().newCall(request).execute();
                    ArrayList<LibertyTariff> tariffs;
                    try {
                        if (!response.isSuccessful()) {
                            ResponseBody errorBody = response.body();
                            String message = parseApiErrorMessage(response.code(), errorBody != null ? errorBody.string() : null);
                            throw httpFailure(response.code(), message);
                        }
                        ResponseBody responseBody = response.body();
                        String text = responseBody != null ? responseBody.string() : null;
                        JSONObject json = new JSONObject(text == null ? "" : text);
                        tariffs = new ArrayList<>();
                        JSONArray array = json.optJSONArray("tariffs");
                        if (array != null) {
                            int length = array.length();
                            for (int itemIndex = 0; itemIndex < length; itemIndex++) {
                                JSONObject item = array.optJSONObject(itemIndex);
                                if (item != null) {
                                    // Missing days give 0, and each of the three price strings
                                    // becomes null when blank.
                                    int days = item.optInt("days");
                                    String priceValue = item.optString("priceRub");
                                    String priceRub = StringsKt.isBlank(priceValue) ? null : priceValue;
                                    String originalValue = item.optString("originalPriceRub");
                                    String originalPriceRub = StringsKt.isBlank(originalValue) ? null : originalValue;
                                    String perMonthValue = item.optString("pricePerMonthRub");
                                    String pricePerMonthRub = StringsKt.isBlank(perMonthValue) ? null : perMonthValue;
                                    int savingsValue = item.optInt("savingsVs30Percent");
                                    Integer savings = savingsValue;
                                    // Savings keep 0, so a missing savingsVs30Percent gives 0
                                    // rather than null. Only a negative value such as -10 becomes
                                    // null.
                                    Integer savingsVs30Percent = savingsValue >= 0 ? savings : null;
                                    tariffs.add(new LibertyTariff(days, priceRub, originalPriceRub, pricePerMonthRub,
                                            savingsVs30Percent));
                                }
                            }
                        }
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(response, failure);
                        throw failure;
                    }
                    response.close();
                    lastHealthyBaseUrlIndex = index;
                    markNodeHealthy(index);
                    return tariffs;
                } catch (Exception e) {
                    lastError = e;
                }
                if (shouldFallback(lastError)) {
                    markNodeFailure(index);
                }
                if (!shouldFallback(lastError) || position == CollectionsKt.getLastIndex(indices)) {
                    break;
                }
                position++;
            }
            throw lastError == null ? new IllegalStateException("API request failed") : lastError;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original Throwable is
        // thrown unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(x), so the compiler sees that path end.
        throw (T) thrown;
    }

    /**
     * Extends IOException, so shouldFallback's IOException test already accepts it. httpFailure
     * throws it for 5xx answers and createDeviceBindCode for 404.
     */
    public static final class RetryableHttpException extends IOException {
        public RetryableHttpException(int code, String message) {
            // The message puts the code first. Code 503 with message Down gives HTTP 503: Down,
            // and 502 with the fallback message gives HTTP 502: HTTP 502.
            super("HTTP " + code + ": " + message);
        }
    }
}
