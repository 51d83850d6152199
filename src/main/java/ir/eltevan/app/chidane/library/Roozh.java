/*
 * Converts a Gregorian date to a Persian year, month and day kept in fields. Call
 * GregorianToPersian before the getters or toString, which otherwise give 0. An instance holds
 * only its last conversion.
 */
package ir.eltevan.app.chidane.library;

/**
 * Gregorian to Persian (solar hijri) calendar conversion.
 */
public class Roozh {
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
    private int year, month, day;

    public void GregorianToPersian(int gy, int gm, int gd) {
        // From March on, the current year's leap day has already passed, so gy2 moves the
        // leap-year count forward one year.
        int gy2 = gm > 2 ? gy + 1 : gy;
        // days since the Persian epoch, counted in a proleptic Gregorian calendar
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd
                + DAYS_BEFORE_MONTH[gm - 1];
        // The 33 multiplier makes each 12053-day block worth 33 years, and the next step counts
        // 4-year blocks of 1461 days. That leaves a day index inside a four-year span.
        int jy = (int) (-1595 + 33 * (days / 12053));
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        // The span's first year has 366 days, so one day is taken off before whole years are split
        // out. For example, an index of 400 adds one year and leaves index 34, which is month 2,
        // day 4.
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days and the rest 30. An index of 185 gives month 6, day
        // 31, and 186 gives month 7, day 1.
        if (days < 186) {
            month = 1 + (int) (days / 31);
            day = 1 + (int) (days % 31);
        } else {
            month = 7 + (int) ((days - 186) / 30);
            day = 1 + (int) ((days - 186) % 30);
        }
        year = jy;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String toString() {
        return year + "/" + month + "/" + day;
    }
}
