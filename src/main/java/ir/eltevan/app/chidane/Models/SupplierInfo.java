/*
 * Holds a supplier's id, shop name, user name and address as Gson reads them from JSON through the
 * @SerializedName keys, with plain getters and setters and no other logic.
 */
package ir.eltevan.app.chidane.Models;

import com.google.gson.annotations.SerializedName;

public class SupplierInfo {
    /**
     * This is a boxed Long, so a response without IntId leaves it null.
     */
    @SerializedName("IntId")
    private Long mIntId;
    @SerializedName("ShopName")
    private String mShopName;
    @SerializedName("UserName")
    private String mUserName;
    @SerializedName("Address")
    private String mAddress;

    public Long getIntId() {
        return mIntId;
    }

    public void setIntId(Long IntId) {
        mIntId = IntId;
    }

    public String getShopName() {
        return mShopName;
    }

    public void setShopName(String ShopName) {
        mShopName = ShopName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String UserName) {
        mUserName = UserName;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String Address) {
        mAddress = Address;
    }

}
