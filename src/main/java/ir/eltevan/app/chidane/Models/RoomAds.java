/*
 * Maps a room advertisement from server JSON in Map and exposes its fields through getters and
 * setters. The nested Room and Dealer classes map their own id and name the same way. Numbers are
 * read with optDouble, optInt or optLong and a default of 0, so an absent numeric key leaves 0
 * instead of throwing. Text goes through Utils.optString.
 */
package ir.eltevan.app.chidane.Models;

import ir.eltevan.app.chidane.helper.Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomAds {
    /**
     * The file field is public and Map never touches it, so it keeps whatever a caller assigns.
     */
    public File file;
    private String title;
    private String description;
    private double price;
    private boolean sell;
    private String location;
    private String size;
    private String quantity;

    public void Map(JSONObject obj) throws JSONException {
        title = Utils.optString(obj, "Title");
        description = Utils.optString(obj, "Description");
        // A missing or non-numeric Price yields 0 instead of throwing.
        price = obj.optDouble("Price", 0);
        // Posted as type 1 (sell) or 0 (buy).
        sell = obj.optInt("Type", 0) == 1;
        location = Utils.optString(obj, "Location");
        size = Utils.optString(obj, "Size");
        quantity = Utils.optString(obj, "Quantity");
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public boolean getSell() {
        return sell;
    }

    public String getLocation() {
        return location;
    }

    public String getSize() {
        return size;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSell(boolean sell) {
        this.sell = sell;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public static class Room {
        public long Id;
        public String Name;

        /**
         * An absent Id yields 0, so an Id of 0 cannot be told apart from a missing key.
         */
        public void Map(JSONObject obj) throws JSONException {
            Id = obj.optLong("Id", 0);
            Name = Utils.optString(obj, "Name");
        }
    }

    public static class Dealer {
        public long Id;
        public String Name;
        public int Index;

        /**
         * Index is taken from the caller's argument, not from the JSON object.
         */
        public void Map(JSONObject obj, int index) throws JSONException {
            Id = obj.optLong("Id", 0);
            Name = Utils.optString(obj, "Name");
            Index = index;
        }
    }
}
