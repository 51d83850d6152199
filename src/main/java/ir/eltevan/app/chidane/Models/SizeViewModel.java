/*
 * Holds the option lists for one product and filters them against the global stock records in
 * G.productCounts and the current selection in G.ColorId, G.CompanyId, G.SizeId and G.DepotId. The
 * Get methods return only options backed by a record with positive stock for the parts of the
 * selection they check. Callers must therefore set those G fields before asking for the next
 * level: colors depend on the depot, companies on the color, and sizes on color, company and
 * depot. GetCount, getPrice, checkAdded and GetPin then look up the fully selected combination.
 */
package ir.eltevan.app.chidane.Models;

import ir.eltevan.app.chidane.library.G;

import java.util.ArrayList;
import java.util.HashSet;

public class SizeViewModel {


    public ArrayList<Size> Sizes=new ArrayList<>();
    public ArrayList<SizeValue> SizeValues=new ArrayList<>();
    public ArrayList<SizeOption> SizeOptions=new ArrayList<>();
    public ArrayList<Color> Colors=new ArrayList<>();
    public ArrayList<DistributionCompany> Companies=new ArrayList<>();
    public ArrayList<ProductCount> Counts=new ArrayList<>();
    public ArrayList<Depot> Depots=new ArrayList<>();
    public ArrayList<Shop> shops=new ArrayList<>();


    public SizeViewModel() {

    }

    /**
     * True when the product has any size, color, company or depot options; SizeValues,
     * SizeOptions, Counts and shops are not considered.
     */
    public boolean getChoose() {

        return Sizes.size()>0||Colors.size()>0||Companies.size()>0||Depots.size()>0;

    }

    public ArrayList<DistributionCompany> GetCompanies()
    {
        return GetCompanies(0);
    }

    /**
     * Returns each company with positive stock in a record for G.ColorId, listed once, with
     * companyId moved to the front when found. Example: records (color 5, company 2, count 3) and
     * (color 5, company 7, count 0) with G.ColorId 5 give only company 2.
     */
    public ArrayList<DistributionCompany> GetCompanies(long companyId)
    {

        HashSet<DistributionCompany> comps=new HashSet<>();
        DistributionCompany defcompany = null;

        for (int i = 0; i < G.productCounts.size(); i++) {
            ProductCount count = G.productCounts.get(i);
            if (count.ColorId == G.ColorId)
            for (int j = 0; j < Companies.size(); j++) {
                DistributionCompany company=Companies.get(j);
                if(count.DistributionId==company.Id&&count.Count>0)
                {
                    comps.add(company);

                        if(company.Id==companyId)
                    {
                        defcompany=company;
                    }
                }
            }

            }
        // The HashSet keeps a company once even when several records match it, but its iteration
        // order is unspecified, so only the preferred entry has a fixed place.
        ArrayList<DistributionCompany> companies=new ArrayList<>(comps);

        if(defcompany!=null)
        {
            companies.remove(defcompany);
            companies.add(0,defcompany);
        }
        return companies;
    }

    /**
     * For each shop, copies price, description and stock from the first Counts record whose
     * ownerId equals the shop id, then sets profit as the percentage margin against the given
     * price. Example: price 120 and shop price 90 give (120 - 90) / 120 * 100 = 25. Shops with no
     * matching record keep their earlier values.
     */
    public void setShopAttrs(double price) {

        for (Shop shop :
                shops) {
            for (ProductCount count :
                    Counts) {
                if (count.ownerId.equals(shop.id)) {
                    shop.price = count.price;
                    shop.description = count.description;
                    shop.quantity = count.Count;
                    // With a reference price of zero or less the percentage has no meaning, so
                    // profit gets the fixed value -100.
                    if(price>0)
                    shop.profit = (price - shop.price ) / price * 100;
                    else
                        shop.profit=-100;
                    break;
                }
            }

        }

    }

    public ArrayList<Color> GetColors()
    {
        return GetColors(0);
    }

    /**
     * Checks only G.DepotId, not the current color, so the result lists every color stocked above
     * zero in the selected depot, with colorId moved first when present.
     */
    public ArrayList<Color> GetColors(long colorId)
    {
        HashSet<Color> colorSet=new HashSet<>();
        Color defColor = null;
        for (int i = 0; i < G.productCounts.size(); i++) {
            ProductCount count = G.productCounts.get(i);

            for (int j = 0; j < Colors.size(); j++) {
                Color color=Colors.get(j);
                if(count.ColorId==color.Id&&count.DepotId== G.DepotId&&count.Count>0)
                {
                    colorSet.add(color);
                    if(colorId==color.Id){
                        defColor=color;
                    }
                }
            }

        }
        ArrayList<Color> colors=new ArrayList<>(colorSet);
        if(defColor!=null)
        {
            colors.remove(defColor);
             colors.add(0,defColor);
        }

            return colors;
    }

