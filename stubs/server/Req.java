package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request to FlowerServer: query and form fields, multipart parts, the `param` JSON and the session cookie. */
final class Req {
    static final Charset U = StandardCharsets.UTF_8;
    static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    final String path, token, host;
    final Map<String, String> p = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final JsonObject json;
    String setCookie;

    Req(String target, Map<String, String> h, byte[] body, String fallbackHost) {
        int q = target.indexOf('?');
        path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) form(target.substring(q + 1));
        String ct = h.getOrDefault("content-type", "");
        int b = ct.indexOf("boundary=");
        if (ct.startsWith("multipart/") && b > 0) multipart(body, ct.substring(b + 9).split(";")[0].replace("\"", "").trim());
        else form(new String(body, U));
        JsonElement j;
        try {
            j = JsonParser.parseString(p.getOrDefault("param", ""));
        } catch (JsonParseException e) {
            j = null;
        }
        json = j != null && j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
        String t = null;
        for (String c : h.getOrDefault("cookie", "").split(";")) if (c.trim().startsWith("hua1000pass=")) t = c.trim().substring(12);
        token = t;
        host = h.getOrDefault("host", fallbackHost);
    }

    /** A plain field, else a top-level key of the `param` JSON, else "". */
    String s(String k) {
        String v = p.get(k);
        return v != null ? v : S(json, k);
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, U);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void multipart(byte[] b, String boundary) {
        byte[] d = ("--" + boundary).getBytes(U), end = "\r\n\r\n".getBytes(U);
        for (int i = find(b, d, 0); i >= 0; ) {
            int s = i + d.length + 2, n = find(b, d, s), h = find(b, end, s);
            if (n < 0 || h < 0 || h > n) break;
            String head = new String(b, s, h - s, U);
            Matcher m = NAME.matcher(head);
            if (m.find()) {
                byte[] v = Arrays.copyOfRange(b, h + 4, Math.max(h + 4, n - 2));
                if (head.contains("filename=")) files.put(m.group(1), v);
                else p.put(m.group(1), new String(v, U));
            }
            i = n;
        }
    }

    private static int find(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String S(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject O(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray A(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
