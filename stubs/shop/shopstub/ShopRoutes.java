// Stand-in for the shop's web API, used by the tests and the start: routes and the shop's own logic.
// Replies come from the store; posts change it. Customer routes need the login cookie, else 401.
package shopstub;

import com.google.gson.*;
import java.util.*;

import static shopstub.ShopServer.*;

class ShopRoutes {
  interface Route { Object run(Req r) throws Exception; }
  interface View { JsonObject of(JsonObject o); }

  private final ShopServer s;
  private final Map<String, Route> table = new LinkedHashMap<>();

  ShopRoutes(ShopServer s) {
    this.s = s;
    // registration, login, SMS gateway stand-in
    on("GET /api/country/{}/provinces", r -> arr(s.where("provinces", "CountryId", r.id(0))));
    on("GET /api/country/{}/cities", r -> arr(s.where("cities", "ProvinceId", r.id(0))));
    on("POST /customer/checkusername", r -> obj("result", customer(r.p("UserName")) != null ? 1 : 0));
    on("POST /customer/SendAgain", this::sendSms);
    on("POST /customer/VerifySMS", this::verifySms);
    on("POST /customer/register", this::register);
    on("POST /customer/login", this::login);
    // whole collections (read options apply), and single items by id
    for (String[] c : new String[][]{{"ads", "ads"}, {"brand", "brands"}, {"depot", "depots"}, {"distribution", "distributions"},
        {"roomads", "roomads"}})
      on("GET /api/" + c[0], r -> s.col(c[1]));
    on("GET /order/portals", r -> s.col("portals"));
    for (String[] c : new String[][]{{"category", "categories"}, {"menu", "menus"}, {"notification", "notifications"}})
      on("GET /api/" + c[0] + "/{}", r -> found(s.one(c[1], "Id", r.id(0)), c[0] + " " + r.id(0)));
    // home, blog, shop info
    for (String k : new String[]{"slides", "groupproducts", "shortcuts"})
      on("GET /api/category/{}/" + k, r -> arr(s.where(k, "CategoryId", r.id(0))));
    on("GET /fa/AjaxRequest", this::popup);
    on("POST /fa/AjaxRequest", r -> switch (r.p("action")) {
      case "RoomAdd" -> roomAdd(r);
      case "WalletCharge" -> walletCharge(r);
      default -> throw halt(400, "unknown action");
    });
    on("GET /customer/shopinfo", r -> {
      JsonObject i = s.one("shopinfo", "ShopId", r.shopId().isEmpty() ? "-" : r.shopId());
      return i != null ? i : found(s.one("shopinfo", "Default", true), "shop info"); // else the default shop
    });
    on("GET /api/blogcategory", r -> map(s.all("blogcategories"), o -> with(o, "HasChild", !s.where("blogcategories", "ParentId", o.get("Id")).isEmpty())));
    // products
    on("GET /api/groupproduct/{}/products2", r -> {
      found(s.one("groupproducts", "Id", r.id(0)), "group");
      List<JsonObject> l = new ArrayList<>();
      for (JsonObject p : s.all("products")) if (has(arrOf(p, "GroupIds"), r.id(0))) l.add(productView(p, r));
      return arr(l);
    });
    on("GET /api/product/{}/Details", r -> {
      JsonObject p = product(r.id(0)), b = s.one("brands", "Id", p.get("BrandId"));
      int likes = 0;
      for (JsonObject c : s.all("customers")) if (has(arrOf(c, "Favorites"), r.id(0))) likes++;
      return obj("p", productView(p, r), "brand", b == null || str(p.get("BrandId")).equals("0") ? JsonNull.INSTANCE : b,
          "liked", r.me != null && has(arrOf(r.me, "Favorites"), r.id(0)), "likes", likes);
    });
    for (String k : new String[]{"Gallery", "specifications", "comments"})
      on("GET /api/product/{}/" + k, r -> arr(s.where(k.toLowerCase(), "ProductId", product(r.id(0)).get("Id"))));
    on("GET /api/product/{}/things", r -> things(product(r.id(0))));
    on("POST /customer/addtofavorite", r -> favorite(r, true));
    on("POST /customer/removefavorite", r -> favorite(r, false));
    on("POST /api/productlike", this::like);
    on("POST /api/productrating", r -> rate(r, "productratings", "ProductId", product(r.p("ProductId")).get("Id")));
    on("POST /api/shoprating", r -> rate(r, "shopratings", "IntId", found(s.one("shops", "IntId", r.p("IntId")), "shop").get("IntId")));
    on("POST /api/comment", this::comment);
    // holding shops, distribution companies
    on("GET /api/Holding", r -> map(s.all("shops"), o -> shopView(o, r)));
    on("GET /api/Holding/{}", r -> shopView(found(s.one("shops", "IntId", r.id(0)), "shop"), r));
    on("GET /api/Holding/{}/products", r -> {
      found(s.one("shops", "IntId", r.id(0)), "shop");
      return map(s.where("products", "ShopId", r.id(0)), p -> productView(p, r));
    });
    on("GET /Order/OrderSettings", r -> found(s.one("ordersettings", "ShopId", shop(r)), "order settings of shop " + shop(r)));
    on("GET /api/distribution/{}/products2", r -> {
      found(s.one("distributions", "Id", r.id(0)), "distribution company");
      return map(s.where("distproducts", "DistributionId", r.id(0)), o ->
          with(o, "OffPrice", Math.round(num(o.get("Price")) * (100 - num(o.get("Discount"))) / 100)));
    });
    // orders
    on("GET /api/customer/orders/filter", this::orders);
    on("GET /customer/order/{}", r -> {
      JsonObject o = own(r, "orders", r.id(0)), sh = s.one("shops", "Id", o.get("ShopId"));
      return obj("order", orderView(o), "products", arrOf(o, "products"), "delivery", o.get("delivery"), "payment", o.get("payment"),
          "shop", sh == null ? null : obj("Id", sh.get("Id"), "ShopName", sh.get("ShopName"), "IntId", sh.get("IntId")));
    });
    on("GET /api/ReferOrder/{}/suppliers", r -> {
      found(s.one("orders", "Id", r.id(0)), "order");
      return map(s.where("refers", "OrderId", r.id(0)), this::referView);
    });
    on("GET /api/ReferOrder/{}/supplier", r -> {
      for (JsonObject o : s.where("refers", "Id", r.id(0))) if (sameId(o.get("OrderId"), r.p("oid"))) return referView(o);
      throw halt(404, "no supplier " + r.id(0) + " for order " + r.p("oid"));
    });
    // tickets (shop-scoped by the shopid header)
    on("GET /api/customerticket/filter", r -> {
      JsonObject me = me(r);
      List<JsonObject> l = new ArrayList<>();
      for (JsonObject t : s.where("tickets", "ShopId", shop(r))) if (mine(t, me)) l.add(ticketView(t));
      return arr(l);
    });
    on("GET /api/support", r -> arr(s.where("sections", "ShopId", shop(r))));
    on("GET /api/customerticket/{}/responses", r -> arr(s.where("ticketresponses", "TicketId", own(r, "tickets", r.id(0)).get("Id"))));
    on("POST /api/customerticket", this::postTicket);
    on("POST /api/customerticket/response", this::postResponse);
    // wallet
    on("GET /api/customer/{}/info", r -> {
      JsonObject c = customer(r.id(0));
      return info(found(c != null ? c : s.one("customers", "Cell", digits(r.id(0))), "customer"));
    });
    on("GET /api/Wallet", r -> arr(s.where("wallet", "UserName", user(me(r)))));
    on("POST /api/wallet/transfer", this::transfer);
    // delivery status, call requests, room ads
    on("POST /api/delivery/mystatus", r -> {
      JsonObject me = me(r);
      JsonPrimitive st = number(r.p("status"));
      if (st == null) throw halt(400, "status must be a number");
      me.add("DeliveryStatus", st);
      return obj("Status", st);
    });
    on("GET /customer/registerCall", this::registerCall);
    on("GET /api/callrequests", r -> arr(s.where("callrequests", "UserName", user(me(r)))));
    on("GET /customer/room", r -> roomView(found(s.one("rooms", "UserName", user(me(r))), "room")));
    on("GET /api/roomads/members", r -> map(s.all("rooms"), this::roomView));
  }

