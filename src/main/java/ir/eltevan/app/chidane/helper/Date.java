/*
 * Splits a "yyyy-MM-ddTHH:mm:ss" timestamp into a Gregorian year, month and day, converts them to
 * the Persian calendar through Roozh, and keeps the hour and minute as strings. The constructor
 * runs date() before time() because time() reads the substring that date() stores.
 */
package ir.eltevan.app.chidane.helper;

import ir.eltevan.app.chidane.library.Roozh;

public class Date {

    public int year_shamsi,month_shamsi,day_shamsi;
    public int year_miladi,month_miladi,day_miladi;
    public String hour,minute;
    public String month_shamsi_horouf;
    private Roozh jCal = new Roozh();
    public String time = "";
    String date;

    public Date(String date) {
        this.date = date;
        date();
        time();
    }

    public void date(){
        //-- if have date . . .
        if (date.length() > 9){
            // For a 19-character value the offsets take the year from characters 0–3, the month
            // from 5–6, the day from 8–9 and "HH:mm" from 11–15. Strings of nine characters or
            // fewer leave every field unset and time empty.
            time = date.substring(11,date.length()-3);
            year_miladi = Integer.parseInt(date.substring(0, date.length() - 15));
            month_miladi = Integer.parseInt(date.substring(5, date.length() - 12));
            day_miladi = Integer.parseInt(date.substring(8, date.length() - 9));

            jCal.GregorianToPersian(year_miladi, month_miladi, day_miladi);

            date = jCal.toString();
            year_shamsi = jCal.getYear();
            month_shamsi = jCal.getMonth();
            day_shamsi = jCal.getDay();

        }
    }

    public void time(){
        if (!time.isEmpty()){
            // From "HH:mm", the hour is the first two characters and the minute is the part after
            // the colon.
            hour = time.substring(0, time.length()-3);
            minute = time.substring(3);
        }
    }
}
