// Stand-in for the sports app's XML API (/api2/... on api.example, sportsfeed.example, sportsapi.example,
// sports-api.example, sports-banners.example): answers from stubs/data/seed.txt and per-device state in memory.
package stubs;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.stream.Collectors;

class Api {
    static final String SUCCESS = "Success.";
    static final DateTimeFormatter EVENT_DATE = DateTimeFormatter.ofPattern("MMM dd, yyyy-h:mma", Locale.US);
    static final DateTimeFormatter NEWS_DATE = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US);

    final Map<String, List<Map<String, String>>> seed = new HashMap<>();
    final Instant start = Instant.now().truncatedTo(ChronoUnit.MINUTES);

    /** State of one device id. */
    static class Dev {
        final Set<String> favorites = new LinkedHashSet<>(), follows = new LinkedHashSet<>();
        String gcm, interval;
        Map<String, String> contest;
        int banner;
    }
    final Map<String, Dev> devices = new TreeMap<>();
    final Map<String, List<String[]>> comments = new HashMap<>(); // event id -> {username, text, epoch ms}
    final List<Map<String, String>> fanPhotos = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>(); // file name -> bytes
    int bannerHtml, nextPhoto = 100;

    Api(Path file) throws Exception {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            Map<String, String> r = new LinkedHashMap<>();
            for (int i = 1; i < f.length; i++) r.put(f[i].substring(0, f[i].indexOf('=')), f[i].substring(f[i].indexOf('=') + 1));
            seed.computeIfAbsent(f[0], k -> new ArrayList<>()).add(r);
        }
        for (Map<String, String> c : all("comment"))
            comments.computeIfAbsent(c.get("event"), k -> new ArrayList<>()).add(new String[]{c.get("username"), c.get("text"), "" + when(c).toEpochMilli()});
        fanPhotos.addAll(all("fanphoto"));
        all("game").sort(Comparator.comparing(this::when));
    }

    List<Map<String, String>> all(String kind) { return seed.getOrDefault(kind, new ArrayList<>()); }
    Map<String, String> find(String kind, String key, String value) {
        return all(kind).stream().filter(r -> Objects.equals(r.get(key), value)).findFirst().orElse(null);
    }
    List<Map<String, String>> where(String kind, String key, String value) {
        return all(kind).stream().filter(r -> Objects.equals(r.get(key), value)).collect(Collectors.toList());
    }
    String setting(String key) { return all("setting").get(0).get(key); }

    /** "d+N@HH:MM" (days from the start day, local time) or "h-N" (hours from start). */
    Instant when(Map<String, String> r) {
        String w = r.get("when");
        if (w.startsWith("h")) return start.plus(Long.parseLong(w.substring(1)), ChronoUnit.HOURS);
        String[] p = w.substring(1).split("@");
        return LocalDate.now().plusDays(Long.parseLong(p[0])).atTime(LocalTime.parse(p[1])).atZone(ZoneId.systemDefault()).toInstant();
    }

    // ---------------------------------------------------------------- XML
    static final class X {
        final StringBuilder b = new StringBuilder();
        X o(String t) { b.append('<').append(t).append('>'); return this; }
        X c(String t) { b.append("</").append(t).append(">\n"); return this; }
        /** A leaf; null or empty values are left out (the app's parser throws on empty leaves). */
        X l(String t, Object v) {
            if (v != null && !v.toString().isEmpty()) b.append('<').append(t).append('>').append(esc(v.toString())).append("</").append(t).append('>');
            return this;
        }
    }
    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
    static StubServer.Reply xml(int code, String msg, X body) {
        return StubServer.Reply.of("text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response><error_code>" + code
                + "</error_code><error_message>" + esc(msg) + "</error_message>\n" + (body == null ? "" : body.b) + "</response>\n");
    }
    static StubServer.Reply ok(X body) { return xml(0, SUCCESS, body); }
    static StubServer.Reply err(int code, String msg) { return xml(code, msg, null); }

    // ---------------------------------------------------------------- routing
    synchronized StubServer.Reply handle(String p, StubServer.Req r) {
        Dev d = devices.computeIfAbsent(r.p("device_id") == null ? "" : r.p("device_id"), k -> new Dev());
        ZoneId z = zone(r.p("timezone"));
        Map<String, String> lg = find("league", "key", r.p("league"));
        if (p.startsWith("contents/")) return content(p.substring(9));
        switch (p) {
            case "app/splash": return ok(new X().l("splash_image", setting("splash_image")));
            case "banners/get-one": return bannerOne(d);
            case "app/menu": case "menu/get": return menu();
            case "leagues/get": return leagues();
            case "divisions/get": case "conferences/get": return lg == null ? noLeague() : divisions(lg, "division");
            case "teams/get-where": return lg == null ? noLeague() : teams(lg, r.p("conference"), r.p("order_by"), d);
            case "events/get": return lg == null ? noLeague() : events(r, lg, d, z);
            case "events/followed-events": return followed(r.p("event_id"), d, z);
            case "events/comments": return comments(r, d, z);
            case "favorites/add": return favoriteAdd(r.p("team"), d);
            case "favorites/remove": case "favorites/remove-multiple": return favoriteRemove(r, d);
            case "favorites/get": return favorites(d);
            case "news/get": return lg == null ? noLeague() : news(lg);
            case "news/get-one": return newsOne(r);
            case "extras/get": return lg == null ? noLeague() : extras(lg);
            case "photo-gallery/get": return photos(r.p("gallery"));
            case "video_gallery/get": return videos(r.p("gallery"));
            case "user_photo_gallery/get": return lg == null ? noLeague() : fanPhotos(lg);
            case "user_photo_gallery/upload": return lg == null ? noLeague() : upload(lg, r);
            case "contest_update/get": return contest();
            case "contest_update/submit": return contestSubmit(r, d);
            case "notifications/settings": return settings(r.p("interval"), d);
            case "notifications/register": return register(r.p("register_id"), d);
            default: return err(9, "Unknown request: " + p);
        }
    }
    static StubServer.Reply noLeague() { return err(3, "Please select Sports and league"); }

    /** The timezone parameter arrives raw, so a '+' in it (Etc/GMT+5) arrives as a space. */
    static ZoneId zone(String tz) {
        try { return tz == null || tz.isEmpty() ? ZoneId.systemDefault() : ZoneId.of(tz.replace(' ', '+')); }
        catch (Exception e) { return ZoneId.systemDefault(); }
    }

    // ---------------------------------------------------------------- catalog
    X league(X x, String tag, Map<String, String> lg, boolean menu) {
        x.o(tag).l("id", lg.get("id")).l("name", lg.get("name")).l("league_key", lg.get("key")).l("sport", lg.get("sport"))
                .l("rank_available", lg.get("rank_available")).l("news_url", lg.get("news_url")).l("has_extras", lg.get("has_extras")).b.append('\n');
        if (!menu) for (Map<String, String> dv : where("division", "league", lg.get("key"))) division(x, "option", dv);
        else for (Map<String, String> o : where("option", "league", lg.get("key"))) {
            if (o.containsKey("division")) division(x, "option", find("division", "key", o.get("division")));
            else x.o("option").l("title", o.get("title")).l("slug", o.get("slug")).l("url", o.get("url")).c("option");
        }
        return x.c(tag);
    }
    static void division(X x, String tag, Map<String, String> dv) {
        x.o(tag).l("division_id", dv.get("id")).l("division_name", dv.get("name")).l("division_key", dv.get("key")).l("slug", dv.get("key")).c(tag);
    }

    StubServer.Reply menu() {
        X x = new X().l("contest", setting("contest_available"));
        for (Map<String, String> s : all("sport")) {
            x.o("item").l("title", s.get("name"));
            for (Map<String, String> lg : where("league", "sport", s.get("name"))) league(x, "child", lg, true);
            x.c("item");
        }
        x.o("item").l("title", "Utilities");
        for (Map<String, String> u : all("utility")) x.o("child").l("id", u.get("id")).l("name", u.get("name")).c("child");
        return ok(x.c("item"));
    }

    StubServer.Reply leagues() {
        X x = new X().l("contest_available", setting("contest_available"));
        for (Map<String, String> s : all("sport")) {
            x.o("category").l("name", s.get("name")).l("value", s.get("name").toLowerCase());
            for (Map<String, String> lg : where("league", "sport", s.get("name"))) league(x, "league", lg, false);
            x.c("category");
        }
        return ok(x);
    }

    StubServer.Reply divisions(Map<String, String> lg, String tag) {
        X x = new X();
        for (Map<String, String> dv : where("division", "league", lg.get("key"))) division(x, tag, dv);
        return ok(x);
    }

    static boolean ranked(Map<String, String> t) { int k = Integer.parseInt(t.get("rank")); return k != 0 && k != 1000; }
    static boolean given(String v) { return v != null && !v.isEmpty(); }

    StubServer.Reply teams(Map<String, String> lg, String conference, String orderBy, Dev d) {
        List<Map<String, String>> ts = where("team", "league", lg.get("key"));
        if (given(conference)) ts.removeIf(t -> !t.get("division").equals(conference));
        if ("rank".equals(orderBy)) {
            ts.removeIf(t -> !ranked(t));
            ts.sort(Comparator.comparingInt(t -> Integer.parseInt(t.get("rank"))));
        } else ts.sort(Comparator.comparing(t -> t.get("name")));
        X x = new X();
        for (Map<String, String> t : ts)
            x.o("team").l("id", t.get("id")).l("rank", t.get("rank")).l("name", t.get("name")).l("color_bar", t.get("color"))
                    .l("conf_name", lg.get("conf")).l("div_name", find("division", "key", t.get("division")).get("name"))
                    .l("score_pro_id", t.get("id")).l("is_favorite", d.favorites.contains(t.get("id")) ? "1" : "0")
                    .l("overallstanding", t.get("overall")).l("divisionstanding", t.get("divstand")).c("team");
        return ok(x);
    }

    // ---------------------------------------------------------------- events and comments
    StubServer.Reply events(StubServer.Req r, Map<String, String> lg, Dev d, ZoneId z) {
        String team = r.p("team"), div = r.p("division");
        LocalDate from = day(r.p("from")), to = day(r.p("to"));
        List<Map<String, String>> gs = new ArrayList<>();
        for (Map<String, String> g : where("game", "league", lg.get("key"))) {
            if (given(team) && !team.equals(g.get("a")) && !team.equals(g.get("b"))) continue;
            if (given(div) && !(div.equals("playoff") ? div.equals(g.get("division"))
                    : div.equals(team(g.get("a")).get("division")) || div.equals(team(g.get("b")).get("division")))) continue;
            LocalDate day = when(g).atZone(z).toLocalDate();
            if (from != null && day.isBefore(from) || to != null && day.isAfter(to)) continue;
            gs.add(g);
        }
        return eventList(gs, d, z);
    }
    static LocalDate day(String s) { try { return LocalDate.parse(s); } catch (Exception e) { return null; } }
    Map<String, String> team(String id) { return find("team", "id", id); }

    StubServer.Reply followed(String eventId, Dev d, ZoneId z) {
        List<Map<String, String>> gs = all("game").stream().filter(g -> d.follows.contains(g.get("id")) || g.get("id").equals(eventId)).collect(Collectors.toList());
        return eventList(gs, d, z);
    }

    StubServer.Reply eventList(List<Map<String, String>> gs, Dev d, ZoneId z) {
        X x = new X();
        for (Map<String, String> g : gs) {
            String id = g.get("id"), st = g.get("status");
            boolean played = st.equals("played"), live = st.equals("progress");
            int n = comments.getOrDefault(id, List.of()).size();
            Map<String, String> a = team(g.get("a")), b = team(g.get("b"));
            x.o("event").l("id", id).l("title", g.get("title")).l("event_date", EVENT_DATE.format(when(g).atZone(z))).l("played_at", a.get("venue"))
                    .l("is_played", played).l("in_progress", live).l("game_caption", played ? "Final" : live ? "In Progress" : null);
            if (live) x.l("default_length", g.get("length")).l("current", g.get("current"));
            for (String s : new String[]{"a", "b"}) {
                Map<String, String> t = s.equals("a") ? a : b;
                x.l("team_" + s + "_id", t.get("id")).l("team_" + s + "_name", t.get("name")).l("team_" + s + "_rank", t.get("rank"))
                        .l("team_" + s + "_score", g.get(s + "_score")).l("team_" + s + "_overallstanding", t.get("overall"))
                        .l("team_" + s + "_divisionstanding", t.get("divstand"));
            }
            x.l("tv_network", g.get("tv")).l("comments_count", n).l("hightlight", n > 0 && d.follows.contains(id) ? "1" : null);
            long left = Math.max(0, Duration.between(Instant.now(), when(g)).getSeconds());
            if (!played && !live) x.l("remaining_days", left / 86400).l("remaining_hours", left / 3600 % 24)
                    .l("remaining_minutes", left / 60 % 60).l("remaining_seconds", left % 60);
            x.c("event");
        }
        return ok(x);
    }

    /** List (E8), add with action=add (E9), follow=true|false alone (E7): always the list reply. */
    StubServer.Reply comments(StubServer.Req r, Dev d, ZoneId z) {
        String id = r.p("event_id");
        if (find("game", "id", id) == null) return err(4, "Unknown event.");
        if ("add".equals(r.p("action"))) {
            if (!given(r.p("comment"))) return err(2, "Please enter a comment.");
            comments.computeIfAbsent(id, k -> new ArrayList<>()).add(new String[]{given(r.p("username")) ? r.p("username") : "Guest",
                    r.p("comment"), "" + System.currentTimeMillis()});
        }
        if ("true".equals(r.p("follow"))) d.follows.add(id);
        if ("false".equals(r.p("follow"))) d.follows.remove(id);
        X x = new X().l("is_following", d.follows.contains(id) ? "1" : "0");
        for (String[] c : comments.getOrDefault(id, List.of()))
            x.o("comment").l("username", c[0]).l("date_time", EVENT_DATE.format(Instant.ofEpochMilli(Long.parseLong(c[2])).atZone(z))).l("text", c[1]).c("comment");
        return ok(x);
    }

    // ---------------------------------------------------------------- favorites
    StubServer.Reply favoriteAdd(String id, Dev d) {
        if (team(id) == null) return err(3, "Unknown team.");
        d.favorites.add(id);
        return ok(null);
    }
    StubServer.Reply favoriteRemove(StubServer.Req r, Dev d) {
        String ids = r.p("team") != null ? r.p("team") : r.p("teams");
        if (ids != null) for (String id : ids.split(",")) d.favorites.remove(id.trim());
        return ok(null);
    }
    StubServer.Reply favorites(Dev d) {
        X x = new X();
        for (String id : d.favorites) {
            Map<String, String> t = team(id), lg = find("league", "key", t.get("league"));
            x.o("favorite").l("score_pro_id", id).l("team_name", t.get("name")).l("league_id", lg.get("key"))
                    .l("league_name", lg.get("name")).l("sport_name", lg.get("sport")).c("favorite");
        }
        return ok(x);
    }

    // ---------------------------------------------------------------- news, extras, galleries, fan photos
    static String media(String host, String path) { return "http://" + host + "/media/" + path; }

    StubServer.Reply news(Map<String, String> lg) {
        X x = new X();
        List<Map<String, String>> ns = where("news", "league", lg.get("key"));
        ns.sort(Comparator.comparing(this::when).reversed());
        for (Map<String, String> n : ns)
            x.o("news_item").l("id", n.get("id")).l("news_title", n.get("title")).l("datestamp", NEWS_DATE.format(when(n).atZone(ZoneId.systemDefault())))
                    .l("image_url", media("sportsfeed.example", "news/" + n.get("id") + ".png")).c("news_item");
        return ok(x);
    }
    StubServer.Reply newsOne(StubServer.Req r) {
        String id = r.p("id") != null ? r.p("id") : r.p("news_id") != null ? r.p("news_id") : r.p("article_id");
        Map<String, String> n = find("news", "id", id);
        if (n == null) return err(4, "News item not found.");
        return ok(new X().l("news_title", n.get("title")).l("news_detail", n.get("detail"))
                .l("image_url", media("sportsfeed.example", "news/" + id + ".png")).l("datestamp", NEWS_DATE.format(when(n).atZone(ZoneId.systemDefault()))));
    }
    StubServer.Reply extras(Map<String, String> lg) {
        X x = new X();
        for (Map<String, String> e : where("extra", "league", lg.get("key"))) x.o("item").l("title", e.get("title")).l("url", e.get("url")).c("item");
        return ok(x);
    }
    StubServer.Reply photos(String gallery) {
        List<Map<String, String>> ps = where("photo", "gallery", gallery);
        if (ps.isEmpty()) return err(4, "Unknown gallery.");
        X x = new X();
        for (Map<String, String> p : ps) {
            String f = "gallery/" + gallery + "-" + p.get("id");
            x.o("item").l("thumbnail_path", media("sportsapi.example", f + "_t.png")).l("image_path", media("sportsapi.example", f + ".png")).c("item");
        }
        return ok(x);
    }
    StubServer.Reply videos(String gallery) {
        List<Map<String, String>> vs = where("video", "gallery", gallery);
        if (vs.isEmpty()) return err(4, "Unknown gallery.");
        X x = new X();
        for (Map<String, String> v : vs)
            x.o("item").l("title", v.get("title")).l("thumbnail_path", media("sportsapi.example", "video/" + gallery + "-" + v.get("id") + "_t.png"))
                    .l("video_path", media("sportsapi.example", "video/" + gallery + "-" + v.get("file"))).c("item");
        return ok(x);
    }
    StubServer.Reply fanPhotos(Map<String, String> lg) {
        X x = new X();
        for (Map<String, String> p : fanPhotos)
            if (p.get("league").equals(lg.get("key")))
                x.o("item").l("image_id", p.get("id")).l("thumb_filename", media("sportsfeed.example", "fanzone/" + p.get("id") + "_t.png"))
                        .l("filename", media("sportsfeed.example", "fanzone/" + p.get("id") + ".png")).l("caption", p.get("caption")).c("item");
        return ok(x);
    }
    /** Takes the first file part whatever its name; keeps it, with a thumbnail, for /media/fanzone/. */
    StubServer.Reply upload(Map<String, String> lg, StubServer.Req r) {
        if (r.file == null || r.file.length == 0) return err(2, "No image received.");
        String id = "" + nextPhoto++;
        uploads.put(id + ".png", r.file);
        uploads.put(id + "_t.png", StubServer.thumbnail(r.file));
        fanPhotos.add(new LinkedHashMap<>(Map.of("league", lg.get("key"), "id", id, "caption", given(r.p("caption")) ? r.p("caption") : "Fan photo " + id)));
        return ok(new X().l("image_id", id));
    }
    synchronized byte[] uploaded(String name) { return uploads.get(name); }

    StubServer.Reply content(String slug) {
        Map<String, String> c = find("content", "slug", slug);
        return c == null ? err(4, "No content.") : ok(new X().l("title", c.get("title")).l("content", c.get("content")));
    }

    // ---------------------------------------------------------------- banners, contest, notifications
    StubServer.Reply bannerOne(Dev d) {
        Map<String, String> b = all("banner").get(d.banner++ % all("banner").size());
        return ok(new X().l("rotate_every", setting("rotate_every"))
                .o("banner").l("banner_id", b.get("id")).l("banner_image", b.get("image")).l("url", b.get("url")).c("banner"));
    }
    synchronized String bannerHtml(String width) {
        Map<String, String> b = all("banner").get(bannerHtml++ % all("banner").size());
        String w = width != null && width.matches("\\d+") ? width : "320";
        return "<html><body style=\"margin:0\"><a id=\"banner\" href=\"" + esc(b.get("url")) + "\"><img src=\"" + esc(b.get("image"))
                + "\" width=\"" + w + "\" alt=\"Banner " + b.get("id") + "\"></a></body></html>";
    }
    StubServer.Reply contest() {
        X x = new X().o("contest");
        all("contest").get(0).forEach(x::l);
        return ok(x.c("contest"));
    }
    StubServer.Reply contestSubmit(StubServer.Req r, Dev d) {
        if (d.contest != null) return err(5, "You have already entered this contest.");
        d.contest = new LinkedHashMap<>();
        for (String k : new String[]{"name", "phone", "email", "prize_1", "prize_2", "dob", "zip"}) d.contest.put(k, r.p(k));
        return ok(null);
    }
    StubServer.Reply settings(String interval, Dev d) {
        if (!List.of("every", "daily", "hourly").contains(interval)) return err(2, "Unknown interval.");
        d.interval = interval;
        return ok(null);
    }
    StubServer.Reply register(String id, Dev d) {
        if (!given(id)) return err(2, "No registration id.");
        d.gcm = id;
        return ok(null);
    }

    /** Plain-text dump of the state, for tests (GET /stub/state). */
    synchronized String dump() {
        StringBuilder s = new StringBuilder();
        devices.forEach((id, d) -> s.append("device ").append(id).append(" favorites=").append(String.join(",", d.favorites))
                .append(" follows=").append(String.join(",", d.follows)).append(" interval=").append(d.interval).append(" gcm=").append(d.gcm)
                .append(" contest=").append(d.contest).append('\n'));
        comments.forEach((e, cs) -> cs.forEach(c -> s.append("comment ").append(e).append(' ').append(c[0]).append(": ").append(c[1]).append('\n')));
        fanPhotos.forEach(p -> s.append("fanphoto ").append(p.get("league")).append(' ').append(p.get("id")).append(' ').append(p.get("caption")).append('\n'));
        return s.toString();
    }
}