  private void on(String key, Route route) { table.put(key.toLowerCase(), route); }

  /** Method + path (any case, {} = one segment); array replies get the read options. */
  Res dispatch(Req r) throws Exception {
    String[] segs = segments(r.path);
    if (r.method.equals("GET") && segs.length > 1 && segs[0].equalsIgnoreCase("images")) return image(r.path);
    boolean pathKnown = false;
    for (Map.Entry<String, Route> e : table.entrySet()) {
      String[] k = e.getKey().split(" ", 2), ps = segments(k[1]);
      if (ps.length != segs.length) continue;
      List<String> ids = new ArrayList<>();
      boolean match = true;
      for (int i = 0; i < ps.length && match; i++)
        if (ps[i].equals("{}")) ids.add(segs[i]);
        else match = ps[i].equals(segs[i].toLowerCase());
      if (!match) continue;
      pathKnown = true;
      if (!k[0].equalsIgnoreCase(r.method)) continue;
      r.ids = ids;
      Object o = e.getValue().run(r);
      if (o instanceof Res) return (Res) o;
      JsonElement j = (JsonElement) o;
      return Res.json(200, j.isJsonArray() ? apply(j.getAsJsonArray(), r.query) : j);
    }
    return Res.err(pathKnown ? 405 : 404, "No HTTP resource was found that matches the request URI " + r.path);
  }

