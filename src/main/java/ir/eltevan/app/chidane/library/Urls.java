/*
 * Collects the server endpoints the app calls, as constants and as small builders that add ids,
 * path segments and OData style query options such as $top, $skip and $orderby. Builders chain on
 * one another, for example ProductDetail on Product on PRODUCT, and several log their result under
 * TAG. The header values at the end are read from resources through G.context when the class is
 * first loaded, so G.context must be set before any member here is used.
 */
package ir.eltevan.app.chidane.library;

import android.util.Log;

import www.avvalsanat.ir.R;

public class Urls {

    public static final String HoldingShops = "http://store.example/api/Holding";

    /**
     * A top of zero returns the bare list address; any other value appends a $top option, so 5
     * adds ?$top=5.
     */
    public static final String HoldingShops(int top) {
        if (top == 0) {
            return HoldingShops;
        } else {
            return HoldingShops + "?$top=" + top;
        }
    }


    /**
     * The ticket id, formatted with %d, becomes the path segment just before responses.
     */
    public static String TicketResponses(long ticketId) {
        String url = String.format("%s%s%d%s", "http://store.example/", "api/customerticket/", ticketId, "/responses");

        return url;
    }



    /**
     * The seller id becomes a path segment between the holding list address and products; %s
     * prints the int in decimal.
     */
    public static String HoldingProducts(int sellerId) {
        String url = String.format("%s%s%s%s", HoldingShops, "/", sellerId, "/products");

        return url;
    }


    /**
     * Page size that getPage uses both as the skip step and as the top count.
     */
    public static final int HoldingProductPageSize = 20;

    /**
     * Pages are 1-based and ordered by Id: page 1 skips 0 and takes 20, and page 3 skips (3 - 1) *
     * 20 = 40 and takes 20.
     */
    private static String getPage(int pageIndex) {
        String page = String.format("?$orderby=Id&$skip=%d&$top=%d", (pageIndex - 1) * HoldingProductPageSize,
                HoldingProductPageSize);
        return page;
    }

    /**
     * Returns one page of the seller's product list by joining HoldingProducts and getPage, and
     * logs the result.
     */
    public static String HoldingProductsCount(int sellerId, int pageIndex) {
        String rv = HoldingProducts(sellerId) + getPage(pageIndex);
        Log.d(TAG, "HoldingProductsCount: " + rv);
        return rv;
    }

    public static final String VOTE = "http://store.example/api/question";
    public static final String POLL = "http://store.example/api/question/active";
    public static final String SEARCH_SHOP = "http://store.example/api/shop/shopsearch";
    public static final String SEARCH_PRODUCTS_MALL = "http://store.example/api/shop/search";
    public static final String GROUP_GALLERY = "http://store.example/api/groupgallery";
    public static final String INFO_USER = "http://store.example/customer/info";
    public static final String EDIT_PROFILE = "http://store.example/customer/edit";


    /**
     * Log tag for the builders that log their result.
     */
    public static final String TAG = "MYURLS --> ";

    /**
     * Shop
     */
    public static final String SHOP_GROUP = "http://store.example/api/ShopGroup";
    public static final String ANDROID_DEVICE = "http://store.example/api/androiddevice";
    public static final String SHOPPING_CART = "http://store.example/order/cart2";
    public static final String DISCOUNT_CODE = "http://store.example/order/checkcode";
    public static final String CHECK_CODE2 = "http://store.example/order/checkcode2";
    public static final String PAYMENT_TYPE = "http://store.example/order/paymenttypes";
    public static final String BUY = "http://store.example/order/add5";
    //orders
    public static final String ORDERS = "http://store.example/customer/orders";
    //comment
    public static final String ORDER_DETAILS = "http://store.example/customer/order";
    public static final String SUBMIT_COMMENT = "http://store.example/api/comment";
    public static final String ORDER_REVIEW = "http://store.example/order/review";

    /**
     * Orders sorted newest first and filtered by ProductSerial; source is appended exactly as
     * given.
     */
    public static final String ORDERSApi(String source) {
        String rv = "http://store.example/api/customer/orders/filter?$orderby=Date desc";
        rv += "&ProductSerial=" + source;
        Log.d(TAG, "ORDERSApi: " + rv);
        return rv;
    }

    //order info
    public static final String ORDER_INFO = "http://store.example/order/orderinfo";
    //settings
    public static final String OrderSettings = "http://store.example/Order/OrderSettings";
    public static final String SHOP_INFO = "http://store.example/customer/shopinfo";
    public static final String CallRequests = "http://store.example/api/callrequests";

