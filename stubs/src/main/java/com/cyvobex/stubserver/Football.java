/*
 * Part of the stand-in for the app's backend (see StubServer): the data of stubserver/data.json and what is
 * computed from it at a given moment. Kick-offs are stored as day offsets and times (or minutes before now), so
 * the state of each match (Fixture, Playing, Played), its visible events, standings and statistics follow the clock.
 */
package com.cyvobex.stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Football {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.UTC);
	static final String MEDIA = "http://media.example";
	/** Keys of a match's stored "stats" line, in order; possession2 is 100 - possession1. */
	private static final String[] STORED = { "attacks", "dangerous_attacks", "corners", "fouls", "free_kicks", "goal_kicks",
			"offsides", "shots_blocked", "shots_target", "shots_wide", "throw_ins" };
	/** Team-stats names (client spelling) of the per-match values. */
	private static final String[][] TEAM_STATS = { { "attacks", "attacks" }, { "corners", "corners" },
			{ "dangerous_attacks", "dangerous_attacks" }, { "fouls", "fouls" }, { "free_kicks", "free_kicks" }, { "goals", "goals" },
			{ "goal_kicks", "goal_kicks" }, { "offsides", "offsides" }, { "penalties", "penalties" }, { "posession", "possession" },
			{ "red_cards", "red_cards" }, { "shots_blocked", "shots_blocked" }, { "shots_off_target", "shots_wide" },
			{ "shots_on_target", "shots_target" }, { "substitutions", "substitutions" }, { "throw_ins", "throw_ins" },
			{ "yellow_cards", "yellow_cards" } };

	final Map<String, Object> config, texts, labels, eventNames;
	final List<Object> referees;
	final Map<String, Map<String, Object>> championships = new LinkedHashMap<>(), teams = new LinkedHashMap<>(),
			sources = new LinkedHashMap<>(), items = new LinkedHashMap<>();
	final Map<String, Player> players = new LinkedHashMap<>();
	final List<Map<String, Object>> matchData = new ArrayList<>(), tweets = new ArrayList<>(), sponsors = new ArrayList<>();
	final java.util.Set<String> matchIds = new java.util.HashSet<>();

	@SuppressWarnings("unchecked")
	Football(String json) {
		Map<String, Object> root = (Map<String, Object>) Json.parse(json);
		config = map(root.get("config"));
		texts = map(root.get("texts"));
		labels = map(root.get("labels"));
		eventNames = map(root.get("event_names"));
		referees = list(root.get("referees"));
		index(root.get("championships"), championships);
		index(root.get("teams"), teams);
		index(root.get("sources"), sources);
		index(root.get("items"), items);
		for (Object o : list(root.get("matches"))) {
			matchData.add(map(o));
			matchIds.add(str(map(o).get("id")));
		}
		for (Object o : list(root.get("tweets"))) tweets.add(map(o));
		for (Object o : list(root.get("sponsors"))) sponsors.add(map(o));
		for (Map<String, Object> t : teams.values()) {
			for (Object p : list(t.get("players"))) {
				Player pl = new Player(str(t.get("id")), ((String) p).split("\\|"), map(t.get("info")));
				players.put(pl.id, pl);
			}
		}
	}

	// ---- small helpers -------------------------------------------------------------------------------------

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Object o) {
		return o instanceof List ? (List<Object>) o : new ArrayList<>();
	}

	static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	private static void index(Object list, Map<String, Map<String, Object>> into) {
		for (Object o : list(list)) into.put(str(map(o).get("id")), map(o));
	}

	/** A localized name: JSON text of every language when lang is null ("in" = all), else the text of lang or "en". */
	static String name(Object localized, String lang) {
		Map<String, Object> m = map(localized);
		if (lang == null) return Json.write(m);
		Object v = m.containsKey(lang) ? m.get(lang) : m.get("en");
		return str(v);
	}

	String teamName(String id, String lang) {
		return teams.containsKey(id) ? name(teams.get(id).get("name"), lang) : id;
	}

	String text(String lang, String key) {
		Map<String, Object> t = map(texts.get(lang));
		return str((t.isEmpty() ? map(texts.get("en")) : t).get(key));
	}

	static String fill(String template, Map<String, String> values) {
		for (Map.Entry<String, String> e : values.entrySet()) template = template.replace("{" + e.getKey() + "}", e.getValue());
		return template;
	}

	static String image(String kind, String id, boolean large) {
		return MEDIA + "/img/" + kind + "/" + id + (large ? "_l" : "_s") + ".png";
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static String fmt(double v) {
		return v % 1 == 0 ? String.valueOf((long) v) : String.format(java.util.Locale.US, "%.2f", v);
	}

	// ---- players -------------------------------------------------------------------------------------------

	static final class Player {
		final String id, team, shirt, first, last, birth, height, weight, position, foot, nationality, place;

		Player(String team, String[] f, Map<String, Object> info) {
			this.team = team;
			shirt = f[0];
			first = f[1];
			last = f[2];
			birth = f[3];
			height = f[4];
			weight = f[5];
			position = f[6];
			foot = f[7];
			nationality = f.length > 8 ? f[8] : str(info.get("country"));
			place = f.length > 9 ? f[9] : str(info.get("city"));
			id = playerId(team, shirt);
		}

		String label() {
			return first.charAt(0) + ". " + last;
		}
	}

	static String playerId(String team, String shirt) {
		return String.valueOf(500000 + (Integer.parseInt(team) - 1000) * 100 + Integer.parseInt(shirt));
	}

	Player player(String team, String shirt) {
		return players.get(playerId(team, shirt));
	}

	// ---- matches as they stand at a moment ------------------------------------------------------------------

	static final class Event {
		String id, code, team, shirt, assist;
		int minute;
	}

	static final class Match {
		final Map<String, Object> d;
		final String id, champ, home, away, round, group;
		final long kickoff;
		final String status, period;
		/** Minute of play reached (0 before kick-off), and the events up to that minute. */
		final int minute;
		final List<Event> events = new ArrayList<>();

		Match(Map<String, Object> d, long now) {
			this.d = d;
			id = str(d.get("id"));
			champ = str(d.get("championship"));
			home = str(d.get("home"));
			away = str(d.get("away"));
			round = str(d.get("round"));
			group = str(d.get("group"));
			if (d.containsKey("ago")) {
				kickoff = now - now % 300000 - ((Number) d.get("ago")).longValue() * 60000;
			} else {
				LocalDate day = LocalDate.ofInstant(Instant.ofEpochMilli(now), ZoneOffset.UTC)
						.plusDays(d.containsKey("day") ? ((Number) d.get("day")).longValue() : 0);
				kickoff = day.atTime(LocalTime.parse(str(d.get("time")))).toInstant(ZoneOffset.UTC).toEpochMilli();
			}
			long e = (now - kickoff) / 60000;
			if (d.containsKey("status")) {
				status = str(d.get("status"));
				period = "";
				minute = 0;
			} else if (e < 0) {
				status = "Fixture";
				period = "";
				minute = 0;
			} else if (e < 105) {
				status = "Playing";
				period = e < 45 ? "1H" : e < 60 ? "HT" : "2H";
				minute = e < 45 ? (int) e : e < 60 ? 45 : (int) e - 15;
			} else {
				status = "Played";
				period = "FT";
				minute = 90;
			}
			List<Object> ev = list(d.get("events"));
			for (int i = 0; i < ev.size(); i++) {
				String[] f = ((String) ev.get(i)).split(" ");
				Event x = new Event();
				x.id = id + "-" + (i + 1);
				x.minute = Integer.parseInt(f[0]);
				x.code = f[1];
				x.team = f[2];
				x.shirt = f[3];
				x.assist = f.length > 4 ? f[4] : null;
				if (started() && x.minute <= minute) events.add(x);
			}
		}

		boolean started() {
			return status.equals("Playing") || status.equals("Played");
		}

		boolean played() {
			return status.equals("Played");
		}

		/** Half time reached: the half-time score is known. */
		boolean pastHalf() {
			return played() || period.equals("HT") || period.equals("2H");
		}

		/** Goals of home [0] and away [1] scored up to the given minute. */
		int[] score(int upTo) {
			int[] s = new int[2];
			for (Event e : events) {
				if (e.minute > upTo) continue;
				boolean home = e.team.equals(this.home);
				if (e.code.equals("G") || e.code.equals("PG")) s[home ? 0 : 1]++;
				if (e.code.equals("OG")) s[home ? 1 : 0]++;
			}
			return s;
		}

		int side(String team) {
			return team.equals(home) ? 0 : team.equals(away) ? 1 : -1;
		}

		String time() {
			return TIME.format(Instant.ofEpochMilli(kickoff));
		}
	}

	List<Match> matches(long now) {
		List<Match> l = new ArrayList<>();
		for (Map<String, Object> d : matchData) l.add(new Match(d, now));
		l.sort(Comparator.comparingLong((Match m) -> m.kickoff).thenComparing(m -> m.id));
		return l;
	}

	Match match(String id, long now) {
		for (Match m : matches(now)) if (m.id.equals(id)) return m;
		return null;
	}

	/** The MATCH object of the schedule endpoints. */
	Map<String, Object> matchJson(Match m) {
		int[] s = m.score(120);
		return obj("id", m.id, "championship", m.champ, "team1", m.home, "team2", m.away, "match_time", m.time(), "status",
				m.status, "team1_score", m.started() ? "" + s[0] : "-", "team2_score", m.started() ? "" + s[1] : "-", "ps1", "",
				"ps2", "", "period", m.period);
	}

	Map<String, Object> eventJson(Event e) {
		Player p = player(e.team, e.shirt);
		return obj("event_id", e.id, "code", e.code, "name", str(eventNames.get(e.code)), "team_id", e.team, "person",
				p == null ? "" : p.label(), "minute", String.valueOf(e.minute), "shirtnumber", e.shirt);
	}

	/** Live detail of get_match_statistics: every value a JSON string. */
	Map<String, Object> detailJson(Match m) {
		int[] ht = m.score(45), fs = m.score(120);
		int r = Math.abs(m.id.hashCode());
		Map<String, Object> home = teams.get(m.home), away = teams.get(m.away);
		List<Object> events = new ArrayList<>();
		for (Event e : m.events) events.add(eventJson(e));
		return obj("championship", m.champ, "team1", m.home, "team2", m.away, "team1_country", str(map(home.get("info")).get("country")),
				"team2_country", str(map(away.get("info")).get("country")), "hts1", m.pastHalf() ? "" + ht[0] : "", "hts2",
				m.pastHalf() ? "" + ht[1] : "", "ets1", "", "ets2", "", "ps1", "", "ps2", "", "fs1", m.started() ? "" + fs[0] : "-", "fs2",
				m.started() ? "" + fs[1] : "-", "referee", str(referees.get(r % referees.size())), "assistant_referee1",
				str(referees.get((r + 1) % referees.size())), "assistant_referee2", str(referees.get((r + 2) % referees.size())),
				"fourth_official", str(referees.get((r + 3) % referees.size())), "match_time", m.time(), "venue",
				str(map(home.get("info")).get("stadium")), "attendences", m.started() ? str(m.d.get("attendance")) : "", "period",
				m.period, "status", m.status, "events", events);
	}

	/** The lineups (code L), or null while they are not published (before the configured minutes ahead of kick-off). */
	List<Object> lineup(Match m, long now) {
		long ahead = ((Number) config.get("lineup_minutes_before")).longValue() * 60000;
		if (m.d.containsKey("status") || m.kickoff - now > ahead) return null;
		List<Object> l = new ArrayList<>();
		for (String team : new String[] { m.home, m.away }) {
			for (Player p : players.values()) {
				if (!p.team.equals(team) || Integer.parseInt(p.shirt) > 11) continue;
				l.add(obj("event_id", m.id + "-L" + p.id, "code", "L", "name", str(eventNames.get("L")), "team_id", team, "person",
						p.label(), "minute", "0", "shirtnumber", p.shirt));
			}
		}
		return l;
	}

	/** Per-side match values; counted values grow with the minute of play. */
	Map<String, Integer> sideStats(Match m, int side) {
		Map<String, Integer> v = new LinkedHashMap<>();
		String[] st = str(m.d.get("stats")).isEmpty() ? new String[0] : str(m.d.get("stats")).split(" ");
		for (int i = 0; i < STORED.length; i++) {
			v.put(STORED[i], st.length == 0 || !m.started() ? 0 : Integer.parseInt(st[2 * i + side]) * Math.min(m.minute, 90) / 90);
		}
		int pos = st.length == 0 || !m.started() ? 50 : Integer.parseInt(st[22]);
		v.put("possession", side == 0 ? pos : 100 - pos);
		String team = side == 0 ? m.home : m.away;
		int[] c = new int[6];
		for (Event e : m.events) {
			if (!e.team.equals(team)) continue;
			c[0] += e.code.equals("PG") ? 1 : 0;
			c[1] += e.code.equals("RC") || e.code.equals("Y2C") ? 1 : 0;
			c[2] += e.code.equals("YC") ? 1 : 0;
			c[3] += e.code.equals("Y2C") ? 1 : 0;
			c[4] += e.code.equals("SI") ? 1 : 0;
		}
		v.put("goals", m.score(120)[side]);
		v.put("penalties", c[0]);
		v.put("red_cards", c[1]);
		v.put("yellow_cards", c[2]);
		v.put("yellow_red_cards", c[3]);
		v.put("substitutions", c[4]);
		return v;
	}

	/** The 40 keys of get_match_stats. */
	Map<String, Object> matchStats(Match m) {
		Map<String, Object> o = new LinkedHashMap<>();
		int[] ht = m.score(45);
		for (int side = 0; side < 2; side++) {
			Map<String, Integer> v = sideStats(m, side);
			v.remove("goals");
			for (Map.Entry<String, Integer> e : v.entrySet()) o.put(e.getKey() + (side + 1), String.valueOf(e.getValue()));
			o.put("hts" + (side + 1), m.pastHalf() ? String.valueOf(ht[side]) : "");
			o.put("ets" + (side + 1), "");
			o.put("ps" + (side + 1), "");
		}
		return o;
	}

	// ---- tables and statistics ------------------------------------------------------------------------------

	/** Standings: tables keyed "1".."n" (one per group), rows ranked by points, goal difference, goals scored. */
	Map<String, Object> standings(String champ, long now) {
		Map<String, List<String>> groups = new TreeMap<>();
		List<Match> all = matches(now);
		for (Match m : all) {
			if (!m.champ.equals(champ)) continue;
			for (String t : new String[] { m.home, m.away }) {
				List<String> g = groups.computeIfAbsent(m.group, k -> new ArrayList<>());
				if (!g.contains(t)) g.add(t);
			}
		}
		Map<String, Object> out = new LinkedHashMap<>();
		int n = 1;
		for (Map.Entry<String, List<String>> g : groups.entrySet()) {
			List<Match> played = new ArrayList<>();
			for (Match m : all) if (m.champ.equals(champ) && m.group.equals(g.getKey()) && m.played()) played.add(m);
			Map<String, int[]> rows = new LinkedHashMap<>();
			for (String t : g.getValue()) rows.put(t, tally(played, t, -1));
			List<String> order = new ArrayList<>(rows.keySet());
			order.sort(Comparator.comparingInt((String t) -> -rows.get(t)[6]).thenComparingInt(t -> -(rows.get(t)[4] - rows.get(t)[5]))
					.thenComparingInt(t -> -rows.get(t)[4]).thenComparing(t -> t));
			String[] keys = { "matchesPlayed", "win", "draw", "lose", "goalsFor", "goalsAgainst", "points" };
			Map<String, Object> table = obj("teams_id", order);
			for (int k = 0; k < keys.length; k++) {
				List<String> col = new ArrayList<>();
				for (String t : order) col.add(String.valueOf(rows.get(t)[k]));
				table.put(keys[k], col);
			}
			List<String> diff = new ArrayList<>();
			for (String t : order) {
				int d = rows.get(t)[4] - rows.get(t)[5];
				diff.add(d > 0 ? "+" + d : String.valueOf(d));
			}
			table.put("difference", diff);
			out.put(String.valueOf(n++), table);
		}
		return out;
	}

	/** Rounds of a championship in kick-off order. */
	List<Object> rounds(String champ, long now) {
		Map<String, List<Object>> rounds = new LinkedHashMap<>();
		for (Match m : matches(now)) {
			if (m.champ.equals(champ)) rounds.computeIfAbsent(m.round, k -> new ArrayList<>()).add(matchJson(m));
		}
		List<Object> out = new ArrayList<>();
		for (Map.Entry<String, List<Object>> r : rounds.entrySet()) out.add(obj("round_title", r.getKey(), "matches", r.getValue()));
		return out;
	}

	List<Object> squad(String team, String lang) {
		List<Object> out = new ArrayList<>();
		LocalDate today = LocalDate.now(ZoneOffset.UTC);
		for (Player p : players.values()) {
			if (!p.team.equals(team)) continue;
			out.add(obj("id", p.id, "img", image("player", p.id, false), "shirtnumber", p.shirt, "firstname", p.first, "lastname",
					p.last, "age", String.valueOf(Period.between(LocalDate.parse(p.birth), today).getYears()), "birthDate", p.birth,
					"Height", p.height, "Weight", p.weight, "nationality", p.nationality, "Foot", name(labels.get(p.foot), lang),
					"Position", name(labels.get(p.position), lang), "Placeofbirth", p.place, "Countryofbirth", p.nationality));
		}
		return out;
	}

	/** One row per championship the player's team has played in, from lineups and events. */
	List<Object> playerStats(String playerId, long now) {
		Player p = players.get(playerId);
		List<Object> out = new ArrayList<>();
		if (p == null) return out;
		Map<String, int[]> rows = new LinkedHashMap<>();
		boolean starter = Integer.parseInt(p.shirt) <= 11;
		for (Match m : matches(now)) {
			if (!m.started() || m.side(p.team) < 0) continue;
			// appr, m_p, goals, p_goals, assists, y_c, s_y_c, r_c, sub_in, sub_out, sub_bench
			int[] r = rows.computeIfAbsent(m.champ, k -> new int[11]);
			Integer in = starter ? Integer.valueOf(0) : null, out2 = null;
			for (Event e : m.events) {
				if (!e.team.equals(p.team)) continue;
				boolean me = e.shirt.equals(p.shirt);
				if (me && e.code.equals("SI")) in = e.minute;
				if (me && (e.code.equals("SO") || e.code.equals("RC") || e.code.equals("Y2C")) && out2 == null) out2 = e.minute;
				if (me && (e.code.equals("G") || e.code.equals("PG"))) r[2]++;
				if (me && e.code.equals("PG")) r[3]++;
				if (e.code.equals("G") && p.shirt.equals(e.assist)) r[4]++;
				if (me && e.code.equals("YC")) r[5]++;
				if (me && e.code.equals("Y2C")) r[6]++;
				if (me && e.code.equals("RC")) r[7]++;
				if (me && e.code.equals("SI")) r[8]++;
				if (me && e.code.equals("SO")) r[9]++;
			}
			if (in == null) {
				r[10]++;
				continue;
			}
			r[0]++;
			r[1] += Math.max(0, (out2 == null ? m.minute : out2) - in);
		}
		String[] keys = { "appr", "m_p", "goals", "p_goals", "assists", "y_c", "s_y_c", "r_c", "sub_in", "sub_out", "sub_bench" };
		for (Map.Entry<String, int[]> e : rows.entrySet()) {
			Map<String, Object> o = obj("championship_id", e.getKey(), "shirtnumber", p.shirt);
			for (int k = 0; k < keys.length; k++) o.put(keys[k], String.valueOf(e.getValue()[k]));
			out.add(o);
		}
		return out;
	}

	Map<String, Object> teamInfo(String team) {
		Map<String, Object> t = teams.get(team), info = map(t.get("info"));
		Map<String, Object> o = obj("championship_id", str(t.get("championship")), "website", MEDIA + "/club/" + team + ".html");
		for (String k : new String[] { "city", "country", "stadium", "coach", "assistant_coach", "fax", "phone", "address", "founded",
				"status", "email" }) {
			o.put(k, str(info.get(k)));
		}
		return o;
	}

	/** Per championship: sums and averages of the team's match values, and home/away/total records. */
	Map<String, Object> teamStats(String team, long now) {
		Map<String, List<Match>> byChamp = new LinkedHashMap<>();
		for (Match m : matches(now)) if (m.played() && m.side(team) >= 0) byChamp.computeIfAbsent(m.champ, k -> new ArrayList<>()).add(m);
		Map<String, Object> out = new LinkedHashMap<>();
		for (Map.Entry<String, List<Match>> c : byChamp.entrySet()) {
			Map<String, Object> o = new LinkedHashMap<>();
			List<Match> ms = c.getValue();
			List<Map<String, Integer>> values = new ArrayList<>();
			for (Match m : ms) values.add(sideStats(m, m.side(team)));
			for (String[] k : TEAM_STATS) {
				double sum = 0;
				for (Map<String, Integer> v : values) sum += v.get(k[1]);
				o.put(k[0] + "_average_value", fmt(sum / ms.size()));
				o.put(k[0] + "_commulative_value", k[1].equals("possession") ? fmt(sum / ms.size()) : fmt(sum));
			}
			o.put("soccer_type", name(championships.get(c.getKey()).get("name"), "en"));
			o.put("team_type", "club");
			o.put("home", record(ms, team, 0));
			o.put("away", record(ms, team, 1));
			o.put("total", record(ms, team, -1));
			out.put(c.getKey(), o);
		}
		return out;
	}

	/**
	 * n, won, drawn, lost, goals for, against, points, clean sheets of a team in those of the matches it played (only
	 * home or away when onlySide >= 0).
	 */
	private static int[] tally(List<Match> ms, String team, int onlySide) {
		int[] r = new int[8];
		for (Match m : ms) {
			int side = m.side(team);
			if (side < 0 || onlySide >= 0 && side != onlySide) continue;
			int[] s = m.score(120);
			int result = s[side] > s[1 - side] ? 1 : s[side] == s[1 - side] ? 2 : 3;
			r[0]++;
			r[result]++;
			r[4] += s[side];
			r[5] += s[1 - side];
			r[6] += result == 1 ? 3 : result == 2 ? 1 : 0;
			r[7] += s[1 - side] == 0 ? 1 : 0;
		}
		return r;
	}

	private static Map<String, Object> record(List<Match> ms, String team, int onlySide) {
		int[] r = tally(ms, team, onlySide);
		double n = Math.max(r[0], 1);
		return obj("clean_sheets", "" + r[7], "draw_percent", fmt(100 * r[2] / n), "goals_concede_rate", fmt(r[5] / n),
				"goals_strike_rate", fmt(r[4] / n), "lost_percent", fmt(100 * r[3] / n), "matches", "" + r[0], "won_percent",
				fmt(100 * r[1] / n));
	}

	/** League stats per team and the scorer, assist and card tables of a championship's played matches. */
	Map<String, Object> championshipStats(String champ, long now) {
		Map<String, double[]> teamRows = new LinkedHashMap<>();
		Map<String, int[]> people = new LinkedHashMap<>();
		for (Match m : matches(now)) {
			if (!m.champ.equals(champ) || !m.played()) continue;
			for (int side = 0; side < 2; side++) {
				Map<String, Integer> v = sideStats(m, side);
				double[] r = teamRows.computeIfAbsent(side == 0 ? m.home : m.away, k -> new double[6]);
				r[0] += v.get("corners");
				r[1] += v.get("shots_target");
				r[2] += v.get("shots_wide");
				r[3] += v.get("penalties");
				r[4] += v.get("possession");
				r[5]++;
			}
			for (Event e : m.events) {
				// goals, assists, yellow, red
				if (!e.code.equals("OG")) {
					int[] p = people.computeIfAbsent(e.team + "|" + e.shirt, k -> new int[4]);
					p[0] += e.code.equals("G") || e.code.equals("PG") ? 1 : 0;
					p[2] += e.code.equals("YC") || e.code.equals("Y2C") ? 1 : 0;
					p[3] += e.code.equals("RC") || e.code.equals("Y2C") ? 1 : 0;
				}
				if (e.code.equals("G") && e.assist != null) people.computeIfAbsent(e.team + "|" + e.assist, k -> new int[4])[1]++;
			}
		}
		List<Object> league = new ArrayList<>();
		for (Map.Entry<String, double[]> e : teamRows.entrySet()) {
			double[] r = e.getValue();
			league.add(obj("team_id", e.getKey(), "corners", fmt(r[0]), "shots_on_target", fmt(r[1]), "shots_off_target", fmt(r[2]),
					"penalties", fmt(r[3]), "possession", String.format(java.util.Locale.US, "%.1f", r[4] / r[5])));
		}
		List<String> keys = new ArrayList<>(people.keySet());
		return obj("league_stats", league, "scorers", table(keys, people, 0, "goals"), "assists", table(keys, people, 1, "no_of_assists"),
				"cards", table(keys, people, 2, null));
	}

	private List<Object> table(List<String> keys, Map<String, int[]> people, int col, String valueKey) {
		List<String> ks = new ArrayList<>();
		for (String k : keys) if (people.get(k)[col] > 0 || col == 2 && people.get(k)[3] > 0) ks.add(k);
		java.util.function.ToIntFunction<String> score = col == 2 ? k -> people.get(k)[2] + 3 * people.get(k)[3] : k -> people.get(k)[col];
		ks.sort(Comparator.comparingInt((String k) -> -score.applyAsInt(k)).thenComparing(k -> k));
		List<Object> out = new ArrayList<>();
		for (String k : ks) {
			String[] tk = k.split("\\|");
			Player p = player(tk[0], tk[1]);
			Map<String, Object> o = obj("player_name", p.first + " " + p.last, "player_team_id", tk[0]);
			if (valueKey != null) o.put(valueKey, String.valueOf(people.get(k)[col]));
			else {
				o.put("yellow", String.valueOf(people.get(k)[2]));
				o.put("red", String.valueOf(people.get(k)[3]));
				o.put("points", String.valueOf(score.applyAsInt(k)));
			}
			out.add(o);
		}
		return out;
	}

	List<Object> trophies(String champ, String lang) {
		List<Object> out = new ArrayList<>();
		for (Object o : list(map(championships.get(champ)).get("seasons"))) {
			List<Object> s = list(o);
			String w = str(s.get(3)), r = str(s.get(4));
			out.add(obj("season_title", s.get(0), "start_date", s.get(1), "end_date", s.get(2), "winner_team", teamName(w, lang),
					"runnerup_team", teamName(r, lang), "winner_country", str(map(teams.get(w).get("info")).get("country")),
					"runnerup_country", str(map(teams.get(r).get("info")).get("country"))));
		}
		return out;
	}

	static String season(long time) {
		LocalDate d = LocalDate.ofInstant(Instant.ofEpochMilli(time), ZoneOffset.UTC);
		int y = d.getMonthValue() >= 7 ? d.getYear() : d.getYear() - 1;
		return y + "/" + String.format("%02d", (y + 1) % 100);
	}

	/** Head to head from the played matches between two teams; scores are given as team1-team2. */
	Map<String, Object> headToHead(String t1, String t2, String lang, long now) {
		List<Match> ms = new ArrayList<>();
		List<Object> list = new ArrayList<>();
		for (Match m : matches(now)) {
			if (!m.played() || m.side(t1) < 0 || m.side(t2) < 0) continue;
			ms.add(m);
			int[] s = m.score(120);
			int a = s[m.side(t1)], b = s[m.side(t2)];
			list.add(0, obj("winner", a > b ? t1 : a < b ? t2 : "", "fs1", "" + a, "fs2", "" + b, "season_title", season(m.kickoff),
					"competition_title", name(championships.get(m.champ).get("name"), lang), "round_title", m.round, "match_date",
					DAY.format(Instant.ofEpochMilli(m.kickoff))));
		}
		Map<String, Object> out = new LinkedHashMap<>();
		String[] kinds = { "total", "home", "away" };
		for (int k = 0; k < 3; k++) {
			out.put(kinds[k], obj("team1", h2hRecord(ms, t1, k - 1), "team2", h2hRecord(ms, t2, k - 1)));
		}
		out.put("matches", list);
		return out;
	}

	private static Map<String, Object> h2hRecord(List<Match> ms, String team, int onlySide) {
		int[] r = tally(ms, team, onlySide);
		return obj("matches_total", "" + r[0], "matches_draw", "" + r[2], "matches_won", "" + r[1], "matches_lost", "" + r[3],
				"goals_pro", "" + r[4], "goals_against", "" + r[5], "points", "" + r[6]);
	}

	/** Preview (form before kick-off) and review (score and scorers so far) in the asked language. */
	Map<String, Object> editorial(Match m, String lang, long now) {
		if (lang == null || !texts.containsKey(lang)) lang = "en";
		Map<String, String> v = new LinkedHashMap<>();
		v.put("home", teamName(m.home, lang));
		v.put("away", teamName(m.away, lang));
		v.put("venue", str(map(teams.get(m.home).get("info")).get("stadium")));
		v.put("date", DAY.format(Instant.ofEpochMilli(m.kickoff)));
		v.put("time", m.time().substring(11, 16));
		v.put("championship", name(championships.get(m.champ).get("name"), lang));
		v.put("round", m.round);
		List<Match> before = new ArrayList<>();
		for (Match o : matches(now)) if (o.played() && o.champ.equals(m.champ) && o.kickoff < m.kickoff) before.add(o);
		for (String side : new String[] { "home", "away" }) {
			int[] r = tally(before, side.equals("home") ? m.home : m.away, -1);
			v.put(side + "_form", fill(text(lang, "form"), Map.of("w", "" + r[1], "d", "" + r[2], "l", "" + r[3])));
		}
		String review = "";
		if (m.started()) {
			int[] s = m.score(120);
			List<String> goals = new ArrayList<>();
			for (Event e : m.events) {
				if (e.code.equals("G") || e.code.equals("PG") || e.code.equals("OG")) goals.add(player(e.team, e.shirt).label() + " " + e.minute + "'");
			}
			v.put("score1", "" + s[0]);
			v.put("score2", "" + s[1]);
			v.put("goals", goals.isEmpty() ? text(lang, "no_goals") : fill(text(lang, "goals"), Map.of("list", String.join(", ", goals))));
			review = fill(text(lang, "review"), v);
		}
		return obj("preview", fill(text(lang, "preview"), v), "review", review);
	}

	// ---- content --------------------------------------------------------------------------------------------

	long itemTime(Map<String, Object> it, long now) {
		if (it.containsKey("ago")) return now - now % 60000 - ((Number) it.get("ago")).longValue() * 60000;
		LocalDate day = LocalDate.ofInstant(Instant.ofEpochMilli(now), ZoneOffset.UTC).plusDays(((Number) it.get("day")).longValue());
		return day.atTime(LocalTime.parse(str(it.get("time")))).toInstant(ZoneOffset.UTC).toEpochMilli();
	}

	String itemType(Map<String, Object> it) {
		return str(sources.get(str(it.get("source"))).get("type"));
	}

	static List<String> tags(Map<String, Object> it) {
		List<String> l = new ArrayList<>();
		for (Object o : list(it.get("tags"))) l.add(str(o));
		return l;
	}

	String itemUrl(Map<String, Object> it) {
		String id = str(it.get("id")), v = str(it.get("video"));
		if (v.startsWith("yt:")) return "http://www.youtube.com/watch?v=" + v.substring(3);
		if (v.startsWith("dm:")) return "http://www.dailymotion.com/video/" + v.substring(3);
		return itemType(it).equals("video") ? MEDIA + "/video/" + id + ".mp4" : MEDIA + "/news/" + id + ".html";
	}

	/** Published items (time not in the future), newest first. */
	List<Map<String, Object>> published(long now) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> it : items.values()) if (itemTime(it, now) <= now) l.add(it);
		l.sort(Comparator.comparingLong((Map<String, Object> it) -> -itemTime(it, now)));
		return l;
	}

	/** The digest ITEM; related = other items on the same match, similar = same type on a shared team. */
	Map<String, Object> itemJson(Map<String, Object> it, List<Map<String, Object>> published, long now, int videoSize) {
		List<String> tags = tags(it);
		List<String> related = new ArrayList<>(), similar = new ArrayList<>();
		for (Map<String, Object> o : published) {
			if (o == it) continue;
			for (String t : tags(o)) {
				if (!tags.contains(t)) continue;
				String oid = str(o.get("id"));
				if (matchIds.contains(t) && !related.contains(oid) && related.size() < 3) related.add(oid);
				if (teams.containsKey(t) && itemType(o).equals(itemType(it)) && !similar.contains(oid) && similar.size() < 3) similar.add(oid);
			}
		}
		long time = itemTime(it, now);
		boolean featured = it.get("featured") instanceof Number && ((Number) it.get("featured")).intValue() == 1;
		String type = itemType(it);
		return obj("id", ((Number) it.get("id")).intValue(), "type", type, "url", itemUrl(it), "thumbnail_url",
				image("item", str(it.get("id")), false), "title", str(it.get("title")), "size", type.equals("video") ? videoSize : 0,
				"fetching_parameter", "", "time", TIME.format(Instant.ofEpochMilli(time)), "publisher", Json.write(tags), "newssource",
				str(it.get("source")), "CType", "", "snippet", str(it.get("snippet")), "locked", 0, "featured", featured ? 1 : 0,
				"placement", -1, "featured_expired", TIME.format(Instant.ofEpochMilli(time + 86400000L)), "cols", 1, "rows", 1,
				"priority", featured ? 1 : 0, "location", 0, "related_list", Json.write(related), "similar_list", Json.write(similar));
	}

	/** Tweets of the teams named by the tags (a championship tag stands for its teams), newest first. */
	List<Object> tweets(Collection<String> tags, long now) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> t : tweets) {
			String team = str(t.get("team"));
			if (tags.isEmpty() || tags.contains(team) || tags.contains(str(teams.get(team).get("championship")))) l.add(t);
		}
		l.sort(Comparator.comparingLong(t -> ((Number) t.get("ago")).longValue()));
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> t : l) {
			Map<String, Object> team = teams.get(str(t.get("team")));
			long time = itemTime(t, now);
			out.add(obj("feed_id", str(t.get("id")), "feed", str(t.get("text")), "image_url", image("tweet", str(t.get("id")), false),
					"hash_tag", str(team.get("hashtag")), "tweet_id", str(t.get("id")), "tweet_time", TIME.format(Instant.ofEpochMilli(time)),
					"tweet_user_name", str(team.get("twitter")), "tweet_name", name(team.get("name"), "en"), "item_tags",
					Json.write(Arrays.asList(str(team.get("id")), str(team.get("championship"))))));
		}
		return out;
	}

	/** A team, championship, source, player, item, tweet or sponsor colour; null when the id is unknown. */
	String colour(String kind, String id) {
		switch (kind) {
		case "team": return teams.containsKey(id) ? str(teams.get(id).get("color")) : null;
		case "champ": return championships.containsKey(id) ? str(championships.get(id).get("color")) : null;
		case "source": return sources.containsKey(id) ? str(sources.get(id).get("color")) : null;
		case "player": return players.containsKey(id) ? colour("team", players.get(id).team) : null;
		case "item":
			if (!items.containsKey(id)) return null;
			for (String t : tags(items.get(id))) if (teams.containsKey(t)) return colour("team", t);
			return colour("source", str(items.get(id).get("source")));
		case "tweet":
			for (Map<String, Object> t : tweets) if (str(t.get("id")).equals(id)) return colour("team", str(t.get("team")));
			return null;
		case "sponsor":
			for (Map<String, Object> s : sponsors) if (str(s.get("id")).equals(id)) return str(s.get("color"));
			return null;
		default: return null;
		}
	}
}
