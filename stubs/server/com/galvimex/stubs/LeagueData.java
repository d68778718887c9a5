/*
 * Parses the league JSON into linked objects: competitions, then teams with their players (each
 * player also indexed by id in players), then matches, which look their competition and teams up
 * by key and id, so the constructor reads comps and teams before matches. Lookups are linear scans
 * that return null for an unknown key or id. Kick-off times are worked out from the clock on each
 * call, not kept.
 */
package com.galvimex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in data: the league data set of stubs/data/league.json (competitions, teams with players
 * and staff, matches with their events, news, honours, transfers, tribune points), read once.
 * Match days in the file are offsets from today, so finished matches lie in the past and the
 * matches to come in the future whenever it runs. Scores, standings and player figures are
 * counted from the match events here, not stored.
 */
final class LeagueData {

    static final String SEASON_KEY = "season";

    static final class Comp {
        String key;
        long id;
        String name;
        int cat;
        boolean byDay;
        List<String> rounds = new ArrayList<>();
    }

    static final class Player {
        long id;
        String first;
        String last;
        int shirt;
        String pos;
        String birth;
        String nat;
        int height;
        int weight;
        Team team;

        String name() {
            return first + " " + last;
        }
    }

    static final class Team {
        long id;
        String name;
        String comp;
        String city;
        String stadium;
        int capacity;
        double lat;
        double lon;
        String phone;
        String address;
        String twitter;
        JsonArray board;
        JsonArray staff;
        List<Player> players = new ArrayList<>();
    }

    /** An event row: minute, side (1 or 2), player, other player (assister or player in), type. */
    static final class Event {
        int minute;
        int side;
        long player;
        long other;
        String type;
    }

    static final class Match {
        long id;
        Comp comp;
        int round;
        Team t1;
        Team t2;
        int day;
        String time;
        String status;
        /** A match to come whose lineups are out: it kicks off within the hour. */
        boolean lineups;
        List<String> tv = new ArrayList<>();
        List<Event> goals = new ArrayList<>();
        List<Event> cards = new ArrayList<>();
        List<Event> subs = new ArrayList<>();
        int[] stats;
        int attendance;
        int[] pens;

        boolean played() {
            return "T".equals(status) || "L".equals(status);
        }

        boolean lineupsOut() {
            return played() || lineups;
        }

        int score(int side) {
            int n = 0;
            for (Event g : goals) {
                if (g.side == side) {
                    n++;
                }
            }
            return n;
        }

        Team team(int side) {
            return side == 1 ? t1 : t2;
        }

        String roundCode() {
            if (comp.byDay) {
                return "J" + round;
            }
            return round <= comp.rounds.size() ? comp.rounds.get(round - 1) : "T" + round;
        }

        /**
         * Kick-off: the file's day offset and time; a live match kicked off 75 minutes ago, one
         * to come with its lineups out kicks off within the hour, today.
         */
        ZonedDateTime kickoff() {
            ZoneId zone = ZoneId.systemDefault();
            ZonedDateTime now = ZonedDateTime.now(zone).withSecond(0).withNano(0);
            // A live match is put 75 minutes before now, whatever day and time the file gives it.
            if ("L".equals(status)) {
                return now.minusMinutes(75);
            }
            if (lineups) {
                // Kick-off is at most an hour ahead but never past 23:59 today: at 23:30 the cap
                // is 23*60+59-23*60-30 = 29 minutes, so kick-off is 23:59.
                return now.plusMinutes(Math.min(60, 23 * 60 + 59 - now.getHour() * 60 - now.getMinute()));
            }
            return ZonedDateTime.of(LocalDate.now(zone).plusDays(day), LocalTime.parse(time), zone);
        }
    }

    static final class News {
        long id;
        int cat;
        int day;
        String title;
        String header;
        String body;
        String form;
        String comp;
    }

    final String season;
    final List<Comp> comps = new ArrayList<>();
    final List<Team> teams = new ArrayList<>();
    final List<Match> matches = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final Map<Long, Player> players = new LinkedHashMap<>();
    final JsonArray honours;
    final JsonArray transfers;
    final JsonObject tribunes;
    final List<String> officials = new ArrayList<>();