    //DELIVERT
    public static final String DELIVERY = "http://store.example/api/Delivery";

    public static final String NOTIFICATION = "http://store.example/api/notification/";

    //login--signup
    public static final String LOGIN = "http://store.example/customer/login";
    public static final String ForgetPass = "http://store.example/customer/forgotpassword";
    public static final String REGISTERCALL = "http://store.example/customer/registerCall";
    public static final String REGISTER = "http://store.example/customer/register";
    public static final String VerifySMS = "http://store.example/customer/VerifySMS";
    public static final String SENDAGAINSMS = "http://store.example/customer/SendAgain";
    public static final String CHECKPAYED = "http://store.example/Customer/CheckOrder/";

    //update
    public static final String UPDATE = "http://store.example/Notification/Version?tid=4";
    public static final String PostTickets = "http://store.example/api/customerticket";
    /**
     * Yields the same string as the Tickets constant.
     */
    public static final String Tickets() {
        String url = String.format("%s%s", "http://store.example/", "api/customerticket/filter");
        return url;
    }

        public static final String Tickets = "http://store.example/api/customerticket/filter";
    public static final String PostResponse = "http://store.example/api/customerticket/response";

    /**
     * The order id is the path segment before suppliers.
     */
    public static final String Refers(long orderId) {
        String url = "http://store.example/api/ReferOrder/" + orderId + "/suppliers";
        return url;
    }

    /**
     * The arguments are placed in reverse of their order: refId goes in the path and orderId in
     * the oid query option.
     */
    public static final String Refer(long orderId, long refId) {
        String url = "http://store.example/api/ReferOrder/" + refId + "/supplier?oid=" + orderId;
        return url;
    }

    //Form
    public static final String BANK_ACCOUNT = "http://store.example/api/bankaccount";

    //TICKET
    public static final String TicketSection = "http://store.example/api/support";


    //NEW
    public static final String NEWS = "http://store.example/api/news?$orderby=Date%20desc";
    public static final String ADS = "http://store.example/api/ads";
    public static final String DEPOT = "http://store.example/api/depot";
    public static final String BLOG_CONTENT = "http://store.example/api/blog";
    public static final String BLOG_CATEGORY = "http://store.example/api/blogcategory";
    public static final String PRODUCT = "http://store.example/api/product";
    public static final String SEARCH = "http://store.example/api/product/search=";
    public static final String ALL_CATEGORY = "http://store.example/api/category";
    public static final String ALL_FAVORITE = "http://store.example/customer/favorites";
    public static final String ADD_FAVORITE = "http://store.example/customer/addtofavorite";
    public static final String REMOVE_FAVORITE = "http://store.example/customer/removefavorite";
    public static final String SEND_MESSAGE = "http://store.example/api/message";
    public static final String TRACE = "http://store.example/api/trace";
    public static final String SPLASH_SCREEN = "http://store.example/customer/getloading";

    public static final String RatingProduct = "http://store.example/api/productrating";

    public static final String RatingShop = "http://store.example/api/shoprating";

    public static final String ThumbProduct = "http://store.example/api/productlike";

    public static final String USER_RATE = "http://store.example/api/point/MyPoints";

    //Wallet
    public static final String Wallet = "http://store.example/api/Wallet?$orderby=Date%20desc";
    public static final String TransferWallet = "http://store.example/api/wallet/transfer";

    //shopping cart
    public static final String CITY = "http://store.example/api/country/";

    public static final String SHOP_CATEGORY = "http://store.example/api/shopcategory";

    public static final String ROOMMEMBERS = "http://store.example/api/roomads/members";

    public static final String Room = "http://store.example/customer/room";

    public static final String ORDER_TRACKING = "http://store.example/order/track";

    /**
     * Sorts by Sort descending and takes the first 10; ProductOfGroup appends it.
     */
    public static String ORDERBYSORTTAKE10 = "?$orderby=Sort%20desc&$top=10";

    public static final String RoomAds = "http://store.example/api/roomads?$orderby=Date%20desc";

    public static final String DISCOMPANIES = "http://store.example/api/distribution";
    public static final String CATEGORY = "http://store.example/api/category";
    public static final String GROUP_LIST = "http://store.example/api/groupproduct";
    public static final String BRAND = "http://store.example/api/brand";
    public static final String FAQ = "http://store.example/api/faq";
    public static final String FAQCAT = "http://store.example/api/faqCategory?$orderby=Sort%20desc";
    public static final String GCMTOKEN = "http://store.example/api/androiddevice/token";
    public static final String BANK_PORTALS = "http://store.example/order/portals";
    public static final String DELIVERY_ORDERS = "http://store.example/api/delivery/orders";

