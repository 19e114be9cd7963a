/*
 * Builds backend URLs and dispatches asynchronous GET and POST calls whose results go to the
 * caller's handler. Most methods read the saved session cookie from SharedPreferences and set it
 * as the Cookie header on the shared client just before sending. register, login, resetPassword
 * and getVerificationCode do not set it, but they reuse that same client. getImage routes by host
 * between the two clients, and getRecharageCallbackURL only builds a URL. Calls return at once,
 * and since the header lives on a static client, the read-then-set-then-send order inside each
 * method is what ties a request to the current saved cookie.
 */
package com.welrelin.network;

import android.net.Uri;

import com.welrelin.Constants;
import com.welrelin.util.SharedPreferencesUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Static entry points for every server call. Backend requests share one AsyncHttpClient, and each URL
 * is Constants.HTTP_BASE followed by an endpoint path starting with "/".
 */
public class NetworkHelper {

    public static final String TAG = "NetworkHelper";

    /**
     * One client serves every backend call. Headers added to it apply to every later request it sends,
     * not just the current one.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Sends only to hosts other than the backend's, so it never carries the session cookie.
     */
    private static AsyncHttpClient plainClient = new AsyncHttpClient();

    /**
     * Sets no Cookie header itself, yet it posts through the shared client, so any header a
     * previous call set is still sent.
     */
    public static void postHttpRequest(RequestParams params, AsyncHttpResponseHandler responseHandler, String apiName) {
        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(apiName);
        client.post(urlBuilder.toString(), params, responseHandler);
    }

    /**
     * The cookie is read from preferences on every call, so a value saved after login is picked up
     * by the next request without rebuilding the client.
     */
    public static void postHttpRequestWithCookie(RequestParams params,
                                                  AsyncHttpResponseHandler responseHandler, String apiName) {

        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(apiName);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        // loopj keeps client headers in a map keyed by name, so this replaces the previous Cookie
        // value instead of adding a second header.
        client.addHeader("Cookie", cookie);
        client.post(urlBuilder.toString(), params, responseHandler);
    }

    public static void register(RequestParams params,
                                AsyncHttpResponseHandler responseHandler) {
        // Goes through postHttpRequest, so this call sets no cookie of its own.
        postHttpRequest(params, responseHandler, Constants.AccountRequest.REGISTER);
    }


    public static void login(RequestParams params,
                             AsyncHttpResponseHandler responseHandler) {

        postHttpRequest(params, responseHandler, Constants.AccountRequest.LOGIN);
    }


    public static void update(RequestParams params,
                              AsyncHttpResponseHandler responseHandler) {
        postHttpRequestWithCookie(params, responseHandler, Constants.AccountRequest.UPDATE);
    }

    public static void resetPassword(RequestParams params,
                                     AsyncHttpResponseHandler responseHandler) {
        // Same endpoint as resetPayPassword and updatePassword; this one alone sets no cookie.
        postHttpRequest(params, responseHandler, Constants.AccountRequest.RESET_PASSWORD);
    }

    public static void resetPayPassword(RequestParams params,
                                     AsyncHttpResponseHandler responseHandler) {
        // Sends to RESET_PASSWORD, the same path resetPassword uses, with the saved cookie set.
        postHttpRequestWithCookie(params, responseHandler, Constants.AccountRequest.RESET_PASSWORD);
    }

    /**
     * apiName is appended to HTTP_BASE as given and the POST has null params, so the endpoint path
     * alone must say what is asked for.
     */
    public static void getApplyDrawMoney(String apiName,
                                     AsyncHttpResponseHandler responseHandler) {
        postHttpRequestWithCookie(null, responseHandler, apiName);
    }

    public static void updatePassword(RequestParams params,
                                      AsyncHttpResponseHandler responseHandler) {
        // Identical to resetPayPassword apart from its name: same endpoint, cookie and POST.
        postHttpRequestWithCookie(params, responseHandler, Constants.AccountRequest.RESET_PASSWORD);
    }

