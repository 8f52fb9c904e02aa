/*
 * STAND-IN: the backend that the app talks to cannot be had. This is a small working replacement
 * for it, written from what the app's code sends and reads (JDK only). It serves the XML feeds
 * (API/api.php), the JSON posts and translations (versi_api/versi/api/...), placeholder images and
 * a custom page, from seed.json in this folder and from what the app posted (kept in memory).
 *
 * Run: java stubs/server/VersiServer.java [port]   (default 8080, 0 picks a free port)
 * Prints "VersiServer listening on <port>"; stops when stdin closes or on kill.
 * GET /state shows what was posted.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in backend: routes every request, computes each answer from the seed data and the
 * posted state.
 */
@SuppressWarnings("unchecked")
public class VersiServer {

    static final int PAGE_SIZE = 10;

    static final String[] LISTING_TAGS = {"id", "title", "image", "thumb", "cover_id", "address", "address2",
            "promotion", "country", "region", "state", "city", "neighborhood", "updated", "entered", "renewal_date",
            "seo_title", "friendly_url", "email", "url", "display_url", "zip_code", "latitude", "longitude", "phone",
            "fax", "description", "tv", "seo_description", "long_description", "keywords", "seo_keywords",
            "attachment_file", "attachment_caption", "features", "price", "facebook_page", "status", "level",
            "level_id", "video_snippet", "video_url", "video_description", "hours_work", "locations", "number_views",
            "avg_review", "total_reviews", "backlink_url", "clicktocall_number"};

    static final String[] DEAL_TAGS = {"id", "account_id", "image_id", "thumb_id", "cover_id", "updated", "entered",
            "name", "seo_name", "description", "long_description", "seo_description", "keywords", "seo_keywords",
            "fulltextsearch_keyword", "fulltextsearch_where", "start_date", "end_date", "random_number", "conditions",
            "number_views", "visibility_start", "visibility_end", "realvalue", "dealvalue", "deal_type", "amount",
            "avg_review", "friendly_url", "listing_id", "listing_status", "listing_level", "listing_location",
            "listing_location2", "listing_location3", "listing_location4", "listing_location5", "listing_address",
            "listing_address2", "listing_zipcode", "listing_zip5", "listing_latitude", "listing_longitude", "sold",
            "left", "timeleft"};

    static final String[] EVENT_TAGS = {"id", "title", "seo_title", "friendly_url", "image", "thumb", "cover_id",
            "country", "region", "state", "city", "neighborhood", "description", "seo_description", "long_description",
            "keywords", "seo_keywords", "updated", "entered", "start_date", "start_time", "end_date", "end_time",
            "location", "address", "zip_code", "latitude", "longitude", "url", "contact_name", "phone", "email",
            "renewal_date", "level", "status", "number_views", "video_url", "recurring"};

    static Map<String, Object> seed;
    static List<Map<String, Object>> categories, listings, events;
    static final Map<String, Map<String, Object>> subParent = new HashMap<>();
    static final List<Map<String, Object>> accounts = new ArrayList<>();
    static final List<Map<String, Object>> reviews = new ArrayList<>(), checkins = new ArrayList<>();

    // What the app posted, shown by GET /state.
    static final List<Map<String, Object>> postedAccounts = new ArrayList<>(), postedReviews = new ArrayList<>(),
            postedCheckins = new ArrayList<>(), leads = new ArrayList<>(), redeems = new ArrayList<>();
    static final Map<String, Map<String, Object>> push = new LinkedHashMap<>();

    static final SecureRandom random = new SecureRandom();
    static byte[] png;
    static int port;

