// Stand-in for the Twitter (twitter.example) and Facebook (facebook.example) sign-in and posting services
// that the app's twitter.MainActivity/TwitterActivity and activities.FacebookActivity use: accepts the sign-in, records each post.
package stubs;

import java.util.*;

/**
 * Serves Twitter-style OAuth 1.0a sign-in and posting, and Facebook-style feed posting, from
 * in-memory maps. Unlike the real services, it never checks request signatures or consumer keys,
 * only that a token it issued is passed in oauth_token or access_token.
 */
class Social {
    final Map<String, String[]> requestTokens = new HashMap<>(); // RT -> {verifier, callback}
    final Map<String, String> twitterTokens = new HashMap<>();   // AT -> screen name
    final Map<String, String> facebookTokens = new LinkedHashMap<>(); // device id -> token
    final List<String[]> tweets = new ArrayList<>(), fbPosts = new ArrayList<>(); // {id, user or token, text}
    int seq = 1;

    synchronized StubServer.Reply handle(StubServer.Req r) {
        boolean fb = r.host.startsWith("facebook") || !r.host.startsWith("twitter") && (r.path.startsWith("/me/") || r.method.equals("GET") && r.path.equals("/oauth/access_token"));
        return fb ? facebook(r) : twitter(r);
    }

    StubServer.Reply twitter(StubServer.Req r) {
        String token = r.p("oauth_token");
        switch (r.path) {
            case "/oauth/request_token": {
                String rt = "rt" + seq++, cb = r.p("oauth_callback") == null ? "oauth://com.hintdesk.Twitter_oAuth" : r.p("oauth_callback");
                requestTokens.put(rt, new String[]{"v" + seq++ + "x" + new Random().nextInt(100000), cb});
                return text(200, "oauth_token=" + rt + "&oauth_callback_confirmed=true");
            }
            // Unlike the real sign-in page, this page asks for no login and only links to the
            // callback with the verifier.
            case "/oauth/authenticate": case "/oauth/authorize": {
                String[] v = requestTokens.get(token);
                if (v == null) return StubServer.Reply.of(401, "text/html; charset=UTF-8", "<html><body>Unknown request token.</body></html>");
                String url = v[1] + "?oauth_token=" + token + "&oauth_verifier=" + v[0];
                return StubServer.Reply.of("text/html; charset=UTF-8", "<html><head><title>Sign in to Twitter</title></head><body><h1>Sign in to Twitter</h1>"
                        + "<p>Authorize the app to use your account?</p><a id=\"allow\" href=\"" + url + "\">Authorize app</a></body></html>");
            }
            case "/oauth/access_token": {
                String[] v = requestTokens.get(token);
                if (v == null || !v[0].equals(r.p("oauth_verifier"))) return text(401, "Invalid verifier.");
                requestTokens.remove(token);
                String at = "at" + seq++, name = "stubfan" + seq++;
                twitterTokens.put(at, name);
                return text(200, "oauth_token=" + at + "&oauth_token_secret=s" + seq++ + "&screen_name=" + name);
            }
            case "/1.1/statuses/update.json": {
                String name = twitterTokens.get(token);
                if (name == null) return json(401, "{\"errors\":[{\"message\":\"Invalid or expired token.\"}]}");
                String[] t = {"" + seq++, name, r.p("status") == null ? "" : r.p("status")};
                tweets.add(t);
                return json(200, "{\"id\":" + t[0] + ",\"text\":\"" + js(t[2]) + "\"}");
            }
            case "/1.1/statuses/user_timeline.json": {
                String name = twitterTokens.get(token);
                if (name == null) return json(401, "{\"errors\":[{\"message\":\"Invalid or expired token.\"}]}");
                StringJoiner j = new StringJoiner(",", "[", "]");
                for (String[] t : tweets) if (t[1].equals(name)) j.add("{\"id\":" + t[0] + ",\"text\":\"" + js(t[2]) + "\"}");
                return json(200, j.toString());
            }
            default: return text(404, "Not found.");
        }
    }

    StubServer.Reply facebook(StubServer.Req r) {
        // Unlike Facebook, this stub gives a token for any device_id without a login, and a
        // repeated device id gets its earlier token back.
        if (r.path.equals("/oauth/access_token")) {
            String device = r.p("device_id") == null ? "" : r.p("device_id");
            return text(200, "access_token=" + facebookTokens.computeIfAbsent(device, k -> "fb" + seq++));
        }
        if (!r.path.equals("/me/feed")) return text(404, "Not found.");
        String token = r.p("access_token");
        if (!facebookTokens.containsValue(token)) return json(401, "{\"error\":{\"message\":\"Invalid OAuth access token.\"}}");
        if (r.method.equals("POST")) {
            String[] p = {"" + seq++, token, r.p("message") == null ? "" : r.p("message")};
            fbPosts.add(p);
            return json(200, "{\"id\":\"" + p[0] + "\"}");
        }
        StringJoiner j = new StringJoiner(",", "{\"data\":[", "]}");
        for (String[] p : fbPosts) if (p[1].equals(token)) j.add("{\"id\":\"" + p[0] + "\",\"message\":\"" + js(p[2]) + "\"}");
        return json(200, j.toString());
    }

    static StubServer.Reply text(int code, String s) { return StubServer.Reply.of(code, "text/plain; charset=UTF-8", s); }
    static StubServer.Reply json(int code, String s) { return StubServer.Reply.of(code, "application/json; charset=UTF-8", s); }
    static String js(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
        return b.toString();
    }

    /** Plain-text dump of the posts, for tests (GET /stub/state). */
    synchronized String dump() {
        StringBuilder s = new StringBuilder();
        for (String[] t : tweets) s.append("twitter ").append(t[1]).append(' ').append(t[0]).append(": ").append(t[2].replace('\n', ' ')).append('\n');
        facebookTokens.forEach((dev, tok) -> fbPosts.stream().filter(p -> p[1].equals(tok))
                .forEach(p -> s.append("facebook ").append(dev).append(' ').append(p[0]).append(": ").append(p[2].replace('\n', ' ')).append('\n')));
        return s.toString();
    }
}