    private LeagueData(JsonObject root) {
        season = root.get(SEASON_KEY).getAsString();
        for (JsonElement e : root.getAsJsonArray("comps")) {
            JsonObject o = e.getAsJsonObject();
            Comp c = new Comp();
            c.key = o.get("key").getAsString();
            c.id = o.get("id").getAsLong();
            c.name = o.get("name").getAsString();
            c.cat = o.get("cat").getAsInt();
            c.byDay = o.get("rounds").isJsonPrimitive();
            if (!c.byDay) {
                for (JsonElement r : o.getAsJsonArray("rounds")) {
                    c.rounds.add(r.getAsString());
                }
            }
            comps.add(c);
        }
        for (JsonElement e : root.getAsJsonArray("teams")) {
            JsonObject o = e.getAsJsonObject();
            Team t = new Team();
            t.id = o.get("id").getAsLong();
            t.name = o.get("name").getAsString();
            t.comp = o.get("comp").getAsString();
            t.city = o.get("city").getAsString();
            JsonArray s = o.getAsJsonArray("stadium");
            t.stadium = s.get(0).getAsString();
            t.capacity = s.get(1).getAsInt();
            t.lat = s.get(2).getAsDouble();
            t.lon = s.get(3).getAsDouble();
            t.phone = o.get("phone").getAsString();
            t.address = o.get("address").getAsString();
            t.twitter = o.get("twitter").getAsString();
            t.board = o.getAsJsonArray("board");
            t.staff = o.getAsJsonArray("staff");
            for (JsonElement pe : o.getAsJsonArray("players")) {
                JsonArray a = pe.getAsJsonArray();
                Player p = new Player();
                p.id = a.get(0).getAsLong();
                p.first = a.get(1).getAsString();
                p.last = a.get(2).getAsString();
                p.shirt = a.get(3).getAsInt();
                p.pos = a.get(4).getAsString();
                p.birth = a.get(5).getAsString();
                p.nat = a.get(6).getAsString();
                p.height = a.get(7).getAsInt();
                p.weight = a.get(8).getAsInt();
                p.team = t;
                t.players.add(p);
                players.put(p.id, p);
            }
            teams.add(t);
        }
        for (JsonElement e : root.getAsJsonArray("matches")) {
            JsonObject o = e.getAsJsonObject();
            Match m = new Match();
            m.id = o.get("id").getAsLong();
            m.comp = comp(o.get("comp").getAsString());
            m.round = o.get("round").getAsInt();
            m.t1 = team(o.get("t1").getAsLong());
            m.t2 = team(o.get("t2").getAsLong());
            m.day = o.get("day").getAsInt();
            m.time = o.get("time").getAsString();
            m.status = o.get("status").getAsString();
            m.lineups = o.has("lineups") && o.get("lineups").getAsBoolean();
            if (o.has("tv")) {
                for (JsonElement tv : o.getAsJsonArray("tv")) {
                    m.tv.add(tv.getAsString());
                }
            }
            readEvents(o, "goals", m.goals);
            readEvents(o, "cards", m.cards);
            readEvents(o, "subs", m.subs);
            m.stats = ints(o.getAsJsonArray("stats"));
            m.attendance = o.has("attendance") ? o.get("attendance").getAsInt() : 0;
            m.pens = ints(o.getAsJsonArray("pens"));
            matches.add(m);
        }
        // The sort reads the clock through kickoff(), so the order is set at load; matchesOf and
        // currentRound keep this order.
        matches.sort(Comparator.comparing(Match::kickoff));
        for (JsonElement e : root.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            News n = new News();
            n.id = o.get("id").getAsLong();
            n.cat = o.get("cat").getAsInt();
            n.day = o.get("day").getAsInt();
            n.title = o.get("title").getAsString();
            n.header = o.get("header").getAsString();
            n.body = o.get("body").getAsString();
            n.form = o.has("form") ? o.get("form").getAsString() : null;
            n.comp = o.has("comp") ? o.get("comp").getAsString() : null;
            news.add(n);
        }
        honours = root.getAsJsonArray("honours");
        transfers = root.getAsJsonArray("transfers");
        tribunes = root.getAsJsonObject("tribunes");
        for (JsonElement e : root.getAsJsonArray("officials")) {
            officials.add(e.getAsString());
        }
    }

    private static int[] ints(JsonArray a) {
        if (a == null) {
            return null;
        }
        int[] r = new int[a.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = a.get(i).getAsInt();
        }
        return r;
    }

