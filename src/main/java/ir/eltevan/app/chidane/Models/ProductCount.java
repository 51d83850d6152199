/*
 * Holds one product variant: distribution, size, color and depot ids, with price, owner id, count
 * and description.
 */
package ir.eltevan.app.chidane.Models;

public class ProductCount {
    public String description;

    public long DistributionId;
    public double price;
    public String ownerId;
    public int Count;

    public long SizeId;
    public long ColorId;
    public long DepotId;

}
