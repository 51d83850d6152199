/*
 * Holds one seller's offer for a product along with the seller's profile data, and can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order with the same types, because a Parcel is read back strictly in
 * sequence. SizeViewModel.setShopAttrs later overwrites price, description, quantity and profit
 * from stock records.
 */
package ir.eltevan.app.chidane.Models;

import android.os.Parcel;
import android.os.Parcelable;

import ir.eltevan.app.chidane.library.MySettings;
import ir.eltevan.app.chidane.service.ItemBrands;

import java.util.ArrayList;

public class Shop implements Parcelable {
    public String id,shopName,pic,name,description,medal,backSplash,longitude,latitude,aboutUs,address,phoneNumber;
    public ArrayList<ItemBrands> brands=new ArrayList<>();
    public double price,profit,rate,myVote;
    public int quantity,intId,voters;

    public Shop() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. brands is not in the parcel, so a
     * recreated Shop starts with an empty brands list.
     */
    protected Shop(Parcel in) {
        id = in.readString();
        shopName = in.readString();
        pic = in.readString();
        name = in.readString();
        price = in.readDouble();
        quantity = in.readInt();
        description = in.readString();
        intId = in.readInt();
        medal = in.readString();
        profit = in.readDouble();
        backSplash = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        aboutUs = in.readString();
        address = in.readString();
        phoneNumber = in.readString();
        rate = in.readDouble();
        voters = in.readInt();
        myVote = in.readDouble();
    }

    /**
     * Fields not passed here, such as intId, medal, rate and voters, keep their defaults of null
     * or 0.
     */
    public Shop(String id, String shopName, String pic, String name, double price, int quantity, String desc) {
        this.id = id;
        this.shopName = shopName;
        this.pic = pic;
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.description = desc;

    }
    /**
     * Uses only the shopId argument and MySettings.domain, not any field of this Shop, so the
     * caller must supply the numeric shop id.
     */
    public String getUrl(int shopId) {
        return "http://" + MySettings.domain+"/fa/shop/"+shopId;
    }
    public static final Creator<Shop> CREATOR = new Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            return new Shop(in);
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(shopName);
        dest.writeString(pic);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeInt(quantity);
        dest.writeString(description);
        dest.writeInt(intId);
        dest.writeString(medal);
        dest.writeDouble(profit);
        dest.writeString(backSplash);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(aboutUs);
        dest.writeString(address);
        dest.writeString(phoneNumber);
        dest.writeDouble(rate);
        dest.writeInt(voters);
        dest.writeDouble(myVote);
    }
}
