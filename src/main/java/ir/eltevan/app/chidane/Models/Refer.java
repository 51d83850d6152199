/*
 * Gson binds the JSON keys CurrencyUnit, ReferOrder, SupplierInfo and TrackingCode to the
 * m-prefixed private fields through SerializedName. The fields can be renamed freely, but the
 * annotation values must match the incoming keys. The getters and setters only read and write
 * those fields.
 */
package ir.eltevan.app.chidane.Models;

import com.google.gson.annotations.SerializedName;

public class Refer {

    /**
     * If the key is absent, Gson leaves this int at 0 and the object fields at null.
     */
    @SerializedName("CurrencyUnit")
    private int mCurrencyUnit;
    @SerializedName("ReferOrder")
    private ReferOrder mReferOrder;
    @SerializedName("SupplierInfo")
    private SupplierInfo mSupplierInfo;
    @SerializedName("TrackingCode")
    private String mTrackingCode;

    public int getCurrencyUnit() {
        return mCurrencyUnit;
    }

    public void setCurrencyUnit(int CurrencyUnit) {
        mCurrencyUnit = CurrencyUnit;
    }

    public ReferOrder getReferOrder() {
        return mReferOrder;
    }

    public void setReferOrder(ReferOrder ReferOrder) {
        mReferOrder = ReferOrder;
    }

    public SupplierInfo getSupplierInfo() {
        return mSupplierInfo;
    }

    public void setSupplierInfo(SupplierInfo SupplierInfo) {
        mSupplierInfo = SupplierInfo;
    }

    public String getTrackingCode() {
        return mTrackingCode;
    }

    public void setTrackingCode(String TrackingCode) {
        mTrackingCode = TrackingCode;
    }

}
