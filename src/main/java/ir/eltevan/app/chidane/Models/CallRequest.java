/*
 * Carries a mobile number, a phone number and an integer type through plain getters and setters.
 * Nothing here checks or links the three values, and type stays 0 until set.
 */
package ir.eltevan.app.chidane.Models;

public class CallRequest {
    private String mobile;
    private String phone;
    private int type;

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public int getType() {
        return type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(int type) {
        this.type = type;
    }
}
