/*
 * Stand-in for the app's backend, which can't be had: one HTTP server on the JDK (com.sun.net.httpserver) on
 * 127.0.0.1 port 80, the port the app names, routing by Host header and path. It answers every endpoint the app
 * and the ads SDK call (main-api, sync-api, promo-api, adserver/reports install pings, connectivity check, link
 * parser, the video sites' pages and feed check) and serves the media (images, article pages, video) on
 * media.example. Every answer is computed from the request and stubserver/data.json (see Football); what a device
 * posts is kept per device_id in memory. The JVM reaches the host names through -Djdk.net.hosts.file=stubs/hosts.
 *
 * Alone: java -cp stubs/target/classes com.cyvobex.stubserver.StubServer
 * In tests: StubServer.start() (idempotent), setDown(true), requests("host/path"), device(id), reset().
 */
package com.cyvobex.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.cyvobex.stubserver.Football.list;
import static com.cyvobex.stubserver.Football.map;
import static com.cyvobex.stubserver.Football.obj;
import static com.cyvobex.stubserver.Football.str;

public final class StubServer {
	public static final int PORT = 80;
	/**
	 * The running server's state, kept in JDK types under a system property, so that code loaded by another class
	 * loader in the same JVM (another Robolectric sandbox) finds the same server.
	 */
	private static final String SHARED = "com.cyvobex.stubserver.shared";
	private static final String MARK_START = "<script id=\"player-config\">", MARK_END = "</script>";
	private static final Set<String> LINK_SOURCES = Set.of("yt", "dm", "fb", "tr");
	private static StubServer instance;

	private final AtomicBoolean down;
	private final List<Map<String, String>> log;
	private final Map<String, Map<String, Object>> devices;
	private final Football data;

	private record Reply(int status, String type, byte[] body, String range) {
		static Reply json(Object o) {
			return new Reply(200, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8), null);
		}

