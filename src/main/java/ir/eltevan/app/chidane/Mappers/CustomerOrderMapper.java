/*
 * Copies a flat JSON order record into a CustomerOrder through its setters. Every field is read
 * with an opt call or optString, so a record with missing fields still maps.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.CustomerOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerOrderMapper extends BaseMapper<CustomerOrder> {
    @Override
    public CustomerOrder map(JSONObject obj) throws JSONException {
        CustomerOrder co = new CustomerOrder();

        // optInt with no default gives 0 for a missing or non-numeric Id or Status.
        co.setId(obj.optInt("Id"));
        co.setStatus(obj.optInt("Status"));
        co.setAddress(optString(obj, "Address"));
        co.setCity(optString(obj, "City"));
        co.setCode(optString(obj, "Code"));
        co.setCurrencyUnit(obj.optInt("CurrencyUnit"));
        // The key here is lowercase "date", unlike the capitalized keys around it. JSON keys are
        // case sensitive, so a "Date" key would not be read.
        co.setDate(optString(obj, "date"));
        co.setDeliveryName(optString(obj, "DeliveryName"));
        co.setDescription(optString(obj, "Description"));
        co.setAddress(optString(obj, "Address"));
        co.setLatitude(optString(obj, "Latitude"));
        co.setLongitude(optString(obj, "Longitude"));
        co.setMobile(optString(obj, "Mobile"));
        // A missing Payed key gives false.
        co.setPayed(obj.optBoolean("Payed"));
        co.setPhone(optString(obj, "Phone"));
        co.setPostalCode(optString(obj, "PostalCode"));
        co.setPostOffice(optString(obj, "PostOffice"));
        co.setTransportation(obj.optInt("Transportation"));
        // optDouble with no default returns NaN for a missing or non-numeric value, so absent
        // totals reach the model as NaN, not 0. NaN compares false with every number.
        co.setTotalWeight(obj.optDouble("TotalWeight"));
        co.setTotalValue(obj.optDouble("TotalValue"));
        co.setTotalPrice(obj.optDouble("TotalPrice"));
        co.setTotalPoint(obj.optDouble("TotalPoint"));
        co.setTotalPay(obj.optDouble("TotalPay"));
        co.setTotalPv(obj.optDouble("TotalPv"));
        co.setTotalExchanged(obj.optDouble("TotalExchanged"));
        co.setSellerDescription(optString(obj, "SellerDescription"));
        co.setRefund(obj.optDouble("Refund"));
        co.setReceiverName(optString(obj, "ReceiverName"));
        co.setProvince(optString(obj, "Province"));
        co.setCustomerCode(optString(obj, "CustomerCode"));
        co.setDeliveryCode(optString(obj, "DeliveryCode"));

        return co;
    }
}