    public static void main(String[] args) throws Exception {
        seed = (Map<String, Object>) Json.parse(Files.readString(seedFile(), StandardCharsets.UTF_8));
        categories = (List<Map<String, Object>>) seed.get("categories");
        listings = (List<Map<String, Object>>) seed.get("listings");
        events = (List<Map<String, Object>>) seed.get("events");
        for (Map<String, Object> c : categories)
            for (Map<String, Object> sub : (List<Map<String, Object>>) c.get("subs"))
                if (!s(sub, "id").equals(s(c, "id"))) subParent.put(s(sub, "id"), c);
        accounts.addAll((List<Map<String, Object>>) seed.get("accounts"));
        checkins.addAll((List<Map<String, Object>>) seed.get("checkins"));
        for (Map<String, Object> l : listings)
            for (Map<String, Object> r : (List<Map<String, Object>>) l.get("reviews")) {
                r.put("listing_id", s(l, "id"));
                reviews.add(r);
            }
        png = placeholderPng();

        HttpServer server = HttpServer.create(new InetSocketAddress(args.length > 0 ? Integer.parseInt(args[0]) : 8080), 0);
        server.createContext("/", VersiServer::handle);
        server.start();
        port = server.getAddress().getPort();
        System.out.println("VersiServer listening on " + port);
        System.out.flush();
        if (!stdinIsTerminal()) {
            while (System.in.read() >= 0) {
                // wait for stdin to close
            }
            System.exit(0);
        }
    }

    /** seed.json next to this source file (found from the command line), else under the working directory. */
    static Path seedFile() {
        for (String a : ProcessHandle.current().info().arguments().orElse(new String[0]))
            if (a.endsWith("VersiServer.java")) return Path.of(a).toAbsolutePath().resolveSibling("seed.json");
        Path p = Path.of("stubs/server/seed.json");
        return Files.exists(p) ? p : Path.of("seed.json");
    }

    /** A terminal on stdin is not watched: reading it from a background job would stop the process. */
    static boolean stdinIsTerminal() {
        try {
            String target = Files.readSymbolicLink(Path.of("/proc/self/fd/0")).toString();
            return target.startsWith("/dev/pts") || target.startsWith("/dev/tty");
        } catch (Exception e) {
            return false;
        }
    }

