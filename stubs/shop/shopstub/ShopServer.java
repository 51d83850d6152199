// Stand-in for the shop's web API, used by the tests and the start: HTTP plumbing, store, read options
// (routes: ShopRoutes). JDK HttpServer + Gson on 127.0.0.1:<free port>, reached through the JVM's proxy
// setting; only the absolute URI's path and query count, whatever the host.
package shopstub;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.*;

/**
 * Serves a JSON web API over the JDK HttpServer on a loopback port picked at start, with a Gson
 * JsonObject loaded from shop.json as its in-memory store, one array per collection. Each request
 * is logged, then parsed into a Req: query and urlencoded or multipart fields merge into params,
 * where body fields overwrite query fields of the same name, and session cookie values go to
 * tokens. Then, under the server's lock, the first token found in sessions picks the signed-in
 * customer and ShopRoutes turns the Req into a Res. A Halt thrown by a route answers with its Res
 * at once, and any other exception becomes a 500 carrying the exception text. The store helpers
 * look items up by comparing fields as text, where "0", "null" and "" all match a missing field,
 * and they number new items one past the largest id. The apply method filters a list with "eq"
 * clauses joined by "and", sorts it by the $orderby fields, then pages it with $skip and $top,
 * answering 400 when any of these cannot be read.
 */
public class ShopServer {
  static final String DIR = "stubs/shop/shopstub/", COOKIE = ".AspNet.ApplicationCookie";

  final JsonObject store;
  final byte[] png;
  final SecureRandom random = new SecureRandom();
  private final ShopRoutes routes = new ShopRoutes(this);
  private final HttpServer http;
  /** Every request's URI as it arrived, like a server's access log. */
  public final List<String> log = Collections.synchronizedList(new ArrayList<>());

  private ShopServer(JsonObject store, byte[] png) throws IOException {
    this.store = store;
    this.png = png;
    http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
    http.createContext("/", this::handle);
    http.start();
  }

  /** Loads stubs/shop/shopstub/shop.json (relative to the working dir, the project root), binds 127.0.0.1:0, starts. */
  public static ShopServer start() throws IOException {
    JsonObject store = JsonParser.parseString(Files.readString(Path.of(DIR + "shop.json"), UTF_8)).getAsJsonObject();
    return new ShopServer(store, Files.readAllBytes(Path.of(DIR + "pic.png")));
  }

  public int port() { return http.getAddress().getPort(); }

  public void stop() { http.stop(0); }

  /** The live store, one JsonArray per collection (requests are served under this server's lock). */
  public JsonObject store() { return store; }

  /** The SMS gateway stand-in: the last code sent to this phone (also printed), or null. */
  public synchronized String lastSmsCode(String phone) {
    JsonObject c = one("smscodes", "Phone", digits(phone == null ? "" : phone.trim()));
    return c == null ? null : str(c.get("Code"));
  }

  private void handle(HttpExchange ex) throws IOException {
    Res res;
    try {
      log.add(ex.getRequestURI().toString());
      Req r = parse(ex);
      synchronized (this) {
        r.me = customerOf(r);
        res = routes.dispatch(r);
      }
    } catch (Halt h) {
      res = h.res;
    } catch (Exception e) {
      e.printStackTrace();
      res = Res.err(500, String.valueOf(e));
    }
    byte[] body = res.raw != null ? res.raw : res.json.toString().getBytes(UTF_8);
    ex.getResponseHeaders().set("Content-Type", res.type);
    if (res.cookie != null) ex.getResponseHeaders().add("Set-Cookie", res.cookie);
    ex.sendResponseHeaders(res.status, body.length == 0 ? -1 : body.length);
    try (OutputStream o = ex.getResponseBody()) {
      o.write(body);
    }
  }

  static class Req {
    String method, path, fileName;
    long fileSize = -1;
    List<String> ids = new ArrayList<>(), tokens = new ArrayList<>();
    Map<String, String> query, params = new LinkedHashMap<>();
    Headers headers;
    JsonObject me;

    String id(int i) { return ids.get(i); }

    /** A query or body field ("" when absent); exact name first, then any case. */
    String p(String name) {
      String v = params.get(name);
      for (Map.Entry<String, String> e : params.entrySet()) if (v == null && e.getKey().equalsIgnoreCase(name)) v = e.getValue();
      return v == null ? "" : v;
    }

    String shopId() { return Objects.toString(headers.getFirst("shopid"), "").trim(); }
  }

  static class Res {
    int status = 200;
    JsonElement json;
    byte[] raw;
    String type = "application/json; charset=utf-8", cookie;

