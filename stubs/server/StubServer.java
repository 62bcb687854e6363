/*
 * Stand-in for the servers the app talks to, for tests and local runs only. It serves the made-up
 * data of data.json (beside this file):
 * - TMDB API v3 (api.themoviedb.org) on plain HTTP under /3/...
 * - the app's movies backend (movies-api.example:8080) on plain HTTP under /v1/...
 * - the RSS news feeds (feeds.feedburner.com) on plain HTTP under /feedburner/...
 * - the Algolia search index "Posts" on HTTPS, with the self-signed certificate of
 *   stub-keystore.p12 (password "changeit"), which the client JVM must trust.
 * It checks keys and credentials as the real servers do, and computes searches, filters, sorting
 * and pages from the data.
 *
 * Run with JDK 17 in source-file mode:
 *   java -cp gson-2.8.5.jar stubs/server/StubServer.java [--http-port 18080] [--https-port 18443]
 *       [--data stubs/server/data.json] [--keystore stubs/server/stub-keystore.p12]
 * It prints "stub server ready" once both ports listen, and runs until killed.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One instance holds everything parsed from the data file and answers both servers. serve picks a
 * handler by transport and path prefix, and each handler returns a Reply or throws Fail to answer
 * early. Apart from the feedback list, the handlers only read the loaded data.
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Results per page for TMDB list endpoints; the backend's pages hold 10.
     */
    private static final int TMDB_PAGE_SIZE = 20;
    private static final int BACKEND_PAGE_SIZE = 10;
    private static final String KEYSTORE_PASSWORD = "changeit";
    /**
     * Pattern of RSS dates; Locale.US keeps day and month names in English whatever the JVM's
     * default locale.
     */
    private static final DateTimeFormatter RFC_822 =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);

    /**
     * Accepted TMDB and Algolia keys, the Algolia application id and the backend's user and
     * password, checked on every request.
     */
    private final JsonObject credentials;
    /**
     * Genre names keyed by genre id as a string; tvDetail looks ids up with getAsString.
     */
    private final JsonObject genres;
    /**
     * TMDB records keyed by numeric id; LinkedHashMap keeps the data file's order, which is the
     * order before any sort and the order moviesOf scans.
     */
    private final Map<Integer, JsonObject> movies;
    private final Map<Integer, JsonObject> tvShows;
    private final Map<Integer, JsonObject> people;
    private final JsonObject backend;
    /**
     * Index name to records keyed by objectID, in file order, which is also the order of search
     * hits.
     */
    private final Map<String, Map<String, JsonObject>> algoliaIndexes = new HashMap<>();
    private final JsonObject feeds;
    /**
     * Feedback posted to the backend, kept only in memory; both servers run handlers on pool
     * threads, so every access locks this list.
     */
    private final List<JsonObject> feedback = new ArrayList<>();

    /**
     * Options come in pairs, each a known flag followed by its value. Later values override the
     * defaults, and an unknown flag, or a flag at the end with no value, stops with the usage
     * message.
     */
    public static void main(String[] args) throws Exception {
        // Map.of is immutable, so the defaults are copied into a HashMap that the loop below can
        // overwrite.
        Map<String, String> options = new HashMap<>(Map.of("--http-port", "18080", "--https-port", "18443",
                "--data", "stubs/server/data.json", "--keystore", "stubs/server/stub-keystore.p12"));
        for (int i = 0; i < args.length; i += 2) {
            if (!options.containsKey(args[i]) || i + 1 == args.length)
                throw new IllegalArgumentException("usage: StubServer [--http-port N] [--https-port N]"
                        + " [--data FILE] [--keystore FILE]");
            options.put(args[i], args[i + 1]);
        }
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(options.get("--data")))) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        StubServer stub = new StubServer(data);
        // Both servers bind to the loopback address, so only this machine can connect.
        InetAddress loopback = InetAddress.getLoopbackAddress();

        HttpServer http = HttpServer.create(
                new InetSocketAddress(loopback, Integer.parseInt(options.get("--http-port"))), 0);
        // A single root context receives every path and serve does the routing; the boolean tells
        // serve which server the request came from.
        http.createContext("/", exchange -> stub.serve(exchange, false));
        // A cached pool lets requests run at the same time on separate threads.
        http.setExecutor(Executors.newCachedThreadPool());

        HttpsServer https = HttpsServer.create(
                new InetSocketAddress(loopback, Integer.parseInt(options.get("--https-port"))), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(options.get("--keystore"))));
        https.createContext("/", exchange -> stub.serve(exchange, true));
        https.setExecutor(Executors.newCachedThreadPool());

        // The ready line is printed only after both servers have started, so a process watching
        // standard output can wait for it.
        http.start();
        https.start();
        System.out.println("stub server ready");
    }

    /**
     * The PKCS12 store and its private key share one password. Null trust managers and a null
     * random source mean the JDK defaults.
     */
    private static SSLContext sslContext(String keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(keystore))) {
            store.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /**
     * The data object must have credentials, tmdb (genres, movies, tv, people), backend, algolia
     * and feeds. A missing TMDB array yields an empty map, since objects accepts null. Records
     * sharing an id or objectID keep only the last one.
     */
    StubServer(JsonObject data) {
        credentials = data.getAsJsonObject("credentials");
        JsonObject tmdb = data.getAsJsonObject("tmdb");
        genres = tmdb.getAsJsonObject("genres");
        movies = byId(tmdb.getAsJsonArray("movies"));
        tvShows = byId(tmdb.getAsJsonArray("tv"));
        people = byId(tmdb.getAsJsonArray("people"));
        backend = data.getAsJsonObject("backend");
        for (Map.Entry<String, JsonElement> index : data.getAsJsonObject("algolia").entrySet()) {
            Map<String, JsonObject> records = new LinkedHashMap<>();
            for (JsonObject record : objects(index.getValue().getAsJsonArray()))
                records.put(record.get("objectID").getAsString(), record);
            algoliaIndexes.put(index.getKey(), records);
        }
        feeds = data.getAsJsonObject("feeds");
    }

    // ---- plumbing ----

    /** A response: status, content type and body. */
    private static final class Reply {
        final int status;
        final String contentType;
        final String body;
        /**
         * Extra response headers, set after Content-Type, so one named Content-Type here would
         * replace it.
         */
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Thrown to answer at once with an error reply. */
    private static final class Fail extends RuntimeException {
        final Reply reply;

        Fail(Reply reply) {
            // No message or cause, and with suppression and the stack trace disabled, so creating
            // a Fail skips capturing the stack; it only carries a reply out of nested handlers.
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    /**
     * Every HTTPS request goes to the Algolia handler whatever its path, and plain HTTP requests
     * are routed by prefix. A Fail becomes its own reply and any other runtime exception a 500
     * carrying the exception text, so a handler error still sends a response.
     */
    private void serve(HttpExchange exchange, boolean secure) throws IOException {
        Reply reply;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            // The body is read in full before routing, even for GET, so handlers get it as bytes.
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (secure) {
                reply = algolia(exchange, method, path, body);
            } else if (path.startsWith("/3/")) {
                // Strips the 3-character prefix, so /3/tv/top_rated becomes tv/top_rated.
                reply = "GET".equals(method) ? tmdb(path.substring(3), query) : notAllowed("GET");
            } else if (path.startsWith("/v1/")) {
                // /v1/ is 4 characters and /feedburner/ (below) 12, so handlers see paths such as
                // movies/2 or a bare feed name.
                reply = movieBackend(exchange, method, path.substring(4), body);
            } else if (path.startsWith("/feedburner/")) {
                reply = "GET".equals(method) ? feed(exchange, path.substring(12)) : notAllowed("GET");
            } else {
                reply = new Reply(404, "text/plain; charset=utf-8", "not found\n");
            }
        } catch (Fail fail) {
            reply = fail.reply;
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", e + "\n");
        }
        byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        // With HttpServer a length of 0 would mean a chunked body, so an empty body is announced
        // as -1, meaning none.
        exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0)
            exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static Reply notAllowed(String allowed) {
        return new Reply(405, "text/plain; charset=utf-8", "method not allowed\n").header("Allow", allowed);
    }

    /**
     * Decodes a raw query string: a part without = gets an empty value, the first of repeated keys
     * wins, + becomes a space, and a bad percent escape answers 400. For example, a=1&a=2&b gives
     * a=1 and b empty; null input gives an empty map.
     */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null)
            return query;
        for (String part : raw.split("&")) {
            if (part.isEmpty())
                continue;
            int eq = part.indexOf('=');
            try {
                query.putIfAbsent(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new Fail(new Reply(400, "text/plain; charset=utf-8", "bad query string\n"));
            }
        }
        return query;
    }

    private static Map<Integer, JsonObject> byId(JsonArray array) {
        Map<Integer, JsonObject> map = new LinkedHashMap<>();
        for (JsonObject object : objects(array))
            map.put(object.get("id").getAsInt(), object);
        return map;
    }

    /**
     * A null array, as from a missing key, gives an empty list; elements that are not objects
     * throw, which serve turns into a 500.
     */
    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null)
            for (JsonElement element : array)
                list.add(element.getAsJsonObject());
        return list;
    }

    /**
     * Both a missing key and a JSON null give null; a number comes back as its text.
     */
    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * Absent keys are left out rather than written as null, while a key holding JSON null is
     * copied as null.
     */
    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys)
            if (from.has(key))
                to.add(key, from.get(key));
    }

    /**
     * Case-insensitive substring test. Null text never matches, and an empty part matches any
     * non-null text, so an empty Algolia query returns every record that has a name.
     */
    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /**
     * Gives null for text that is not an int, including null, overflowing or decimal input, so
     * each caller chooses its own error.
     */
    private static Integer parseInt(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- TMDB v3 ----

    private static Fail tmdbError(int status, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status_code", code);
        error.addProperty("status_message", message);
        error.addProperty("success", false);
        return new Fail(json(status, error));
    }

    private static Fail tmdbNotFound() {
        return tmdbError(404, 34, "The resource you requested could not be found.");
    }

    private static Fail tmdbInvalid() {
        return tmdbError(422, 5, "Invalid parameters: Your request parameters are incorrect.");
    }

    /**
     * The api_key query parameter must equal one of the accepted keys before anything else; a
     * missing key fails too. The path, with trailing slashes removed, is routed on its first
     * segment plus its segment count: tv/9/season/1 gives s = [tv, 9, season, 1] and case tv/4.
     * Any route that does not return ends in a 404.
     */
    private Reply tmdb(String path, Map<String, String> query) {
        String key = query.get("api_key");
        boolean keyKnown = false;
        for (JsonElement known : credentials.getAsJsonArray("tmdbApiKeys"))
            keyKnown |= known.getAsString().equals(key);
        if (!keyKnown)
            throw tmdbError(401, 7, "Invalid API key: You must be granted a valid key.");

        String[] s = path.replaceAll("/+$", "").split("/");
        // The page is checked for every route, so page=0 gives a 422 even where the route ignores
        // pages.
        int page = tmdbPage(query);
        switch (s[0] + "/" + s.length) {
            case "search/2":
                // A blank query matches nothing, giving an empty first page with zero totals.
                String text = query.getOrDefault("query", "").trim();
                if (s[1].equals("movie"))
                    return json(200, page(sorted(movies.values(), m -> !text.isEmpty() && contains(string(m, "title"), text),
                            "popularity", true), page, this::movieItem));
                if (s[1].equals("person"))
                    return json(200, page(sorted(people.values(), p -> !text.isEmpty() && contains(string(p, "name"), text),
                            "popularity", true), page, this::personItem));
                break;
            case "person/2":
                // append_to_response is a comma list; only images changes the reply.
                return json(200, person(find(people, s[1]), query.getOrDefault("append_to_response", "")));
            case "person/3":
                JsonObject person = find(people, s[1]);
                if (s[2].equals("tagged_images"))
                    return json(200, taggedImages(person, page));
                if (s[2].equals("movie_credits"))
                    return json(200, movieCredits(person));
                break;
            case "movie/3":
                return json(200, mediaPart(find(movies, s[1]), s[2], page));
            case "tv/2":
                // popular, top_rated and on_the_air list every show, differing only in the field
                // they sort on, descending; any other segment is taken as a show id. Dates sort as
                // yyyy-MM-dd strings, so on_the_air puts the newest first.
                if (s[1].equals("popular"))
                    return json(200, page(sorted(tvShows.values(), t -> true, "popularity", true), page, this::tvItem));
                if (s[1].equals("top_rated"))
                    return json(200, page(sorted(tvShows.values(), t -> true, "vote_average", true), page, this::tvItem));
                if (s[1].equals("on_the_air"))
                    return json(200, page(sorted(tvShows.values(), t -> true, "first_air_date", true), page, this::tvItem));
                return json(200, tvDetail(find(tvShows, s[1])));
            case "tv/3":
                return json(200, mediaPart(find(tvShows, s[1]), s[2], page));
            case "tv/4":
                if (s[2].equals("season"))
                    return json(200, season(find(tvShows, s[1]), s[3]));
                break;
            case "discover/2":
                if (s[1].equals("movie") || s[1].equals("tv"))
                    return json(200, discover(s[1].equals("tv"), query, page));
                break;
        }
        throw tmdbNotFound();
    }

    /**
     * Defaults to 1; non-integers and values outside 1 to 500 give TMDB's 422 with code 22.
     */
    private static int tmdbPage(Map<String, String> query) {
        Integer page = parseInt(query.getOrDefault("page", "1"));
        if (page == null || page < 1 || page > 500)
            throw tmdbError(422, 22, "Invalid page: Pages start at 1 and max at 500. They are expected to be an integer.");
        return page;
    }

    /**
     * A non-numeric or unknown id is a 404, the same as an unknown route.
     */
    private static JsonObject find(Map<Integer, JsonObject> map, String id) {
        Integer key = parseInt(id);
        JsonObject found = key == null ? null : map.get(key);
        if (found == null)
            throw tmdbNotFound();
        return found;
    }

    /** Items matching the filter, sorted by a field (numbers or yyyy-MM-dd dates), then by id. */
    private static List<JsonObject> sorted(Iterable<JsonObject> items, Predicate<JsonObject> filter, String field,
                                           boolean descending) {
        // A missing field sorts before a present one, so once reversed for descending order, items
        // lacking it come last. Numbers compare numerically, other values as strings.
        Comparator<JsonObject> byField = (a, b) -> {
            JsonElement x = a.get(field), y = b.get(field);
            if (x == null || y == null)
                return x == null ? (y == null ? 0 : -1) : 1;
            return x.getAsJsonPrimitive().isNumber() ? Double.compare(x.getAsDouble(), y.getAsDouble())
                    : x.getAsString().compareTo(y.getAsString());
        };
        List<JsonObject> list = new ArrayList<>();
        items.forEach(item -> {
            if (filter.test(item))
                list.add(item);
        });
        // reversed() wraps only the field comparison, so ties are broken by ascending id in either
        // direction, giving the same order on every request.
        list.sort((descending ? byField.reversed() : byField)
                .thenComparingInt(item -> item.get("id").getAsInt()));
        return list;
    }

    /**
     * Pages are 1-based slices of 20: with 45 items, total_pages is (45+19)/20 = 3 and page 3
     * holds items 40 to 44. A page past the end gives empty results with the totals unchanged, and
     * no items give total_pages 0.
     */
    private static JsonObject page(List<JsonObject> all, int page, Function<JsonObject, JsonObject> item) {
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * TMDB_PAGE_SIZE; i < Math.min(all.size(), page * TMDB_PAGE_SIZE); i++)
            results.add(item.apply(all.get(i)));
        JsonObject out = new JsonObject();
        out.addProperty("page", page);
        out.add("results", results);
        out.addProperty("total_pages", (all.size() + TMDB_PAGE_SIZE - 1) / TMDB_PAGE_SIZE);
        out.addProperty("total_results", all.size());
        return out;
    }

    /**
     * adult and video default to false when absent, and original_title falls back to title.
     */
    private JsonObject movieItem(JsonObject movie) {
        JsonObject item = new JsonObject();
        item.addProperty("adult", movie.has("adult") && movie.get("adult").getAsBoolean());
        copy(movie, item, "backdrop_path", "genre_ids", "id", "original_language");
        item.add("original_title", movie.has("original_title") ? movie.get("original_title") : movie.get("title"));
        copy(movie, item, "overview", "popularity", "poster_path", "release_date", "title");
        item.addProperty("video", movie.has("video") && movie.get("video").getAsBoolean());
        copy(movie, item, "vote_average", "vote_count");
        return item;
    }

    private JsonObject tvItem(JsonObject tv) {
        JsonObject item = new JsonObject();
        copy(tv, item, "backdrop_path", "first_air_date", "genre_ids", "id", "name", "original_language");
        // As in movieItem, original_name falls back to name.
        item.add("original_name", tv.has("original_name") ? tv.get("original_name") : tv.get("name"));
        copy(tv, item, "overview", "popularity", "poster_path", "vote_average", "vote_count");
        return item;
    }

    private JsonObject personItem(JsonObject person) {
        JsonObject item = new JsonObject();
        item.addProperty("adult", false);
        copy(person, item, "id", "name", "popularity", "profile_path");
        return item;
    }

    /**
     * Movies whose credits name the person's id, in movie map order.
     */
    private List<JsonObject> moviesOf(JsonObject person) {
        int id = person.get("id").getAsInt();
        return movies.values().stream()
                .filter(m -> objects(m.getAsJsonArray("credits")).stream().anyMatch(c -> c.get("id").getAsInt() == id))
                .collect(Collectors.toList());
    }

    private JsonObject person(JsonObject person, String append) {
        JsonObject out = new JsonObject();
        copy(person, out, "biography", "birthday", "id", "name", "place_of_birth", "popularity", "profile_path");
        if (Arrays.asList(append.split(",")).contains("images")) {
            JsonArray profiles = new JsonArray();
            for (JsonObject profile : objects(person.getAsJsonArray("profiles"))) {
                JsonObject image = new JsonObject();
                // aspect_ratio is width over height, so a 500 by 750 profile gives 0.666...; each
                // profile therefore needs both numbers.
                image.addProperty("aspect_ratio",
                        profile.get("width").getAsDouble() / profile.get("height").getAsDouble());
                copy(profile, image, "file_path", "height", "width");
                profiles.add(image);
            }
            JsonObject images = new JsonObject();
            images.add("profiles", profiles);
            out.add("images", images);
        }
        return out;
    }

    private JsonObject taggedImages(JsonObject person, int page) {
        List<JsonObject> tagged = new ArrayList<>();
        for (JsonObject image : objects(person.getAsJsonArray("tagged_images"))) {
            JsonObject item = new JsonObject();
            copy(image, item, "file_path");
            item.addProperty("image_type", "backdrop");
            item.addProperty("media_type", "movie");
            // Each tagged image must name a movie_id among the loaded movies; the item embeds that
            // movie's list form.
            item.add("media", movieItem(movies.get(image.get("movie_id").getAsInt())));
            tagged.add(item);
        }
        // Paged like TMDB lists, with the person's id placed ahead of the page fields.
        return withId(person, page(tagged, page, item -> item));
    }

    /**
     * A person credited twice in one movie appears twice. The whole list comes back unpaged, and
     * crew is always empty.
     */
    private JsonObject movieCredits(JsonObject person) {
        JsonArray cast = new JsonArray();
        for (JsonObject movie : moviesOf(person))
            for (JsonObject credit : objects(movie.getAsJsonArray("credits")))
                if (credit.get("id").equals(person.get("id"))) {
                    JsonObject item = movieItem(movie);
                    item.add("character", credit.get("character"));
                    cast.add(item);
                }
        JsonObject out = new JsonObject();
        out.add("cast", cast);
        out.add("crew", new JsonArray());
        return withId(person, out);
    }

    /** credits, videos or reviews of a movie or TV show. */
    private JsonObject mediaPart(JsonObject media, String part, int page) {
        JsonObject out;
        switch (part) {
            case "credits":
                JsonArray cast = new JsonArray();
                // Cast keeps the order of the media's credits, with order as the position counted
                // from 0; each credit id must be a loaded person.
                for (JsonObject credit : objects(media.getAsJsonArray("credits"))) {
                    JsonObject person = people.get(credit.get("id").getAsInt());
                    JsonObject item = new JsonObject();
                    item.addProperty("adult", false);
                    copy(person, item, "id", "name", "popularity", "profile_path");
                    item.add("character", credit.get("character"));
                    item.addProperty("order", cast.size());
                    cast.add(item);
                }
                out = new JsonObject();
                out.add("cast", cast);
                out.add("crew", new JsonArray());
                break;
            case "videos":
                JsonArray results = new JsonArray();
                for (JsonObject video : objects(media.getAsJsonArray("videos"))) {
                    JsonObject item = new JsonObject();
                    // A 24-digit hex id built from the media id, the video's position and the
                    // key's String hash, so the same data always gives the same ids: the second
                    // video of media 5 starts 0000000500000001. A negative hash prints as its
                    // 8-digit two's-complement form.
                    item.addProperty("id", String.format("%08x%08x%08x", media.get("id").getAsInt(), results.size(),
                            video.get("key").getAsString().hashCode()));
                    item.addProperty("iso_639_1", "en");
                    item.addProperty("iso_3166_1", "US");
                    copy(video, item, "key", "name");
                    item.addProperty("site", "YouTube");
                    item.addProperty("size", 1080);
                    copy(video, item, "type");
                    results.add(item);
                }
                out = new JsonObject();
                out.add("results", results);
                break;
            // Reviews are paged like lists and get a review URL built from their own id.
            case "reviews":
                List<JsonObject> reviews = new ArrayList<>();
                for (JsonObject review : objects(media.getAsJsonArray("reviews"))) {
                    JsonObject item = new JsonObject();
                    copy(review, item, "author", "content", "created_at", "id");
                    item.addProperty("url", "https://www.themoviedb.org/review/" + string(review, "id"));
                    reviews.add(item);
                }
                out = page(reviews, page, item -> item);
                break;
            // Any other part, such as images, is a 404.
            default:
                throw tmdbNotFound();
        }
        return withId(media, out);
    }

    /**
     * Gson keeps insertion order, so id is the first field, followed by the rest's fields in their
     * order.
     */
    private static JsonObject withId(JsonObject owner, JsonObject rest) {
        JsonObject out = new JsonObject();
        out.add("id", owner.get("id"));
        rest.entrySet().forEach(entry -> out.add(entry.getKey(), entry.getValue()));
        return out;
    }

    /**
     * Starts from the list form and replaces genre_ids with {id, name} objects; an id missing from
     * genres gets a null name. Every season needs an episodes array, even an empty one.
     */
    private JsonObject tvDetail(JsonObject tv) {
        JsonObject out = tvItem(tv);
        out.remove("genre_ids");
        JsonArray genreList = new JsonArray();
        for (JsonElement id : tv.getAsJsonArray("genre_ids")) {
            JsonObject genre = new JsonObject();
            genre.add("id", id);
            genre.add("name", genres.get(id.getAsString()));
            genreList.add(genre);
        }
        out.add("genres", genreList);
        JsonArray seasons = new JsonArray();
        int episodes = 0;
        String lastAirDate = null;
        // last_air_date ends as the date of the final episode of the last season in the array: a
        // season of 3 episodes airs its last one two weeks after its air date. With no seasons, it
        // stays null and both counts are 0.
        for (JsonObject season : objects(tv.getAsJsonArray("seasons"))) {
            JsonObject item = seasonHeader(tv, season);
            int count = season.getAsJsonArray("episodes").size();
            item.addProperty("episode_count", count);
            seasons.add(item);
            episodes += count;
            lastAirDate = episodeAirDate(season, count);
        }
        out.addProperty("last_air_date", lastAirDate);
        out.addProperty("number_of_episodes", episodes);
        out.addProperty("number_of_seasons", seasons.size());
        out.add("seasons", seasons);
        return out;
    }

    /**
     * id is the show id times 100 plus the season number, so show 7 season 2 gives 702. The name
     * is built from the number, and overview is empty.
     */
    private static JsonObject seasonHeader(JsonObject tv, JsonObject season) {
        int number = season.get("season_number").getAsInt();
        JsonObject item = new JsonObject();
        copy(season, item, "air_date");
        item.addProperty("id", tv.get("id").getAsInt() * 100 + number);
        item.addProperty("name", "Season " + number);
        item.addProperty("overview", "");
        copy(season, item, "poster_path", "season_number");
        return item;
    }

    /** Episodes air weekly from the season's air date. */
    private static String episodeAirDate(JsonObject season, int episodeNumber) {
        // Episode n airs n-1 weeks after the season's air_date, which must be ISO yyyy-MM-dd;
        // episode 3 airs 14 days after episode 1.
        return LocalDate.parse(string(season, "air_date")).plusWeeks(episodeNumber - 1).toString();
    }

    /**
     * Season numbers match as text, so 1 finds season_number 1 but 01 is a 404, as is any number
     * not in the show.
     */
    private JsonObject season(JsonObject tv, String number) {
        for (JsonObject season : objects(tv.getAsJsonArray("seasons"))) {
            if (!season.get("season_number").getAsString().equals(number))
                continue;
            JsonObject out = seasonHeader(tv, season);
            JsonArray episodes = new JsonArray();
            for (JsonObject episode : objects(season.getAsJsonArray("episodes"))) {
                // Episodes are numbered by position from 1, whatever the data holds, and get ids
                // of season id times 100 plus number: season 702 and episode 3 give 70203.
                int n = episodes.size() + 1;
                JsonObject item = new JsonObject();
                item.addProperty("air_date", episodeAirDate(season, n));
                item.addProperty("episode_number", n);
                item.addProperty("id", out.get("id").getAsInt() * 100 + n);
                copy(episode, item, "name", "overview");
                item.add("season_number", season.get("season_number"));
                copy(episode, item, "still_path");
                episodes.add(item);
            }
            out.add("episodes", episodes);
            return out;
        }
        throw tmdbNotFound();
    }

    /**
     * Filters the chosen list by an inclusive date range, required genres and a minimum vote, then
     * sorts by sort_by, which is a field name and asc or desc joined by a dot. Movies filter on
     * release_date but take the primary_release_date parameter names; shows use first_air_date for
     * both.
     */
    private JsonObject discover(boolean tv, Map<String, String> query, int page) {
        String dateField = tv ? "first_air_date" : "release_date";
        String dateParam = tv ? "first_air_date" : "primary_release_date";
        String from = query.get(dateParam + ".gte");
        String to = query.get(dateParam + ".lte");
        List<Integer> withGenres = new ArrayList<>();
        // with_genres is a comma list in which every genre must be present (an AND); empty pieces
        // are skipped, and any other piece that is not an integer gives a 422.
        for (String id : query.getOrDefault("with_genres", "").split(",")) {
            if (id.isEmpty())
                continue;
            Integer genre = parseInt(id.trim());
            if (genre == null)
                throw tmdbInvalid();
            withGenres.add(genre);
        }
        double minVote;
        try {
            minVote = Double.parseDouble(query.getOrDefault("vote_average.gte", "0"));
        } catch (NumberFormatException e) {
            throw tmdbInvalid();
        }

        String sortBy = query.getOrDefault("sort_by", "popularity.desc");
        // Splits at the last dot, so primary_release_date.desc gives key primary_release_date and
        // direction desc; text without a dot gives empty parts and a 422.
        int dot = sortBy.lastIndexOf('.');
        String sortKey = dot < 0 ? "" : sortBy.substring(0, dot);
        String direction = dot < 0 ? "" : sortBy.substring(dot + 1);
        // TV shows have no revenue, so revenue.desc leaves them in id order.
        Map<String, String> sortFields = Map.of("popularity", "popularity", "vote_average", "vote_average",
                "revenue", "revenue", dateParam, dateField);
        if (!sortFields.containsKey(sortKey) || !(direction.equals("asc") || direction.equals("desc")))
            throw tmdbInvalid();

        Predicate<JsonObject> filter = item -> {
            String date = string(item, dateField);
            List<Integer> itemGenres = new ArrayList<>();
            // Each item needs genre_ids and a numeric vote_average.
            item.getAsJsonArray("genre_ids").forEach(g -> itemGenres.add(g.getAsInt()));
            // Dates compare as strings, which fits yyyy-MM-dd; once either bound is given, items
            // without a date are excluded.
            return (from == null || date != null && date.compareTo(from) >= 0)
                    && (to == null || date != null && date.compareTo(to) <= 0)
                    && itemGenres.containsAll(withGenres)
                    && item.get("vote_average").getAsDouble() >= minVote;
        };
        List<JsonObject> found = sorted(tv ? tvShows.values() : movies.values(), filter, sortFields.get(sortKey),
                direction.equals("desc"));
        return page(found, page, tv ? this::tvItem : this::movieItem);
    }

    // ---- the app's movies backend ----

    private static Fail backendError(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return new Fail(json(status, error));
    }

    /**
     * The Authorization header must exactly equal Basic plus the Base64 of user:password; anything
     * else gets a 401 with a Basic challenge. feedback is matched before the GET check because it
     * also takes POST; the rest are GET routes matched by first segment and segment count.
     */
    private Reply movieBackend(HttpExchange exchange, String method, String path, byte[] body) {
        String expected = "Basic " + Base64.getEncoder().encodeToString((string(credentials, "backendUser") + ":"
                + string(credentials, "backendPassword")).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "unauthorized");
            return json(401, error).header("WWW-Authenticate", "Basic realm=\"movies\"");
        }
        String[] s = path.replaceAll("/+$", "").split("/");
        if (s[0].equals("feedback") && s.length == 1)
            return feedback(method, body);
        if (!"GET".equals(method))
            return notAllowed("GET");
        switch (s[0] + "/" + s.length) {
            case "movies/2":
                return json(200, backendPage(backend.getAsJsonArray("movies"), "movies", s[1]));
            case "show/2":
                return json(200, backendPage(backend.getAsJsonArray("shows"), "shows", s[1]));
            case "foreignmovies/2":
                return json(200, backendPage(backend.getAsJsonArray("foreignMovies"), "movies", s[1]));
            case "mostwatched/1":
                return json(200, posts(backend.getAsJsonArray("mostWatched")));
            // Picks are filtered by period, the path's second segment; no match is a 404.
            case "mow/2":
                JsonArray picks = new JsonArray();
                for (JsonObject pick : objects(backend.getAsJsonArray("mow")))
                    if (pick.get("period").getAsString().equals(s[1]))
                        picks.add(pick);
                if (picks.size() == 0)
                    break;
                return json(200, picks);
            // charts/{name} lists each entry's id and name, while charts/{name}/{id} returns that
            // entry's posts instead. An unknown chart, or an id no entry has, is a 404.
            case "charts/2":
            case "charts/3":
                JsonArray entries = backend.getAsJsonObject("charts").getAsJsonArray(s[1]);
                if (entries == null)
                    break;
                JsonArray list = new JsonArray();
                for (JsonObject entry : objects(entries)) {
                    if (s.length == 3 && entry.get("id").getAsString().equals(s[2]))
                        return json(200, posts(entry.getAsJsonArray("posts")));
                    JsonObject item = new JsonObject();
                    copy(entry, item, "id", "name");
                    list.add(item);
                }
                if (s.length == 3)
                    break;
                return json(200, list);
        }
        throw backendError(404, "not found");
    }

    /**
     * Backend pages are 1-based slices of 10 with no upper limit: 23 items make totalPages 3, page
     * 3 holds items 20 to 22 and page 4 is empty. Pages below 1 or non-numeric pages give a 400.
     */
    private static JsonObject backendPage(JsonArray all, String listKey, String pageText) {
        Integer page = parseInt(pageText);
        if (page == null || page < 1)
            throw backendError(400, "page must be a positive integer");
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * BACKEND_PAGE_SIZE; i < Math.min(all.size(), page * BACKEND_PAGE_SIZE); i++)
            items.add(all.get(i));
        JsonObject out = new JsonObject();
        out.add(listKey, items);
        out.addProperty("page", page);
        out.addProperty("totalPages", (all.size() + BACKEND_PAGE_SIZE - 1) / BACKEND_PAGE_SIZE);
        return out;
    }

    /** The backend serves posts with the same keys as the search index, without its objectID. */
    private JsonArray posts(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            // Each id must be an objectID of the Posts index. The record is deep-copied, so
            // removing objectID leaves intact the index record that searches also use.
            JsonObject post = algoliaIndexes.get("Posts").get(id.getAsString()).deepCopy();
            post.remove("objectID");
            out.add(post);
        }
        return out;
    }

    /**
     * GET lists every message kept so far in posting order; POST stores one and answers 201; other
     * methods get a 405 naming both.
     */
    private Reply feedback(String method, byte[] body) {
        if ("GET".equals(method)) {
            synchronized (feedback) {
                JsonArray list = new JsonArray();
                // Copied inside the lock, so a concurrent POST cannot change the list during
                // iteration.
                feedback.forEach(list::add);
                return json(200, list);
            }
        }
        if (!"POST".equals(method))
            return notAllowed("GET, POST");
        JsonObject sent;
        try {
            // Malformed text, or any value that is not an object, throws here and answers 400.
            sent = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw backendError(400, "body must be a JSON object");
        }
        // A primitive message is taken as text, so {"message": 5} is stored as 5; a missing,
        // non-primitive or blank message is a 400.
        String message = sent.has("message") && sent.get("message").isJsonPrimitive()
                ? sent.get("message").getAsString() : "";
        if (message.trim().isEmpty())
            throw backendError(400, "message is required");
        JsonObject kept = new JsonObject();
        kept.addProperty("message", message);
        // email is always stored, as JSON null when it is missing or not a primitive.
        kept.add("email", sent.has("email") && sent.get("email").isJsonPrimitive() ? sent.get("email") : null);
        synchronized (feedback) {
            feedback.add(kept);
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("status", "ok");
        return json(201, ok);
    }

    // ---- RSS feeds ----

    private Reply feed(HttpExchange exchange, String name) {
        // Builds RSS 2.0 for the named feed; an unknown name is a plain-text 404.
        JsonObject feed = feeds.getAsJsonObject(name);
        if (feed == null)
            return new Reply(404, "text/plain; charset=utf-8", "no such feed\n");
        // The channel link repeats the Host header the client sent.
        String self = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/feedburner/" + name;
        List<JsonObject> items = objects(feed.getAsJsonArray("items"));
        // pubDate must be ISO-8601 text with an offset. Items run newest first, and objects gave a
        // new list, so the data keeps its own order.
        items.sort(Comparator.comparing((JsonObject item) -> ZonedDateTime.parse(string(item, "pubDate"))).reversed());
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n");
        rss.append("<title>").append(xml(string(feed, "title"))).append("</title>\n");
        rss.append("<link>").append(xml(self)).append("</link>\n");
        rss.append("<description>").append(xml(string(feed, "title"))).append(" news</description>\n");
        if (!items.isEmpty())
            rss.append("<lastBuildDate>").append(rfc822(items.get(0))).append("</lastBuildDate>\n");
        for (JsonObject item : items) {
            String link = string(item, "link");
            // The HTML snippet is escaped as a whole below, so the client receives it as the
            // description's text.
            String description = "<img src=\"" + string(item, "image") + "\"/><br/>" + string(item, "text")
                    + "<p><a href=\"" + link + "\">Read more</a></p>";
            rss.append("<item>\n<title>").append(xml(string(item, "title"))).append("</title>\n")
                    .append("<link>").append(xml(link)).append("</link>\n")
                    .append("<guid>").append(xml(link)).append("</guid>\n")
                    .append("<description>").append(xml(description)).append("</description>\n")
                    .append("<pubDate>").append(rfc822(item)).append("</pubDate>\n</item>\n");
        }
        rss.append("</channel>\n</rss>\n");
        return new Reply(200, "application/rss+xml; charset=utf-8", rss.toString());
    }

    private static String rfc822(JsonObject item) {
        // Parses the ISO pubDate and renders it in RFC 822 form, with English names and a numeric
        // offset.
        return RFC_822.format(ZonedDateTime.parse(string(item, "pubDate")));
    }

    private static String xml(String text) {
        // & is replaced first so the entities added by the later replacements are not escaped
        // again: <b> becomes &lt;b&gt;, not &amp;lt;b&amp;gt;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- Algolia ----

    private static Reply algoliaError(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("status", status);
        return json(status, error);
    }

    /**
     * The Android client searches with POST /1/indexes/{index}/query, body {"params": "hitsPerPage=50&query=..."},
     * and headers X-Algolia-Application-Id and X-Algolia-API-Key.
     */
    private Reply algolia(HttpExchange exchange, String method, String path, byte[] body) {
        String appId = exchange.getRequestHeaders().getFirst("X-Algolia-Application-Id");
        String apiKey = exchange.getRequestHeaders().getFirst("X-Algolia-API-Key");
        // Credentials are checked before the path, so a wrong app id, or a key not in the list,
        // gets a 403 on any path.
        boolean keyKnown = false;
        for (JsonElement known : credentials.getAsJsonArray("algoliaApiKeys"))
            keyKnown |= known.getAsString().equals(apiKey);
        if (!string(credentials, "algoliaAppId").equals(appId) || !keyKnown)
            return algoliaError(403, "Invalid Application-ID or API key");

        // The leading slash gives an empty first part, so /1/indexes/Posts/query splits into five
        // parts with the index name at s[3].
        String[] s = path.replaceAll("/+$", "").split("/");
        if (s.length != 5 || !s[1].equals("1") || !s[2].equals("indexes") || !s[4].equals("query"))
            return algoliaError(404, "Path not found");
        // The method is checked only once the path is valid, so GET on a query path is a 405.
        if (!"POST".equals(method))
            return notAllowed("POST");
        Map<String, JsonObject> index = algoliaIndexes.get(s[3]);
        if (index == null)
            return algoliaError(404, "Index does not exist");

        String params;
        try {
            // Malformed JSON, or a body that is not an object, answers 400; a body without params
            // uses the defaults below.
            JsonObject request = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            params = request.has("params") ? request.get("params").getAsString() : "";
        } catch (RuntimeException e) {
            return algoliaError(400, "Invalid JSON");
        }
        Map<String, String> query = parseQuery(params);
        String text = query.getOrDefault("query", "");
        // hitsPerPage defaults to 20 and must be 0 to 1000; page is 0-based and defaults to 0.
        Integer hitsPerPage = parseInt(query.getOrDefault("hitsPerPage", "20"));
        Integer page = parseInt(query.getOrDefault("page", "0"));
        if (hitsPerPage == null || hitsPerPage < 0 || hitsPerPage > 1000 || page == null || page < 0)
            return algoliaError(400, "Invalid hitsPerPage or page");

        // Hits are records whose name contains the query, case-insensitively, in index order.
        List<JsonObject> found = index.values().stream().filter(record -> contains(string(record, "name"), text))
                .collect(Collectors.toList());
        JsonArray hits = new JsonArray();
        // Page p holds hits p*h to (p+1)*h-1: with h = 50 and 7 matches, page 0 holds all 7 and
        // nbPages is 1. h = 0 gives no hits and nbPages 0 rather than a division by zero.
        for (int i = page * hitsPerPage; i < Math.min(found.size(), (page + 1) * hitsPerPage); i++)
            hits.add(found.get(i));
        JsonObject out = new JsonObject();
        out.add("hits", hits);
        out.addProperty("nbHits", found.size());
        out.addProperty("page", page);
        out.addProperty("nbPages", hitsPerPage == 0 ? 0 : (found.size() + hitsPerPage - 1) / hitsPerPage);
        out.addProperty("hitsPerPage", hitsPerPage);
        out.addProperty("processingTimeMS", 1);
        out.addProperty("exhaustiveNbHits", true);
        out.addProperty("query", text);
        out.addProperty("params", params);
        return json(200, out);
    }
}