    private static void readEvents(JsonObject o, String key, List<Event> out) {
        if (!o.has(key)) {
            return;
        }
        boolean card = "cards".equals(key);
        for (JsonElement e : o.getAsJsonArray(key)) {
            JsonArray a = e.getAsJsonArray();
            Event ev = new Event();
            ev.minute = a.get(0).getAsInt();
            ev.side = a.get(1).getAsInt();
            ev.player = a.get(2).getAsLong();
            if (card) {
                ev.type = a.get(3).getAsString();
            } else {
                ev.other = a.get(3).getAsLong();
                ev.type = a.size() > 4 ? a.get(4).getAsString() : null;
            }
            out.add(ev);
        }
    }

    /** Reads league.json of the data folder: system property andlfp.stub.data, else stubs/data. */
    static LeagueData load() throws IOException {
        File file = new File(System.getProperty("andlfp.stub.data", "stubs/data"), "league.json");
        try (Reader r = file.exists() ? Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)
                : resource()) {
            return new LeagueData(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    private static Reader resource() throws IOException {
        InputStream in = LeagueData.class.getResourceAsStream("/league.json");
        if (in == null) {
            throw new IOException("league.json not found");
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    Comp comp(String key) {
        for (Comp c : comps) {
            if (c.key.equalsIgnoreCase(key)) {
                return c;
            }
        }
        return null;
    }

    Team team(long id) {
        for (Team t : teams) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    Match match(long id) {
        for (Match m : matches) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    List<Match> matchesOf(Comp c) {
        List<Match> r = new ArrayList<>();
        for (Match m : matches) {
            if (m.comp == c) {
                r.add(m);
            }
        }
        return r;
    }

    List<Match> matchesOf(Team t) {
        List<Match> r = new ArrayList<>();
        for (Match m : matches) {
            if (m.t1 == t || m.t2 == t) {
                r.add(m);
            }
        }
        return r;
    }

    /** The teams that play in a competition: its own clubs, or those of its matches for a cup. */
    List<Team> teamsOf(Comp c) {
        List<Team> r = new ArrayList<>();
        for (Team t : teams) {
            if (t.comp.equals(c.key)) {
                r.add(t);
            }
        }
        if (r.isEmpty()) {
            for (Match m : matchesOf(c)) {
                for (Team t : new Team[]{m.t1, m.t2}) {
                    if (!r.contains(t)) {
                        r.add(t);
                    }
                }
            }
        }
        return r;
    }

    /** The round shown first: the first round with a match still to finish, else the last one. */
    String currentRound(Comp c) {
        String last = null;
        for (Match m : matchesOf(c)) {
            last = m.roundCode();
            if (!"T".equals(m.status)) {
                return last;
            }
        }
        return last;
    }

    /** Minutes a player was on the pitch in a match (up to his substitution or red card), or -1 when he did not play. */
    int minutesPlayed(Match m, Player p) {
        if (!m.played() || (p.team != m.t1 && p.team != m.t2)) {
            return -1;
        }
        // A live match counts as 60 minutes, a fixed figure here.
        int end = "L".equals(m.status) ? 60 : 90;
        // -1 marks a bench player who has not come on; it stays -1 unless a substitution brings
        // him in.
        int start = starter(p) ? 0 : -1;
        for (Event s : m.subs) {
            if (s.player == p.id) {
                end = s.minute;
            }
            if (s.other == p.id) {
                start = s.minute;
            }
        }
        for (Event c : m.cards) {
            if (c.player == p.id && "CRg".equalsIgnoreCase(c.type)) {
                end = Math.min(end, c.minute);
            }
        }
        // A player brought on at 70 and sent off at 80 gets 10; one brought on at 90 of 90 gets 1
        // because of the floor.
        return start < 0 ? -1 : Math.max(end - start, 1);
    }

    /** The first eleven of a squad start, the others sit on the bench. */
    static boolean starter(Player p) {
        return p.team.players.indexOf(p) < 11;
    }

    String logo(Team t) {
        return "http://cdn.example/data_externe_iphone/LFP/logo_club/" + t.id + ".png";
    }

    static String photo(Player p, String size) {
        return "http://media.example/data_externe_iphone/LFP/joueurs/" + size + "/" + p.id + ".jpg";
    }
}
