/*
 * Maps JSON payment records to Payment objects through setters. Every field is read with an opt
 * call or optString, so partial records still map.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.Payment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMapper extends BaseMapper<Payment> {
    @Override
    public ArrayList<Payment> mapAll(JSONArray arr) throws JSONException {
        ArrayList<Payment> payments = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            payments.add(map(arr.getJSONObject(i)));
        }

        return payments;
    }

    @Override
    public Payment map(JSONObject obj) throws JSONException {
        Payment payment = new Payment();

        // A missing BankAccountId gives 0. OrderId below uses optLong with no default, which also
        // gives 0.
        payment.setBankAccountId(obj.optLong("BankAccountId", 0));
        // The cheque amount is kept as text, so when absent it comes through as "" rather than 0.
        payment.setChequeAmount(optString(obj, "ChequeAmount"));
        payment.setChequeDate(optString(obj, "ChequeDate"));
        payment.setChequeNumber(optString(obj, "ChequeNumber"));
        payment.setDate(optString(obj, "Date"));
        // Discount, Discount2 and TotalPayment pass an explicit default of 0. PayAmount, TaxCost,
        // PostCost and the other optDouble calls without a default give NaN when the key is
        // missing. For example, a record with no PostCost gets NaN, and any sum that includes it
        // is NaN as well.
        payment.setDiscount(obj.optDouble("Discount", 0));
        payment.setDiscount2(obj.optDouble("Discount2", 0));
        payment.setDiscountCode(optString(obj, "DiscountCode"));
        payment.setFishNumber(optString(obj, "FishNumber"));
        payment.setDiscountCode2(optString(obj, "DiscountCode2"));
        payment.setIdGet(optString(obj, "IdGet"));
        payment.setOrderId(obj.optLong("OrderId"));
        payment.setPayAmount(obj.optDouble("PayAmount"));
        // A missing or non-numeric Type maps to 0.
        payment.setType(obj.optInt("Type", 0));
        payment.setTransGet(optString(obj, "TransGet"));
        payment.setTotalPayment(obj.optDouble("TotalPayment", 0));
        payment.setTrackingCode(optString(obj, "TrackingCode"));
        payment.setTaxCost(obj.optDouble("TaxCost"));
        payment.setPortal(optString(obj, "Portal"));
        payment.setPayMethodDiscount(obj.optDouble("PayMethodDiscount"));
        payment.setPayAmountExchange(obj.optDouble("PayAmountExchange"));
        payment.setPostCost(obj.optDouble("PostCost"));
        payment.setCashWallet(obj.optDouble("CashWallet"));

        return payment;
    }
}
