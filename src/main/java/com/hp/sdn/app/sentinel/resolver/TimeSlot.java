/*
 * A time-of-day window on a set of days. It is parsed from text, tested against the current clock,
 * and printed back in the "HH:mm-HH:mm;day" config form. One constructor parses that config form.
 * The other takes start, end and day separately, rejects nulls and requires start to be before
 * end. The config-form constructor checks only that the text has three fields. getConfigString
 * output can be fed back to the config-form constructor.
 */
package com.hp.sdn.app.sentinel.resolver;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class TimeSlot
{
    /**
     * ALL, WEEKDAYS and WEEKENDS have dayOrder -1 and are tested as groups in isInTimeRange.
     * Single days hold the Joda-Time day-of-week number, where Monday is 1 and Sunday is 7.
     */
    public enum Day
    {
        ALL("everyday"),
        WEEKDAYS("weekdays"),
        WEEKENDS("weekends"),
        SUNDAYS("sundays", DateTimeConstants.SUNDAY),
        MONDAYS("mondays", DateTimeConstants.MONDAY),
        TUEDSAYS("tuesdays", DateTimeConstants.TUESDAY),
        WEDNESDAYS("wednesdays", DateTimeConstants.WEDNESDAY),
        THURSDAYS("thursdays", DateTimeConstants.THURSDAY),
        FRIDAYS("fridays", DateTimeConstants.FRIDAY),
        SATURDAYS("saturdays", DateTimeConstants.SATURDAY);

        private String day;
        private int dayOrder;

        Day(String dayString)
        {
            this(dayString, -1);
        }

        Day(String dayString, int dayOrder)
        {
            this.day = dayString;
            this.dayOrder = dayOrder;
        }

        String getDay()
        {
            return this.day;
        }

        /**
         * Matching ignores case, so "Weekdays" gives WEEKDAYS. A null or unknown string throws.
         */
        public static Day fromValue(String day) throws IllegalArgumentException
        {
            for (Day d : Day.values())
            {
                if (d.getDay().equalsIgnoreCase(day))
                {
                    return d;
                }
            }
            throw new IllegalArgumentException(day + " is an invalid day type");
        }
    }

    /**
     * This time slot (all day & all week)
     */
    public static final TimeSlot TIME_SLOT_ALWAYS = new TimeSlot("00:00", "23:59", "everyday");

    /**
     * Prints hours and minutes only, so startTime() and endTime() drop any seconds.
     */
    private static final DateTimeFormatter timeFormatter = ISODateTimeFormat.hourMinute();

    /**
     * 24-Hour format for start time
     */
    private final LocalTime startTime;

    /**
     * 24-Hour format for end time
     */
    private final LocalTime endTime;
    private final Day day;

    /**
     * New instance from a "start-end;day" string.
     */
    public TimeSlot(String timeRangeCsvString)
    {
        // Splitting on either '-' or ';' turns "08:00-17:00;weekdays" into
        // ["08:00","17:00","weekdays"]. Any other field count throws.
        String[] elements = timeRangeCsvString.split("[\\-;]");
        if (elements.length == 3)
        {
            this.startTime = LocalTime.parse(elements[0]);
            this.endTime = LocalTime.parse(elements[1]);
            this.day = Day.fromValue(elements[2]);
        }
        else
        {
            throw new IllegalArgumentException("Invalid time range format: " + timeRangeCsvString);
        }
    }

    /**
     * New instance for adding a new time range
     *
     * @param start
     * @param end
     * @param days
     */
    public TimeSlot(String start, String end, String days)
    {
        if (start == null)
        {
            throw new IllegalArgumentException("Value for startTime is invalid");
        }
        if (end == null)
        {
            throw new IllegalArgumentException("Value for endTime is invalid");
        }
        if (days == null)
        {
            throw new IllegalArgumentException("Value for days is invalid");
        }
        this.startTime = LocalTime.parse(start);
        this.endTime = LocalTime.parse(end);
        // Equal bounds are rejected too, so "10:00","10:00" throws. This makes a window that wraps
        // past midnight impossible through this constructor.
        if (startTime.isAfter(endTime) || startTime.isEqual(endTime))
        {
            throw new IllegalArgumentException(
                    "Values for startTime and endTime are invalid: startTime is the same or after endTime");
        }
        this.day = Day.fromValue(days);
    }

    public final String startTime()
    {
        return timeFormatter.print(startTime);
    }

    public final String endTime()
    {
        return timeFormatter.print(endTime);
    }

    public final String day()
    {
        return this.day.day;
    }

    /**
     * Test if the current time is under this range for today.
     *
     * @return true if the current time is under this time range for today.
     */
    public final boolean isInTimeRange()
    {
        // DateTime.now() uses the JVM default time zone, so results follow the server's local
        // clock.
        DateTime now = DateTime.now();
        boolean isValidDay = false;

        int today = now.getDayOfWeek();
        switch (day)
        {
            case ALL:
                isValidDay = true;
                break;
            case WEEKDAYS:
                isValidDay = (today != DateTimeConstants.SUNDAY && today != DateTimeConstants.SATURDAY);
                break;
            case WEEKENDS:
                isValidDay = (today == DateTimeConstants.SUNDAY || today == DateTimeConstants.SATURDAY);
                break;
            // Covers the seven single-day constants by comparing their Joda-Time day number with
            // today's.
            default:
                isValidDay = (today == day.dayOrder);
                break;
        }

        if (isValidDay)
        {
            // Bounds are whole minutes and both are inclusive, so 23:59 covers 23:59:59 too.
            LocalTime timeNow = now.toLocalTime().withSecondOfMinute(0).withMillisOfSecond(0);
            // Both bounds count as inside. For example, with 08:00-17:00, 17:00:40 truncates to
            // 17:00 and passes, while 17:01:00 fails.
            return !startTime.isAfter(timeNow) && !endTime.isBefore(timeNow);
        }
        else
        {
            return false;
        }
    }

    @Override
    public final String toString()
    {
        // Gives human-readable text such as "08:00 to 17:00 on weekdays".
        StringBuilder sb = new StringBuilder();
        sb.append(startTime());
        sb.append(" to ").append(endTime());
        sb.append(" on ").append(day.day);
        return sb.toString();
    }

    public final String getConfigString()
    {
        // Rebuilds the exact form the single-string constructor parses, for example
        // "08:00-17:00;weekdays".
        final StringBuilder sb = new StringBuilder();
        sb.append(startTime());
        sb.append("-").append(endTime());
        sb.append(";").append(day.day);
        return sb.toString();
    }
}
