/*
 * Holds the payment side of an order: amounts and costs, two discount codes, bank, portal and
 * cheque details, type and tracking codes, behind plain accessors. Money values are boxed Doubles
 * that stay null until set, while the ids and type are primitives that default to 0. typeString
 * turns the numeric type into a Persian display label. A free-form map keeps any extra properties
 * by name.
 */
package ir.eltevan.app.chidane.Models;

import java.util.HashMap;
import java.util.Map;

public class Payment {
    private long bankAccountId;
    private String date;
    private Double discount;
    private String discountCode;
    private String fishNumber;
    private long orderId;
    private String portal;
    /**
     * Primitive, though the accessors use Integer: getType autoboxes, and setType(null) throws
     * NullPointerException on unboxing.
     */
    private int type;
    private String trackingCode;
    private Double totalPayment;
    private String transGet;
    private String idGet;
    private Double taxCost;
    private Double postCost;
    private String chequeDate;
    private String chequeNumber;
    /**
     * Stored as text, unlike the other amounts, which are Doubles.
     */
    private String chequeAmount;
    private Double discount2;
    private String discountCode2;
    private Double payMethodDiscount;
    private Double payAmount;
    private Double payAmountExchange;
    private Double cashWallet;

    /**
     * Starts empty for each instance.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();

    public long getBankAccountId() {
        return bankAccountId;
    }

    public void setBankAccountId(long bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String code) {
        this.discountCode = code;
    }


    public String getFishNumber() {
        return fishNumber;
    }

    public void setFishNumber(String fishNumber) {
        this.fishNumber = fishNumber;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getPortal() {
        return portal;
    }

    public void setPortal(String portal) {
        this.portal = portal;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public Double getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(Double totalPayment) {
        this.totalPayment = totalPayment;
    }

    /**
     * Returns the String field typed as Object, so callers must cast to use it as text. getIdGet
     * works the same way.
     */
    public Object getTransGet() {
        return transGet;
    }

    public void setTransGet(String transGet) {
        this.transGet = transGet;
    }

    public Object getIdGet() {
        return idGet;
    }

    public void setIdGet(String idGet) {
        this.idGet = idGet;
    }

    public Double getTaxCost() {
        return taxCost;
    }

    public void setTaxCost(Double taxCost) {
        this.taxCost = taxCost;
    }

    public Double getPostCost() {
        return postCost;
    }

    public void setPostCost(Double postCost) {
        this.postCost = postCost;
    }

    public Double getDiscount2() {
        return discount2;
    }

    public void setDiscount2(Double discount2) {
        this.discount2 = discount2;
    }

    public String getDiscountCode2() {
        return discountCode2;
    }

    public void setDiscountCode2(String code) {
        this.discountCode2 = code;
    }

    public Double getPayMethodDiscount() {
        return payMethodDiscount;
    }

    public void setPayMethodDiscount(Double payMethodDiscount) {
        this.payMethodDiscount = payMethodDiscount;
    }

    public Double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }

    public Double getPayAmountExchange() {
        return payAmountExchange;
    }

    public void setPayAmountExchange(Double payAmountExchange) {
        this.payAmountExchange = payAmountExchange;
    }

    public String getChequeDate() {
        return chequeDate;
    }

    public void setChequeDate(String chequeDate) {
        this.chequeDate = chequeDate;
    }

    public String getChequeAmount() {
        return chequeAmount;
    }

    public void setChequeAmount(String chequeAmount) {
        this.chequeAmount = chequeAmount;
    }

    public String getChequeNumber() {
        return chequeNumber;
    }

    public void setChequeNumber(String chequeNumber) {
        this.chequeNumber = chequeNumber;
    }

    /**
     * Maps 0 to online payment, 1 to bank receipt, 2 to pay on delivery, 3 to USSD payment, 4 to
     * pay later and 5 to cheque. Any other value, including an unset 0 read as online, falls
     * through to an empty string except 0 itself.
     */
    public String typeString() {
        String str="";
        switch (type) {
            case 0:
                str = "پرداخت آنلاین";
                break;
            case 1:
                str = "فیش بانکی";
                break;
            case 2:
                str = "پرداخت در محل";
                break;
            case 3:
                str = "پرداخت با USSD";
                break;
            case 4:
                str = "بعدا پرداخت میکنم";
                break;
            case 5:
                str = "چک";
                break;
        }

        return str;
    }

    /**
     * Returns the live map, so changes made through it alter this payment.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * HashMap semantics: a repeated name replaces the earlier value.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public Double getCashWallet() {
        return cashWallet;
    }

    public void setCashWallet(Double cashWallet) {
        this.cashWallet = cashWallet;
    }
}
