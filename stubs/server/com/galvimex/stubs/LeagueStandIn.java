/*
 * Serves HTTP requests through the JDK HttpServer handler interface, trying in order iCal paths,
 * the video-info path, sign-in actions under /users/, and then feed paths, which are routed on the
 * segment after /lfpexports/ to the LeagueData and LeagueFeeds built once in the constructor. JSON
 * replies go through Gson with nulls kept, a null result gives 404 and any RuntimeException gives
 * 500. Form parameters come from the query plus a url-encoded or multipart body. Users and
 * sessions live only in in-memory maps, while audience pings go to a static list shared by every
 * instance.
 */
package com.galvimex.stubs;

import com.galvimex.stubs.LeagueData.Comp;
import com.galvimex.stubs.LeagueData.Match;
import com.galvimex.stubs.LeagueData.Team;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the league's data hosts (the TFC backend www.sportsportal.example, the fan-club API
 * www.fanclub.example, the exports host www.exports-host.example and the AppSettings API): answers
 * their /lfpexports/... feeds from the data set of stubs/data/league.json (see LeagueData and
 * LeagueFeeds), serves the iCal calendars it lists, records the Médiamétrie pings and keeps a plain
 * sign-in (sign up, log in, check the session) for the TFC session. Unknown paths get 404.
 */