    public static void getVerificationCode(RequestParams params,
                                           AsyncHttpResponseHandler responseHandler) {
        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.AccountRequest.GET_VCODE);
        // A GET, so loopj puts the params in the query string rather than the body.
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    /**
     * Same GET and endpoint as getVerificationCode, except that the saved cookie is set first.
     */
    public static void getVCodeForPayPassword(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.AccountRequest.GET_VCODE);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    public static void getOrderList(RequestParams params,
                                    AsyncHttpResponseHandler responseHandler) {

        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.OrderRequest.QUERY4RECEIVED);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        // GET with the cookie, following the same steps as the list queries below.
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    public static void getPointList(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.AccountRequest.POINTS_DETAIL);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    public static void getTradeList(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.AccountRequest.TRADE_DETAIL);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        client.get(urlBuilder.toString(), params, responseHandler);
    }


    public static void competeOrder(RequestParams params,
                                    AsyncHttpResponseHandler responseHandler) {

        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.OrderRequest.COMPETE);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        // Sent as a GET with the cookie; makeOrder and deliveryOrder below POST instead.
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    public static void makeOrder(RequestParams params,
                                 AsyncHttpResponseHandler responseHandler) {

        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.OrderRequest.EXECUTE);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        // makeOrder and deliveryOrder both POST to EXECUTE with the cookie, so only their params
        // tell the server which action is meant.
        client.post(urlBuilder.toString(), params, responseHandler);
    }

    public static void deliveryOrder(RequestParams params,
                                     AsyncHttpResponseHandler responseHandler) {

        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.OrderRequest.EXECUTE);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        client.post(urlBuilder.toString(), params, responseHandler);
    }

    public static void cancelOrder(RequestParams params,
                                     AsyncHttpResponseHandler responseHandler) {

        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.OrderRequest.QUIT);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        // Uses the QUIT path, while cancelSentOrder uses CANCEL.
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    public static void publish(RequestParams params,
                               AsyncHttpResponseHandler responseHandler) {

        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.OrderRequest.PUBLISH);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        client.post(urlBuilder.toString(), params, responseHandler);
    }

    public static void getFlowerMaterial(RequestParams params,
                                         AsyncHttpResponseHandler responseHandler) {

        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.Material.FLOWER_MATERIAL);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    public static void query(AsyncHttpResponseHandler responseHandler) {
        // Posts with null params, so the request carries only the URL and the cookie.
        postHttpRequestWithCookie(null, responseHandler, Constants.AccountRequest.QUERY);
    }

    /**
     * url is used as given and is not prefixed with HTTP_BASE, so it must be absolute. The cookie
     * is attached only when url is on the host of HTTP_BASE.
     */
    public static void getImage(BinaryHttpResponseHandler responseHandler, String url) {
        // getHost returns null for a URL without a host, so the comparison fails and such a URL
        // goes through plainClient. Only an exact host match takes the cookie path below.
        if (!Uri.parse(Constants.HTTP_BASE).getHost().equals(Uri.parse(url).getHost())) {
            // The return keeps the cookie steps below from running for other hosts.
            plainClient.get(url, null, responseHandler);
            return;
        }
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        client.get(url, null, responseHandler);
    }

    public static void logout(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.AccountRequest.LOGOUT);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        // Nothing here removes the Cookie header, so it stays on the shared client after this
        // call.
        client.post(urlBuilder.toString(), params, responseHandler);
    }

    public static void getPackage(RequestParams params,
                                  AsyncHttpResponseHandler responseHandler) {

        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.Material.PACK);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    public static void getProcessingOrder(RequestParams params,
                                          AsyncHttpResponseHandler responseHandler) {

        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        // Same shape as getOrderList but reads QUERY4SENT instead of QUERY4RECEIVED.
        urlBuilder.append(Constants.OrderRequest.QUERY4SENT);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    public static void deal(RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {

        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.OrderRequest.DEAL);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    public static void cancelSentOrder(RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {

        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        // Uses the CANCEL path, while cancelOrder uses QUIT.
        urlBuilder.append(Constants.OrderRequest.CANCEL);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    public static void registerCID(RequestParams params,
                                   AsyncHttpResponseHandler responseHandler) {

        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.AccountRequest.REGISTER_CID);

        // set cookie
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        // Sent as a GET, so the params go in the query string.
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    public static void getOutTradeNo(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.AccountRequest.GET_OUT_TRADE_NO);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        // GET with the cookie, like the finance and payment lookups that follow.
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    public static void getFinanceInfo(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.AccountRequest.FINANCE);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    public static String getRecharageCallbackURL() {
        // Only builds a URL from the same base and path pieces the requests use; no request is
        // sent.
        return Constants.HTTP_BASE + Constants.AccountRequest.RECHARGE_CALLBACK;
    }

    public static void getWeiXinPayInfo(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.TradeRequest.WEIXIN_PAY);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        // GET with the cookie; the payment parameters come back to the handler.
        client.get(urlBuilder.toString(), params, responseHandler);
    }

    public static void confirmWonOrder(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        StringBuilder urlBuilder = new StringBuilder(Constants.HTTP_BASE);
        urlBuilder.append(Constants.OrderRequest.CONFIRM_WON_ORDER);
        String cookie = SharedPreferencesUtil.getString(Constants.SharedPreferenceKey.COOKIE);
        client.addHeader("Cookie", cookie);
        // Follows the shared pattern: the path under HTTP_BASE, the saved cookie set on the shared
        // client, then an asynchronous GET.
        client.get(urlBuilder.toString(), params, responseHandler);
    }

}
