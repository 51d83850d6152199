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
}
