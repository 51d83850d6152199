/*
 * Holds one product line of an order. It keeps the product, order, color, company, size and depot
 * identifiers, most of them paired with a display name, along with counts, prices and picture
 * links. Only setters exist and nothing is derived here, so total, tax and offprice stay whatever
 * the caller sets. They are not checked against price or quantity.
 */
package ir.eltevan.app.chidane.Models;

public class OrderProduct {
    private int id;
    private int productId;
    private int orderId;
    private String name;
    private String latinName;
    private String fakeName;
    private String serial;
    /**
     * Each id field has a matching name field that is set separately. If only one of the two
     * setters is called, the id and the name can disagree.
     */
    private int colorId;
    private String colorName;
    private int companyId;
    private String company;
    private int sizeId;
    private String size;
    private int depotId;
    private String depotName;
    /**
     * Count and quantity are kept as independent ints, and nothing here relates one to the other.
     */
    private int count;
    private int quantity;
    private double price;
    private double offprice;
    /**
     * Not computed from price, offprice or quantity; it holds only what setTotal stores, 0.0 by
     * default.
     */
    private double total;
    private double tax;
    private double weight;
    private double point;
    /**
     * Two picture links are stored, piclink and mobpiclink, each exactly as given; neither falls
     * back to the other when empty.
     */
    private String piclink;
    private String mobpiclink;
    private String osname;
    private String odname;
    private String ocname;

    public void setId(int id) {
        this.id = id;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLatinName(String latinName) {
        this.latinName = latinName;
    }

    public void setFakeName(String fakeName) {
        this.fakeName = fakeName;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setSizeId(int sizeId) {
        this.sizeId = sizeId;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setDepotId(int depotId) {
        this.depotId = depotId;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setOffprice(double offprice) {
        this.offprice = offprice;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public void setPiclink(String piclink) {
        this.piclink = piclink;
    }

    public void setMobpiclink(String mobpiclink) {
        this.mobpiclink = mobpiclink;
    }

    public void setOsname(String osname) {
        this.osname = osname;
    }

    public void setOdname(String odname) {
        this.odname = odname;
    }

    public void setOcname(String ocname) {
        this.ocname = ocname;
    }
}
