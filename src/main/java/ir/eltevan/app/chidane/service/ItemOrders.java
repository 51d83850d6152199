/*
 * Holds an order summary whose getStatus turns the numeric status into a fixed display label.
 */
package ir.eltevan.app.chidane.service;

public class ItemOrders {
    public int id, status;
    public int total_price;
    public String code, date;
    public String address, postal_code,receiver_name;
    public double total_payment;


    /**
     * Maps status codes 0 through 9 to fixed labels. Any other value, negatives included, returns
     * the empty string rather than failing.
     */
    public String getStatus() {
        String result="";
        switch (status){
            case 0:result="در انتظار تایید";break;
            case 1:result="تایید شده";break;
            case 2:result="تایید نشده";break;
            case 3:result="ارسال شده";break;
            case 4:result="تحویل داده شده";break;
            case 5:result="بازگشت داده شده";break;
            case 6:result="در حال آماده سازی";break;
            case 7:result="رزرو";break;
            case 8:result="نقص در فاکتور";break;
            case 9:result="ارسال به سیستم پستی";break;
        }
        return result;
    }
}
