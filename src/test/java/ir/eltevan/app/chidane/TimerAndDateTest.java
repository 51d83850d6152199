/*
 * Tests the app's Timer and Date helpers under Robolectric, with the default zone set to UTC.
 * Timer takes an expiry as text and writes the remaining time into the TextViews it is given,
 * ticking on the main looper, so the tests move time with the shadow looper's idle and idleFor.
 * Date parses the same text into Gregorian fields and a Persian date.
 */
package ir.eltevan.app.chidane;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.helper.Date;
import ir.eltevan.app.chidane.helper.Timer;
import ir.eltevan.app.chidane.library.G;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import www.avvalsanat.ir.R;

@RunWith(RobolectricTestRunner.class)
public class TimerAndDateTest {

    /**
     * Read when JUnit makes the test instance, one per test method, so it holds the zone from
     * before setUp changed it.
     */
    private final TimeZone savedZone = TimeZone.getDefault();
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private TextView a, b, c;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // no daylight-saving jumps
        a = new TextView(G.context);
        b = new TextView(G.context);
        c = new TextView(G.context);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /** Timer's clock in whole minutes (it drops seconds), not about to roll over. */
    private static LocalDateTime now() throws InterruptedException {
        while (Calendar.getInstance().get(Calendar.SECOND) >= 58) Thread.sleep(100);
        // Seconds 58 and 59 are waited out so the minute cannot change between this reading and
        // the Timer's; at 12:00:59 the loop sleeps until 12:01:00.
        return LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MINUTES);
    }

    private static String day(long n) {
        return n + G.context.getString(R.string.day);
    }

    private static String persian(Date d) {
        return d.year_shamsi + "/" + d.month_shamsi + "/" + d.day_shamsi;
    }

    @Test
    public void countdownShowsDaysAndTicksEachSecond() throws Exception {
        // LocalDateTime.toString leaves out zero seconds, so ":00" is added to give the
        // yyyy-MM-ddTHH:mm:ss form.
        new Timer(now().plusDays(2).plusHours(3) + ":00", a, b);
        looper.idle();
        assertEquals(day(2), a.getText().toString());
        // The second view holds the whole remaining time in hours, not only what is left after the
        // days: 2 days and 3 hours is 51 hours.
        assertEquals("51:00:00", b.getText().toString());
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals("50:59:59", b.getText().toString());
    }

    @Test
    public void start2FillsFieldsThenHidesTheTimerAndCallsTheHandler() throws Exception {
        View box = new View(G.context);
        AtomicReference<Boolean> finished = new AtomicReference<>();
        Timer timer = new Timer(now().plusMinutes(2) + ":00", a, b, c, box);
        timer.finishedHandler = new ApiHandler<Boolean>() {
            public void handle(Boolean result) { finished.set(result); }
            public void handleError(int statusCode) { }
        };
        looper.idleFor(Duration.ofSeconds(1));
        // With five arguments the three views hold hours, minutes and seconds. An expiry 2 minutes
        // ahead, one second later, leaves 0, 1 and 59.
        assertEquals("0 1 59", a.getText() + " " + b.getText() + " " + c.getText());
        assertEquals(View.VISIBLE, box.getVisibility());
        // Two more minutes take the clock past the expiry, which hides the box and calls
        // finishedHandler with true.
        looper.idleFor(Duration.ofMinutes(2));
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(Boolean.TRUE, finished.get());
    }

    @Test
    public void expiredDatesStartNothingAndMonthEndsCountRight() throws Exception {
        new Timer("2000-01-01T00:00:00", a, b);
        looper.idleFor(Duration.ofSeconds(5));
        // An expiry in the past writes nothing into either view, even after five seconds of ticks.
        assertEquals("", "" + a.getText() + b.getText());

        // Into a month of another length (as Jan 31 -> Feb 1): with 1-based months it was days off
        LocalDateTime now = now();
        YearMonth month = YearMonth.from(now).plusMonths(1);
        while (month.lengthOfMonth() == now.toLocalDate().lengthOfMonth()) month = month.plusMonths(1);
        // The twelve extra hours keep the expiry clear of a whole-day boundary, so toDays still
        // floors to the intended count if a few seconds are lost. From 10 Jan 10:00 to 1 Feb 22:00
        // is 22 days and 12 hours, so "22" is expected.
        LocalDateTime expiry = month.atDay(1).atTime(now.toLocalTime()).plusHours(12);
        new Timer(expiry + ":00", a, b);
        looper.idle();
        assertEquals(day(Duration.between(now, expiry).toDays()), a.getText().toString());
    }

    @Test
    public void dateSplitsTheStringAndGivesThePersianDate() {
        Date d = new Date("2024-03-20T10:15:00");
        assertEquals("2024-3-20 10:15", d.year_miladi + "-" + d.month_miladi + "-" + d.day_miladi + " " + d.hour + ":" + d.minute);
        // 20 March 2024 is the first day of the Persian year 1403.
        assertEquals("1403/1/1", persian(d));
        assertEquals(0, new Date("").year_miladi); // a missing date
    }

    @Test
    public void persianDatesAcrossYearsAndLeapYears() {
        // Years 1399 and 1403 end on Esfand 30, the extra day of a Persian leap year. 6/31 and 7/1
        // are the last day of the 31-day months and the first day of the 30-day ones.
        String[][] cases = {
                {"2023-03-21", "1402/1/1"}, {"2025-03-21", "1404/1/1"},
                {"2021-03-20", "1399/12/30"}, {"2025-03-20", "1403/12/30"}, // leap years
                {"2024-09-21", "1403/6/31"}, {"2024-09-22", "1403/7/1"}, {"2024-12-21", "1403/10/1"},
                {"2000-02-29", "1378/12/10"},
        };
        // Each case's Gregorian date is the assertion message, so a failure names the case.
        for (String[] k : cases) assertEquals(k[0], k[1], persian(new Date(k[0] + "T00:00:00")));
    }
}
