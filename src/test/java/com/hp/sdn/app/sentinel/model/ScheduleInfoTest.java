/*
 * Exercises schedules and holidays. A schedule is checked for being active at an instant against a
 * set of holiday time ranges, for having expired or lying in the future, and for the argument
 * combinations its constructor refuses. A comparator is checked for how it reports overlap between
 * two schedules. Holidays are built from date text or epoch milliseconds and sent through their
 * JSON codec. Instants come from local wall-clock fields in the default time zone, and the
 * schedule helper fixes every schedule to 2026, spanning whole months.
 */
package com.hp.sdn.app.sentinel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.RangeSet;
import com.google.common.collect.TreeRangeSet;
import com.hp.sdn.app.sentinel.json.codec.HolidaysCodec;
import com.hp.util.json.JsonCodecException;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.junit.Test;

public class ScheduleInfoTest {

    /** Milliseconds of a local date and time in the default time zone. */
    public static long at(int year, int month, int day, int hour, int minute) {
        return new LocalDateTime(year, month, day, hour, minute).toDateTime().getMillis();
    }

    /**
     * Runs from the first of fromMonth to the last day of toMonth, because withMaximumValue picks
     * the month's last day. For example, (1, 6, ...) spans 2026-01-01 to 2026-06-30, daily from
     * fromHour to toHour on the given days. The holidays argument fills the third of the four
     * boolean positions; the others are fixed at false, false and true.
     */
    private static ScheduleInfo schedule(int fromMonth, int toMonth, int fromHour, int toHour, boolean holidays,
                                         EnumSet<Days> days) {
        return new ScheduleInfo(null, "Work", null, new LocalDate(2026, fromMonth, 1),
                                new LocalDate(2026, toMonth, 1).dayOfMonth().withMaximumValue(),
                                new LocalTime(fromHour, 0), new LocalTime(toHour, 0), false, false, holidays, true, days);
    }

    /**
     * Weekdays 09:00 to 17:00 for the first half of 2026, with the holidays flag off; most asserts
     * compare against it.
     */
    private static final ScheduleInfo WORK = schedule(1, 6, 9, 17, false, Days.WEEKDAYS);
    /**
     * An empty range set, so no instant counts as a holiday.
     */
    private static final RangeSet<Long> NONE = TreeRangeSet.create();

    /**
     * One holiday's whole-day range, built from slash-separated year/month/day text.
     */
    private static RangeSet<Long> holidayOn(String date) {
        RangeSet<Long> holidays = TreeRangeSet.create();
        holidays.add(new HolidayInfo("Holiday", date).dateAsRange());
        return holidays;
    }

    @Test
    public void scheduleIsActiveOnItsDaysBetweenItsHours() {
        // 2026-03-02 is a Monday inside January to June.
        long mondayNine = at(2026, 3, 2, 9, 0);
        assertTrue(WORK.isInRange(mondayNine, NONE));            // the start is inclusive
        assertTrue(WORK.isInRange(mondayNine + 1, NONE));
        assertFalse(WORK.isInRange(at(2026, 3, 7, 10, 0), NONE)); // a Saturday
        assertFalse(WORK.isInRange(at(2026, 7, 1, 10, 0), NONE)); // after the end date
        // The same Monday at 10:00 is refused once that date is a holiday, because WORK's holidays
        // flag is off.
        assertFalse(WORK.isInRange(at(2026, 3, 2, 10, 0), holidayOn("2026/03/02")));
        ScheduleInfo onHolidays = schedule(1, 6, 9, 17, true, Days.WEEKDAYS);
        // With the flag on, a holiday is expected to count as active even on a Saturday at 20:00,
        // outside both the days and the hours of the schedule.
        assertTrue(onHolidays.isInRange(at(2026, 3, 7, 20, 0), holidayOn("2026/03/07")));
        assertTrue(ScheduleInfo.ALWAYS_INSTANCE.isInRange(at(2059, 12, 25, 3, 0), holidayOn("2059/12/25")));
        // No end date and null times, with the first two flags set; it is expected to stay active
        // up to 23:59 on its single day, a Saturday.
        ScheduleInfo allDay = new ScheduleInfo("d", "All day", "", new LocalDate(2026, 1, 1), null, null, null,
                                               true, true, false, false, EnumSet.of(Days.SATURDAY));
        assertTrue(allDay.isInRange(at(2026, 3, 7, 23, 59), NONE));
    }

    @Test
    public void expiredAndFutureSchedules() {
        // WORK ends at 17:00 on 2026-06-30: 16:00 that day has not expired, but 17:30 and the next
        // midnight have.
        assertFalse(WORK.hasExpired(at(2026, 6, 30, 16, 0)));
        assertTrue(WORK.hasExpired(at(2026, 6, 30, 17, 30)));
        assertTrue(WORK.hasExpired(at(2026, 7, 1, 0, 0)));
        assertFalse(ScheduleInfo.ALWAYS_INSTANCE.hasExpired());
        // Both the day before the start date and 08:00 on the start date are in the future; 10:00
        // on the start date, inside the hours, is not.
        assertTrue(WORK.inFuture(at(2025, 12, 31, 12, 0)));
        assertTrue(WORK.inFuture(at(2026, 1, 1, 8, 0)));
        assertFalse(WORK.inFuture(at(2026, 1, 1, 10, 0)));
        assertFalse(ScheduleInfo.ALWAYS_INSTANCE.inFuture());
        // ISO numbering runs from 1 for Monday to 7 for Sunday; 0 is refused further down.
        assertEquals(Days.SUNDAY, Days.dayFromIsoDay(7));
    }