		static Reply text(int status, String type, String s) {
			return new Reply(status, type, s.getBytes(StandardCharsets.UTF_8), null);
		}
	}

	private static final Reply OK = Reply.json(Map.of()), NOT_FOUND = Reply.text(404, "text/plain", "not found\n"),
			DOWN = Reply.text(500, "text/plain", "backend down\n");

	@SuppressWarnings("unchecked")
	private StubServer(Map<String, Object> shared) throws IOException {
		down = (AtomicBoolean) shared.get("down");
		log = (List<Map<String, String>>) shared.get("log");
		devices = (Map<String, Map<String, Object>>) shared.get("devices");
		try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json")) {
			data = new Football(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	// ---- API for tests and the command line -----------------------------------------------------------------

	/** Starts the server once per JVM (later calls return the running one). */
	@SuppressWarnings("unchecked")
	public static synchronized StubServer start() throws IOException {
		if (instance != null) return instance;
		synchronized (System.getProperties()) {
			Object running = System.getProperties().get(SHARED);
			if (running instanceof Map) {
				instance = new StubServer((Map<String, Object>) running);
				return instance;
			}
			Map<String, Object> shared = new ConcurrentHashMap<>();
			shared.put("down", new AtomicBoolean());
			shared.put("log", Collections.synchronizedList(new ArrayList<Map<String, String>>()));
			shared.put("devices", new ConcurrentHashMap<String, Map<String, Object>>());
			StubServer s = new StubServer(shared);
			HttpServer http;
			try {
				http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
			} catch (java.net.BindException e) {
				throw new IOException("port " + PORT + " is taken (is another stand-in or test running?)", e);
			}
			http.createContext("/", s::handle);
			http.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stubserver");
				t.setDaemon(true);
				return t;
			}));
			http.start();
			System.getProperties().put(SHARED, shared);
			instance = s;
			return s;
		}
	}

	/** While down, main-api, sync-api and promo-api answer 500; the connectivity check and media still answer. */
	public void setDown(boolean isDown) {
		down.set(isDown);
	}

	/**
	 * The requests received so far on one host and path, e.g. "adserver.example/madserve/md.install.php", oldest
	 * first. Each has method, host, path, query (decoded), body and device_id (when the JSON body names one).
	 */
	public List<Map<String, String>> requests(String hostAndPath) {
		List<Map<String, String>> l = new ArrayList<>();
		synchronized (log) {
			for (Map<String, String> r : log) if ((r.get("host") + r.get("path")).equals(hostAndPath)) l.add(r);
		}
		return l;
	}

	/** What a device has posted: selections (teams, championships, sources), language, location, gcm_key, logs, reports, pings. */
	public Map<String, Object> device(String deviceId) {
		return devices.computeIfAbsent(deviceId, k -> new ConcurrentHashMap<>());
	}

	/** Forgets every request and device, and brings the backend up again. */
	public void reset() {
		log.clear();
		devices.clear();
		down.set(false);
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Backend stand-in listening on http://127.0.0.1:" + PORT);
	}

	// ---- HTTP ------------------------------------------------------------------------------------------------

	private void handle(HttpExchange x) throws IOException {
		try {
			String host = str(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
			String path = x.getRequestURI().getPath(), query = x.getRequestURI().getRawQuery();
			// The app writes bodies with DataOutputStream.writeBytes: one byte per char.
			String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			Map<String, String> rec = new LinkedHashMap<>();
			rec.put("method", x.getRequestMethod());
			rec.put("host", host);
			rec.put("path", path);
			rec.put("query", query == null ? "" : decode(query));
			rec.put("body", body);
			Reply r;
			try {
				Object json = body.trim().startsWith("{") || body.trim().startsWith("[") ? Json.parse(body) : null;
				if (json instanceof Map) rec.put("device_id", str(map(json).get("device_id")));
				log.add(rec);
				r = route(host, path, query == null ? "" : query, body, json, x.getRequestHeaders().getFirst("Range"));
			} catch (RuntimeException e) {
				if (!log.contains(rec)) log.add(rec);
				r = Reply.text(400, "text/plain", "bad request: " + e + "\n");
			}
			x.getResponseHeaders().set("Content-Type", r.type());
			if (r.range() != null) x.getResponseHeaders().set("Content-Range", r.range());
			x.getResponseHeaders().set("Accept-Ranges", "bytes");
			boolean noBody = r.body().length == 0 || x.getRequestMethod().equals("HEAD");
			x.sendResponseHeaders(r.status(), noBody ? -1 : r.body().length);
			if (!noBody) x.getResponseBody().write(r.body());
		} catch (Exception e) {
			try {
				x.sendResponseHeaders(500, -1);
			} catch (IOException alreadySent) {
				// the client went away
			}
		} finally {
			x.close();
		}
	}

	private Reply route(String host, String path, String query, String body, Object json, String range) {
		long now = System.currentTimeMillis();
		switch (host) {
		case "connectivity.example":
			return path.equals("/isconnected.php") ? Reply.text(200, "text/plain", "1\n") : NOT_FOUND;
		case "main-api.example":
			return down.get() ? DOWN : main(path, map(json), now);
		case "sync-api.example":
			return down.get() ? DOWN : sync(path, map(json), now);
		case "promo-api.example":
			return down.get() ? DOWN : promo(path, json, now);
		case "adserver.example":
		case "reports.example":
			return path.equals("/madserve/md.install.php") ? installPing(query, body) : NOT_FOUND;
		case "linkparser.example":
			return path.equals("/parse.php") ? linkParser(param(query, "type"), param(body, "data")) : NOT_FOUND;
		case "media.example":
			return media(path, range, now);
		case "www.youtube.com":
			return path.equals("/watch") ? videoPage("yt:" + param(query, "v")) : NOT_FOUND;
		case "www.dailymotion.com":
			return path.startsWith("/video/") ? videoPage("dm:" + path.substring(7)) : NOT_FOUND;
		case "gdata.youtube.com":
			return path.startsWith("/feeds/api/videos/") ? videoFeed("yt:" + path.substring(18)) : NOT_FOUND;
		default:
			return NOT_FOUND;
		}
	}

	// ---- main-api ----------------------------------------------------------------------------------------------

	private Reply main(String path, Map<String, Object> q, long now) {
		Map<String, Object> dev = device(str(q.get("device_id")));
		String lang = str(q.get("language")).isEmpty() || str(q.get("language")).equals("in") ? null : str(q.get("language"));
		// ids asked for (a team or championship may also be named by one of its names); null when unknown
		String team = lookup(str(q.get("team_id")), data.teams), champ = lookup(str(q.get("championship")), data.championships);
		switch (path) {
		case "/register":
		case "/update_splash_screen":
			for (String k : new String[] { "email", "screen_size", "location", "language_device", "version", "model", "os_version" }) {
				if (q.containsKey(k)) dev.put(k, k.equals("language_device") ? decode(str(q.get(k))) : str(q.get(k)));
			}
			return path.equals("/register") ? Reply.json(registrationKeys(str(q.get("device_id")))) : OK;
		case "/update_gcm_key":
			return remember(dev, "gcm_key", q);
		case "/update_location":
			return remember(dev, "location", q);
		case "/set_user_language":
			return remember(dev, "language", q);
		case "/get_ads_variable":
			return Reply.json(data.config.get("ads_variables"));
		case "/get_all_teams": {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> t : data.teams.values()) {
				String id = str(t.get("id"));
				l.add(obj("id", id, "team_name", Football.name(t.get("name"), lang), "championship_name", str(t.get("championship")),
						"thumbnail_url_small", Football.image("team", id, false), "thumbnail_url_large", Football.image("team", id, true)));
			}
			return Reply.json(l);
		}
		case "/get_all_championships": {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : data.championships.values()) {
				String id = str(c.get("id"));
				l.add(obj("id", id, "championship_name", Football.name(c.get("name"), lang), "thumbnail_url_small",
						Football.image("champ", id, false), "thumbnail_url_large", Football.image("champ", id, true), "local", c.get("local"),
						"order", c.get("order")));
			}
			return Reply.json(l);
		}
		case "/get_all_sources": {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> s : data.sources.values()) {
				String id = str(s.get("id"));
				if (lang != null && !lang.equals(s.get("language"))) continue;
				l.add(obj("id", id, "source_name", Football.name(s.get("name"), lang), "source_type", s.get("type"), "language",
						s.get("language"), "thumbnail_small", Football.image("source", id, false), "thumbnail_large",
						Football.image("source", id, true)));
			}
			return Reply.json(l);
		}
		case "/get_user_championships":
			return Reply.json(selection(dev, "championships"));
		case "/set_my_teams":
			return select(dev, "teams", q.get("team_names_list"), data.teams);
		case "/set_my_championships":
			return select(dev, "championships", q.get("championship_names_list"), data.championships);
		case "/set_user_sources":
			return select(dev, "sources", q.get("sources"), data.sources);
		case "/get_digest":
		case "/automatic/get_digest":
			return Reply.json(digest(q, dev, lang, now));
		case "/get_twitter_feed":
		case "/automatic/get_twitter_feed": {
			Set<String> tags = new LinkedHashSet<>(tagIds(q.get("tags_list")));
			if (tags.isEmpty()) tags.addAll(selection(dev, "teams"));
			return Reply.json(data.tweets(tags, now));
		}
		case "/get_matches":
		case "/automatic/get_matches":
			return Reply.json(schedule(q, now));
		case "/get_team_matches": {
			Set<String> teams = new LinkedHashSet<>(tagIds(q.get("team_list")));
			if (team != null) teams.add(team);
			List<Object> l = new ArrayList<>();
			for (Football.Match m : data.matches(now)) if (teams.contains(m.home) || teams.contains(m.away)) l.add(data.matchJson(m));
			return Reply.json(l);
		}
		case "/get_round_standings":
			return champ == null ? NOT_FOUND : Reply.json(data.rounds(champ, now));
		case "/get_championship_Standings": {
			if (!q.containsKey("championship_list")) return Reply.json(champ == null ? Map.of() : data.standings(champ, now));
			Map<String, Object> all = new LinkedHashMap<>();
			for (String c : strings(q.get("championship_list"))) {
				String id = lookup(c, data.championships);
				all.put(c, id == null ? Map.of() : data.standings(id, now));
			}
			return Reply.json(all);
		}
		case "/get_match_statistics":
		case "/get_match_lineup": {
			boolean lineup = path.equals("/get_match_lineup");
			if (q.containsKey("match_id_list")) {
				Map<String, Object> all = new LinkedHashMap<>();
				for (String id : strings(q.get("match_id_list"))) {
					Football.Match m = data.match(id, now);
					List<Object> l = m == null || !lineup ? null : data.lineup(m, now);
					all.put(id, m == null ? Map.of() : !lineup ? data.detailJson(m) : l == null ? Map.of() : obj("events", l));
				}
				return Reply.json(all);
			}
			Football.Match m = data.match(str(q.get("match_id")), now);
			if (m == null) return NOT_FOUND;
			if (!lineup) return Reply.json(data.detailJson(m));
			List<Object> l = data.lineup(m, now);
			return l == null ? new Reply(210, "text/plain", new byte[0], null) : Reply.json(obj("events", l));
		}
		case "/get_match_stats": {
			Football.Match m = data.match(str(q.get("match_id")), now);
			return m == null ? NOT_FOUND : Reply.json(data.matchStats(m));
		}
		case "/get_editorials": {
			Football.Match m = data.match(str(q.get("match_id")), now);
			return m == null ? NOT_FOUND : Reply.json(data.editorial(m, lang, now));
		}
		case "/get_team_squad": {
			String squad = lookup(str(q.get("team_name")), data.teams);
			return squad == null ? NOT_FOUND : Reply.json(data.squad(squad, lang));
		}
		case "/get_player_stats":
			return data.players.containsKey(str(q.get("player_id"))) ? Reply.json(data.playerStats(str(q.get("player_id")), now)) : NOT_FOUND;
		case "/get_team_info":
			return team == null ? NOT_FOUND : Reply.json(data.teamInfo(team));
		case "/get_team_stats":
			return team == null ? NOT_FOUND : Reply.json(data.teamStats(team, now));
		case "/get_championship_stats":
			return champ == null ? NOT_FOUND : Reply.json(data.championshipStats(champ, now));
		case "/get_champ_trophies":
			return champ == null ? NOT_FOUND : Reply.json(data.trophies(champ, lang));
		case "/get_head_2_head": {
			String t1 = lookup(str(q.get("team1_id")), data.teams), t2 = lookup(str(q.get("team2_id")), data.teams);
			return t1 == null || t2 == null ? NOT_FOUND : Reply.json(data.headToHead(t1, t2, lang, now));
		}
		default:
			return NOT_FOUND;
		}
	}

	/** inAppPrKey: 16 chars; inAppkey: base64 of 400 bytes, 536 chars. Both derived from the device id (no real key). */
	private static Map<String, Object> registrationKeys(String deviceId) {
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			byte[] seed = sha.digest(deviceId.getBytes(StandardCharsets.UTF_8)), key = new byte[400];
			for (int i = 0; i < key.length; i += 32) {
				sha.update(seed);
				sha.update((byte) i);
				byte[] block = sha.digest();
				System.arraycopy(block, 0, key, i, Math.min(32, key.length - i));
			}
			StringBuilder pr = new StringBuilder();
			for (int i = 0; i < 8; i++) pr.append(String.format("%02x", seed[i]));
			return obj("inAppkey", Base64.getEncoder().encodeToString(key), "inAppPrKey", pr.toString());
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Reply remember(Map<String, Object> dev, String key, Map<String, Object> q) {
		if (!q.containsKey(key)) throw new IllegalArgumentException("missing " + key);
		dev.put(key, str(q.get(key)));
		return OK;
	}

	/** Stores the user's selection of one kind: the known ids among the posted ids or names. */
	private static Reply select(Map<String, Object> dev, String kind, Object posted, Map<String, Map<String, Object>> known) {
		if (posted == null) throw new IllegalArgumentException("missing list");
		List<String> ids = new ArrayList<>();
		for (String s : strings(posted)) {
			String id = lookup(s, known);
			if (id != null && !ids.contains(id)) ids.add(id);
		}
		dev.put(kind, ids);
		return OK;
	}

	@SuppressWarnings("unchecked")
	private static List<String> selection(Map<String, Object> dev, String kind) {
		return dev.containsKey(kind) ? (List<String>) dev.get(kind) : List.of();
	}

	/** An id of the kind, found by id or by any of its localized names. */
	private static String lookup(String idOrName, Map<String, Map<String, Object>> known) {
		if (known.containsKey(idOrName)) return idOrName;
		for (Map.Entry<String, Map<String, Object>> e : known.entrySet()) {
			if (map(e.getValue().get("name")).containsValue(idOrName)) return e.getKey();
		}
		return null;
	}

	/** Tags as ids: a team or championship named by a localized name stands for its id. */
	private List<String> tagIds(Object list) {
		List<String> l = new ArrayList<>();
		for (String t : strings(list)) {
			String id = lookup(t, data.teams);
			l.add(id != null ? id : lookup(t, data.championships) != null ? lookup(t, data.championships) : t);
		}
		return l;
	}

	/** List elements, Uri-decoded (the app encodes the elements of its selection lists). */
	private static List<String> strings(Object list) {
		List<String> l = new ArrayList<>();
		for (Object o : list(list)) l.add(decode(str(o)));
		return l;
	}

	/**
	 * Items tagged with any asked tag (tags_list, or known match ids in matches_list); with none asked, those of the
	 * user's teams and championships (all when none are chosen). Only the user's sources when chosen, only the type
	 * asked (news, video), only ids above start_item_id, newest first, at most content_size.
	 */
	private Map<String, Object> digest(Map<String, Object> q, Map<String, Object> dev, String lang, long now) {
		Set<String> tags = new LinkedHashSet<>(tagIds(q.get("tags_list")));
		for (String m : strings(q.get("matches_list"))) if (data.matchIds.contains(m)) tags.add(m);
		if (tags.isEmpty()) {
			tags.addAll(selection(dev, "teams"));
			tags.addAll(selection(dev, "championships"));
		}
		List<String> sources = selection(dev, "sources");
		// the app offers no choice of video sources: a video passes when its source speaks the language of a chosen source
		Set<Object> spoken = new HashSet<>();
		for (String s : sources) if (data.sources.containsKey(s)) spoken.add(data.sources.get(s).get("language"));
		String type = str(q.get("digest_type"));
		long start = str(q.get("start_item_id")).matches("-?\\d+") ? Long.parseLong(str(q.get("start_item_id"))) : -1;
		int size = str(q.get("content_size")).matches("\\d+") ? Integer.parseInt(str(q.get("content_size"))) : 50;
		List<Map<String, Object>> published = data.published(now);
		List<Object> main = new ArrayList<>(), related = new ArrayList<>();
		Set<String> mainIds = new LinkedHashSet<>(), relatedIds = new LinkedHashSet<>();
		for (Map<String, Object> it : published) {
			String source = str(it.get("source")), itemType = data.itemType(it);
			if (main.size() >= size || !tags.isEmpty() && Collections.disjoint(tags, Football.tags(it))) continue;
			if (!sources.isEmpty() && !sources.contains(source) && !(itemType.equals("video") && spoken.contains(data.sources.get(source).get("language"))) || start > 0 && ((Number) it.get("id")).longValue() <= start) continue;
			if ((type.equals("news") || type.equals("video")) && !type.equals(itemType)) continue;
			if (lang != null && !lang.equals(data.sources.get(source).get("language"))) continue;
			Map<String, Object> j = data.itemJson(it, published, now, Assets.video().length);
			main.add(j);
			mainIds.add(str(it.get("id")));
			for (Object id : list(Json.parse(str(j.get("related_list"))))) relatedIds.add(str(id));
		}
		for (Map<String, Object> it : published) {
			String id = str(it.get("id"));
			if (relatedIds.contains(id) && !mainIds.contains(id)) related.add(data.itemJson(it, published, now, Assets.video().length));
		}
		Map<String, Object> out = obj("mainItems", main, "related", related, "match_notifications", "1");
		out.putAll(map(data.config.get("digest_ads"))); // banner sizes and where native ads go in lists
		return out;
	}

	/** today: the matches of the day before, that (UTC) day and the day after (the schedule's three day tabs all send
	 * it and read those days back); else a championship's matches from start_date for 21 days. */
	private List<Object> schedule(Map<String, Object> q, long now) {
		String today = str(q.get("today")), champ = lookup(str(q.get("championship")), data.championships), start = str(q.get("start_date"));
		long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
		if (start.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
			from = LocalDate.parse(start.substring(0, 10)).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
			to = from + 21 * 86400000L;
		}
		LocalDate day = today.isEmpty() ? null : LocalDate.parse(today);
		List<Object> l = new ArrayList<>();
		for (Football.Match m : data.matches(now)) {
			boolean in = day != null ? Math.abs(LocalDate.ofInstant(Instant.ofEpochMilli(m.kickoff), ZoneOffset.UTC).toEpochDay() - day.toEpochDay()) <= 1
					: (champ == null || m.champ.equals(champ)) && m.kickoff >= from && m.kickoff < to;
			if (in) l.add(data.matchJson(m));
		}
		return l;
	}

	// ---- sync-api and promo-api --------------------------------------------------------------------------------

	private Reply sync(String path, Map<String, Object> q, long now) {
		Map<String, Object> dev = device(str(q.get("device_id")));
		switch (path) {
		case "/sports/register":
			dev.put("schedule_registered", "true");
			return OK;
		case "/sports/fetch_schedule": {
			// no_of_daily_updates runs spread over the 24 hours after the device's date
			LocalDateTime date = LocalDateTime.parse(str(q.get("date")), Football.TIME.withZone(null));
			int n = ((Number) q.get("no_of_daily_updates")).intValue();
			List<Object> items = new ArrayList<>(), followed = new ArrayList<>();
			for (int i = 1; i <= n; i++) {
				items.add(obj("execution_date", date.plusMinutes(1440L * i / n).format(Football.TIME.withZone(null)), "num_of_videos",
						data.config.get("videos_per_update"), "aggressive_forward", 0));
			}
			for (Object o : list(data.config.get("matches_followed"))) {
				List<Object> f = list(o);
				followed.add(obj("start_interval", f.get(0), "end_interval", f.get(1), "no_of_updates", f.get(2), "no_of_videos", f.get(3),
						"type", f.get(4)));
			}
			Map<String, Object> out = obj("scheduled_items", items, "matches_followed", followed);
			out.putAll(map(data.config.get("schedule_settings")));
			return Reply.json(out);
		}
		case "/sports/send_content_log":
		case "/sports/send_schedule_result_log":
			// data: the log file, one JSON object per line
			if (!q.containsKey("data")) throw new IllegalArgumentException("missing data");
			return keep(dev, path.substring(13), List.of(str(q.get("data")).split("\n")));
		default:
			return NOT_FOUND;
		}
	}

	/** Adds the non-blank lines to the device's list under key. */
	@SuppressWarnings("unchecked")
	private static Reply keep(Map<String, Object> dev, String key, List<String> lines) {
		List<String> l = (List<String>) dev.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<String>()));
		for (String line : lines) if (!line.isBlank()) l.add(line.trim());
		return OK;
	}

	private Reply promo(String path, Object json, long now) {
		Map<String, Object> q = map(json);
		switch (path) {
		case "/get_ads": {
			List<Object> ads = new ArrayList<>();
			for (Map<String, Object> s : "sponsor".equals(q.get("type")) ? data.sponsors : List.<Map<String, Object>>of()) {
				String id = str(s.get("id"));
				ads.add(obj("id", id, "name", str(s.get("name")), "image_url", Football.image("sponsor", id, true), "url",
						Football.MEDIA + "/sponsor/" + id + ".html", "tags", s.get("tags"), "weight", str(s.get("weight")), "screen",
						str(s.get("screen")), "expiration_date",
						Football.DAY.format(Instant.ofEpochMilli(now).plusSeconds(86400L * ((Number) s.get("days")).longValue()))));
			}
			return Reply.json(obj("retry_period", str(data.config.get("sponsor_retry_hours")), "ads_list", ads));
		}
		case "/report_clicks":
		case "/report_impressions": {
			// data: one {"date","ad_id"} line per event; the ad ids are kept per device
			if (!q.containsKey("data")) throw new IllegalArgumentException("missing data");
			List<String> ids = new ArrayList<>();
			for (String line : str(q.get("data")).split("\n")) if (!line.isBlank()) ids.add(str(map(Json.parse(line)).get("ad_id")));
			return keep(device(str(q.get("device_id"))), path.substring(8), ids);
		}
		case "/madserve/md.placement.php": {
			// one publication id per requested placement (banner: per size)
			List<Object> ids = new ArrayList<>();
			for (Object o : list(json)) {
				Map<String, Object> p = map(o);
				ids.add("pub-" + str(p.get("type")) + (p.containsKey("width") ? "-" + str(p.get("width")) + "x" + str(p.get("height")) : "")
						+ "-" + str(p.get("placement")));
			}
			return Reply.json(ids);
		}
		default:
			return NOT_FOUND;
		}
	}

	// ---- install pings, link parser, video sites, media -------------------------------------------------------------

	/** The ads SDK sends GET ?data=<json>; the app's reporter may POST the JSON. The request type is kept per device. */
	private Reply installPing(String query, String body) {
		String text = param(query, "data");
		if (text.isEmpty()) text = param(body, "data");
		if (text.isEmpty()) text = body;
		Map<String, Object> ping = map(Json.parse(text));
		String type = str(ping.get("request_type"));
		if (!type.equals("install") && !type.equals("update")) throw new IllegalArgumentException("request_type");
		String id = str(ping.get("uuid")).isEmpty() ? str(ping.get("android_device_id")) : str(ping.get("uuid"));
		keep(device(id), "pings", List.of(type));
		return Reply.text(200, "text/plain", "OK\n");
	}

	/** type=se<SRC>: the markers around the player script of a video page; type=<SRC>: the media link in that script. */
	private Reply linkParser(String type, String fragment) {
		if (type.startsWith("se") && LINK_SOURCES.contains(type.substring(2))) return Reply.json(obj("start", MARK_START, "end", MARK_END));
		if (!LINK_SOURCES.contains(type)) return Reply.text(400, "text/plain", "unknown type\n");
		Matcher m = Pattern.compile("\"stream\"\\s*:\\s*\"(http[^\"]+)\"").matcher(fragment);
		return m.find() ? Reply.json(obj("link", m.group(1))) : Reply.text(422, "text/plain", "no stream found\n");
	}

	private Map<String, Object> videoItem(String video) {
		for (Map<String, Object> it : data.items.values()) if (video.equals(it.get("video"))) return it;
		return null;
	}

	private Reply videoPage(String video) {
		Map<String, Object> it = videoItem(video);
		if (it == null) return NOT_FOUND;
		String page = Assets.page(str(it.get("title")), str(it.get("snippet"))).replace("</body>", MARK_START + "{\"stream\":\""
				+ Football.MEDIA + "/video/" + str(it.get("id")) + ".mp4\"}" + MARK_END + "\n</body>");
		return Reply.text(200, "text/html; charset=utf-8", page);
	}

	private Reply videoFeed(String video) {
		Map<String, Object> it = videoItem(video);
		return it == null ? NOT_FOUND : Reply.text(200, "application/atom+xml", "<?xml version=\"1.0\"?>\n<entry><id>" + video.substring(3)
				+ "</id><title>" + Assets.escape(str(it.get("title"))) + "</title></entry>\n");
	}

	private Reply media(String path, String range, long now) {
		String[] p = path.split("/");
		if (p.length == 4 && p[1].equals("img") && p[3].matches("\\w+_[sl]\\.png")) {
			String colour = data.colour(p[2], p[3].substring(0, p[3].length() - 6));
			return colour == null ? NOT_FOUND : new Reply(200, "image/png", Assets.png(colour, p[3].contains("_l.") ? 160 : 64), null);
		}
		if (p.length != 3) return NOT_FOUND;
		String id = p[2].replaceFirst("\\.\\w+$", "");
		Map<String, Object> it = data.items.get(id);
		if (p[1].equals("video") && it != null && data.itemType(it).equals("video") && p[2].endsWith(".mp4")) return ranged(Assets.video(), range);
		if (p[1].equals("news") && it != null && data.itemType(it).equals("news") && data.itemTime(it, now) <= now) {
			// the article: source, time, snippet, and the preview or review of the match it is about
			String lang = str(data.sources.get(str(it.get("source"))).get("language")), about = "";
			for (String t : Football.tags(it)) {
				Football.Match m = data.match(t, now);
				if (m != null) about = str(data.editorial(m, lang, now).get(m.started() ? "review" : "preview"));
			}
			String by = Football.name(data.sources.get(str(it.get("source"))).get("name"), lang) + ", "
					+ Football.TIME.format(Instant.ofEpochMilli(data.itemTime(it, now))) + " UTC";
			return Reply.text(200, "text/html; charset=utf-8", Assets.page(str(it.get("title")), by, str(it.get("snippet")), about));
		}
		if (p[1].equals("club") && data.teams.containsKey(id)) {
			Map<String, Object> t = data.teams.get(id), info = map(t.get("info"));
			return Reply.text(200, "text/html; charset=utf-8", Assets.page(Football.name(t.get("name"), "en"),
					str(info.get("stadium")) + ", " + str(info.get("city")) + " (" + str(info.get("country")) + ")",
					"Founded " + str(info.get("founded")) + ". Coach: " + str(info.get("coach")) + ".", str(info.get("email"))));
		}
		for (Map<String, Object> s : data.sponsors) {
			if (p[1].equals("sponsor") && str(s.get("id")).equals(id)) {
				return Reply.text(200, "text/html; charset=utf-8", Assets.page(str(s.get("name"))));
			}
		}
		return NOT_FOUND;
	}

	/** 200 with the whole file, or 206 with the part a "Range: bytes=a-[b]" header asks for (416 past the end). */
	private static Reply ranged(byte[] file, String range) {
		Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
		if (m == null || !m.matches()) return new Reply(200, "video/mp4", file, null);
		long from = Long.parseLong(m.group(1)), to = m.group(2).isEmpty() ? file.length - 1 : Math.min(Long.parseLong(m.group(2)), file.length - 1);
		if (from >= file.length || from > to) return new Reply(416, "text/plain", new byte[0], "bytes */" + file.length);
		byte[] part = java.util.Arrays.copyOfRange(file, (int) from, (int) to + 1);
		return new Reply(206, "video/mp4", part, "bytes " + from + "-" + to + "/" + file.length);
	}

	// ---- decoding ------------------------------------------------------------------------------------------------

	/** One parameter of a query string or form body ("" when absent). */
	private static String param(String form, String name) {
		if (form == null) return "";
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) return decode(pair.substring(eq + 1));
		}
		return "";
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}
}