  private static String[] segments(String path) {
    String p = path.replaceAll("^/+|/+$", "");
    return p.isEmpty() ? new String[0] : p.split("/+");
  }

  /** /images/<name> (url_base_image): the one PNG, for any name the store holds. */
  private Res image(String path) {
    String name = path.replaceFirst("^/+images/+", ""), all = s.store.toString();
    if (name.isEmpty() || !all.contains("\"" + name + "\"") && !all.contains("/" + name + "\"")) return Res.err(404, "no image " + name);
    Res res = new Res();
    res.raw = s.png;
    res.type = "image/png";
    return res;
  }

  // ---- helpers ----

  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
    return o;
  }

  static JsonElement json(Object v) { return v instanceof JsonElement ? (JsonElement) v : new Gson().toJsonTree(v); }

  static JsonObject with(JsonObject o, String k, Object v) {
    JsonObject c = o.deepCopy();
    c.add(k, json(v));
    return c;
  }

  static JsonArray arr(List<JsonObject> l) {
    JsonArray a = new JsonArray();
    l.forEach(a::add);
    return a;
  }

  static JsonArray map(List<JsonObject> l, View v) {
    JsonArray a = new JsonArray();
    for (JsonObject o : l) a.add(v.of(o));
    return a;
  }

  static JsonArray arrOf(JsonObject o, String field) {
    JsonElement e = o.get(field);
    return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
  }

  static boolean has(JsonArray a, String id) {
    for (JsonElement e : a) if (str(e).equals(id)) return true;
    return false;
  }

  static JsonObject found(JsonObject o, String what) {
    if (o == null) throw halt(404, "no such " + what);
    return o;
  }

  static JsonObject me(Req r) {
    if (r.me == null) throw halt(401, "Authorization has been denied for this request.");
    return r.me;
  }

  static String user(JsonObject c) { return str(c.get("UserName")); }

  static boolean mine(JsonObject o, JsonObject me) { return me != null && user(o).equals(user(me)); }

  static String shop(Req r) {
    if (r.shopId().isEmpty()) throw halt(400, "the shopid header is required");
    return r.shopId();
  }

  JsonObject customer(String userName) {
    String u = digits(userName == null ? "" : userName.trim());
    return u.isEmpty() ? null : s.one("customers", "UserName", u);
  }

  /** An item of the logged-in customer's, else 404. */
  JsonObject own(Req r, String col, String id) {
    JsonObject o = s.one(col, "Id", id);
    if (o == null || !mine(o, me(r))) throw halt(404, "no " + col + " " + id);
    return o;
  }

  static int count(List<JsonObject> l, String flag) {
    int n = 0;
    for (JsonObject o : l) if (bool(o.get(flag))) n++;
    return n;
  }

  JsonObject product(String id) { return found(s.one("products", "Id", id), "product " + id); }

  static String name(JsonObject c) { return (str(c.get("FirstName")) + " " + str(c.get("LastName"))).trim(); }

  static JsonObject info(JsonObject c) {
    return obj("FirstName", str(c.get("FirstName")), "LastName", str(c.get("LastName")), "RealUserName", user(c),
        "IntId", c.get("IntId"), "Balance", num(c.get("Balance")));
  }

  // ---- registration, login, SMS ----

  private Object sendSms(Req r) {
    String phone = digits(r.p("phone").trim());
    if (phone.isEmpty()) throw halt(400, "phone is required");
    String code = String.format("%05d", s.random.nextInt(100000));
    s.col("smscodes").remove(s.one("smscodes", "Phone", phone));
    s.col("smscodes").add(obj("Phone", phone, "Code", code, "Date", now(), "Verified", false));
    // The code goes only to standard output and the smscodes collection; a real SMS gateway would
    // send it to the phone.
    System.out.println("shopstub SMS gateway (not sent): code " + code + " for " + phone);
    return obj("result", 1);
  }

  private Object verifySms(Req r) {
    String phone = digits(r.p("phone").trim()), code = digits(r.p("code").trim());
    JsonObject c = s.one("smscodes", "Phone", phone);
    boolean ok = c != null && !code.isEmpty() && str(c.get("Code")).equals(code);
    if (ok) {
      c.addProperty("Verified", true);
      for (JsonObject cu : s.where("customers", "Cell", phone)) cu.addProperty("PhoneConfirmed", true);
    }
    return obj("active", ok);
  }

  private static Res registerError(String code) {
    JsonArray a = new JsonArray();
    a.add(obj("ErrorMessage", code));
    return Res.json(400, obj("result", a));
  }

  private Object register(Req r) {
    String u = r.p("UserName").trim(), pw = r.p("Password"), cell = digits(r.p("Cell").trim());
    if (u.isEmpty() || !u.codePoints().allMatch(Character::isLetterOrDigit)) return registerError("a20");
    if (customer(u) != null) return registerError("a5");
    if (pw.length() < 6) return registerError("a4");
    JsonObject sms = s.one("smscodes", "Phone", cell);
    s.col("customers").add(obj("Id", s.nextId("customers", "Id"), "IntId", s.nextId("customers", "IntId"), "UserName", digits(u),
        "Password", pw, "FirstName", r.p("FirstName"), "LastName", r.p("LastName"), "Email", r.p("Email"), "Cell", cell,
        "Presenter", r.p("Presenter"), "CityId", number(r.p("CityId")), "ProvinceId", number(r.p("ProvinceId")),
        "Balance", 0, "Favorites", new JsonArray(), "PhoneConfirmed", sms != null && bool(sms.get("Verified")),
        "DeliveryStatus", 0, "Date", now()));
    return obj("result", 1);
  }

  private Object login(Req r) {
    String u = r.p("UserName").trim(), pw = r.p("Password");
    if (u.isEmpty() || pw.isEmpty()) throw halt(400, "UserName and Password are required");
    JsonObject c = customer(u);
    if (c == null || !str(c.get("Password")).equals(pw)) throw halt(401, "The user name or password is incorrect.");
    String token = s.token();
    s.col("sessions").add(obj("Token", token, "UserName", user(c), "Date", now()));
    JsonObject body = info(c);
    body.addProperty("result", 1);
    body.addProperty("UserName", user(c));
    Res res = Res.json(200, body);
    res.cookie = COOKIE + "=" + token + "; Path=/";
    return res;
  }

  // ---- home ----

  /** The first popup whose Login is null or setting[login]. */
  private Object popup(Req r) {
    if (!r.p("action").equalsIgnoreCase("popup")) throw halt(400, "unknown action");
    boolean login = r.p("setting[login]").equalsIgnoreCase("true");
    for (JsonObject p : s.all("popups")) {
      JsonElement l = p.get("Login");
      if (l == null || l.isJsonNull() || l.getAsBoolean() == login) return obj("message", str(p.get("Message")));
    }
    return obj("message", "");
  }

  // ---- products ----

  /** A product plus likes, ratings and sellers (from its /things Counts) worked out from the store. */
  private JsonObject productView(JsonObject p, Req r) {
    JsonObject v = p.deepCopy(), t = s.one("things", "ProductId", p.get("Id"));
    List<JsonObject> likes = s.where("productlikes", "ProductId", p.get("Id"));
    v.addProperty("Ups", count(likes, "Liked"));
    v.addProperty("Downs", count(likes, "Disliked"));
    for (JsonObject l : likes) if (mine(l, r.me)) v.add("Up", l.get("Liked"));
    for (JsonObject l : likes) if (mine(l, r.me)) v.add("Down", l.get("Disliked"));
    JsonObject rt = rating("productratings", "ProductId", p.get("Id"));
    v.add("Stars", rt.get("stars"));
    v.add("Starers", rt.get("num"));
    for (JsonObject x : s.where("productratings", "ProductId", p.get("Id"))) if (mine(x, r.me)) v.add("MyStars", x.get("Stars"));
    Set<String> owners = new HashSet<>();
    double min = 0, max = 0;
    for (JsonElement e : t == null ? new JsonArray() : arrOf(t, "Counts")) {
      JsonObject c = e.getAsJsonObject();
      if (!v.has("Default")) v.add("Default", c);
      if (!str(c.get("OwnerId")).isEmpty()) owners.add(str(c.get("OwnerId")));
      double pr = num(c.get("Price"));
      min = min == 0 ? pr : Math.min(min, pr);
      max = Math.max(max, pr);
    }
    v.addProperty("NumberOfShops", owners.size());
    v.addProperty("MinPrice", min);
    v.addProperty("MaxPrice", max);
    v.add("Oprice", json(p.get("OffPrice")));
    return v;
  }

  /** "things" of the product, plus the dists, depots and shops its Counts name. */
  private JsonObject things(JsonObject p) {
    JsonObject t = found(s.one("things", "ProductId", p.get("Id")), "attributes of product " + str(p.get("Id"))), v = new JsonObject();
    for (String k : new String[]{"Sizes", "colors", "Counts", "SizeValues", "SizeOptions"}) v.add(k, arrOf(t, k));
    String[][] refs = {{"dists", "distributions", "Id", "DistributionId"}, {"depots", "depots", "Id", "DepotId"}, {"shops", "shops", "Id", "OwnerId"}};
    for (String[] ref : refs) {
      JsonArray a = new JsonArray();
      for (JsonObject o : s.all(ref[1]))
        for (JsonElement c : arrOf(t, "Counts"))
          if (!str(o.get(ref[2])).isEmpty() && str(o.get(ref[2])).equals(str(c.getAsJsonObject().get(ref[3])))) {
            a.add(o);
            break;
          }
      v.add(ref[0], a);
    }
    return v;
  }

  /** ids[n]=<id>; answers the new state. */
  private Object favorite(Req r, boolean add) {
    JsonObject me = me(r);
    List<String> ids = new ArrayList<>();
    for (Map.Entry<String, String> e : r.params.entrySet())
      if (e.getKey().matches("(?i)ids(\\[\\d*])?")) ids.add(str(product(e.getValue()).get("Id")));
    if (ids.isEmpty()) throw halt(400, "ids[0] is required");
    if (!me.has("Favorites")) me.add("Favorites", new JsonArray());
    JsonArray favs = me.getAsJsonArray("Favorites");
    for (String id : ids) {
      for (int i = favs.size() - 1; i >= 0; i--) if (str(favs.get(i)).equals(id)) favs.remove(i);
      if (add) favs.add(number(id));
    }
    return obj("result", 1, "favorite", add, "Favorites", favs);
  }

  /** Replaces the customer's vote; answers the counts. */
  private Object like(Req r) {
    JsonObject me = me(r);
    JsonElement pid = product(r.p("ProductId")).get("Id");
    boolean liked = r.p("Liked").equalsIgnoreCase("true"), disliked = r.p("Disliked").equalsIgnoreCase("true");
    if (liked && disliked) throw halt(400, "a product can't be liked and disliked at once");
    for (JsonObject l : s.where("productlikes", "ProductId", pid)) if (mine(l, me)) s.col("productlikes").remove(l);
    if (liked || disliked) s.col("productlikes").add(obj("ProductId", pid, "UserName", user(me), "Liked", liked, "Disliked", disliked));
    List<JsonObject> l = s.where("productlikes", "ProductId", pid);
    return obj("likes", count(l, "Liked"), "dislikes", count(l, "Disliked"));
  }

  /** Replaces the customer's rating; answers average and voters. */
  private Object rate(Req r, String col, String key, JsonElement id) {
    JsonObject me = me(r);
    JsonPrimitive stars = number(r.p("Stars"));
    if (stars == null || stars.getAsDouble() < 0 || stars.getAsDouble() > 5) throw halt(400, "Stars must be 0 to 5");
    for (JsonObject x : s.where(col, key, id)) if (mine(x, me)) s.col(col).remove(x);
    s.col(col).add(obj(key, id, "UserName", user(me), "Stars", stars));
    return rating(col, key, id);
  }

  private JsonObject rating(String col, String key, JsonElement id) {
    double sum = 0;
    List<JsonObject> l = s.where(col, key, id);
    for (JsonObject x : l) sum += num(x.get("Stars"));
    return obj("stars", l.isEmpty() ? 0 : Math.round(sum / l.size() * 100) / 100.0, "num", l.size());
  }

  /** Stored unapproved; answers the product's comments (an array: the app's success path). */
  private Object comment(Req r) {
    JsonObject me = me(r);
    JsonElement pid = product(r.p("ProductId")).get("Id");
    String content = r.p("Content").trim();
    if (content.isEmpty()) throw halt(400, "Content is required");
    s.col("comments").add(obj("Id", s.nextId("comments", "Id"), "ProductId", pid, "UserName", user(me),
        "Content", content, "Date", now(), "IsApproved", false, "LangId", 1));
    return arr(s.where("comments", "ProductId", pid));
  }

  private JsonObject shopView(JsonObject o, Req r) {
    JsonObject v = o.deepCopy(), rt = rating("shopratings", "IntId", o.get("IntId"));
    JsonArray brands = new JsonArray();
    for (JsonObject b : s.all("brands")) if (has(arrOf(o, "BrandIds"), str(b.get("Id")))) brands.add(b);
    v.add("Brands", brands);
    v.add("Rate", rt.get("stars"));
    v.add("Voters", rt.get("num"));
    v.addProperty("MyStars", 0);
    for (JsonObject x : s.where("shopratings", "IntId", o.get("IntId"))) if (mine(x, r.me)) v.add("MyStars", x.get("Stars"));
    return v;
  }

  // ---- orders ----

  private static JsonObject orderView(JsonObject o) {
    JsonObject v = with(o, "date", o.get("Date"));
    for (String k : new String[]{"products", "delivery", "payment"}) v.remove(k);
    return v;
  }

  /** The customer's orders with a ProductSerial line (all if empty); profit = sum of (price - offprice) * count. */
  private Object orders(Req r) {
    JsonObject me = me(r), p;
    String serial = r.p("ProductSerial").trim();
    double profit = 0;
    List<JsonObject> l = new ArrayList<>();
    for (JsonObject o : s.where("orders", "UserName", user(me))) {
      boolean hit = serial.isEmpty();
      for (JsonElement e : arrOf(o, "products")) {
        JsonObject line = e.getAsJsonObject();
        if (!serial.isEmpty() && !str(line.get("Serial")).equals(serial)) continue;
        hit = true;
        if (num(line.get("offprice")) > 0) profit += (num(line.get("price")) - num(line.get("offprice"))) * num(line.get("count"));
      }
      if (hit) l.add(orderView(o));
    }
    p = serial.isEmpty() ? null : s.one("products", "Serial", serial);
    return obj("productName", p == null ? "" : str(p.get("Name")), "totalProfit", profit, "count", l.size(), "result", apply(arr(l), r.query));
  }

  private JsonObject referView(JsonObject o) {
    JsonObject ro = o.has("ReferOrder") ? o.getAsJsonObject("ReferOrder") : new JsonObject();
    return with(o, "ReferOrder", with(with(ro, "Id", o.get("Id")), "OrderId", o.get("OrderId")));
  }

  // ---- tickets ----

  private JsonObject ticketView(JsonObject t) {
    JsonObject sec = s.one("sections", "Id", t.get("SupportId")), c = s.one("customers", "UserName", t.get("UserName"));
    JsonObject si = s.one("shopinfo", "ShopId", t.get("ShopId")), sh = s.one("shops", "Id", t.get("ShopId"));
    JsonObject v = with(t, "SupportName", sec == null ? "" : str(sec.get("Name")));
    v.addProperty("ShopName", si != null ? str(si.get("Name")) : sh != null ? str(sh.get("ShopName")) : "");
    v.addProperty("CustomerName", c == null ? "" : name(c));
    return v;
  }

  private Object postTicket(Req r) {
    JsonObject me = me(r);
    String shop = shop(r), title = r.p("Title").trim(), desc = r.p("Description").trim();
    if (title.isEmpty() || desc.isEmpty()) throw halt(400, "Title and Description are required");
    JsonObject sec = s.one("sections", "Id", r.p("SupportId"));
    if (sec == null || !str(sec.get("ShopId")).equals(shop)) throw halt(400, "unknown SupportId for shop " + shop);
    JsonPrimitive degree = number(r.p("Degree"));
    JsonObject t = obj("Id", s.nextId("tickets", "Id"), "ShopId", shop, "ShopIntId", number(r.p("ShopId")), "UserName", user(me),
        "Title", title, "Description", desc, "SupportId", sec.get("Id"), "Degree", degree == null ? 0 : degree,
        "Status", 0, "Seen", false, "Admin", false, "File", "", "Date", now(), "SendDate", now());
    s.col("tickets").add(t);
    return ticketView(t);
  }

  private Object postResponse(Req r) {
    JsonObject me = me(r), t = own(r, "tickets", r.p("TicketId"));
    String content = r.p("Content").trim();
    if (content.isEmpty()) throw halt(400, "Content is required");
    JsonObject resp = obj("Id", s.nextId("ticketresponses", "Id"), "TicketId", t.get("Id"), "UserName", user(me),
        "CustomerName", name(me), "Admin", false, "Content", content, "File", "", "Date", now());
    s.col("ticketresponses").add(resp);
    t.addProperty("Status", 0);
    t.addProperty("SendDate", now());
    return resp;
  }

  // ---- wallet ----

  /** Refused (400) above the sender's balance; else both balances change. */
  private Object transfer(Req r) {
    JsonObject me = me(r), to = found(customer(r.p("UserName")), "customer " + r.p("UserName"));
    if (to == me) throw halt(400, "can't transfer to yourself");
    JsonPrimitive a = number(r.p("Amount"));
    if (a == null || a.getAsDouble() <= 0) throw halt(400, "the amount must be a positive number");
    double amount = a.getAsDouble(), balance = num(me.get("Balance"));
    if (amount > balance) throw new Halt(Res.json(400, obj("Message", "insufficient balance", "Balance", balance)));
    me.addProperty("Balance", balance - amount);
    to.addProperty("Balance", num(to.get("Balance")) + amount);
    walletEntry(me, 2, amount, to);
    walletEntry(to, 1, amount, me);
    return obj("result", 1, "Balance", num(me.get("Balance")));
  }

  /** TransactionType 1 = in, 2 = out; Balance = after it; OriginInfo = the other party. */
  private void walletEntry(JsonObject c, int type, double amount, JsonObject other) {
    long id = s.nextId("wallet", "Id");
    s.col("wallet").add(obj("Id", id, "UserName", user(c), "Amount", amount, "TransactionType", type,
        "Balance", num(c.get("Balance")), "Date", now(), "TransactionId", "T" + id, "OriginInfo", info(other)));
  }

  /** Billing stand-in: a payment link; nothing is ever paid. */
  private Object walletCharge(Req r) {
    JsonObject me = me(r), portal = s.one("portals", "Id", r.p("portalid"));
    JsonPrimitive amount = number(r.p("amount"));
    if (amount == null || amount.getAsDouble() <= 0) return obj("error", true, "message", "invalid amount");
    if (portal == null) return obj("error", true, "message", "unknown portal");
    long id = s.nextId("charges", "Id");
    String link = "http://shop.example/fa/pay/" + id;
    s.col("charges").add(obj("Id", id, "UserName", user(me), "Amount", amount, "PortalId", portal.get("Id"), "Link", link, "Paid", false, "Date", now()));
    return obj("error", false, "message", obj("link", link, "error", false, "message", "Pay " + str(amount) + " through " + str(portal.get("Name"))));
  }

  // ---- call requests, room ads ----

  private Object registerCall(Req r) {
    String mobile = digits(r.p("Mobile").trim()), phone = digits(r.p("Phone").trim());
    if (mobile.isEmpty() && phone.isEmpty()) throw halt(400, "Mobile or Phone is required");
    JsonPrimitive type = number(r.p("Type"));
    long id = s.nextId("callrequests", "Id");
    s.col("callrequests").add(obj("Id", id, "UserName", r.me == null ? null : user(r.me), "Mobile", mobile, "Phone", phone,
        "Type", type == null ? 0 : type, "Status", 0, "Date", now(), "Description", ""));
    return obj("result", 1, "Id", id);
  }

  /** Fields in the query, an optional multipart file; a rejected post gets {"error":true}. */
  private Object roomAdd(Req r) {
    JsonObject me = me(r);
    String title = r.p("title").trim(), desc = r.p("desc").trim();
    JsonPrimitive price = number(r.p("price").isEmpty() ? "0" : r.p("price"));
    if (title.isEmpty() || desc.isEmpty()) return obj("error", true, "message", "title and desc are required");
    if (price == null || price.getAsDouble() < 0) return obj("error", true, "message", "price must be a number");
    long id = s.nextId("roomads", "Id");
    JsonObject ad = obj("Id", id, "UserName", user(me), "Title", title, "Description", desc, "Price", price,
        "Type", r.p("type").equals("1") ? 1 : 0, "Location", r.p("location"), "Size", r.p("size"), "Quantity", r.p("quantity"),
        "Date", now(), "PicLink", r.fileName == null ? "" : "roomad" + id + "-" + r.fileName.replaceAll("[^A-Za-z0-9._-]", "_"),
        "FileSize", r.fileSize);
    s.col("roomads").add(ad);
    return obj("error", false, "value", ad);
  }

  private JsonObject roomView(JsonObject room) { return with(room, "Ads", s.where("roomads", "UserName", room.get("UserName")).size()); }
}