    @Test
    public void inconsistentSchedulesAreRefused() {
        LocalDate jan = new LocalDate(2026, 1, 1);
        LocalTime nine = new LocalTime(9, 0);
        // Each row is refused for one reason: the end date is before the start date, the start and
        // end times are equal, or the day set is empty.
        Object[][] bad = {
            {jan, jan.minusDays(1), nine, nine.plusHours(1), Days.WEEKDAYS},
            {jan, jan, nine, nine, Days.WEEKDAYS},
            {jan, jan, nine, nine.plusHours(1), EnumSet.noneOf(Days.class)},
        };
        for (Object[] b : bad) {
            try {
                new ScheduleInfo(null, "Bad", "", (LocalDate) b[0], (LocalDate) b[1], (LocalTime) b[2], (LocalTime) b[3],
                                 false, false, false, false, (EnumSet<Days>) b[4]);
                fail("accepted");
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            Days.dayFromIsoDay(0);
            fail("day 0");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void comparatorTellsWhetherSchedulesOverlap() {
        // The holiday set is empty, so only dates, hours and days decide. Identical schedules give
        // 0, partly overlapping ones give -1 and disjoint ones give 1. The second case overlaps on
        // Fridays from March to June between 16:00 and 17:00.
        ScheduleComparator cmp = new ScheduleComparator(Collections.<LocalDate>emptySet());
        assertEquals(0, cmp.compare(WORK, schedule(1, 6, 9, 17, false, Days.WEEKDAYS)));
        assertEquals(-1, cmp.compare(WORK, schedule(3, 12, 16, 20, false, EnumSet.of(Days.FRIDAY))));
        // These three are disjoint by days, by hours and by dates in turn.
        assertEquals(1, cmp.compare(WORK, schedule(1, 6, 9, 17, false, Days.WEEKENDS)));
        assertEquals(1, cmp.compare(WORK, schedule(1, 6, 18, 20, false, Days.WEEKDAYS)));
        assertEquals(1, cmp.compare(WORK, schedule(7, 12, 9, 17, false, Days.WEEKDAYS)));
        // Bounds are inclusive: one schedule ending at the hour the other starts overlaps it.
        assertEquals(-1, cmp.compare(schedule(1, 6, 17, 20, false, Days.WEEKDAYS), WORK));
    }

    @Test
    public void holidaysCanMakeOtherwiseDisjointSchedulesOverlap() {
        // Both schedules have the holidays flag set.
        ScheduleInfo weekdays = schedule(1, 6, 9, 17, true, Days.WEEKDAYS);
        ScheduleInfo weekends = schedule(1, 6, 9, 17, true, Days.WEEKENDS);
        // Without holidays, weekdays and weekends never share a day, so the comparison gives 1.
        assertEquals(1, new ScheduleComparator(Collections.<LocalDate>emptySet()).compare(weekdays, weekends));
        // With the Saturday 2026-03-07 as a holiday, both flagged schedules are expected to run
        // that day, so they overlap and give -1 in either order.
        Set<LocalDate> saturdayHoliday = Collections.singleton(new LocalDate(2026, 3, 7));
        assertEquals(-1, new ScheduleComparator(saturdayHoliday).compare(weekdays, weekends));
        assertEquals(-1, new ScheduleComparator(saturdayHoliday).compare(weekends, weekdays));
    }

    @Test
    public void holidaysByDateTextOrEpochMillis() {
        HolidayInfo xmas = new HolidayInfo("Xmas", "2026/12/25");
        // Equal despite a different id, so holiday equality does not include the id.
        assertEquals(xmas, new HolidayInfo("other-id", "Xmas", xmas.getDateAsLong()));
        // The range covers the whole local day, closed at its midnight and open at the next one.
        assertTrue(xmas.dateAsRange().contains(at(2026, 12, 25, 0, 0)));
        assertTrue(xmas.dateAsRange().contains(at(2026, 12, 26, 0, 0) - 1));
        assertFalse(xmas.dateAsRange().contains(at(2026, 12, 26, 0, 0)));

        HolidaysCodec codec = new HolidaysCodec();
        HolidayInfo decoded = codec.fromJson("{\"id\":\"h1\",\"name\":\"Xmas\",\"date\":\"2026/12/25\"}");
        assertEquals("h1", decoded.getId());
        assertEquals(xmas, decoded);
        // JSON without an id still decodes to a holiday whose id is not the empty string.
        assertNotEquals("", codec.fromJson("{\"name\":\"Xmas\",\"date\":\"2026/12/25\"}").getId());
        assertTrue(codec.toJson(decoded).contains("\"date\":\"2026/12/25\""));
        // Refused in turn: a missing date, a date not in year/month/day form, and a blank name.
        for (String bad : new String[] {"{\"name\":\"Xmas\"}", "{\"name\":\"Xmas\",\"date\":\"25-12-2026\"}",
                                        "{\"name\":\" \",\"date\":\"2026/12/25\"}"}) {
            try {
                codec.fromJson(bad);
                fail("accepted " + bad);
            } catch (JsonCodecException expected) {
            }
        }
    }
}