    /**
     * Header name paired with DEVICE_TYPE, as sent by the blog category request.
     */
    public static final String DEVICE_TYPE_KEY = "device";
    public static final String CHECKUSERNAME = "http://store.example/customer/checkusername";
    public static final String PROVINCE = "http://store.example/api/country/11/provinces";

    public static final String CustomerBalance(String mobile){
          String url = String.format("%s%s%s%s", "http://store.example/", "api/customer/", mobile, "/info");

        return url;
    }

    /**
     * HEADER API
     */
    public static String SHOP_ID_Key = "shopid";
    /**
     * Query suffix for descending Sort order, appended by SlideUrl, GroupProduct and Shortcuts.
     */
    public static String ORDERBYSORT = "?$orderby=Sort%20desc";
    /**
     * Value sent under the DEVICE_TYPE_KEY header.
     */
    public static String DEVICE_TYPE = "1";
    /**
     * SHOP_ID is what the blog category request sends as the shopid header.
     */
    public static String SHOP_ID = G.context.getResources().getString(R.string.shop_id);
    public static String IMAGE = G.context.getResources().getString(R.string.url_base_image);
    public static final String SHOP_ID_MALL = G.context.getResources().getString(R.string.shop_id_mall);


    /**
     * A positive id becomes the path segment, and zero or a negative id gives the literal segment
     * null. For example, 7 gives category/7/slides and 0 gives category/null/slides, both followed
     * by ORDERBYSORT.
     */
    public static String SlideUrl(long CategoryId) {
        String url = String.format("%s%s%s%s%s", ALL_CATEGORY, "/", (CategoryId > 0) ? String.valueOf(CategoryId) : "null", "/slides", ORDERBYSORT);
        return url;
    }

    /**
     * Follows the same id rule as SlideUrl, for the category's product groups.
     */
    public static String GroupProduct(long CategoryId) {
        String url = String.format("%s%s%s%s%s",
                ALL_CATEGORY, "/", (CategoryId > 0) ? String.valueOf(CategoryId) : "null", "/groupproducts",
                ORDERBYSORT);

        return url;
    }

    /**
     * Follows the same id rule under the group list address, ends in products2 and keeps only the
     * first 10 by Sort.
     */
    public static String ProductOfGroup(long GroupProductId) {
        String url = String.format("%s%s%s%s%s", GROUP_LIST, "/", (GroupProductId > 0) ? String.valueOf(GroupProductId)
                : "null", "/products2", ORDERBYSORTTAKE10);

        return url;
    }

    /**
     * Follows the same id rule, for the category's shortcuts.
     */
    public static String Shortcuts(long CategoryId) {
        String url = String.format("%s%s%s%s%s", ALL_CATEGORY, "/", (CategoryId > 0) ? String.valueOf(CategoryId) :
                "null", "/shortcuts", ORDERBYSORT);
        return url;
    }


    /**
     * Base for the product builders below: the id is formatted with %d as a path segment.
     */
    public static String Product(long ProductId) {
        String url = String.format("%s%s%d", PRODUCT, "/", ProductId);
        return url;
    }

    /**
     * Appends Details to the product address and logs the result.
     */
    public static String ProductDetail(long ProductId) {
        String url = String.format("%s%s%s", Product(ProductId), "/", "Details");
        Log.d(TAG, "ProductDetail: " + url);
        return url;
    }

    public static String ProductSlides(long ProductId) {
        String url = String.format("%s%s%s", Product(ProductId), "/", "Gallery");

        return url;
    }

    /**
     * Sends the product as the first entry of an ids array query option; the remove builder uses
     * the same form.
     */
    public static String ProductFavoriteAdd(long ProductId) {
        String url = String.format("%s%s%d", ADD_FAVORITE, "?ids[0]=", ProductId);

        return url;
    }

    public static String ProductFavoriteRem(long ProductId) {
        String url = String.format("%s%s%d", REMOVE_FAVORITE, "?ids[0]=", ProductId);
        return url;
    }

    public static String ProductSpecifications(long ProductId) {
        String url = String.format("%s%s", Product(ProductId), "/specifications");

        return url;
    }

    public static String ProductComments(long ProductId) {
        String url = String.format("%s%s", Product(ProductId), "/comments");

        return url;
    }

    public static String ProductAttrs(long ProductId) {
        String url = String.format("%s%s", Product(ProductId), "/things");
        return url;
    }


}
