/*
 * Models one refer order as Gson reads it from JSON and turns its numeric status into a display
 * label and color. getStat is the only method with logic and the rest are plain accessors.
 * ReferDetail.getStats uses the same 0 to 3 status numbering when it reads getStatus.
 */
package ir.eltevan.app.chidane.Models;

import android.util.Pair;

import com.google.gson.annotations.SerializedName;

public class ReferOrder {
    @SerializedName("Date")
    private String mDate;
    @SerializedName("DeliveredDate")
    private String mDeliveredDate;
    @SerializedName("DeliveryCode")
    private String mDeliveryCode;
    @SerializedName("Description")
    private String mDescription;
    @SerializedName("Id")
    private Long mId;
    /**
     * mLangId and mStatus are primitive ints, so a response without those keys leaves them at 0.
     * getStat then reports the status-0 label rather than a missing status.
     */
    @SerializedName("LangId")
    private int mLangId;
    @SerializedName("OrderId")
    private Long mOrderId;
    @SerializedName("Status")
    private int mStatus;
    @SerializedName("TotalPrice")
    private Double mTotalPrice;

    public String getDate() {
        return mDate;
    }

    public void setDate(String Date) {
        mDate = Date;
    }

    public String getDeliveredDate() {
        return mDeliveredDate;
    }

    public void setDeliveredDate(String DeliveredDate) {
        mDeliveredDate = DeliveredDate;
    }

    public String getDeliveryCode() {
        return mDeliveryCode;
    }

    public void setDeliveryCode(String DeliveryCode) {
        mDeliveryCode = DeliveryCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String Description) {
        mDescription = Description;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long Id) {
        mId = Id;
    }

    public int getLangId() {
        return mLangId;
    }

    public void setLangId(int LangId) {
        mLangId = LangId;
    }

    public Long getOrderId() {
        return mOrderId;
    }

    public void setOrderId(Long OrderId) {
        mOrderId = OrderId;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int Status) {
        mStatus = Status;
    }

    public Double getTotalPrice() {
        return mTotalPrice;
    }

    public void setTotalPrice(Double TotalPrice) {
        mTotalPrice = TotalPrice;
    }

    /**
     * Maps status 0 to 3 to a label and a #RRGGBB color string; for example, status 2 gives its
     * label with #F3565D.
     */
    public Pair<String,String> getStat(){
        // A status outside 0 to 3 matches no case and returns this pair of two empty strings, so
        // callers cannot count on a usable color.
        Pair<String,String> pair= new Pair<>("","");
        switch (getStatus()){
            case 0:
                pair= new Pair<>("در انتظار تایید", "#dfba49");
                break;
            case 1:
                pair= new Pair<>("تایید", "#428bca");
                break;
            case 2:
                pair= new Pair<>("عدم تایید", "#F3565D");
                break;
            case 3:
                pair= new Pair<>("تحویل به پیک", "#45B6AF");
                break;
        }
        return pair;
    }
}
