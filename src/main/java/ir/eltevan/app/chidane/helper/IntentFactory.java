/*
 * Builds navigation Intents from a link type and link text, and chooses between holding and
 * single-shop screens with MySettings.isHolding. getSlideIntent returns an Intent for plain screen
 * links. For some link types it starts the work itself and returns null, so callers must check the
 * result before starting it. The ProductIntent overloads, GoShopping and mainActivity read the
 * same isHolding flag, so one setting decides the product, cart and home screens together.
 */
package ir.eltevan.app.chidane.helper;

import android.content.Intent;
import android.net.Uri;

import ir.eltevan.app.chidane.Models.Enums.LinkType;
import ir.eltevan.app.chidane.activity.AboutActivity;
import ir.eltevan.app.chidane.activity.BlogContentActivity;
import ir.eltevan.app.chidane.activity.BlogPostsActivity;
import ir.eltevan.app.chidane.activity.FaqActivity;
import ir.eltevan.app.chidane.activity.FaqCategoryActivity;
import ir.eltevan.app.chidane.activity.HomeActivity;
import ir.eltevan.app.chidane.activity.ListProductActivity;
import ir.eltevan.app.chidane.activity.MainActivity;
import ir.eltevan.app.chidane.activity.NewsActivity;
import ir.eltevan.app.chidane.activity.PollActivity;
import ir.eltevan.app.chidane.activity.ProductActivity;
import ir.eltevan.app.chidane.activity.ShopGalleryGroupActivity;
import ir.eltevan.app.chidane.activity.ShoppingCartActivity;
import ir.eltevan.app.chidane.activity.ShoppingCartsActivity;
import ir.eltevan.app.chidane.activity.SingleProductActivity;
import ir.eltevan.app.chidane.adapter.AdapterGridViewShortCutsMain;
import ir.eltevan.app.chidane.custom.CustomProgress;
import ir.eltevan.app.chidane.getjson.GetObjectCategory;
import ir.eltevan.app.chidane.getjson.GetSingleMenu;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.MySettings;
import ir.eltevan.app.chidane.service.ItemProducts;

public class IntentFactory {

    public static Intent getSlideIntent(LinkType linkType, String link) {
        Intent intent = null;

        // The link is parsed once up front; the types that take an id use it and the others ignore
        // it.
        int id = Utils.tryParseInt(link);

        switch (linkType) {
            case Contact:
                intent = new Intent(G.context, AboutActivity.class);
                break;
            case News:
                intent = new Intent(G.context, NewsActivity.class);
                break;
            case Product:
                // Product links reuse ProductIntent, so the product screen follows the holding
                // setting, and pass Type 5 with Forbid set to true.
                intent = ProductIntent();
                intent.putExtra("IdProduct", id);
                intent.putExtra("Type", 5);
                intent.putExtra("Forbid", true);
                break;
            case Category:
                // Category links show a progress dialog and load the category through
                // GetObjectCategory, returning no Intent.
                new CustomProgress(G.currentActivity);
                new GetObjectCategory(id, "محصولات");
                break;
            case GroupProduct:
                intent = new Intent(G.context, ListProductActivity.class);
                intent.putExtra("IdParentProduct", id);
                intent.putExtra("IsList", true);
                intent.putExtra("Title", "محصول");
                intent.putExtra("Forbid", false);
                break;
            case Blog:
                intent = new Intent(G.context, BlogContentActivity.class);
                intent.putExtra("Id", id);
                break;
            case BlogCategory:
                intent = new Intent(G.context, BlogPostsActivity.class);
                intent.putExtra("ParentId", id);
                intent.putExtra("Title", "");
                break;
            case Faq:
                // If there is at least one FAQ category, the category list opens; otherwise the
                // flat FAQ list opens.
                if (MySettings.numFaqc > 0){
                    intent = new Intent(G.context, FaqCategoryActivity.class);
                }else{
                    intent = new Intent(G.context, FaqActivity.class);
                }
                break;
            case Gallery:
                intent = new Intent(G.context, ShopGalleryGroupActivity.class);
                intent.putExtra("Title", "گالری فروشگاه");
                break;
            case Foreign:
                // External links need non-blank text longer than three characters, otherwise null
                // is returned. The new-task flag allows the view action to be started from a
                // non-activity context such as G.context.
                boolean isValid = !Utils.isNullOrWhitespace(link) && link.length() > 3;

                if (isValid) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
            case Vote:
                intent = new Intent(G.context, PollActivity.class);
                break;
            case Menu:
                // Menu, Notifications and RoomAds links also act directly and leave the result
                // null.
                new GetSingleMenu(id);
                break;
            case Notifications:
                AdapterGridViewShortCutsMain.startAction(id);
                break;
            case RoomAds:
                AdapterGridViewShortCutsMain.startRoom(link);
                break;
        }

        return intent;
    }

    public static Intent ProductIntent() {
        Intent intent;
        if (MySettings.isHolding) {
            intent = new Intent(G.context, ProductActivity.class);
        } else {
            intent = new Intent(G.context, SingleProductActivity.class);
        }
        return intent;
    }

    /**
     * Adds the product's id and expiry to the base product Intent, with the same Type 5 that slide
     * links use.
     */
    public static Intent ProductIntent(ItemProducts product) {
        Intent intent = ProductIntent();
        intent.putExtra("IdProduct", product.id);
        intent.putExtra("Type", 5);
        intent.putExtra("Expire", product.expire);
        return intent;

    }

    public static Intent GoShopping() {
        Intent intent;

        if (MySettings.isHolding) {
            intent = new Intent(G.context, ShoppingCartsActivity.class);
        } else {
            intent = new Intent(G.context, ShoppingCartActivity.class);
        }

        return intent;
    }

    public static Class<?> mainActivity() {
        if (MySettings.isHolding) {
            return MainActivity.class;
        } else {
            return HomeActivity.class;
        }
    }
}
