/*
 * Turns LeagueData into the nested maps of each feed: match() builds the common match row that
 * calendars, sheets, head-to-heads and news lists reuse, and table() counts the standings that
 * rankings, tribunes and scorer rows draw on. Nothing is cached, so every call recounts from the
 * matches and reads the clock again.
 */
package com.galvimex.stubs;

import com.galvimex.stubs.LeagueData.Comp;
import com.galvimex.stubs.LeagueData.Event;
import com.galvimex.stubs.LeagueData.Match;
import com.galvimex.stubs.LeagueData.News;
import com.galvimex.stubs.LeagueData.Player;
import com.galvimex.stubs.LeagueData.Team;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in feeds: builds each league feed (the "flux" maps the app reads) from the data set of
 * LeagueData. Standings, scorers, attendance, fair play, lineups, player figures and the news
 * forms are all counted from the matches and their events.
 */
final class LeagueFeeds {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.FRENCH);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    private final LeagueData mData;

    LeagueFeeds(LeagueData data) {
        mData = data;
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private static String fr(String lang, String french, String english) {
        return lang != null && lang.startsWith("en") ? english : french;
    }

    // ---------------------------------------------------------------- matches

    Map<String, Object> match(Match m) {
        Map<String, Object> r = new LinkedHashMap<>();
        ZonedDateTime k = m.kickoff();
        boolean played = m.played();
        r.put("match_id_fff", m.id);
        r.put("fk_comp_id", m.comp.id);
        r.put("comp_key", m.comp.key);
        r.put("comp_name", m.comp.name);
        r.put("match_season", mData.season);
        r.put("match_day", m.roundCode());
        r.put("match_t1_id", m.t1.id);
        r.put("match_t2_id", m.t2.id);
        r.put("match_t1_name", m.t1.name);
        r.put("match_t2_name", m.t2.name);
        r.put("match_t1_logo", mData.logo(m.t1));
        r.put("match_t2_logo", mData.logo(m.t2));
        r.put("t1_logo", mData.logo(m.t1));
        r.put("t2_logo", mData.logo(m.t2));
        r.put("match_s1", played ? m.score(1) : 0);
        r.put("match_s2", played ? m.score(2) : 0);
        r.put("match_s1_penalty", m.pens != null ? String.valueOf(m.pens[0]) : null);
        r.put("match_s2_penalty", m.pens != null ? String.valueOf(m.pens[1]) : null);
        r.put("match_statut", m.status);
        // Period is fixed here: a live match always shows "2C" and a finished one "MT".
        r.put("match_period", "L".equals(m.status) ? "2C" : "T".equals(m.status) ? "MT" : "");
        // Shown start time is 60 minutes after the computed kick-off, so a live match kicked off
        // 75 minutes ago shows 15 minutes before now.
        r.put("match_heure_debut", "L".equals(m.status) ? k.plusMinutes(60).format(TIME) : "");
        r.put("match_date", DATE.format(k));
        r.put("match_time", TIME.format(k));
        r.put("match_timestamp", k.toEpochSecond());
        for (int i = 0; i < 3; i++) {
            String suffix = i == 0 ? "" : String.valueOf(i + 1);
            String tv = i < m.tv.size() ? m.tv.get(i) : "";
            r.put("match_diffuseur" + suffix, tv);
            r.put("match_tv_mini" + suffix, mini(tv));
        }
        int compo = m.lineupsOut() ? 1 : 0;
        r.put("match_compo_t1", compo);
        r.put("match_compo_t2", compo);
        r.put("match_stade_name", m.t1.stadium);
        r.put("match_affluence", "T".equals(m.status) ? m.attendance : 0);
        r.put("match_video_url", "T".equals(m.status) ? video(m) : "");
        r.put("match_twitter", "#" + initials(m.t1) + initials(m.t2));
        return r;
    }

    /** The summary video of a finished match. */
    private static String video(Match m) {
        return "https://www.youtube.com/watch?v=lfpm" + m.id;
    }

    private static String initials(Team t) {
        StringBuilder b = new StringBuilder();
        for (String w : t.name.split(" ")) {
            if (w.length() > 2) {
                b.append(Character.toUpperCase(w.charAt(0)));
            }
        }
        return b.toString();
    }

    List<Object> matchList(List<Match> matches) {
        List<Object> r = new ArrayList<>();
        for (Match m : matches) {
            r.add(match(m));
        }
        return r;
    }

    /** AppSettings calendar: the competition, its rounds as index keys and the matches of each. */
    Map<String, Object> calendar(Comp c, String base) {
        Map<String, Object> flux = new LinkedHashMap<>();
        for (Match m : mData.matchesOf(c)) {
            @SuppressWarnings("unchecked")
            List<Object> round = (List<Object>) flux.computeIfAbsent(m.roundCode(), k -> new ArrayList<>());
            round.add(match(m));
        }
        Map<String, Object> comp = map("comp_id", c.id, "comp_key", c.key, "comp_name", c.name,
                "comp_season", mData.season, "comp_ical_url", base + "/ical/comp/" + c.key + ".ics",
                "comp_active", true, "comp_order", mData.comps.indexOf(c) + 1);
        String current = mData.currentRound(c);
        return map("comp", comp, "select_index", current == null ? "" : current,
                "index", new ArrayList<>(flux.keySet()), "flux", flux);
    }

    /** Home: the matches from yesterday to three days ahead, one list per competition. */
    Map<String, Object> homeMatches() {
        Map<String, Object> flux = new LinkedHashMap<>();
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        for (Match m : mData.matches) {
            LocalDate d = m.kickoff().toLocalDate();
            if (!d.isBefore(today.minusDays(1)) && !d.isAfter(today.plusDays(3))) {
                @SuppressWarnings("unchecked")
                List<Object> l = (List<Object>) flux.computeIfAbsent(m.comp.key, k -> new ArrayList<>());
                l.add(match(m));
            }
        }
        return map("flux", flux);
    }

    // ---------------------------------------------------------------- match sheet

    private Map<String, Object> side(Match m, Event e, Map<String, Object> fields) {
        return map(e.side == 1 ? "t1" : "t2", fields);
    }

    private String name(long playerId) {
        Player p = mData.players.get(playerId);
        return p == null ? "" : p.name();
    }

    private int shirt(long playerId) {
        Player p = mData.players.get(playerId);
        return p == null ? 0 : p.shirt;
    }

    /** Match sheet: the match, then its goals, cards, substitutions, officials, stadium, broadcasters. */
    Map<String, Object> sheet(Match m) {
        Map<String, Object> flux = match(m);
        flux.put("menu_rank", m.comp.byDay ? 1 : 0);
        List<Object> goals = new ArrayList<>();
        List<Object> cards = new ArrayList<>();
        List<Object> subs = new ArrayList<>();
        if (m.played()) {
            for (Event g : m.goals) {
                Team t = m.team(g.side);
                goals.add(side(m, g, map("goal_player_name", name(g.player), "goal_type", g.type,
                        "goal_minute", g.minute, "goal_minute_add", 0, "team_logo", mData.logo(t),
                        "fk_team_id", t.id, "fk_player_id", g.player, "goal_video_image", "", "goal_video_url", "")));
            }
            for (Event c : m.cards) {
                cards.add(side(m, c, map("card_type", c.type, "card_player_name", name(c.player),
                        "card_minute", c.minute, "card_minute_add", 0, "fk_team_id", m.team(c.side).id,
                        "fk_player_id", c.player)));
            }
            for (Event s : m.subs) {
                subs.add(side(m, s, map("sub_minute", s.minute, "sub_player_name_out", name(s.player),
                        "sub_player_name_in", name(s.other), "sub_player_shirt_out", shirt(s.player),
                        "sub_player_shirt_in", shirt(s.other), "fk_player_id_out", s.player,
                        "fk_player_id_in", s.other, "fk_team_id", m.team(s.side).id)));
            }
        }
        List<Object> officiels = new ArrayList<>();
        // Officials rotate through the data's list by match id: match 7 with 5 names takes entries
        // 2, 3, 4 and 0; the list must not be empty, since its size is the divisor.
        String[] roles = {"arbitre_principal", "arbitre_assistant", "arbitre_assistant", "arbitre_quatrieme"};
        int n = mData.officials.size();
        for (int i = 0; i < roles.length; i++) {
            officiels.add(map("libele", roles[i], "name", mData.officials.get((int) ((m.id + i) % n))));
        }
        Map<String, Object> diffuseur = new LinkedHashMap<>();
        for (int i = 0; i < m.tv.size(); i++) {
            diffuseur.put("match_diffuseur" + (i == 0 ? "" : String.valueOf(i + 1)), m.tv.get(i));
        }
        List<Object> videos = new ArrayList<>();
        if ("T".equals(m.status)) {
            videos.add(map("match_video_url", video(m), "match_video_image",
                    "http://img.youtube.com/vi/lfpm" + m.id + "/hqdefault.jpg", "match_day", m.roundCode(),
                    "match_t1_id", m.t1.id, "match_t2_id", m.t2.id, "match_t1_logo", mData.logo(m.t1),
                    "match_t2_logo", mData.logo(m.t2), "match_s1", m.score(1), "match_s2", m.score(2),
                    "match_s1_penalty", m.pens == null ? null : String.valueOf(m.pens[0]),
                    "match_s2_penalty", m.pens == null ? null : String.valueOf(m.pens[1])));
        }
        Map<String, Object> fluxMatch = map("videos", videos, "goals", goals, "cards", cards,
                "subs", subs, "officiels", officiels,
                "stade", map("match_stade_name", m.t1.stadium, "match_affluence", "T".equals(m.status) ? m.attendance : 0),
                "diffuseur", diffuseur);
        return map("flux", flux, "index_match", Arrays.asList("goals", "cards", "subs", "officiels", "stade", "diffuseur"),
                "flux_match", fluxMatch);
    }

    /** Lineups: the first eleven and the bench of each side, once the match has started. */
    Map<String, Object> lineups(Match m) {
        boolean known = m.lineupsOut();
        Map<String, Object> compo = new LinkedHashMap<>();
        String[] groups = {"Titulaires", "Remplaçants"};
        if (known) {
            for (int g = 0; g < 2; g++) {
                Map<String, Object> sides = new LinkedHashMap<>();
                for (int s = 1; s <= 2; s++) {
                    List<Object> rows = new ArrayList<>();
                    for (Player p : m.team(s).players) {
                        if (LeagueData.starter(p) == (g == 0)) {
                            rows.add(map("compo_player_firstname", p.first, "compo_player_lastname", p.last,
                                    "compo_player_shirt", p.shirt,
                                    "compo_is_capitaine", m.team(s).players.indexOf(p) == 1 ? "true" : "false",
                                    "fk_player_id", p.id));
                        }
                    }
                    sides.put("t" + s, rows);
                }
                compo.put(groups[g], sides);
            }
        }
        return map("flux", map("is_compo", known ? 1 : 0, "match_id_fff", m.id),
                "index", known ? Arrays.asList(groups) : new ArrayList<>(), "flux_compo", compo);
    }

    private static final String[] STATS = {"stats_shots", "stats_shots_framed", "stats_passes", "stats_offsides",
            "stats_corners", "stats_centers", "stats_fouls"};

    /**
     * Match figures of a started match: possession, then the data's home and away pairs (shots,
     * shots on target, passes, offsides, corners, crosses, fouls).
     */
    Map<String, Object> stats(Match m) {
        List<Object> rows = new ArrayList<>();
        if (m.played() && m.stats != null) {
            int[] s = m.stats;
            // stats holds home possession first, then home and away pairs: [55, 12, 8, ...] gives
            // possession 55 to 45, then shots 12 to 8.
            rows.add(map("Stats", "stats_possession", "t1", s[0], "t2", 100 - s[0]));
            for (int i = 0; i < STATS.length && 2 + 2 * i < s.length; i++) {
                rows.add(map("Stats", STATS[i], "t1", s[1 + 2 * i], "t2", s[2 + 2 * i]));
            }
        }
        return map("flux_stats", rows);
    }

    private static int countCards(Match m, int side, String type) {
        int n = 0;
        for (Event c : m.cards) {
            if (c.side == side && type.equalsIgnoreCase(c.type)) {
                n++;
            }
        }
        return n;
    }

    /** Head-to-head of two teams: all their meetings and the tally of the finished ones from the first team's side. */
    Map<String, Object> confrontation(Team a, Team b, long matchId, String lang) {
        List<Object> conf = new ArrayList<>();
        int played = 0, won = 0, drawn = 0, lost = 0;
        Match current = mData.match(matchId);
        for (Match m : mData.matches) {
            boolean meet = (m.t1 == a && m.t2 == b) || (m.t1 == b && m.t2 == a);
            if (!meet) {
                continue;
            }
            conf.add(match(m));
            if ("T".equals(m.status)) {
                played++;
                int mine = m.t1 == a ? m.score(1) : m.score(2);
                int theirs = m.t1 == a ? m.score(2) : m.score(1);
                if (mine > theirs) {
                    won++;
                } else if (mine == theirs) {
                    drawn++;
                } else {
                    lost++;
                }
            }
        }
        List<Object> flux = new ArrayList<>();
        if (current != null) {
            flux.add(match(current));
        }
        return map("flux", flux, "flux_conf", conf,
                "head", map("conf_nb_match", played, "conf_nb_victory", won, "conf_nb_drawn", drawn, "conf_nb_lost", lost,
                        "t1_name", a.name, "t2_name", b.name, "t1_logo", mData.logo(a), "t2_logo", mData.logo(b)),
                "legend", fr(lang, "Confrontations entre " + a.name + " et " + b.name,
                        "Head-to-head between " + a.name + " and " + b.name));
    }

    // ---------------------------------------------------------------- rankings

    static final class Row {
        Team team;
        int played, win, drawn, lose, gf, ga, yellow, red;

        int pts() {
            return win * 3 + drawn;
        }

        int diff() {
            return gf - ga;
        }
    }

    /** Standings of a competition from its results; home and away count apart. Live scores count for "live". */
    List<Row> table(Comp c, String type) {
        Map<Team, Row> rows = new LinkedHashMap<>();
        for (Team t : mData.teamsOf(c)) {
            Row r = new Row();
            r.team = t;
            rows.put(t, r);
        }
        boolean live = "live".equals(type);
        for (Match m : mData.matchesOf(c)) {
            if (!("T".equals(m.status) || (live && "L".equals(m.status)))) {
                continue;
            }
            for (int s = 1; s <= 2; s++) {
                if (("domicile".equals(type) && s == 2) || ("exterieur".equals(type) && s == 1)) {
                    continue;
                }
                Row r = rows.get(m.team(s));
                if (r == null) {
                    continue;
                }
                int f = m.score(s), a = m.score(3 - s);
                r.played++;
                r.gf += f;
                r.ga += a;
                if (f > a) {
                    r.win++;
                } else if (f == a) {
                    r.drawn++;
                } else {
                    r.lose++;
                }
                r.yellow += countCards(m, s, "CJn");
                r.red += countCards(m, s, "CRg");
            }
        }
        List<Row> list = new ArrayList<>(rows.values());
        Comparator<Row> order;
        switch (type) {
            case "attaque":
                order = Comparator.comparingInt((Row r) -> -r.gf).thenComparingInt(r -> -r.pts());
                break;
            case "defense":
                order = Comparator.comparingInt((Row r) -> r.ga).thenComparingInt(r -> -r.pts());
                break;
            case "fairplay":
                // Fair play counts a yellow as 1 and a red as 3; fewer points rank higher.
                order = Comparator.comparingInt((Row r) -> r.yellow + 3 * r.red).thenComparingInt(r -> -r.pts());
                break;
            default:
                order = Comparator.comparingInt((Row r) -> -r.pts()).thenComparingInt(r -> -r.diff())
                        .thenComparingInt(r -> -r.gf);
        }
        list.sort(order.thenComparing(r -> r.team.name));
        return list;
    }

    Map<String, Object> ranking(Comp c, String type, String lang) {
        if ("tribune".equals(type)) {
            return tribunes(c, lang);
        }
        List<Object> flux = new ArrayList<>();
        int pos = 0;
        for (Row r : table(c, type)) {
            pos++;
            flux.add(map("rank_pos", pos, "fk_team_id", r.team.id, "fk_comp_id", c.id, "comp_key", c.key,
                    "rank_team_name", r.team.name, "team_logo", mData.logo(r.team), "rank_pts", r.pts(),
                    "rank_played", r.played, "rank_win", r.win, "rank_drawn", r.drawn, "rank_lose", r.lose,
                    "rank_gf", r.gf, "rank_ga", r.ga, "rank_diff", r.diff(),
                    "rank_yellow_card", r.yellow, "rank_red_card", r.red));
        }
        String legend = "fairplay".equals(type)
                ? fr(lang, "Carton jaune : 1 point, carton rouge : 3 points", "Yellow card: 1 point, red card: 3 points")
                : fr(lang, "Victoire : 3 points, nul : 1 point", "Win: 3 points, draw: 1 point");
        return map("flux", flux, "legend", legend);
    }

    /** Tribune ranking: the data's vibes, fidelity and bonus per club, played counted from results. */
    Map<String, Object> tribunes(Comp c, String lang) {
        List<Object[]> rows = new ArrayList<>();
        for (Row r : table(c, "general")) {
            JsonArray t = mData.tribunes.getAsJsonArray(String.valueOf(r.team.id));
            int vibes = t.get(0).getAsInt(), fidelity = t.get(1).getAsInt(), bonus = t.get(2).getAsInt();
            rows.add(new Object[]{r, vibes, fidelity, bonus, vibes + fidelity + bonus});
        }
        rows.sort(Comparator.comparingInt((Object[] o) -> -(Integer) o[4]));
        List<Object> flux = new ArrayList<>();
        int pos = 0;
        for (Object[] o : rows) {
            Row r = (Row) o[0];
            pos++;
            flux.add(map("rank_pos", pos, "fk_team_id", r.team.id, "fk_comp_id", c.id, "comp_key", c.key,
                    "rank_team_name", r.team.name, "team_logo", mData.logo(r.team), "rank_pts", o[4],
                    "rank_vibes", o[1], "rank_fidelity", o[2], "rank_bonus", o[3], "rank_played", r.played,
                    "rank_day", r.played, "rank_evo", 0));
        }
        return map("flux", flux, "legend", fr(lang, "Points d'ambiance, de fidélité et bonus",
                "Atmosphere, loyalty and bonus points"));
    }

    /** Scorers (goals, penalties) or passers (assists) counted from the goals of the competition. */
    Map<String, Object> players(Comp c, boolean scorers, String lang) {
        Map<Long, int[]> count = new LinkedHashMap<>();
        for (Match m : mData.matchesOf(c)) {
            if (!m.played()) {
                continue;
            }
            for (Event g : m.goals) {
                long who = scorers ? g.player : g.other;
                if (who == 0 || mData.players.get(who) == null) {
                    continue;
                }
                int[] n = count.computeIfAbsent(who, k -> new int[2]);
                n[0]++;
                if (scorers && "P".equals(g.type)) {
                    n[1]++;
                }
            }
        }
        List<Long> ids = new ArrayList<>(count.keySet());
        // The sort calls mData.players.get(id), which is non-null because the counting loop skips
        // unknown ids.
        ids.sort(Comparator.comparingInt((Long id) -> -count.get(id)[0]).thenComparing(id -> mData.players.get(id).last));
        Map<Team, Integer> points = new LinkedHashMap<>();
        for (Row r : table(c, "general")) {
            points.put(r.team, r.pts());
        }
        String p = scorers ? "striker_" : "passer_";
        List<Object> flux = new ArrayList<>();
        int pos = 0;
        for (Long id : ids) {
            pos++;
            Player pl = mData.players.get(id);
            int matches = 0, minutes = 0;
            for (Match m : mData.matchesOf(c)) {
                int min = mData.minutesPlayed(m, pl);
                if (min >= 0) {
                    matches++;
                    minutes += min;
                }
            }
            Map<String, Object> row = map(p + "pos", pos, p + "player_name", pl.name(), p + "nb_matchs", matches,
                    p + "minutes_played", minutes, p + "team_pts", points.getOrDefault(pl.team, 0),
                    "fk_player_id", pl.id, "fk_team_id", pl.team.id, "team_name", pl.team.name,
                    "team_logo", mData.logo(pl.team));
            if (scorers) {
                row.put("striker_goals", count.get(id)[0]);
                row.put("striker_penalties", count.get(id)[1]);
            } else {
                row.put("passer_passes", count.get(id)[0]);
                // Assists from set pieces are always 0 here.
                row.put("passer_passes_cpa", 0);
            }
            flux.add(row);
        }
        return map("flux", flux, "legend", scorers
                ? fr(lang, "Buts (dont penalties)", "Goals (penalties)")
                : fr(lang, "Passes décisives", "Assists"));
    }

    /** Attendance per round of the finished matches, with the running total, then the season row. */
    Map<String, Object> attendance(Comp c) {
        Map<String, int[]> rounds = new LinkedHashMap<>();
        for (Match m : mData.matchesOf(c)) {
            if ("T".equals(m.status)) {
                int[] r = rounds.computeIfAbsent(m.roundCode(), k -> new int[2]);
                r[0] += m.attendance;
                r[1]++;
            }
        }
        List<Object> flux = new ArrayList<>();
        long sum = 0;
        int nb = 0;
        for (Map.Entry<String, int[]> e : rounds.entrySet()) {
            sum += e.getValue()[0];
            nb += e.getValue()[1];
            String key = e.getKey();
            String title = roundName(key);
            flux.add(map("aff_title", title, "aff_number", String.valueOf(e.getValue()[0]),
                    "aff_nb_match", e.getValue()[1], "aff_sum", String.valueOf(sum), "aff_key", key));
        }
        if (!rounds.isEmpty()) {
            flux.add(map("aff_title", "Saison " + mData.season, "aff_number", String.valueOf(sum),
                    "aff_nb_match", nb, "aff_sum", "", "aff_key", "total"));
        }
        return map("flux", flux);
    }

    /** "J4" is "Journée 4"; the cup round codes name their round. */
    static String roundName(String code) {
        if (code.startsWith("J")) {
            return "Journée " + code.substring(1);
        }
        switch (code) {
            case "T96":
                return "Huitièmes de finale";
            case "T97":
                return "Quarts de finale";
            case "T98":
                return "Demi-finales";
            case "T99":
                return "Finale";
            default:
                return code;
        }
    }

    // ---------------------------------------------------------------- clubs

    /** Honours of a competition or of a team, newest first, each with its team's id. */
    Map<String, Object> honours(String compKey, long teamId) {
        List<Object> flux = new ArrayList<>();
        for (JsonElement e : mData.honours) {
            JsonArray h = e.getAsJsonArray();
            Comp c = mData.comp(h.get(0).getAsString());
            Team t = mData.team(h.get(1).getAsLong());
            if ((compKey != null && c.key.equalsIgnoreCase(compKey)) || (compKey == null && t.id == teamId)) {
                flux.add(map("palmares_season", h.get(2).getAsString(), "palmares_team_name", t.name,
                        "palmares_team_logo", mData.logo(t), "palmares_comp_key", c.key,
                        "palmares_comp_name", c.name, "fk_team_id", t.id));
            }
        }
        flux.sort(Comparator.comparing(row -> ((Map<?, ?>) row).get("palmares_season").toString()).reversed());
        return map("flux", flux);
    }

    Map<String, Object> teamRow(Team t, Comp c) {
        return map("team_id_fff", t.id, "team_name", t.name, "team_logo", mData.logo(t),
                "comp_id", c.id, "comp_key", c.key);
    }

    Map<String, Object> teams(Comp c) {
        List<Object> flux = new ArrayList<>();
        for (Team t : mData.teamsOf(c)) {
            flux.add(teamRow(t, c));
        }
        return map("flux", flux);
    }

    Map<String, Object> transfers(Team t) {
        List<Object> flux = new ArrayList<>();
        for (JsonElement e : mData.transfers) {
            JsonArray a = e.getAsJsonArray();
            if (a.get(0).getAsLong() == t.id) {
                flux.add(map("transfer_player_name", a.get(1).getAsString(),
                        "transfer_team_name", mData.team(a.get(2).getAsLong()).name,
                        "transfer_type", a.get(3).getAsString(), "transfer_mercato", a.get(4).getAsString(),
                        "transfer_season", a.get(5).getAsString()));
            }
        }
        return map("flux", flux);
    }

    Map<String, Object> teamInfo(Team t) {
        return map("flux", map("team_id_fff", t.id, "team_name", t.name, "team_logo", mData.logo(t),
                "comp_key", t.comp, "team_website", "http://www." + java.text.Normalizer.normalize(t.name, java.text.Normalizer.Form.NFD)
                        .replaceAll("[^A-Za-z]", "").toLowerCase(Locale.ROOT) + ".example/",
                "team_phone", t.phone, "team_address", t.address, "team_twitter", t.twitter,
                "team_stade_name", t.stadium, "team_stade_capacity", t.capacity,
                "team_stade_photo", "http://media.example/data_externe_iphone/LFP/stades/" + t.id + ".jpg",
                "team_stade_plan", "http://media.example/data_externe_iphone/LFP/plans/" + t.id + ".jpg",
                "team_stade_lat", t.lat, "team_stade_lon", t.lon));
    }

    Map<String, Object> teamCalendar(Team t) {
        return map("flux", matchList(mData.matchesOf(t)));
    }

    /** Squad with each player's figures counted from the matches played. */
    Map<String, Object> squad(Team t) {
        List<Object> flux = new ArrayList<>();
        for (Player p : t.players) {
            int played = 0, minutes = 0, goals = 0, passes = 0, yellow = 0, red = 0;
            for (Match m : mData.matchesOf(t)) {
                int min = mData.minutesPlayed(m, p);
                if (min < 0) {
                    continue;
                }
                played++;
                minutes += min;
                for (Event g : m.goals) {
                    goals += g.player == p.id ? 1 : 0;
                    passes += g.other == p.id ? 1 : 0;
                }
                for (Event c : m.cards) {
                    if (c.player == p.id) {
                        if ("CRg".equalsIgnoreCase(c.type)) {
                            red++;
                        } else {
                            yellow++;
                        }
                    }
                }
            }
            flux.add(map("player_id_fff", p.id, "player_firstname", p.first, "player_lastname", p.last,
                    "player_shirt", p.shirt, "player_position", position(p.pos), "player_birthdate", p.birth,
                    "player_weight", String.valueOf(p.weight), "player_height", String.valueOf(p.height),
                    "player_nationalite", p.nat, "player_photo_small", LeagueData.photo(p, "small"),
                    "player_photo_big", LeagueData.photo(p, "big"), "player_stats_nb_played", played,
                    "player_stats_min_played", minutes, "player_stats_goals", goals, "player_stats_passes", passes,
                    "player_stats_yellow", yellow, "player_stats_red", red));
        }
        return map("flux", flux);
    }

    private static String position(String code) {
        switch (code) {
            case "G":
                return "Gardien";
            case "D":
                return "Défenseur";
            case "M":
                return "Milieu";
            default:
                return "Attaquant";
        }
    }

    /** Board first (name, title, president flag), then the technical staff. */
    Map<String, Object> staff(Team t) {
        List<Object> flux = new ArrayList<>();
        for (JsonElement e : t.board) {
            JsonArray a = e.getAsJsonArray();
            flux.add(map("nom", a.get(0).getAsString(), "titre", a.get(1).getAsString(),
                    "is_president", a.get(2).getAsInt(), "photo", ""));
        }
        for (JsonElement e : t.staff) {
            JsonArray a = e.getAsJsonArray();
            String first = a.get(0).getAsString(), last = a.get(1).getAsString();
            flux.add(map("staff_firstname", first, "staff_lastname", last, "staff_fullname", first + " " + last,
                    "staff_function", a.get(2).getAsString(), "staff_nationalite", a.get(3).getAsString(),
                    "staff_birthdate", a.get(4).getAsString(), "is_president", 0,
                    "staff_logo", "http://media.example/data_externe_iphone/LFP/staff/" + t.id + "_"
                            + flux.size() + ".jpg",
                    "staff_parcours_trainer", t.name + " (depuis " + mData.season.substring(0, 4) + ")",
                    "staff_parcours_player", "", "staff_palmares_trainer", "", "staff_palmares_player", ""));
        }
        return map("flux", flux);
    }

    // ---------------------------------------------------------------- news

    private Map<String, Object> news(News n) {
        String picture = "http://media.example/data_externe_iphone/LFP/news/" + n.id + ".jpg";
        Comp c = n.comp == null ? null : mData.comp(n.comp);
        String title = n.title;
        if (title.contains("%s") && c != null) {
            String round = mData.currentRound(c);
            title = String.format(title, round == null ? "" : roundName(round).toLowerCase(Locale.FRENCH));
        }
        Map<String, Object> r = map("news_id", n.id, "news_title", title, "news_header", n.header,
                "news_description", "<h1>" + title + "</h1><p>" + n.header + "</p>" + n.body,
                "fk_news_category", n.cat, "news_category", String.valueOf(n.cat),
                "news_cat_name", categoryName(n.cat),
                "news_date", DATE.format(LocalDate.now(ZoneId.systemDefault()).plusDays(n.day)),
                "news_picture", picture, "news_picture_hd", picture, "news_picture_home", picture,
                "news_picture_home2", picture, "news_picture_home_hd", picture, "news_picture_home_small", picture);
        if (c != null && "rank_tribune".equals(n.form)) {
            List<Object> rows = new ArrayList<>();
            rows.add(map("title", title));
            @SuppressWarnings("unchecked")
            List<Object> ranks = (List<Object>) tribunes(c, "fr").get("flux");
            rows.addAll(ranks);
            r.put("list_rank_tribune", rows);
        } else if (c != null && "match_tv".equals(n.form)) {
            List<Object> rows = new ArrayList<>();
            rows.add(map("title", title));
            for (Match m : mData.matchesOf(c)) {
                if ("P".equals(m.status) && !m.tv.isEmpty()) {
                    rows.add(programme(m));
                }
            }
            r.put("list_match_tv", rows);
        } else if (c != null && "match".equals(n.form)) {
            List<Object> rows = new ArrayList<>();
            rows.add(map("title", title));
            String round = null;
            for (Match m : mData.matchesOf(c)) {
                // Picks the last finished round whose day after kick-off falls before today plus
                // the item's day offset plus two.
                if ("T".equals(m.status) && m.kickoff().toLocalDate().plusDays(1)
                        .isBefore(LocalDate.now(ZoneId.systemDefault()).plusDays(n.day + 2))) {
                    round = m.roundCode();
                }
            }
            for (Match m : mData.matchesOf(c)) {
                if (m.roundCode().equals(round)) {
                    rows.add(programme(m));
                }
            }
            r.put("list_match", rows);
        }
        return r;
    }

    /** A match as the news lists carry it, with its goals and cards as paired events. */
    private Map<String, Object> programme(Match m) {
        Map<String, Object> r = match(m);
        List<Object> events = new ArrayList<>();
        if (m.played()) {
            for (Event g : m.goals) {
                events.add(side(m, g, map("goal_player_name", name(g.player), "goal_type", g.type,
                        "goal_minute", g.minute, "goal_minute_add", 0, "fk_team_id", m.team(g.side).id,
                        "fk_player_id", g.player)));
            }
            for (Event c : m.cards) {
                events.add(side(m, c, map("card_type", c.type, "card_player_name", name(c.player),
                        "card_minute", c.minute, "card_minute_add", 0, "fk_team_id", m.team(c.side).id,
                        "fk_player_id", c.player)));
            }
        }
        r.put("match_events", events);
        r.put("match_is_click", 1);
        r.put("match_commentaire", "");
        return r;
    }

    private String categoryName(int cat) {
        for (Comp c : mData.comps) {
            if (c.cat == cat) {
                return c.name;
            }
        }
        switch (cat) {
            case 4:
                return "LFP en action";
            case 18:
                return "Équipe de France";
            case 20:
                return "Communiqués";
            default:
                return "Actualités";
        }
    }

    /**
     * The news of a category, newest first: the written items of the data, then one report per
     * finished match of the competition. Page numbers start at 1.
     */
    Map<String, Object> newsPage(int cat, int limit, int page) {
        List<Object[]> all = new ArrayList<>();
        for (News n : mData.news) {
            if (n.cat == cat) {
                all.add(new Object[]{n.day, news(n)});
            }
        }
        for (Match m : mData.matches) {
            if (m.comp.cat == cat && "T".equals(m.status)) {
                // The offset gets one day more, so a match finished yesterday ranks with news
                // dated today: -1 + 1 = 0.
                all.add(new Object[]{(int) (m.kickoff().toLocalDate().toEpochDay()
                        - LocalDate.now(ZoneId.systemDefault()).toEpochDay()) + 1, report(m)});
            }
        }
        all.sort(Comparator.comparingInt((Object[] o) -> -(Integer) o[0]));
        List<Object> flux = new ArrayList<>();
        // A page of 0 or less is read as page 1: with limit 10, page 3 covers items 20 to 29.
        int from = Math.max(page - 1, 0) * limit;
        for (int i = from; i < all.size() && i < from + limit; i++) {
            flux.add(all.get(i)[1]);
        }
        // 25 items at limit 10 give (25 + 9) / 10 = 3 pages; a limit of 0 divides by 1, not 0.
        return map("flux", flux, "page", page, "nb_pages", (all.size() + limit - 1) / Math.max(limit, 1));
    }

    /** A match report written from the result and its scorers. */
    private Map<String, Object> report(Match m) {
        String title = m.t1.name + " " + m.score(1) + "-" + m.score(2) + " " + m.t2.name;
        StringBuilder body = new StringBuilder("<p>");
        body.append(m.comp.name).append(", ").append(roundName(m.roundCode())).append(". ");
        if (m.goals.isEmpty()) {
            body.append("Aucun but dans cette rencontre.");
        } else {
            body.append("Buteurs : ");
            for (int i = 0; i < m.goals.size(); i++) {
                Event g = m.goals.get(i);
                body.append(i > 0 ? ", " : "").append(name(g.player)).append(" (").append(g.minute).append("')");
            }
            body.append('.');
        }
        body.append(" Affluence : ").append(m.attendance).append(".</p>");
        String picture = "http://media.example/data_externe_iphone/LFP/news/match_" + m.id + ".jpg";
        return map("news_id", m.id, "news_title", title, "news_header", "Le résumé de " + m.t1.name + " - " + m.t2.name,
                "news_description", body.toString(), "fk_news_category", m.comp.cat,
                "news_category", String.valueOf(m.comp.cat), "news_cat_name", m.comp.name,
                "news_date", DATE.format(m.kickoff()), "news_picture", picture, "news_picture_hd", picture,
                "news_picture_home", picture, "news_picture_home2", picture, "news_picture_home_hd", picture,
                "news_picture_home_small", picture);
    }

    /** Home carousel: the newest written item of each category. */
    Map<String, Object> homeNews() {
        List<News> sorted = new ArrayList<>(mData.news);
        sorted.sort(Comparator.comparingInt((News n) -> -n.day));
        List<Object> flux = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        for (News n : sorted) {
            if (!seen.contains(n.cat) && flux.size() < 6) {
                seen.add(n.cat);
                flux.add(news(n));
            }
        }
        return map("flux", flux);
    }

    // ---------------------------------------------------------------- calendars and alerts

    Map<String, Object> icalList(String base) {
        List<Object> flux = new ArrayList<>();
        for (Comp c : mData.comps) {
            if (!mData.matchesOf(c).isEmpty()) {
                flux.add(map("comp_id", c.id, "comp_key", c.key, "comp_name", c.name, "season", mData.season,
                        "comp_ical_url", base + "/ical/comp/" + c.key + ".ics"));
            }
        }
        for (Team t : mData.teams) {
            flux.add(map("team_id_fff", t.id, "team_name", t.name, "team_logo", mData.logo(t),
                    "season", mData.season, "team_ical_url", base + "/ical/team/" + t.id + ".ics"));
        }
        return map("flux", flux);
    }

    Map<String, Object> alertTeams() {
        List<Object> flux = new ArrayList<>();
        for (Team t : mData.teams) {
            Map<String, Object> row = teamRow(t, mData.comp(t.comp));
            // Every alert starts switched off here.
            row.put("alert_goal", false);
            row.put("alert_period", false);
            row.put("alert_lineup", false);
            flux.add(row);
        }
        return map("flux", flux);
    }

    private static String text(String s) {
        return s.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;");
    }

    /** An iCal feed of the given matches, times in UTC. */
    String ical(String name, List<Match> matches) {
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'");
        StringBuilder b = new StringBuilder();
        b.append("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//LFP stand-in//FR\r\nCALSCALE:GREGORIAN\r\n")
                .append("X-WR-CALNAME:").append(text(name)).append("\r\n");
        String stamp = utc.format(ZonedDateTime.now(ZoneId.of("UTC")));
        for (Match m : matches) {
            ZonedDateTime start = m.kickoff().withZoneSameInstant(ZoneId.of("UTC"));
            String desc = m.comp.name + " - " + roundName(m.roundCode());
            if ("T".equals(m.status)) {
                desc += " - " + m.score(1) + "-" + m.score(2) + (m.pens == null ? "" : " (" + m.pens[0] + "-" + m.pens[1] + " t.a.b.)");
            }
            if (!m.tv.isEmpty()) {
                desc += " - " + String.join(", ", m.tv);
            }
            b.append("BEGIN:VEVENT\r\nUID:match-").append(m.id).append("@stand-in\r\n")
                    .append("DTSTAMP:").append(stamp).append("\r\n")
                    .append("DTSTART:").append(utc.format(start)).append("\r\n")
                    .append("DTEND:").append(utc.format(start.plusMinutes(105))).append("\r\n")
                    .append("SUMMARY:").append(text(m.t1.name + " - " + m.t2.name)).append("\r\n")
                    .append("LOCATION:").append(text(m.t1.stadium)).append("\r\n")
                    .append("DESCRIPTION:").append(text(desc)).append("\r\n")
                    .append("END:VEVENT\r\n");
        }
        return b.append("END:VCALENDAR\r\n").toString();
    }

    /** The channel's short name, which the app shows in small: "beIN Sports 1" gives "bS1", "Canal+" gives "C+". */
    static String mini(String tv) {
        StringBuilder sb = new StringBuilder();
        for (String word : tv.split(" ")) {
            if (word.isEmpty()) {
                continue;
            }
            sb.append(word.matches("\\d+") ? word : word.charAt(0) + (word.endsWith("+") ? "+" : ""));
        }
        return sb.toString();
    }
}
