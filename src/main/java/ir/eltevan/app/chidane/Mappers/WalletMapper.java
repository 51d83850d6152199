/*
 * Converts one JSON wallet record into a Wallet, and builds request parameters (user name and
 * amount) from a Wallet. map reads Amount, Id, TransactionType and Balance with org.json getters,
 * which throw JSONException when a key is missing or not numeric. A nested OriginInfo object is
 * handed to the customer-info mapper taken from MapperFactory.
 */
package ir.eltevan.app.chidane.Mappers;

import com.loopj.android.http.RequestParams;

import ir.eltevan.app.chidane.Mappers.factory.MapperFactory;
import ir.eltevan.app.chidane.Models.Wallet;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletMapper extends BaseMapper<Wallet> {
    @Override
    public Wallet map(JSONObject obj) throws JSONException {
        Wallet wallet = new Wallet();
        wallet.setAmount(obj.getDouble("Amount"));
        wallet.setDate(optString(obj, "Date"));
        wallet.setId(obj.getInt("Id"));
        wallet.setType(obj.getInt("TransactionType"));
        wallet.setBalance(obj.getDouble("Balance"));
        wallet.setTransactionId(optString(obj, "TransactionId"));

        // isNull is true both for an absent key and for a JSON null, so in either case the
        // customer info is left unset instead of failing.
        if (!obj.isNull("OriginInfo")) {
            JSONObject o = obj.getJSONObject("OriginInfo");
            wallet.setCustomerInfo(MapperFactory.customerInfoMapper().map(o));
        }
        return wallet;
    }

    @Override
    public RequestParams createParams(Wallet m) {
        RequestParams p = new RequestParams();
        p.put("UserName", m.getUsername());
        p.put("Amount", m.getAmount());
        return p;
    }
}