    /**
     * Keeps sizes stocked above zero for the selected color and company. The depot must also match
     * unless the product has no depot options. sizeId, when found, is moved to the front.
     */
    public ArrayList<Size> GetSizes(long sizeId)
    {
        HashSet<Size> sizes=new HashSet<>();
        Size defSize = null;
        for (int i = 0; i < G.productCounts.size(); i++) {
            ProductCount count = G.productCounts.get(i);
            if (count.ColorId == G.ColorId)
                if(count.DistributionId== G.CompanyId)
                if(count.DepotId== G.DepotId||Depots.isEmpty())
                for (int j = 0; j < Sizes.size(); j++) {
                    Size size=Sizes.get(j);
                    if(count.SizeId==size.Id&&count.Count>0)
                    {
                        sizes.add(size);
                        if(size.Id==sizeId)
                        {
                            defSize=size;
                        }
                    }
                }
        }

        ArrayList<Size> sizeha=new ArrayList<>(sizes);
        if(defSize!=null)
        {
            sizeha.remove(defSize);
            sizeha.add(0,defSize);
        }

        return sizeha;
    }


    public ArrayList<Size> GetSizes()
    {
        return GetSizes(0);
    }

    /**
     * Returns every shop whose intId equals shopId, so the list is empty when none matches and can
     * hold more than one entry.
     */
    public ArrayList<Shop> getShop(int shopId){
       ArrayList<Shop> shop=new ArrayList<>();

        for (Shop s:shops) {
            if(s.intId==shopId) {
                shop.add(s);

            }
        }

        return shop;
    }


    /**
     * Returns the Count of the first record that matches all four selected ids, or 0 when none
     * does. Unlike getPrice, the depot must match even when Depots is empty.
     */
    public int GetCount() {
        for (int i = 0; i < G.productCounts.size(); i++) {

            ProductCount count = G.productCounts.get(i);
            if (count.ColorId == G.ColorId)
                if (count.DistributionId ==G.CompanyId)
                    if (count.SizeId ==G.SizeId)
                        if (count.DepotId ==G.DepotId)
                        {
                            return count.Count;

                        }
        }
        return 0;
    }

    /**
     * Reads only the global G.Pins and selection, so the result depends on global state: true when
     * a pin exists for pid with the same color, company, size and depot.
     */
    public static boolean checkAdded(long pid) {
        for (int i = 0; i < G.Pins.size(); i++) {
            OrderProductPin pin=G.Pins.get(i);
            if(pin.ProductId==pid)
                if(pin.ColorId==G.ColorId)
                    if(pin.DistributionId==G.CompanyId)
                        if(pin.SizeId==G.SizeId)
                            if(pin.DepotId==G.DepotId)
                            {
                                return true;

                            }
        }
        return false;
    }

    /**
     * Runs the same search as checkAdded but returns the first matching pin, or null when there is
     * none.
     */
    public static OrderProductPin GetPin(long pid) {
        for (int i = 0; i < G.Pins.size(); i++) {
            OrderProductPin pin=G.Pins.get(i);
            if(pin.ProductId==pid)
                if(pin.ColorId==G.ColorId)
                    if(pin.DistributionId==G.CompanyId)
                        if(pin.SizeId==G.SizeId)
                            if(pin.DepotId==G.DepotId)
                            {
                                return pin;

                            }
        }
        return null;
    }

    public ArrayList<Depot> getDepots() {
        return getDepots(0);
    }


    /**
     * Both branches collect each depot that has a record with positive stock, whatever the current
     * color, size or company, and move depotId to the front when found.
     */
    public ArrayList<Depot> getDepots(long depotId){
        HashSet<Depot> depots=new HashSet<>();
        Depot defDepot = null;
        if(Sizes.size()==0&&Colors.size()==0&&Companies.size()==0)
        {
            for (int i = 0; i < G.productCounts.size(); i++) {
                ProductCount count = G.productCounts.get(i);
                    for (int j = 0; j < Depots.size(); j++) {
                        Depot depot=Depots.get(j);
                        if(count.DepotId==depot.id&&count.Count>0)
                        {
                            depots.add(depot);
                            if(depot.id==depotId)
                            {
                                defDepot=depot;
                            }
                        }
                    }

            }

        }
        else{
            for (int i = 0; i < G.productCounts.size(); i++) {
                ProductCount count = G.productCounts.get(i);
                    for (int j = 0; j < Depots.size(); j++) {
                        Depot depot=Depots.get(j);
                        if(count.DepotId==depot.id&&count.Count>0)
                        {
                            depots.add(depot);
                            if(depot.id==depotId)
                            {
                                defDepot=depot;
                            }
                        }
                    }

            }
        }

        ArrayList<Depot> depotha=new ArrayList<>(depots);


        if(defDepot!=null)
        {
            depotha.remove(defDepot);
            depotha.add(0,defDepot);
        }



        return depotha;
    }
    /**
     * Returns the price of the first record that matches the selected color, size, company and
     * depot, ignoring the depot when there are no depot options. Stock is not checked, so a record
     * with zero count still supplies a price. When nothing matches, throws Exception("NotFound"),
     * which callers must catch.
     */
    public double getPrice() throws Exception {
        for (int i = 0; i < G.productCounts.size(); i++) {
            ProductCount count = G.productCounts.get(i);
            if (count.ColorId == G.ColorId)
                if (count.SizeId ==G.SizeId)
                    if (count.DepotId ==G.DepotId||Depots.isEmpty())
                        if (count.DistributionId ==G.CompanyId) {
                            return count.price;
                        }
        }
        throw new Exception("NotFound");
    }
}
