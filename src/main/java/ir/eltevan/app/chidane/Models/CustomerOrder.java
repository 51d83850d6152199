/*
 * Holds one customer order: its id and status, the delivery address with city, province, postal
 * code, post office and coordinates, contact numbers, and the money and weight totals as doubles.
 * It has setters only and no logic, so nothing ties the totals together or checks that a status or
 * transportation code is in range. OrderDetail groups one of these with the order's delivery
 * person, payment, shop and product lines.
 */
package ir.eltevan.app.chidane.Models;

public class CustomerOrder {
    private int id;
    private int status;
    private String address;
    private String city;
    private String code;
    /**
     * An integer currency code whose meaning is not defined in this class; it defaults to 0 when
     * never set.
     */
    private int currencyUnit;
    /**
     * Stored as a string in whatever format the setter receives; no date parsing happens here.
     */
    private String date;
    private String deliveryName;
    private String description;
    /**
     * Latitude and longitude are kept as text exactly as given, so they are neither parsed nor
     * range-checked.
     */
    private String latitude;
    private String longitude;
    private String mobile;
    /**
     * Defaults to false until setPayed is called.
     */
    private boolean payed;
    private String phone;
    private String postalCode;
    private String postOffice;
    private int transportation;
    /**
     * Each total is an independent double, and setting one never updates another. A caller that
     * changes the product lines must set every total it relies on itself.
     */
    private double totalWeight;
    private double totalValue;
    private double totalPrice;
    private double totalPoint;
    private double totalPay;
    private double totalPv;
    private double totalExchanged;
    private String sellerDescription;
    private double refund;
    private String receiverName;
    private String province;
    private String customerCode;
    private String deliveryCode;

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrencyUnit(int currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPostOffice(String postOffice) {
        this.postOffice = postOffice;
    }

    public void setTransportation(int transportation) {
        this.transportation = transportation;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalPoint(double totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setTotalPay(double totalPay) {
        this.totalPay = totalPay;
    }

    public void setTotalPv(double totalPv) {
        this.totalPv = totalPv;
    }

    public void setTotalExchanged(double totalExchanged) {
        this.totalExchanged = totalExchanged;
    }

    public void setSellerDescription(String sellerDescription) {
        this.sellerDescription = sellerDescription;
    }

    public void setRefund(double refund) {
        this.refund = refund;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }
}
