/*
 * A plain user profile with public fields and no logic. The empty constructor leaves strings null
 * and numbers 0, while the full constructor fills all fourteen fields.
 */
package ir.eltevan.app.chidane.Models;

public class User {
    public String Username;
    public String FirstName;
    public String LastName;
    public String Email;
    public String Phone;
    public String Mobile;
    public String PostalCode;
    public String Description;
    public String Address;
    public int CityId;
    public int ProvinceId;
    public String Longitude;
    public String Latitude;
    public long DepotId;

    public User() {
    }

    /**
     * Parameters follow the field declaration order. Longitude and latitude are taken and stored
     * as strings, and the depot id as a long, matching the field types.
     */
    public User(String username, String firstName, String lastName, String email, String phone, String mobile, String postalCode, String description, String address, int cityId, int provinceId, String longitude, String latitude, long depotId) {
        Username = username;
        FirstName = firstName;
        LastName = lastName;
        Email = email;
        Phone = phone;
        Mobile = mobile;
        PostalCode = postalCode;
        Description = description;
        Address = address;
        CityId = cityId;
        ProvinceId = provinceId;
        Longitude = longitude;
        Latitude = latitude;
        DepotId = depotId;
    }
}
