/*
 * Calls the wallet endpoints through BaseService's default client and reports results through
 * ApiHandler callbacks. It covers balance, transaction history, creating a payment link, listing
 * bank portals and transferring between wallets. Most calls map replies with MapperFactory mappers
 * via raiseHandler. The payment-link and portal calls parse the JSON by hand, and the portal call
 * accumulates results in the shared G.item_bank_portals list.
 */
package ir.eltevan.app.chidane.service;

import android.net.Uri;

import com.loopj.android.http.RequestParams;

import ir.eltevan.app.chidane.Mappers.factory.MapperFactory;
import ir.eltevan.app.chidane.Models.CustomerInfo;
import ir.eltevan.app.chidane.Models.PayWallet;
import ir.eltevan.app.chidane.Models.Wallet;
import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.helper.JsonResult;
import ir.eltevan.app.chidane.library.G;
import ir.eltevan.app.chidane.library.MySettings;
import ir.eltevan.app.chidane.library.SharedPanel;
import ir.eltevan.app.chidane.library.Urls;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletService extends BaseService {

    /**
     * Maps the JSON object returned for username into a CustomerInfo.
     */
    public void getBalance(String username, final ApiHandler<CustomerInfo> handler) {
        getClient().get(Urls.CustomerBalance(username), new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                raiseHandler(response, handler, MapperFactory.customerInfoMapper());
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                handler.handleError(statusCode);
            }
        });
    }

    public void getWallets(final ApiHandler<ArrayList<Wallet>> handler) {
        // The query asks the server to return wallet entries sorted by date, newest first.
        getClient().get("http://store.example/api/Wallet?$orderby=Date%20desc", new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                raiseHandler(response, handler, MapperFactory.walletMapper());
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                handler.handleError(statusCode);
            }
        });
    }

    /**
     * Requests a wallet-charge payment link from the site at MySettings.domain. All inputs go in
     * the query string, and the username is read from the stored User settings.
     */
    public void getPayLink(Double amount, int portalid, final ApiHandler<PayWallet> handler) {
        String path = "http://"+ MySettings.domain+"/fa/AjaxRequest";
        // For example, amount 50000.0 and portalid 3 add amount=50000.0 and portalid=3, plus
        // device=1 and action=WalletCharge. Uri.Builder encodes each value.
        Uri uri = Uri.parse(path).buildUpon()
                .appendQueryParameter("amount", amount.toString())
                .appendQueryParameter("username", SharedPanel.Read("User", "UserName"))
                .appendQueryParameter("portalid", String.valueOf(portalid))
                .appendQueryParameter("device", "1")
                .appendQueryParameter("action", "WalletCharge")
                .build();

        // The POST carries no body, because everything is already in the URL.
        getClient().post(uri.toString(), new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {

                    // A top-level error reading "true" is reported as code 900. Any other value
                    // leads on to the nested message object.
                    if ("true".equals(response.getString("error"))) {
                        handler.handleError(900);
                    } else {
                        // link, error and message are all required inside message. A missing one
                        // jumps to the catch and is reported as 600.
                        JSONObject obj = response.getJSONObject("message");
                        String link = obj.getString("link");
                        String error2 = obj.getString("error");
                        String message = obj.getString("message");
                        PayWallet p = new PayWallet(message, link, error2);
                        handler.handle(p);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.handleError(600);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                handler.handleError(statusCode);
            }
        });
    }
    /**
     * Loads the bank portals and appends them to G.item_bank_portals. The handler receives that
     * shared list itself, not a copy.
     */
    public void getBankPortals(final ApiHandler<ArrayList<ItemBankPortals>> handler )
    {
        getClient().get("http://store.example/order/portals", new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject item = response.getJSONObject(i);
                        // Name and PicLink are required; Id and BankPortalId default to 0 when
                        // absent.
                        ItemBankPortals portal = new ItemBankPortals();
                        portal.name = item.getString("Name");
                        // The server gives a relative picture path, which is prefixed with
                        // Urls.IMAGE to form a full link.
                        portal.pic_link = Urls.IMAGE + item.getString("PicLink");
                        portal.id = item.optInt("Id", 0);
                        portal.bank_portal_id = item.optInt("BankPortalId", 0);
                        // The global list is not cleared first, so repeated calls add the portals
                        // again.
                        G.item_bank_portals.add(portal);
                    }
                    handler.handle( G.item_bank_portals);


                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error, portals added before the bad entry stay in the list, and
                    // handleError receives the successful HTTP status.
                    handler.handleError(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                handler.handleError(statusCode);
            }
        });
    }
    /**
     * Sends a wallet transfer built by the wallet mapper. The caller always gets the HTTP status
     * code through handle, never through handleError.
     */
    public void postWallet(Wallet wallet,final ApiHandler<Integer> handler)
    {
        RequestParams params= MapperFactory.walletMapper().createParams(wallet);
        getClient().post("http://store.example/api/wallet/transfer",params,new JsonResult(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                handler.handle(statusCode);
            }

            // A plain-text reply counts as success too, so a transfer with a non-JSON body still
            // reports its status.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                handler.handle(statusCode);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // Failures are also delivered through handle. The caller tells success from
                // failure only by the status code it receives.
                handler.handle(statusCode);
            }
        });
    }
}