    static byte[] placeholderPng() throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x4A90D9));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static synchronized void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port : host) + "/";
            boolean post = ex.getRequestMethod().equalsIgnoreCase("POST");
            if (path.equals("/API/api.php")) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                if (!s(seed, "api_key").equals(q.get("key"))) {
                    send(ex, 403, "text/xml; charset=UTF-8", xmlDoc("<error>Invalid API key</error>\n"));
                    return;
                }
                String xml = feed(q, base);
                if (xml == null) send(ex, 400, "text/xml; charset=UTF-8", xmlDoc("<error>Unknown module</error>\n"));
                else send(ex, 200, "text/xml; charset=UTF-8", xmlDoc(xml));
            } else if (path.startsWith("/versi_api/versi/api/")) {
                String name = path.substring("/versi_api/versi/api/".length());
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                Object reply;
                if (name.equals("translations")) {
                    reply = translations(q.getOrDefault("t_lang", ""));
                } else if (!post) {
                    send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                    return;
                } else {
                    reply = post(name, body(ex));
                }
                if (reply == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json; charset=UTF-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png);
            } else if (path.equals("/page.html")) {
                Map<String, Object> page = (Map<String, Object>) seed.get("page");
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(s(page, "title"))
                        + "</title></head><body><h1>" + esc(s(page, "title")) + "</h1><p>" + esc(s(page, "text"))
                        + "</p></body></html>\n";
                send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/state")) {
                Map<String, Object> state = new LinkedHashMap<>();
                List<Map<String, Object>> accs = new ArrayList<>();
                for (Map<String, Object> a : postedAccounts) {
                    Map<String, Object> copy = new LinkedHashMap<>(a);
                    copy.remove("password");
                    accs.add(copy);
                }
                state.put("accounts", accs);
                state.put("reviews", postedReviews);
                state.put("checkins", postedCheckins);
                state.put("leads", leads);
                state.put("redeems", redeems);
                state.put("push", new ArrayList<>(push.values()));
                send(ex, 200, "application/json; charset=UTF-8", Json.write(state).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, Object> body(HttpExchange ex) throws IOException {
        try {
            Object o = Json.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            return o instanceof Map ? (Map<String, Object>) o : new HashMap<>();
        } catch (RuntimeException e) {
            return new HashMap<>();
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            q.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        return q;
    }

    static String decode(String v) {
        try {
            return URLDecoder.decode(v, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    /** Text of a map value; a list is joined with newlines (features, hours, conditions). */
    static String s(Map<String, ?> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof List) return String.join("\n", (List<String>) v);
        return v == null ? "" : v.toString();
    }

    // ---------------------------------------------------------------- XML feeds

    static byte[] xmlDoc(String content) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n" + content + "</root>\n").getBytes(StandardCharsets.UTF_8);
    }

    static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static void leaf(StringBuilder sb, String tag, String value) {
        sb.append('<').append(tag).append('>').append(esc(value)).append("</").append(tag).append(">\n");
    }

    static String feed(Map<String, String> q, String base) {
        StringBuilder sb = new StringBuilder();
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        } catch (NumberFormatException ignored) {
            // page 1
        }
        double[] at = coords(q.get("coords"));
        switch (q.getOrDefault("module", "")) {
            case "menu":
                for (Map<String, Object> m : (List<Map<String, Object>>) seed.get("menu")) {
                    sb.append("<nav_info>\n");
                    leaf(sb, "label", s(m, "label"));
                    leaf(sb, "link", absolute(s(m, "link"), base));
                    leaf(sb, "custom", s(m, "custom"));
                    leaf(sb, "theme", "");
                    leaf(sb, "logo", absolute(s(m, "logo"), base));
                    sb.append("</nav_info>\n");
                }
                return sb.toString();
            case "about":
                sb.append("<aboutus_info>\n");
                for (String tag : new String[]{"about_text", "about_phone", "about_email", "about_website"})
                    leaf(sb, tag, s((Map<String, Object>) seed.get("about"), tag));
                sb.append("</aboutus_info>\n");
                return sb.toString();
            case "category":
                resultsInfo(sb, 1, categories.size());
                for (Map<String, Object> c : categories) category(sb, c, base);
                return sb.toString();
            case "featured": {
                List<Map<String, Object>> near = new ArrayList<>(listings);
                if (at != null) near.sort(Comparator.comparingDouble(l -> distance(at, l)));
                near = near.subList(0, Math.min(PAGE_SIZE, near.size()));
                resultsInfo(sb, 1, near.size());
                for (Map<String, Object> c : categories) category(sb, c, base);
                for (Map<String, Object> l : near) listing(sb, l, base);
                return sb.toString();
            }
            case "listing":
                return listingFeed(sb, q, page, at, base);
            case "checkin": {
                String id = q.getOrDefault("item_id", "");
                String type = itemType(q.get("item_type"));
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> c : checkins)
                    if (!id.isEmpty() && id.equals(s(c, "item_id")) && type.equals(itemType(s(c, "item_type")))) found.add(0, c);
                sb.append("<results_info>\n");
                leaf(sb, "results_total_checkins", String.valueOf(found.size()));
                sb.append("</results_info>\n");
                for (Map<String, Object> c : found) {
                    sb.append("<checkin_info>\n");
                    leaf(sb, "quick_tip", s(c, "quick_tip"));
                    leaf(sb, "checkin_name", s(c, "checkin_name"));
                    leaf(sb, "date", s(c, "date"));
                    leaf(sb, "review_image", base + "images/member_" + (s(c, "member_id").isEmpty() ? "guest" : s(c, "member_id")) + ".png");
                    sb.append("</checkin_info>\n");
                }
                return sb.toString();
            }
            case "event": {
                String date = q.getOrDefault("date", "");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> e : events) {
                    if (!date.isEmpty() && !date.equals(s(e, "start_date"))) continue;
                    if (q.containsKey("coords") && (s(e, "latitude").isEmpty() || s(e, "longitude").isEmpty())) continue;
                    if (matches(q.get("keyword"), s(e, "title"), s(e, "description"), s(e, "long_description"), s(e, "keywords"), s(e, "location"))
                            && matches(q.get("where"), s(e, "city"), s(e, "state"), s(e, "address"), s(e, "location"), s(e, "zip_code")))
                        found.add(e);
                }
                found.sort(Comparator.comparing(e -> s(e, "start_date") + " " + s(e, "start_time")));
                if (at != null && q.containsKey("coords")) found.sort(Comparator.comparingDouble(e -> distance(at, e)));
                resultsInfo(sb, page, found.size());
                for (Map<String, Object> e : page(found, page)) event(sb, e, base);
                return sb.toString();
            }
            default:
                return null;
        }
    }

    /** module=listing: one listing by friendly_url, a category's listings, or a search. */
    static String listingFeed(StringBuilder sb, Map<String, String> q, int page, double[] at, String base) {
        List<Map<String, Object>> found = new ArrayList<>();
        if (q.containsKey("friendly_url")) {
            for (Map<String, Object> l : listings)
                if (s(l, "friendly_url").equalsIgnoreCase(q.get("friendly_url"))) found.add(l);
        } else if (q.containsKey("category_id")) {
            String id = q.get("category_id");
            Map<String, Object> parent = subParent.get(id);
            Set<String> ids = new LinkedHashSet<>();
            if (parent != null && !"true".equalsIgnoreCase(q.get("all"))) {
                ids.add(id);
            } else {
                if (parent == null) parent = category(id);
                if (parent != null) {
                    ids.add(s(parent, "id"));
                    for (Map<String, Object> sub : (List<Map<String, Object>>) parent.get("subs")) ids.add(s(sub, "id"));
                }
            }
            for (Map<String, Object> l : listings)
                for (String c : (List<String>) l.get("cats"))
                    if (ids.contains(c)) {
                        found.add(l);
                        break;
                    }
            if (at != null) found.sort(Comparator.comparingDouble(l -> distance(at, l)));
        } else {
            for (Map<String, Object> l : listings)
                if (matches(q.get("keyword"), s(l, "title"), s(l, "description"), s(l, "long_description"), s(l, "keywords"), String.join(" ", categoryTitles(l)))
                        && matches(q.get("where"), s(l, "city"), s(l, "state"), s(l, "address"), s(l, "zip_code")))
                    found.add(l);
        }
        resultsInfo(sb, page, found.size());
        for (Map<String, Object> l : page(found, page)) listing(sb, l, base);
        return sb.toString();
    }

    static void resultsInfo(StringBuilder sb, int page, int total) {
        sb.append("<results_info>\n");
        leaf(sb, "page", String.valueOf(page));
        leaf(sb, "total_pages", String.valueOf(Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE)));
        leaf(sb, "results_per_page", String.valueOf(PAGE_SIZE));
        leaf(sb, "total_results", String.valueOf(total));
        sb.append("</results_info>\n");
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static void category(StringBuilder sb, Map<String, Object> c, String base) {
        List<Map<String, Object>> subs = (List<Map<String, Object>>) c.get("subs");
        sb.append("<category_info>\n");
        leaf(sb, "id", s(c, "id"));
        leaf(sb, "title", s(c, "title"));
        leaf(sb, "image_id", base + "images/category_" + s(c, "id") + ".png");
        leaf(sb, "thumb_id", base + "images/category_" + s(c, "id") + "_thumb.png");
        leaf(sb, "icon_id", base + "images/category_" + s(c, "id") + "_icon.png");
        leaf(sb, "total_sub", String.valueOf(subs.size()));
        for (Map<String, Object> sub : subs) {
            sb.append("<sub_cat_info>\n");
            leaf(sb, "id", s(sub, "id"));
            leaf(sb, "title", s(sub, "title"));
            sb.append("</sub_cat_info>\n");
        }
        sb.append("</category_info>\n");
    }

    static void listing(StringBuilder sb, Map<String, Object> l, String base) {
        String id = s(l, "id");
        List<Map<String, Object>> own = reviewsOf(id);
        double sum = 0;
        for (Map<String, Object> r : own) sum += number(s(r, "review_value"));
        Map<String, String> v = new HashMap<>();
        v.put("image", base + "images/listing_" + id + ".png");
        v.put("thumb", base + "images/listing_" + id + "_thumb.png");
        v.put("country", "Spain");
        v.put("tv", s(l, "description"));
        v.put("level_id", s(l, "level"));
        v.put("avg_review", String.valueOf(own.isEmpty() ? 0 : Math.round(sum / own.size())));
        v.put("total_reviews", String.valueOf(own.size()));
        sb.append("<listing_info>\n");
        for (String tag : LISTING_TAGS) leaf(sb, tag, v.containsKey(tag) ? v.get(tag) : s(l, tag));
        List<String> cats = (List<String>) l.get("cats");
        for (int i = 1; i <= 20; i++) leaf(sb, "category_" + i, i <= cats.size() ? cats.get(i - 1) : "");
        for (String title : categoryTitles(l)) leaf(sb, "category", title);
        Map<String, Object> deal = (Map<String, Object>) l.get("deal");
        if (deal != null) deal(sb, deal);
        gallery(sb, "listing_" + id, l, base);
        for (Map<String, Object> r : own) {
            sb.append("<review_info>\n");
            for (String tag : new String[]{"review_value", "review_title", "review", "reviewer_name", "reviewer_location", "review_date"})
                leaf(sb, tag, s(r, tag));
            leaf(sb, "review_image", base + "images/reviewer_" + Math.abs(s(r, "reviewer_name").hashCode()) + ".png");
            sb.append("</review_info>\n");
        }
        sb.append("</listing_info>\n");
    }

    static void deal(StringBuilder sb, Map<String, Object> d) {
        int redeemed = 0;
        for (Map<String, Object> r : redeems) if (s(r, "deal_id").equals(s(d, "id"))) redeemed++;
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(s(d, "end_date")));
        Map<String, String> v = new HashMap<>();
        v.put("left", String.valueOf(Math.max(0, (int) number(s(d, "left")) - redeemed)));
        v.put("timeleft", days < 0 ? "Expired" : days + " days");
        sb.append("<deal_info>\n");
        for (String tag : DEAL_TAGS) leaf(sb, tag, v.containsKey(tag) ? v.get(tag) : s(d, tag));
        sb.append("</deal_info>\n");
    }

    static void event(StringBuilder sb, Map<String, Object> e, String base) {
        String id = s(e, "id");
        Map<String, String> v = new HashMap<>();
        v.put("image", base + "images/event_" + id + ".png");
        v.put("thumb", base + "images/event_" + id + "_thumb.png");
        v.put("country", s(e, "city").isEmpty() ? "" : "Spain");
        sb.append("<event_info>\n");
        for (String tag : EVENT_TAGS) leaf(sb, tag, v.containsKey(tag) ? v.get(tag) : s(e, tag));
        gallery(sb, "event_" + id, e, base);
        sb.append("</event_info>\n");
    }

    static void gallery(StringBuilder sb, String name, Map<String, Object> item, String base) {
        for (int i = 1; i <= (int) number(s(item, "gallery")); i++) {
            sb.append("<item>\n");
            leaf(sb, "image", base + "images/" + name + "_g" + i + ".png");
            leaf(sb, "thumb", base + "images/" + name + "_g" + i + "_thumb.png");
            sb.append("</item>\n");
        }
    }

    /** Seed and posted reviews of a listing, newest first. */
    static List<Map<String, Object>> reviewsOf(String listingId) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> r : reviews) if (s(r, "listing_id").equals(listingId)) own.add(r);
        own.sort(Comparator.comparing((Map<String, Object> r) -> s(r, "review_date")).reversed());
        return own;
    }

    /** Titles of a listing's categories and of their parents, each once. */
    static Set<String> categoryTitles(Map<String, Object> l) {
        Set<String> titles = new LinkedHashSet<>();
        for (String id : (List<String>) l.get("cats")) {
            Map<String, Object> parent = subParent.get(id);
            if (parent == null) parent = category(id);
            if (parent == null) continue;
            titles.add(s(parent, "title"));
            for (Map<String, Object> sub : (List<Map<String, Object>>) parent.get("subs"))
                if (s(sub, "id").equals(id) && !id.equals(s(parent, "id"))) titles.add(s(sub, "title"));
        }
        return titles;
    }

    static Map<String, Object> category(String id) {
        for (Map<String, Object> c : categories) if (s(c, "id").equals(id)) return c;
        return null;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) if (!value.isEmpty() && s(m, key).equalsIgnoreCase(value)) return m;
        return null;
    }

    /** True when every word of the term occurs in one of the fields (accents and case ignored); an empty term matches all. */
    static boolean matches(String term, String... fields) {
        String text = fold(String.join(" ", fields));
        for (String word : fold(term == null ? "" : term).trim().split("\\s+"))
            if (!word.isEmpty() && !text.contains(word)) return false;
        return true;
    }

    static String fold(String v) {
        return Normalizer.normalize(v, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    static String absolute(String link, String base) {
        return link.startsWith("/") ? base + link.substring(1) : link;
    }

    static String itemType(String type) {
        return "event".equalsIgnoreCase(type) ? "event" : "listing";
    }

    static double number(String v) {
        try {
            return Double.parseDouble(v.replace("$", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "lat,lng" as two numbers; null when absent, unreadable or 0,0 (the app sends 0.0,0.0 without a fix). */
    static double[] coords(String v) {
        if (v == null) return null;
        String[] parts = v.split(",");
        try {
            double[] at = {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            return at[0] == 0 && at[1] == 0 ? null : at;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in km from at to the item's latitude/longitude; far away when it has none. */
    static double distance(double[] at, Map<String, Object> item) {
        if (s(item, "latitude").isEmpty() || s(item, "longitude").isEmpty()) return Double.MAX_VALUE;
        double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(number(s(item, "latitude")));
        double dLat = lat2 - lat1, dLng = Math.toRadians(number(s(item, "longitude")) - at[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- JSON endpoints

    /**
     * The whole dictionary into t_lang (en or es), keyed by the source words of either language;
     * null (answered 404) for any other language.
     */
    static Map<String, Object> translations(String target) {
        int to = target.equals("en") ? 0 : target.equals("es") ? 1 : -1;
        if (to < 0) return null;
        Map<String, Object> words = new LinkedHashMap<>();
        for (List<String> pair : (List<List<String>>) seed.get("words")) {
            words.put(pair.get(0), pair.get(to));
            words.put(pair.get(1), pair.get(to));
        }
        words.put("restaurants_translation", words.getOrDefault("Restaurants", "Restaurants"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("trans_data", words);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "1");
        reply.put("content", content);
        return reply;
    }

    static Map<String, Object> reply(int status, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("message", message);
        return r;
    }

    static Map<String, Object> userReply(Map<String, Object> a, String message) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("facebook_image", s(a, "facebook_image"));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", s(a, "email"));
        user.put("account_id", s(a, "account_id"));
        user.put("first_name", s(a, "first_name"));
        user.put("last_name", s(a, "last_name"));
        user.put("profile_info", profile);
        Map<String, Object> r = reply(1, message);
        r.put("userData", user);
        return r;
    }

    static Map<String, Object> newAccount(String fullName, String email) {
        int next = 0;
        for (Map<String, Object> a : accounts) next = Math.max(next, (int) number(s(a, "account_id")));
        String name = fullName.trim();
        int space = name.indexOf(' ');
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("account_id", String.valueOf(next + 1));
        a.put("email", email.trim());
        a.put("first_name", space < 0 ? name : name.substring(0, space));
        a.put("last_name", space < 0 ? "" : name.substring(space + 1).trim());
        accounts.add(a);
        postedAccounts.add(a);
        return a;
    }

    static Object post(String name, Map<String, Object> b) {
        switch (name) {
            case "login": {
                Map<String, Object> a = find(accounts, "email", s(b, "username").trim());
                if (a == null || s(a, "password").isEmpty() || !s(a, "password").equals(s(b, "password")))
                    return reply(0, "Wrong e-mail or password");
                return userReply(a, "Welcome back, " + s(a, "first_name"));
            }
            case "facebook_login": {
                Map<String, Object> a = find(accounts, "facebook_uid", s(b, "facebook_uid"));
                if (a == null) a = find(accounts, "email", s(b, "email").trim());
                if (a == null) {
                    if (s(b, "email").isBlank() || s(b, "facebook_uid").isBlank())
                        return reply(0, "Facebook did not share an e-mail address");
                    a = newAccount(s(b, "full_name"), s(b, "email"));
                }
                if (!s(b, "facebook_uid").isEmpty()) a.put("facebook_uid", s(b, "facebook_uid"));
                if (!s(b, "facebook_image").isEmpty()) a.put("facebook_image", s(b, "facebook_image"));
                return userReply(a, "Welcome, " + s(a, "first_name"));
            }
            case "forgotpassword": {
                Map<String, Object> r = new LinkedHashMap<>();
                boolean known = find(accounts, "email", s(b, "email").trim()) != null;
                r.put("status", known ? "1" : "0");
                r.put("message", known ? "We sent password instructions to " + s(b, "email").trim()
                        : "No account uses the e-mail " + s(b, "email").trim());
                return r;
            }
            case "user": {
                String email = s(b, "email").trim();
                if (s(b, "full_name").isBlank() || s(b, "password").isEmpty() || !email.contains("@"))
                    return reply(0, "Name, a valid e-mail and a password are required");
                if (find(accounts, "email", email) != null) return reply(0, "The e-mail " + email + " is already registered");
                Map<String, Object> a = newAccount(s(b, "full_name"), email);
                a.put("password", s(b, "password"));
                a.put("phone_number", s(b, "phone_number"));
                return userReply(a, "Your account has been created");
            }
            case "action":
                return action(b);
            default:
                return null;
        }
    }

    static Map<String, Object> action(Map<String, Object> b) {
        String today = LocalDate.now().toString();
        switch (s(b, "action")) {
            case "addReview": {
                Map<String, Object> l = find(listings, "id", s(b, "listing_id"));
                double rating = number(s(b, "rating"));
                if (l == null) return reply(0, "Unknown listing");
                if (s(b, "review").isBlank() || s(b, "review_title").isBlank() || s(b, "reviewer_name").isBlank()
                        || s(b, "reviewer_email").isBlank()) return reply(0, "Title, review, name and e-mail are required");
                if (rating <= 0 || rating > 5) return reply(0, "Choose a rating from 1 to 5");
                Map<String, Object> r = new LinkedHashMap<>();
                for (String k : new String[]{"listing_id", "item_type", "member_id", "ip", "review_title", "review",
                        "reviewer_name", "reviewer_email", "reviewer_location"}) r.put(k, s(b, k));
                r.put("review_value", s(b, "rating"));
                r.put("review_date", today);
                reviews.add(r);
                postedReviews.add(r);
                return reply(1, "Thank you, your review of " + s(l, "title") + " has been added");
            }
            case "addCheckin": {
                String type = itemType(s(b, "item_type"));
                Map<String, Object> item = find(type.equals("event") ? events : listings, "id", s(b, "item_id"));
                if (item == null) return reply(0, "Unknown " + type);
                if (s(b, "quick_tip").isBlank()) return reply(0, "Write a tip");
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("item_id", s(b, "item_id"));
                c.put("item_type", type);
                c.put("member_id", s(b, "member_id"));
                c.put("ip", s(b, "ip"));
                c.put("quick_tip", s(b, "quick_tip"));
                c.put("checkin_name", s(b, "checkin_name").isBlank() ? "Guest" : s(b, "checkin_name"));
                c.put("date", today);
                checkins.add(c);
                postedCheckins.add(c);
                return reply(1, "Checked in at " + s(item, "title"));
            }
            case "addLeads": {
                Map<String, Object> l = find(listings, "id", s(b, "listing_id"));
                if (l == null) return reply(0, "Unknown listing");
                if (s(b, "first_name").isBlank() || !s(b, "email").contains("@") || s(b, "message").isBlank())
                    return reply(0, "Name, a valid e-mail and a message are required");
                Map<String, Object> lead = new LinkedHashMap<>();
                for (String k : new String[]{"listing_id", "item_type", "first_name", "email", "subject", "message"}) lead.put(k, s(b, k));
                leads.add(lead);
                return reply(1, "Your message has been sent to " + s(l, "title"));
            }
            case "getRedeem":
            case "addRedeem": {
                Map<String, Object> code = null;
                for (Map<String, Object> r : redeems)
                    if (s(r, "account_id").equals(s(b, "account_id")) && s(r, "deal_id").equals(s(b, "deal_id"))) code = r;
                if (s(b, "action").equals("addRedeem") && code == null) {
                    Map<String, Object> deal = null;
                    for (Map<String, Object> l : listings) {
                        Map<String, Object> d = (Map<String, Object>) l.get("deal");
                        if (d != null && s(d, "id").equals(s(b, "deal_id"))) deal = d;
                    }
                    if (deal == null) return reply(0, "Unknown deal");
                    if (find(accounts, "account_id", s(b, "account_id")) == null) return reply(0, "Log in to redeem this deal");
                    int used = 0;
                    for (Map<String, Object> r : redeems) if (s(r, "deal_id").equals(s(deal, "id"))) used++;
                    if (used >= number(s(deal, "left"))) return reply(0, "This deal is sold out");
                    code = new LinkedHashMap<>();
                    code.put("account_id", s(b, "account_id"));
                    code.put("deal_id", s(b, "deal_id"));
                    code.put("profile_name", s(b, "profile_name"));
                    code.put("redeem_code", s(deal, "random_number") + "-" + String.format("%04d", random.nextInt(10000)));
                    redeems.add(code);
                }
                if (code == null) return reply(0, "No redeem code for this deal yet");
                Map<String, Object> r = reply(1, "Your redeem code is " + s(code, "redeem_code"));
                r.put("redeem_code", s(code, "redeem_code"));
                return r;
            }
            case "pushNotification": {
                String flag = s(b, "push");
                if (s(b, "token").isBlank()) return reply(0, "A device token is required");
                if (!flag.equals("1") && !flag.equals("0")) return reply(0, "push must be 1 or 0");
                Map<String, Object> p = new LinkedHashMap<>();
                for (String k : new String[]{"token", "device", "latitude", "longitude", "push"}) p.put(k, s(b, k));
                push.put(s(b, "token"), p);
                return reply(1, flag.equals("1") ? "Push notifications enabled" : "Push notifications disabled");
            }
            default:
                return reply(0, "Unknown action " + s(b, "action"));
        }
    }
}

/** A small JSON reader and writer: objects are LinkedHashMaps, arrays ArrayLists, numbers their literal text. */
class Json {

    private final String text;
    private int i;

    private Json(String text) {
        this.text = text;
    }

    static Object parse(String text) {
        Json j = new Json(text);
        Object v = j.value();
        j.space();
        if (j.i != text.length()) throw new IllegalArgumentException("Trailing text at " + j.i);
        return v;
    }

    private void space() {
        while (i < text.length() && Character.isWhitespace(text.charAt(i))) i++;
    }

    private void expect(char c) {
        space();
        if (text.charAt(i++) != c) throw new IllegalArgumentException("Expected " + c + " at " + (i - 1));
    }

    private Object value() {
        space();
        char c = text.charAt(i);
        if (c == '{') {
            i++;
            Map<String, Object> m = new LinkedHashMap<>();
            space();
            if (text.charAt(i) == '}') {
                i++;
                return m;
            }
            do {
                space();
                String key = string();
                expect(':');
                m.put(key, value());
                space();
            } while (text.charAt(i++) == ',');
            if (text.charAt(i - 1) != '}') throw new IllegalArgumentException("Expected } at " + (i - 1));
            return m;
        }
        if (c == '[') {
            i++;
            List<Object> list = new ArrayList<>();
            space();
            if (text.charAt(i) == ']') {
                i++;
                return list;
            }
            do {
                list.add(value());
                space();
            } while (text.charAt(i++) == ',');
            if (text.charAt(i - 1) != ']') throw new IllegalArgumentException("Expected ] at " + (i - 1));
            return list;
        }
        if (c == '"') return string();
        for (String word : new String[]{"true", "false", "null"})
            if (text.startsWith(word, i)) {
                i += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
        int start = i;
        while (i < text.length() && "+-0123456789.eE".indexOf(text.charAt(i)) >= 0) i++;
        if (start == i) throw new IllegalArgumentException("Unexpected " + c + " at " + i);
        return text.substring(start, i);
    }

    private String string() {
        expect('"');
        StringBuilder sb = new StringBuilder();
        while (true) {
            char c = text.charAt(i++);
            if (c == '"') return sb.toString();
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = text.charAt(i++);
            switch (e) {
                case 'n': sb.append('\n'); break;
                case 't': sb.append('\t'); break;
                case 'r': sb.append('\r'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'u': sb.append((char) Integer.parseInt(text.substring(i, i + 4), 16)); i += 4; break;
                default: sb.append(e);
            }
        }
    }

    static String write(Object v) {
        if (v == null) return "null";
        if (v instanceof Number || v instanceof Boolean) return v.toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(write(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (v instanceof List) {
            sb.append('[');
            for (Object o : (List<?>) v) {
                if (sb.length() > 1) sb.append(',');
                sb.append(write(o));
            }
            return sb.append(']').toString();
        }
        sb.append('"');
        for (char c : v.toString().toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c == '\n') sb.append("\\n");
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