public class LeagueStandIn implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String SESSION_COOKIE = "TFCSESSION";
    private static final List<String> RANKINGS = Arrays.asList("general", "exterieur", "domicile", "attaque",
            "defense", "fairplay", "tribune", "live");

    private static final List<String> sMediametriePings = Collections.synchronizedList(new ArrayList<>());

    private final LeagueData mData;
    private final LeagueFeeds mFeeds;

    /** Signed-up users by login: password, e-mail, id. */
    private final Map<String, String[]> mUsers = new ConcurrentHashMap<>();
    /** Logged-in users by session cookie and by device key. */
    private final Map<String, String> mSessions = new ConcurrentHashMap<>();

    public LeagueStandIn() {
        try {
            mData = LeagueData.load();
        } catch (IOException e) {
            throw new IllegalStateException("league stand-in data", e);
        }
        mFeeds = new LeagueFeeds(mData);
    }

    /** The audience pings received so far (the package name of each), oldest first. */
    public static List<String> getMediametriePings() {
        synchronized (sMediametriePings) {
            return new ArrayList<>(sMediametriePings);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = params(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/ical/")) {
                String ics = ical(path);
                if (ics == null) {
                    send(exchange, 404, null, null);
                } else {
                    send(exchange, 200, "text/calendar; charset=utf-8", ics);
                }
                return;
            }
            if (path.equals("/get_video_info")) {
                send(exchange, 200, "application/x-www-form-urlencoded", videoInfo(base(exchange), params.get("video_id")));
                return;
            }
            if (path.startsWith("/users/")) {
                Object reply = users(exchange, path, params);
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply));
                return;
            }
            Object reply = route(exchange, path);
            if (reply == null) {
                send(exchange, 404, null, null);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, null, null);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    private static String lang(HttpExchange exchange) {
        String l = exchange.getRequestHeaders().getFirst("Accept-Language");
        return l == null ? "fr" : l;
    }

    /**
     * Routes a feed path: ".ijson" and the trailing slash dropped, then .../lfpexports/<feed>/<args>
     * (whatever base path a host setting puts before it).
     */
    private Object route(HttpExchange exchange, String path) {
        String p = path.endsWith(".ijson") ? path.substring(0, path.length() - ".ijson".length()) : path;
        int exports = p.indexOf("/lfpexports/");
        if (exports > 0) {
            p = p.substring(exports);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        if (p.startsWith("/services/mediametrie/")) {
            String pkg = p.substring("/services/mediametrie/".length());
            sMediametriePings.add(pkg);
            return LeagueFeeds.map("status", "OK", "package", pkg, "count", getMediametriePings().size());
        }
        if (!p.startsWith("/lfpexports/")) {
            return null;
        }
        String[] a = p.substring("/lfpexports/".length()).split("/");
        String feed = a[0];
        String lang = lang(exchange);
        switch (feed) {
            case "get_home_news":
                return mFeeds.homeNews();
            case "get_news":
                return a.length < 4 ? null : mFeeds.newsPage(integer(a[1]), Math.max(integer(a[2]), 1), integer(a[3]));
            case "get_home_matchs":
                return mFeeds.homeMatches();
            case "get_list_team_alert":
                return mFeeds.alertTeams();
            case "get_list_ical":
                return mFeeds.icalList(base(exchange));
            case "get_calendar": {
                Comp c = comp(a, 1);
                return c == null ? null : mFeeds.calendar(c, base(exchange));
            }
            case "get_ranking": {
                Comp c = comp(a, 1);
                String type = a.length > 2 ? a[2] : "general";
                if (c == null || !RANKINGS.contains(type)) {
                    return null;
                }
                return mFeeds.ranking(c, type, a.length > 3 ? a[3] : lang);
            }
            case "get_ranking_striker":
            case "get_ranking_passer": {
                Comp c = comp(a, 1);
                return c == null ? null : mFeeds.players(c, feed.endsWith("striker"), a.length > 2 ? a[2] : lang);
            }
            case "get_affluence": {
                Comp c = comp(a, 1);
                return c == null ? null : mFeeds.attendance(c);
            }
            case "get_palmares_by_comp": {
                Comp c = comp(a, 1);
                return c == null ? null : mFeeds.honours(c.key, 0);
            }
            case "get_list_team": {
                Comp c = comp(a, 1);
                return c == null ? null : mFeeds.teams(c);
            }
            case "get_palmares_by_tid":
            case "get_transfer_by_tid":
            case "get_infos_team_by_tid":
            case "get_calendar_by_tid":
            case "get_effectif_by_tid":
            case "get_organigramme_by_tid":
                return team(feed, a);
            case "get_feuille_de_match":
            case "get_compo_match":
            case "get_compo_match_2":
            case "get_stats_match":
            case "get_confrontation_match":
                return match(feed, a, lang);
            default:
                return null;
        }
    }

    private Object team(String feed, String[] a) {
        Team t = a.length > 1 ? mData.team(integer(a[1])) : null;
        if (t == null) {
            return null;
        }
        switch (feed) {
            case "get_palmares_by_tid":
                return mFeeds.honours(null, t.id);
            case "get_transfer_by_tid":
                return mFeeds.transfers(t);
            case "get_infos_team_by_tid":
                return mFeeds.teamInfo(t);
            case "get_calendar_by_tid":
                return mFeeds.teamCalendar(t);
            case "get_effectif_by_tid":
                return mFeeds.squad(t);
            default:
                return mFeeds.staff(t);
        }
    }

    private Object match(String feed, String[] a, String lang) {
        if ("get_confrontation_match".equals(feed)) {
            if (a.length < 4) {
                return null;
            }
            Team t1 = mData.team(integer(a[1]));
            Team t2 = mData.team(integer(a[2]));
            return t1 == null || t2 == null ? null : mFeeds.confrontation(t1, t2, integer(a[3]), lang);
        }
        Match m = a.length > 1 ? mData.match(integer(a[1])) : null;
        if (m == null) {
            return null;
        }
        switch (feed) {
            case "get_feuille_de_match":
                return mFeeds.sheet(m);
            case "get_stats_match":
                return mFeeds.stats(m);
            default:
                return mFeeds.lineups(m);
        }
    }

    private Comp comp(String[] a, int i) {
        return a.length > i ? mData.comp(a[i]) : null;
    }

    private static int integer(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- iCal

    private String ical(String path) {
        String p = path.endsWith(".ics") ? path.substring(0, path.length() - 4) : path;
        String[] a = p.substring("/ical/".length()).split("/");
        if (a.length != 2) {
            return null;
        }
        if ("comp".equals(a[0])) {
            Comp c = mData.comp(a[1]);
            return c == null ? null : mFeeds.ical(c.name, mData.matchesOf(c));
        }
        if ("team".equals(a[0])) {
            Team t = mData.team(integer(a[1]));
            return t == null ? null : mFeeds.ical(t.name, mData.matchesOf(t));
        }
        return null;
    }

    // ---------------------------------------------------------------- sign-in

    private Object users(HttpExchange exchange, String path, Map<String, String> params) {
        String action = path.substring("/users/".length());
        if (action.endsWith(".ijson")) {
            action = action.substring(0, action.length() - ".ijson".length());
        }
        String device = params.get("data[Devices][u_key]");
        String app = params.getOrDefault("data[Applis][u_key]", "");
        switch (action) {
            case "signup": {
                String login = params.get("data[User][user_login]");
                String pass = params.get("data[User][u_pass]");
                String mail = params.get("data[User][user_email]");
                if (login == null || pass == null || login.isEmpty() || pass.isEmpty()) {
                    return LeagueFeeds.map("message", "Identifiant et mot de passe requis");
                }
                if (mUsers.containsKey(login)) {
                    return LeagueFeeds.map("message", "Cet identifiant est déjà utilisé");
                }
                String id = String.valueOf(1000 + mUsers.size() + 1);
                mUsers.put(login, new String[]{pass, mail, id});
                return LeagueFeeds.map("error", 0, "userId", id);
            }
            case "login": {
                String login = params.get("data[User][user_login]");
                String[] user = login == null ? null : mUsers.get(login);
                if (user == null || !user[0].equals(params.get("data[User][user_pass]"))) {
                    return LeagueFeeds.map("error", "Identifiant ou mot de passe incorrect");
                }
                String token = UUID.randomUUID().toString();
                mSessions.put(token, login);
                if (device != null) {
                    mSessions.put("device:" + device, login);
                }
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + token + "; Path=/");
                return session(login, app);
            }
            case "iphonechecksession": {
                String login = null;
                String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                if (cookie != null) {
                    for (String c : cookie.split(";")) {
                        String[] kv = c.trim().split("=", 2);
                        if (kv.length == 2 && SESSION_COOKIE.equals(kv[0])) {
                            login = mSessions.get(kv[1]);
                        }
                    }
                }
                if (login == null && device != null) {
                    login = mSessions.get("device:" + device);
                }
                return login == null ? LeagueFeeds.map("error", "Session expirée") : session(login, app);
            }
            default:
                return LeagueFeeds.map("error", "Action inconnue");
        }
    }

    private Map<String, Object> session(String login, String app) {
        Map<String, Object> apps = LeagueFeeds.map("apps_lang_iso3", "fra", "categorie_key_name", "football",
                "tag_key_nom", "lfp", "fk_categorie_id", "1", "categorie_name", "Football",
                "apps_name", app.isEmpty() ? "LFP" : app, "apps_type", "lfp", "apps_url_itune", "",
                "fk_tag_id", "1", "apps_version", "1.0");
        return LeagueFeeds.map("sessionId", mUsers.get(login)[2], "sessionLogin", login, "sessionIsBlock", false,
                "sessionTimeBlock", 0, "server", LeagueFeeds.map("time", System.currentTimeMillis() / 1000),
                "Iphone", LeagueFeeds.map("Appsiphone", apps));
    }

    // ---------------------------------------------------------------- request parameters

    /** Query, url-encoded and multipart form parameters, merged. */
    /**
     * YouTube's video info of a match summary video (id "lfpm" + the id of a finished match): its
     * formats (fmt_list, encoded twice as the app reads it) and a stream of each on this server.
     * Any other id fails with a reason.
     */
    private String videoInfo(String base, String videoId) {
        Match m = videoId != null && videoId.matches("lfpm\\d+") ? mData.match(Long.parseLong(videoId.substring(4))) : null;
        if (m == null || !"T".equals(m.status)) {
            return "status=fail&errorcode=100&reason=" + encode("Cette vidéo n'existe pas.");
        }
        StringBuilder formats = new StringBuilder();
        StringBuilder streams = new StringBuilder();
        for (String format : new String[] {"22/1280x720/9/0/115", "18/640x360/9/0/115"}) {
            String itag = format.substring(0, format.indexOf('/'));
            String sep = formats.length() == 0 ? "" : ",";
            formats.append(sep).append(format);
            streams.append(sep).append("itag=").append(itag).append("&type=video%2Fmp4&url=")
                    .append(encode(base + "/videoplayback?id=" + videoId + "&itag=" + itag));
        }
        return "status=ok&video_id=" + videoId + "&fmt_list=" + encode(encode(formats.toString()))
                + "&url_encoded_fmt_stream_map=" + encode(streams.toString());
    }

    private static String encode(String value) {
        return java.net.URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            return params;
        }
        Headers h = exchange.getRequestHeaders();
        String type = h.getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        if (type != null && type.startsWith("multipart/form-data")) {
            int b = type.indexOf("boundary=");
            if (b >= 0) {
                String boundary = "--" + type.substring(b + "boundary=".length()).replace("\"", "").split(";")[0];
                for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                    int headersEnd = part.indexOf("\r\n\r\n");
                    int name = part.indexOf("name=\"");
                    if (headersEnd < 0 || name < 0 || name > headersEnd) {
                        continue;
                    }
                    String key = part.substring(name + 6, part.indexOf('"', name + 6));
                    String value = part.substring(headersEnd + 4);
                    if (value.endsWith("\r\n")) {
                        value = value.substring(0, value.length() - 2);
                    }
                    params.put(key, value);
                }
            }
        } else {
            decodeForm(text, params);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, String> out) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
