/*
 * Holds one ordered item as Gson reads it from JSON: prices, count, availability flag, link, name
 * and serial, each mapped by its @SerializedName key and exposed through plain getters and
 * setters.
 */
package ir.eltevan.app.chidane.Models;

import com.google.gson.annotations.SerializedName;

public class ReferItem {
    /**
     * Every field is a boxed type, so any key missing from the JSON stays null and the getter
     * passes that null on; callers that unbox getCount or getPrice must check for null first.
     */
    @SerializedName("CPrice")
    private Double mCPrice;
    @SerializedName("Count")
    private Long mCount;
    @SerializedName("Exist")
    private Boolean mExist;
    @SerializedName("Link")
    private String mLink;
    @SerializedName("Name")
    private String mName;
    @SerializedName("Price")
    private Double mPrice;
    @SerializedName("Serial")
    private String mSerial;

    public Double getCPrice() {
        return mCPrice;
    }

    public void setCPrice(Double CPrice) {
        mCPrice = CPrice;
    }

    public Long getCount() {
        return mCount;
    }

    public void setCount(Long Count) {
        mCount = Count;
    }

    public Boolean getExist() {
        return mExist;
    }

    public void setExist(Boolean Exist) {
        mExist = Exist;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String Link) {
        mLink = Link;
    }

    public String getName() {
        return mName;
    }

    public void setName(String Name) {
        mName = Name;
    }

    public Double getPrice() {
        return mPrice;
    }

    public void setPrice(Double Price) {
        mPrice = Price;
    }

    public String getSerial() {
        return mSerial;
    }

    public void setSerial(String Serial) {
        mSerial = Serial;
    }
}
