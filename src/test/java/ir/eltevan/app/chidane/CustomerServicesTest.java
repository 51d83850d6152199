/*
 * Calls the holding, order, ticket, wallet, customer and room-ads services against a ShopServer
 * that each test starts, after a fresh login as SARA. Each delivered model is checked against the
 * server's store JSON, read through rows, row and size. Those helpers read the live store, so a
 * test can also edit rows mid-way to make later replies malformed or failing. Each call pairs with
 * a Got handler that await waits on. Where two calls must both fail, StandIn.await waits on both
 * error lists.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import ir.eltevan.app.chidane.Models.CallRequest;
import ir.eltevan.app.chidane.Models.CustomerInfo;
import ir.eltevan.app.chidane.Models.CustomerRequest;
import ir.eltevan.app.chidane.Models.OrderDetail;
import ir.eltevan.app.chidane.Models.OrderSettings;
import ir.eltevan.app.chidane.Models.OrdersWithProfit;
import ir.eltevan.app.chidane.Models.PayWallet;
import ir.eltevan.app.chidane.Models.Rating;
import ir.eltevan.app.chidane.Models.Refer;
import ir.eltevan.app.chidane.Models.ReferDetail;
import ir.eltevan.app.chidane.Models.RoomAds;
import ir.eltevan.app.chidane.Models.Section;
import ir.eltevan.app.chidane.Models.Shop;
import ir.eltevan.app.chidane.Models.Ticket;
import ir.eltevan.app.chidane.Models.TicketResponse;
import ir.eltevan.app.chidane.Models.Wallet;
import ir.eltevan.app.chidane.activity.DetailsMissionActivity;
import ir.eltevan.app.chidane.helper.ServiceFactory;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.Urls;
import ir.eltevan.app.chidane.service.CustomerService;
import ir.eltevan.app.chidane.service.HoldingService;
import ir.eltevan.app.chidane.service.ItemBankPortals;
import ir.eltevan.app.chidane.service.OrderService;
import ir.eltevan.app.chidane.service.RoomAdsService;
import ir.eltevan.app.chidane.service.TicketService;
import ir.eltevan.app.chidane.service.WalletService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopstub.ShopServer;

/** Holding shops, orders, tickets, wallet, customer and room ads for the logged-in Sara. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServicesTest {
    /**
     * Account user names, used both to log in and to find the matching customer rows in the store.
     */
    private static final String SARA = "09120000001", REZA = "09120000002";
    private final ShopServer server = StandIn.start();

    @Before
    public void logIn() {
        // Static state is cleared before logging in, so a room or portal list left by another test
        // cannot leak into this one.
        G.Room = null;
        G.item_bank_portals.clear();
        // Got.login returns only once the app is authenticated with a cookie, so every call below
        // runs in SARA's session.
        Got.login(SARA, "secret1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The store's rows of col whose field reads value. */
    private List<JsonObject> rows(String col, String field, String value) {
        // Values are matched by their string form, so a numeric IntId of 11 matches "11"; missing
        // or JSON-null fields never match.
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : server.store().getAsJsonArray(col)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) l.add(e.getAsJsonObject());
        }
        return l;
    }

    private JsonObject row(String col, String field, String value) {
        // Fails with IndexOutOfBoundsException when no row matches, which stops the test at the
        // lookup.
        return rows(col, field, value).get(0);
    }

    /**
     * Counts the collection as it is now, which is how the refusal test proves nothing was added.
     */
    private int size(String col) {
        return server.store().getAsJsonArray(col).size();
    }

    private static <T> List<String> each(List<T> l, Function<T, Object> f) {
        // String.valueOf makes numbers, text and null compare as strings, so a null value shows as
        // "null".
        return l.stream().map(x -> String.valueOf(f.apply(x))).collect(Collectors.toList());
    }

    private static String text(JsonObject o, String field) {
        // JsonObject.get returns null for a missing field, so this throws NullPointerException
        // instead of returning a default.
        return o.get(field).getAsString();
    }

    @Test
    public void holdingShopsOneShopOrderSettingsAndRating() {
        HoldingService holding = ServiceFactory.getHolding();
        Got<ArrayList<Shop>> shops = new Got<>();
        holding.getShops(2, shops);
        assertEquals(Arrays.asList("Chidane Tehran", "Chidane Isfahan"), each(shops.await(), s -> s.name));
        // The shop list is cached in a file named after the getShops argument, here shops2.json.
        assertTrue(new File(G.DIR_FILE_JSON + "shops2.json").exists());

        Got<OrderSettings> settings = new Got<>();
        holding.getOrderSetting("11", settings);
        JsonObject stored = row("ordersettings", "ShopId", "11");
        assertEquals(stored.get("HidePostalCode").getAsBoolean(), settings.await().hidePostalCode);
        // results.get(0) is the object await already returned, read again without waiting.
        assertEquals(stored.get("ShowSelectProvince").getAsBoolean(), settings.results.get(0).showSelectProvince);

        Got<Rating> rating = new Got<>();
        holding.rate(11, 3f, rating); // Reza gave it 5
        // Worked example: the stored 5 and Sara's new 3 average to (5 + 3) / 2 = 4.0, and voters
        // must equal the store's rating rows for shop 11 after the vote.
        assertEquals(4.0, rating.await().stars, 0);
        assertEquals(rows("shopratings", "IntId", "11").size(), rating.results.get(0).voters);

        Got<Shop> shop = new Got<>();
        holding.getShop(11, shop);
        Shop s = shop.await();
        assertEquals(text(row("shops", "IntId", "11"), "Address"), s.address);
        assertEquals(Arrays.asList("Pars", "Kish"), each(s.brands, b -> b.name));
        // The string joins the average 4.0, the two voters and Sara's own vote of 3.0.
        assertEquals("4.0 2 3.0", s.rate + " " + s.voters + " " + s.myVote);
        assertTrue(new File(G.DIR_FILE_JSON + "shop11.json").exists());
    }

    @Test
    public void ordersWithProfitOneOrderAndItsSuppliers() {
        OrderService orders = ServiceFactory.orderService();
        Got<OrdersWithProfit> all = new Got<>();
        orders.getAll("SH-5", all);
        assertEquals(text(row("products", "Serial", "SH-5"), "Name"), all.await().productName);
        // Worked example: 250000 - 220000 = 30000 per unit, times 1 + 2 units, gives 90000.
        assertEquals((250000 - 220000) * (1 + 2), all.results.get(0).totalProfit, 0); // Sara's two SH-5 lines
        assertEquals(Arrays.asList("ORD-1002", "ORD-1001"), each(all.results.get(0).orders, o -> o.code)); // newest first

        Got<OrderDetail> one = new Got<>();
        orders.getOne(1, one);
        // Got.fields exposes the model by its Java field names (code, totalPay), while the store
        // uses capitalised keys (Code, TotalPay).
        JsonObject d = Got.fields(one.await()), o = row("orders", "Id", "1");
        assertEquals(text(o, "Code"), text(d.getAsJsonObject("order"), "code"));
        assertEquals(o.get("TotalPay").getAsDouble(), d.getAsJsonObject("order").get("totalPay").getAsDouble(), 0);
        assertEquals(Arrays.asList("SH-5", "SO-6"), each(d.getAsJsonArray("products").asList(), p -> text(p.getAsJsonObject(), "serial")));
        assertEquals(text(o.getAsJsonObject("delivery"), "FirstName"), text(d.getAsJsonObject("delivery"), "firstName"));
        assertEquals(text(o.getAsJsonObject("payment"), "Portal"), text(d.getAsJsonObject("payment"), "portal"));
        assertEquals(text(row("shops", "Id", "11"), "ShopName"), text(d.getAsJsonObject("shop"), "shopName"));

        // A local class joins Got with DetailsMissionActivity.ReferHandler, because getSupps takes
        // that handler type.
        class Refers extends Got<ArrayList<Refer>> implements DetailsMissionActivity.ReferHandler {
        }
        Refers refers = new Refers();
        orders.getSupps(1, refers);
        assertEquals(Arrays.asList("Chidane Tehran", "Chidane Isfahan"), each(refers.await(), r -> r.getSupplierInfo().getShopName()));
        // The first refer must point back to the requested order 1.
        assertEquals(Long.valueOf(1), refers.results.get(0).get(0).getReferOrder().getOrderId());

        Got<ReferDetail> supp = new Got<>();
        orders.getSupp(1, 2, supp);
        ReferDetail r = supp.await();
        assertEquals(text(row("refers", "Id", "2"), "TrackingCode"), r.getTrackingCode());
        assertEquals("SO-6", r.getPins().get(0).getSerial());
        // unconfirmed and pending: wait, refuse, confirm, hand to courier
        assertEquals(Arrays.asList("0", "2", "1", "3"), each(r.getStats(), x -> x.split(" ")[0]));

        // The store row is edited in place, so the next reply is built without Confirmed.
        row("refers", "Id", "2").remove("Confirmed");
        Got<ReferDetail> unsaid = new Got<>();
        orders.getSupp(1, 2, unsaid);
        assertEquals(r.getStats(), unsaid.await().getStats()); // no confirmation yet: unconfirmed

        row("refers", "Id", "2").addProperty("SupplierInfo", "Chidane Isfahan"); // not an object: malformed
        Refers badList = new Refers();
        Got<ReferDetail> badOne = new Got<>();
        // Both requests go out before any wait; the wait below needs both error lists filled,
        // because Got.await would return on the first error.
        orders.getSupps(1, badList);
        orders.getSupp(1, 2, badOne);
        StandIn.await(() -> !badList.errors.isEmpty() && !badOne.errors.isEmpty());
        // Both the list and the single lookup must report the same 600 code for the reply that
        // cannot be parsed.
        assertEquals(Arrays.asList(600, 600), Arrays.asList(badList.errors.get(0), badOne.errors.get(0)));
    }

    @Test
    public void ticketsSectionsResponsesAndPostsOfTheDefaultShop() {
        TicketService tickets = ServiceFactory.ticketService();
        Got<ArrayList<Section>> sections = new Got<>();
        tickets.getSections("1", sections);
        // Section names must match the store's rows for ShopId 1 in store order, so other shops'
        // sections are left out.
        assertEquals(each(rows("sections", "ShopId", "1"), x -> text(x, "Name")),
                each(sections.await(), x -> text(Got.fields(x), "name")));

        Got<ArrayList<Ticket>> mine = new Got<>();
        tickets.getTickets("1", mine);
        assertEquals(Arrays.asList("Late delivery"), each(mine.await(), Ticket::getTitle)); // not Reza's, not shop 11's

        Got<ArrayList<TicketResponse>> responses = new Got<>();
        tickets.getResponses("1", 1, responses);
        assertEquals(each(rows("ticketresponses", "TicketId", "1"), x -> text(x, "Content")),
                each(responses.await(), TicketResponse::getContent));

        Ticket t = new Ticket();
        t.setTitle("Refund");
        t.setDescription("The shirt was too small");
        t.setSupportId(2);
        t.setDegree(1);
        t.shopInt = 1;
        Got<Ticket> posted = new Got<>();
        tickets.postTicket("1", t, posted);
        // The posted ticket's id must equal the new row's Id, and its supportName comes from
        // section 2, the one given to setSupportId.
        JsonObject p = Got.fields(posted.await()), stored = row("tickets", "Title", "Refund");
        assertEquals(stored.get("Id").getAsInt(), p.get("id").getAsInt());
        assertEquals(text(row("sections", "Id", "2"), "Name"), text(p, "supportName"));
        // The stored row records shop "1" and the logged-in user name.
        assertEquals("1 " + SARA, text(stored, "ShopId") + " " + text(stored, "UserName"));

        TicketResponse answer = new TicketResponse();
        // The response uses the stored id, so it joins the new ticket's thread.
        answer.setTicketId(stored.get("Id").getAsLong());
        answer.setContent("Can I swap it for L?");
        Got<TicketResponse> sent = new Got<>();
        tickets.postResponse("1", answer, sent);
        assertEquals("Can I swap it for L?", sent.await().getContent());

        Got<ArrayList<Ticket>> listed = new Got<>();
        tickets.getTickets("1", listed);
        // Listing keeps the older ticket first and puts the new one after it.
        assertEquals(Arrays.asList("Late delivery", "Refund"), each(listed.await(), Ticket::getTitle));
        Got<ArrayList<TicketResponse>> thread = new Got<>();
        tickets.getResponses("1", answer.getTicketId(), thread);
        // The new ticket's thread holds only the response just sent.
        assertEquals(Arrays.asList("Can I swap it for L?"), each(thread.await(), TicketResponse::getContent));
    }

    @Test
    public void walletBalanceTransactionsPortalsTransferAndChargeLink() {
        WalletService wallet = ServiceFactory.getWallet();
        Got<CustomerInfo> reza = new Got<>();
        wallet.getBalance(REZA, reza);
        JsonObject info = Got.fields(reza.await());
        // getBalance for another user hands over that user's CustomerInfo.
        assertEquals("Reza 102", text(info, "firstName") + " " + text(info, "intId"));

        Got<ArrayList<ItemBankPortals>> portals = new Got<>();
        wallet.getBankPortals(portals);
        // Each portal's pic_link must be Urls.IMAGE followed by the store's PicLink, in store
        // order.
        assertEquals(each(server.store().getAsJsonArray("portals").asList(), x -> Urls.IMAGE + text(x.getAsJsonObject(), "PicLink")),
                each(portals.await(), x -> x.pic_link));
        // results.size() counts callbacks, so getBankPortals must call handle exactly once.
        assertEquals(1, portals.results.size());

        Wallet transfer = new Wallet();
        transfer.setUsername(REZA);
        transfer.setAmount(200000);
        Got<Integer> sent = new Got<>();
        wallet.postWallet(transfer, sent);
        // postWallet hands the HTTP status to handle, so success arrives as 200.
        assertEquals(Integer.valueOf(200), sent.await());
        // Worked example: Sara's 500000 - 200000 = 300000, and Reza's 100000 + 200000 = 300000;
        // the refusal test below relies on the same starting balances.
        assertEquals(300000, row("customers", "UserName", SARA).get("Balance").getAsDouble(), 0);
        assertEquals(300000, row("customers", "UserName", REZA).get("Balance").getAsDouble(), 0);

        Got<ArrayList<Wallet>> mine = new Got<>();
        wallet.getWallets(mine);
        JsonObject last = Got.fields(mine.await().get(0)); // newest first
        assertEquals(2, mine.results.get(0).size());
        // Gson prints the doubles with ".0", so the line reads as amount, type and Sara's balance
        // after the transfer.
        assertEquals("200000.0 2 300000.0", last.get("amount") + " " + last.get("type") + " " + last.get("balance"));
        assertEquals(REZA, text(last.getAsJsonObject("customerInfo"), "realUserName"));

        Got<PayWallet> charge = new Got<>();
        wallet.getPayLink(50000.0, 2, charge);
        charge.await();
        JsonObject bill = row("charges", "UserName", SARA);
        assertEquals(text(bill, "Link"), charge.results.get(0).link);
        // Asking for a pay link only stores an unpaid charge row with the chosen portal id.
        assertEquals("false 2", bill.get("Paid") + " " + bill.get("PortalId"));
        assertEquals(300000, row("customers", "UserName", SARA).get("Balance").getAsDouble(), 0); // nothing paid
        assertTrue(server.log.stream().noneMatch(uri -> uri.contains(G.cookie))); // the cookie is no part of a URL

        // Only the portals collection is broken, so the same getPayLink call that worked above now
        // fails.
        server.store().addProperty("portals", "broken"); // the server fails (500)
        Got<PayWallet> failed = new Got<>();
        wallet.getPayLink(50000.0, 2, failed);
        failed.await();
        // The status goes to handleError and results stays empty, so await returned null.
        assertEquals(Arrays.asList(500), failed.errors);
    }

    @Test
    public void customerDeliveryStatusCallRequestAndRequests() {
        Got<Integer> status = new Got<>();
        ServiceFactory.getCustomerService().deliverStatus(2, status);
        assertEquals(Integer.valueOf(200), status.await());
        // The status passed to deliverStatus is stored as the customer's DeliveryStatus.
        assertEquals(2, row("customers", "UserName", SARA).get("DeliveryStatus").getAsInt());

        CallRequest call = new CallRequest();
        call.setMobile(SARA);
        call.setType(2);
        Got<Integer> called = new Got<>();
        ServiceFactory.getCustomerService().postCallRequest(call, called);
        assertEquals(Integer.valueOf(1), called.await());
        // The new request is Sara's second row, so the store already held one before this call.
        assertEquals("2", text(rows("callrequests", "UserName", SARA).get(1), "Type"));

        Got<ArrayList<CustomerRequest>> requests = new Got<>();
        ServiceFactory.getCustomerService().getRequests(requests);
        // getRequests must list all of Sara's call requests as id and type, in store order.
        assertEquals(each(rows("callrequests", "UserName", SARA), x -> text(x, "Id") + " " + text(x, "Type")),
                each(requests.await(), x -> Got.fields(x).get("id") + " " + Got.fields(x).get("type")));

        new PersistentCookieStore(G.context).clear(); // only BaseService's own cookie goes with its client
        Got<Integer> viaBase = new Got<>();
        // Overriding getClient with getAsyncClient sends this request on the base client. A third
        // row stored under Sara shows it went out in her session.
        new CustomerService() {
            @Override
            protected AsyncHttpClient getClient() {
                return getAsyncClient();
            }
        }.postCallRequest(call, viaBase);
        viaBase.await();
        assertEquals(3, rows("callrequests", "UserName", SARA).size());
    }

    @Test
    public void roomAdsListPostWithAndWithoutFileRoomAndMembers() throws Exception {
        RoomAdsService rooms = new RoomAdsService();
        Got<ArrayList<RoomAds>> ads = new Got<>();
        rooms.getAdses(ads);
        assertEquals(Arrays.asList("Wanted: wool yarn", "Sewing machine"), each(ads.await(), RoomAds::getTitle)); // newest first

        Got<RoomAds> plain = new Got<>();
        rooms.postAds(ad("Old sewing table", null), plain);
        assertEquals("Old sewing table", plain.await().getTitle());
        // An ad posted without a file is stored with an empty PicLink.
        assertEquals("", text(row("roomads", "Title", "Old sewing table"), "PicLink"));

        File pic = File.createTempFile("table", ".png");
        // Four bytes are written, so the stored FileSize must be 4.
        Files.write(pic.toPath(), new byte[]{1, 2, 3, 4});
        Got<RoomAds> withPic = new Got<>();
        rooms.postAds(ad("Fabric rolls", pic), withPic);
        assertTrue(withPic.await().getSell());
        JsonObject stored = row("roomads", "Title", "Fabric rolls");
        assertEquals("4 " + SARA, text(stored, "FileSize") + " " + text(stored, "UserName"));
        // The stored link ends with the temp file's own name.
        assertTrue(text(stored, "PicLink").endsWith(pic.getName()));

        Got<ArrayList<RoomAds>> listed = new Got<>();
        rooms.getAdses(listed);
        // The two ads posted here plus the two already stored make 4, and the oldest one stays
        // last at index 3.
        assertEquals(4, listed.await().size());
        assertEquals("Sewing machine", listed.results.get(0).get(3).getTitle());

        Got<RoomAds.Room> room = new Got<>();
        rooms.getRoom(room);
        assertEquals(text(row("rooms", "UserName", SARA), "Name"), room.await().Name);
        // getRoom stores the same object it hands to the handler in G.Room.
        assertSame(room.results.get(0), G.Room);

        Got<ArrayList<RoomAds.Dealer>> members = new Got<>();
        rooms.getMembers(members);
        assertEquals(each(server.store().getAsJsonArray("rooms").asList(), x -> text(x.getAsJsonObject(), "Name")),
                each(members.await(), x -> x.Name));
        // The second member must carry Index 1.
        assertEquals(1, members.results.get(0).get(1).Index);
    }

    @Test
    public void failedRatingAndRoomReachTheirHandlers() {
        Got<Rating> rating = new Got<>();
        ServiceFactory.getHolding().rate(99, 3f, rating); // no such shop: 404
        // With Sara's room removed, getRoom must report 404, as rating the unknown shop 99 does.
        server.store().getAsJsonArray("rooms").remove(0); // Sara's room
        Got<RoomAds.Room> room = new Got<>();
        new RoomAdsService().getRoom(room);
        // Both requests run together, so the wait needs both error lists filled.
        StandIn.await(() -> !rating.errors.isEmpty() && !room.errors.isEmpty());
        assertEquals(Arrays.asList(404, 404), Arrays.asList(rating.errors.get(0), room.errors.get(0)));
    }

    /**
     * Builds an ad with fixed fields, so callers vary only the title and the optional file; an
     * empty title is the rejected case.
     */
    private static RoomAds ad(String title, File file) {
        RoomAds ad = new RoomAds();
        ad.setTitle(title);
        ad.setDescription("Pick up in Tehran");
        ad.setPrice(750000);
        ad.setSell(true);
        ad.setLocation("Tehran");
        ad.setSize("");
        ad.setQuantity("1");
        ad.file = file;
        return ad;
    }

    @Test
    public void refusedTransferTicketForAnotherShopAndRejectedAdChangeNothing() {
        Wallet tooMuch = new Wallet();
        tooMuch.setUsername(REZA);
        tooMuch.setAmount(600000); // Sara has 500000
        Got<Integer> refused = new Got<>();
        ServiceFactory.getWallet().postWallet(tooMuch, refused);
        assertEquals(Integer.valueOf(400), refused.await()); // postWallet hands every status to handle
        // Both balances stay at their starting values after the refused transfer.
        assertEquals(500000, row("customers", "UserName", SARA).get("Balance").getAsDouble(), 0);
        assertEquals(100000, row("customers", "UserName", REZA).get("Balance").getAsDouble(), 0);

        int ticketCount = size("tickets");
        Ticket t = new Ticket();
        t.setTitle("Size chart");
        t.setDescription("For shop 11 only");
        t.setSupportId(3); // a section of shop 11
        Got<Ticket> foreign = new Got<>();
        ServiceFactory.ticketService().postTicket("1", t, foreign);
        // A refused ticket reaches handleError(400) and delivers no result, so await returns null.
        assertNull(foreign.await());
        assertEquals(Integer.valueOf(400), foreign.errors.get(0));
        // The tickets collection keeps its size, so nothing was stored.
        assertEquals(ticketCount, size("tickets"));

        int adCount = size("roomads");
        Got<RoomAds> rejected = new Got<>();
        new RoomAdsService().postAds(ad("", null), rejected);
        assertNull(rejected.await());
        assertEquals(Integer.valueOf(200), rejected.errors.get(0)); // the stand-in's {"error":true} comes with 200
        // The rejected ad leaves the roomads collection unchanged.
        assertEquals(adCount, size("roomads"));
    }
}
