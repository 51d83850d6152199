/*
 * Runs on-screen countdowns to an expiry timestamp. The expiry and the current time are both
 * parsed through Date and turned into GregorianCalendar values accurate to the minute. Their
 * difference in milliseconds drives an Android CountDownTimer that updates the views every second.
 * The constructors start a countdown only when that difference is positive. start shows days plus
 * an hh:mm:ss string, while start2 fills separate hour, minute and second views, hides the timer
 * view at the end and reports to finishedHandler.
 */
package ir.eltevan.app.chidane.helper;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import ir.eltevan.app.chidane.library.G;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import www.avvalsanat.ir.R;

public class Timer {

    /**
     * start2 calls this with true when its countdown ends; start never calls it.
     */
    public ApiHandler<Boolean> finishedHandler;

    public Timer() {
    }

    public Timer(String ExpireDate, TextView dayValue, TextView timerValue) {
        if (!isExpired(ExpireDate)) {
            start(ExpireDate, dayValue, timerValue);
        }
    }

    public Timer(String ExpireDate, TextView txt_hour, TextView txt_minute, TextView txt_second, View view_timer) {
        if (!isExpired(ExpireDate)) {
            start2(ExpireDate, txt_hour, txt_minute, txt_second, view_timer);
        }
    }

    public void start(String ExpireDate, final TextView dayValue, final TextView timerValue) {

        long time_MS = differenceDate(ExpireDate);
        new CountDownTimer(time_MS, 1000) {

            public void onTick(long millisUntilFinished) {
                if (dayValue != null) {
                    // The day count and the hh:mm:ss text are computed independently, and hours
                    // are not reduced modulo 24, so 30 hours left shows 1 day next to 30 hours.
                    dayValue.setText(TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + G.context.getResources().getString(R.string.day));
                }
                if (timerValue != null) {
                    timerValue.setText(

                            String.format("%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                }
            }

            public void onFinish() {
                if (timerValue != null) {
                    timerValue.setText("done!");
                }
            }
        }.start();

    }

    public void start2(String ExpireDate, final TextView txt_hour, final TextView txt_minute, final TextView txt_second, final View view_timer) {

        long time_MS = differenceDate(ExpireDate);
        new CountDownTimer(time_MS, 1000) {

            public void onTick(long millisUntilFinished) {

                // Uses the same remainder arithmetic as start but without zero padding, so 5
                // minutes shows as "5".
                txt_hour.setText("" + TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                txt_minute.setText("" + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))));
                txt_second.setText("" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            }

            public void onFinish() {
                // The whole timer view is hidden when the count reaches zero, before the handler
                // is told.
                view_timer.setVisibility(View.GONE);

                if (finishedHandler != null)
                    finishedHandler.handle(true);
            }
        }.start();

    }

    private long differenceDate(String ExpireDate) {
        // The current time is formatted and then reparsed so that both sides go through the same
        // Date parsing, which keeps only hours and minutes.
        Date date = new Date(getCurrentDate());

        int current_year = date.year_miladi;
        int current_month = date.month_miladi;
        int current_day = date.day_miladi;
        int current_hour = Integer.parseInt(date.hour);
        int current_minute = Integer.parseInt(date.minute);

        Date date2 = new Date(ExpireDate);
        int expire_year = date2.year_miladi;
        int expire_month = date2.month_miladi;
        int expire_day = date2.day_miladi;
        int expire_hour = Integer.parseInt(date2.hour);
        int expire_minute = Integer.parseInt(date2.minute);

        GregorianCalendar currentDay, expireDay;
        // Calendar months are zero-based, hence the month minus one; seconds are set to zero
        // because Date does not keep them.
        currentDay = new GregorianCalendar(current_year, current_month - 1, current_day, current_hour, current_minute, 0);//second can't read
        expireDay = new GregorianCalendar(expire_year, expire_month - 1, expire_day, expire_hour, expire_minute, 0);

        // An expiry equal to or before now yields 0 rather than a negative span, and isExpired
        // treats 0 as expired.
        boolean expire = !expireDay.after(currentDay);

        long diff_in_ms = 0;
        if (!expire) diff_in_ms = expireDay.getTimeInMillis() - currentDay.getTimeInMillis();

        return diff_in_ms;
    }

    private boolean isExpired(String ExpireDate) {

        return differenceDate(ExpireDate) <= 0;

    }

    private String getCurrentDate() {

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // Produces the layout Date expects, with the hour and minute at characters 11–15.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return df.format(c.getTime());
    }

}
