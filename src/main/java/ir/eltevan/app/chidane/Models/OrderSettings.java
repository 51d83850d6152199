/*
 * Carries three checkout display flags and implements Parcelable so they can be passed between
 * Android components. writeToParcel stores each flag as one byte, and the Parcel constructor reads
 * them back in the same order.
 */
package ir.eltevan.app.chidane.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderSettings implements Parcelable {
    public boolean hidePostalCode;
    public boolean showSelectProvince;
    public boolean showDiscount;

    public OrderSettings(boolean hidePostalCode, boolean showSelectProvince, boolean showDiscount) {
        this.hidePostalCode = hidePostalCode;
        this.showSelectProvince = showSelectProvince;
        this.showDiscount = showDiscount;
    }

    /**
     * All three flags stay false.
     */
    public OrderSettings() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or flags would
        // swap.
        dest.writeByte(this.hidePostalCode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showSelectProvince ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showDiscount ? (byte) 1 : (byte) 0);
    }

    protected OrderSettings(Parcel in) {
        // Any nonzero byte reads as true.
        this.hidePostalCode = in.readByte() != 0;
        this.showSelectProvince = in.readByte() != 0;
        this.showDiscount = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<OrderSettings> CREATOR = new Parcelable.Creator<OrderSettings>() {
        @Override
        public OrderSettings createFromParcel(Parcel source) {
            return new OrderSettings(source);
        }

        @Override
        public OrderSettings[] newArray(int size) {
            return new OrderSettings[size];
        }
    };
}