    static Res json(int status, JsonElement body) {
      Res r = new Res();
      r.status = status;
      r.json = body;
      return r;
    }

    static Res err(int status, String message) { return json(status, ShopRoutes.obj("Message", message)); }
  }

  /** Thrown by a route to answer at once. */
  @SuppressWarnings("serial")
  static class Halt extends RuntimeException {
    final Res res;

    Halt(Res res) {
      super(null, null, false, false);
      this.res = res;
    }
  }

  static Halt halt(int status, String message) { return new Halt(Res.err(status, message)); }

  private Req parse(HttpExchange ex) throws IOException {
    Req r = new Req();
    r.method = ex.getRequestMethod().toUpperCase();
    r.path = Objects.toString(ex.getRequestURI().getPath(), "/");
    r.headers = ex.getRequestHeaders();
    r.params.putAll(r.query = form(ex.getRequestURI().getRawQuery()));
    byte[] body = ex.getRequestBody().readAllBytes();
    String ct = Objects.toString(r.headers.getFirst("Content-Type"), "");
    if (ct.toLowerCase().startsWith("multipart/")) multipart(r, body, ct);
    else if (ct.isEmpty() || ct.contains("x-www-form-urlencoded")) r.params.putAll(form(new String(body, UTF_8)));
    for (String line : r.headers.getOrDefault("Cookie", List.of()))
      for (String c : line.split("[;,]"))
        if (c.trim().startsWith(COOKIE + "=")) r.tokens.add(c.trim().substring(COOKIE.length() + 1));
    return r;
  }

  private JsonObject customerOf(Req r) {
    for (String t : r.tokens) {
      JsonObject s = t.isEmpty() ? null : one("sessions", "Token", t);
      if (s != null) return one("customers", "UserName", s.get("UserName"));
    }
    return null;
  }

  /** a=1&b=x+y (query or urlencoded body), decoded. */
  static Map<String, String> form(String s) {
    Map<String, String> m = new LinkedHashMap<>();
    for (String part : s == null ? new String[0] : s.split("&")) {
      int i = part.indexOf('=');
      if (!part.isEmpty()) m.put(decode(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : decode(part.substring(i + 1)));
    }
    return m;
  }

  static String decode(String s) {
    try {
      return URLDecoder.decode(s, UTF_8);
    } catch (IllegalArgumentException e) {
      return s;
    }
  }

  private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

  /** multipart/form-data: text parts go to params; a file part is only noted (fileName, fileSize). */
  static void multipart(Req r, byte[] body, String contentType) {
    Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
    if (!b.find()) return;
    for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
      int head = part.indexOf("\r\n\r\n");
      if (head < 0) continue;
      String content = part.substring(head + 4).replaceFirst("\r\n$", "");
      Matcher n = NAME.matcher(part.substring(0, head)), f = FILE.matcher(part.substring(0, head));
      if (f.find()) {
        r.fileName = new String(f.group(1).getBytes(ISO_8859_1), UTF_8);
        r.fileSize = content.length();
      } else if (n.find()) r.params.put(n.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
    }
  }

  // ---- the store ----

  JsonArray col(String name) {
    if (!store.has(name)) store.add(name, new JsonArray());
    return store.getAsJsonArray(name);
  }

  List<JsonObject> all(String name) {
    List<JsonObject> l = new ArrayList<>();
    for (JsonElement e : col(name)) l.add(e.getAsJsonObject());
    return l;
  }

  /** Items whose field equals value, compared as text ("null", "0" or "" also match a missing or null field). */
  List<JsonObject> where(String name, String field, Object value) {
    String id = value instanceof JsonElement ? str((JsonElement) value) : String.valueOf(value);
    List<JsonObject> l = new ArrayList<>();
    for (JsonObject o : all(name)) if (sameId(o.get(field), id)) l.add(o);
    return l;
  }

  JsonObject one(String name, String field, Object value) {
    List<JsonObject> l = where(name, field, value);
    return l.isEmpty() ? null : l.get(0);
  }

  long nextId(String name, String field) {
    long max = 0;
    for (JsonObject o : all(name)) max = Math.max(max, (long) num(o.get(field)));
    return max + 1;
  }

  String token() { return new BigInteger(192, random).toString(16); }

  static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")); }

  static boolean sameId(JsonElement e, String id) {
    if (id.equals("null") || id.equals("0") || id.isEmpty()) return str(e).equals("0") || str(e).isEmpty();
    return str(e).equals(id);
  }

  /** A field's text: "" for absent or null, numbers without a trailing ".0". */
  static String str(JsonElement e) {
    if (e == null || e.isJsonNull()) return "";
    if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber())
      return new BigDecimal(e.getAsString()).stripTrailingZeros().toPlainString();
    return e.isJsonPrimitive() ? e.getAsString() : e.toString();
  }

