/*
 * Extends the refer model with a confirmation flag, a courier name and the ordered items, all
 * filled by Gson through the @SerializedName keys, and works out which status choices a refer may
 * move to.
 */
package ir.eltevan.app.chidane.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReferDetail extends Refer {
    @SerializedName("Confirmed")
    private Boolean mConfirmed;
    @SerializedName("DeliverMan")
    private String mDeliverMan;
    @SerializedName("Pins")
    private List<ReferItem> mPins;

    public Boolean getConfirmed() {
        return mConfirmed;
    }

    public void setConfirmed(Boolean Confirmed) {
        mConfirmed = Confirmed;
    }

    public String getDeliverMan() {
        // When the JSON carried no DeliverMan value, this returns a fixed placeholder text instead
        // of null.
        return mDeliverMan!=null?mDeliverMan:"ندارد";
    }

    public void setDeliverMan(String DeliverMan) {
        mDeliverMan = DeliverMan;
    }

    public List<ReferItem> getPins() {
        return mPins;
    }

    public void setPins(List<ReferItem> Pins) {
        mPins = Pins;
    }

    /**
     * Each entry repeats a ReferOrder.getStat label prefixed by its status number. Example:
     * unconfirmed with order status 0 gives statuses 0, 2, 1, 3 in that order, while confirmed
     * with order status 3 gives only 3.
     */
    public ArrayList<String> getStats(){
        ArrayList<String> map = new ArrayList<>();
        // A refer without the confirmation field counts as unconfirmed.
        if (!Boolean.TRUE.equals(mConfirmed)) {
            map.add("0 در انتظار تایید");
            map.add("2 عدم تایید");
        }
        if (getReferOrder().getStatus() !=3)
            map.add("1 تایید");

        map.add("3 تحویل به پیک");
        return map;
    }
}
