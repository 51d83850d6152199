/*
 * Describes a distribution company. Equality and hashing use only Id, so two instances with the
 * same Id but different names count as one in a set or as a map key.
 */
package ir.eltevan.app.chidane.Models;

public class DistributionCompany {
    public long Id;
    public String Name;
    public String Code;
    public String Address;
    public String Description;
    public String Phone;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DistributionCompany)) return false;
        return Id == ((DistributionCompany) o).Id;
    }

    @Override
    public int hashCode() {
        // Folds both 32-bit halves of Id into an int, as Long.hashCode does.
        return (int) (Id ^ (Id >>> 32));
    }
}