  static double num(JsonElement e) {
    try {
      return Double.parseDouble(str(e));
    } catch (NumberFormatException x) {
      return 0;
    }
  }

  static boolean bool(JsonElement e) { return str(e).equalsIgnoreCase("true"); }

  /** Any Unicode digits (Persian ones too) to ASCII. */
  static String digits(String s) {
    StringBuilder b = new StringBuilder();
    for (char c : s.toCharArray()) b.append(Character.isDigit(c) ? (char) ('0' + Character.digit(c, 10)) : c);
    return b.toString();
  }

  /** Text as a JSON number (integral when it is one), or null when it is not a number. */
  static JsonPrimitive number(String s) {
    try {
      BigDecimal d = new BigDecimal(digits(s.trim()));
      return new JsonPrimitive(d.stripTrailingZeros().scale() <= 0 ? (Number) d.longValueExact() : d.doubleValue());
    } catch (ArithmeticException | NumberFormatException e) {
      return null;
    }
  }

  // ---- read options: $filter=<Field> eq <value>[ and ...], $orderby=<Field>[ desc][, ...], $skip, $top ----

  static JsonArray apply(JsonArray in, Map<String, String> q) {
    List<JsonObject> l = new ArrayList<>();
    for (JsonElement e : in) l.add(e.getAsJsonObject());
    String f = q.getOrDefault("$filter", "").trim(), ob = q.getOrDefault("$orderby", "").trim();
    for (String c : f.isEmpty() ? new String[0] : f.split("(?i)\\s+and\\s+")) {
      String[] t = c.trim().split("(?i)\\s+eq\\s+", 2);
      if (t.length < 2) throw halt(400, "unsupported $filter: " + c);
      JsonElement v = literal(t[1].trim());
      l.removeIf(o -> !matches(o.get(t[0].trim()), v));
    }
    Comparator<JsonObject> cmp = null;
    for (String k : ob.isEmpty() ? new String[0] : ob.split("\\s*,\\s*")) {
      String[] t = k.split("\\s+");
      Comparator<JsonObject> c = (a, b) -> compare(a.get(t[0]), b.get(t[0]));
      if (t.length > 1 && t[1].equalsIgnoreCase("desc")) c = c.reversed();
      cmp = cmp == null ? c : cmp.thenComparing(c);
    }
    if (cmp != null) l.sort(cmp);
    JsonPrimitive skip = number(q.getOrDefault("$skip", "0")), top = number(q.getOrDefault("$top", "" + Integer.MAX_VALUE));
    if (skip == null || top == null) throw halt(400, "$skip and $top must be numbers");
    JsonArray out = new JsonArray();
    for (int i = Math.max(0, skip.getAsInt()); i < l.size() && out.size() < top.getAsInt(); i++) out.add(l.get(i));
    return out;
  }

  /** null, true/false, a number, a 'quoted' or "quoted" string, else the bare text. */
  static JsonElement literal(String s) {
    if (s.equals("null")) return JsonNull.INSTANCE;
    if (s.equals("true") || s.equals("false")) return new JsonPrimitive(Boolean.parseBoolean(s));
    if (s.length() >= 2 && (s.charAt(0) == '\'' || s.charAt(0) == '"') && s.endsWith(s.substring(0, 1)))
      return new JsonPrimitive(s.substring(1, s.length() - 1).replace("''", "'"));
    JsonPrimitive n = number(s);
    return n != null ? n : new JsonPrimitive(s);
  }

  static boolean matches(JsonElement field, JsonElement v) {
    if (v.isJsonNull() || field == null || field.isJsonNull()) return (field == null || field.isJsonNull()) == v.isJsonNull();
    if (!field.isJsonPrimitive()) return false;
    if (field.getAsJsonPrimitive().isNumber() && v.getAsJsonPrimitive().isNumber()) return field.getAsDouble() == v.getAsDouble();
    return str(field).equals(str(v));
  }

  static int compare(JsonElement a, JsonElement b) {
    boolean na = a == null || a.isJsonNull(), nb = b == null || b.isJsonNull();
    if (na || nb) return na == nb ? 0 : na ? -1 : 1;
    if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber())
      return Double.compare(a.getAsDouble(), b.getAsDouble());
    return str(a).compareTo(str(b));
  }
}
