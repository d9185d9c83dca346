package com.hp.sdn.app.sentinel.model;

import com.google.common.collect.RangeSet;
import com.hp.sdn.app.sentinel.utils.Check;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Objects;
import java.util.UUID;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * This class contains all the information for a schedule. Once instantiated
 * this class should be considered immutable.
 *
 */
public class ScheduleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Messages passed to Check when the constructor rejects its arguments.
     */
    private static final String E_DATE_MSG = "Start date is After end date";
    private static final String E_TIME_MSG = "Start time must be before end time";
    private static final String E_EMPTY_DAYS = "Atleast one day field must be selected";

    public static final String ALWAYS_UID = "default-always-uid";

    private final String id;
    private final String name;
    private final String descr;
    private final LocalDate startDate;
    private final LocalDate endDate;
    private final LocalTime fromTime;
    private final LocalTime toTime;
    private final boolean allDay;
    private final boolean noEndDate;
    private final boolean holidays;
    private final boolean useServerTimeZone;
    private final EnumSet<Days> daysOfTheWeek;

    /**
     * MIN and MAX bound every schedule; MAX also stands in as the end date whenever noEndDate is
     * set.
     */
    public static final LocalDate MIN = new LocalDate(1970, 1, 1);
    public static final LocalDate MAX = new LocalDate(2060, 12, 31);

    /**
     * Must stay below MIN and MAX: static fields initialise in textual order, so moving this line
     * up would build the schedule while MIN is still null and the start-date check would reject
     * it.
     */
    public static final ScheduleInfo ALWAYS_INSTANCE = alwaysInstance();

    /**
     * Creates a new instances of the ScheduleInfo class.
     *
     * @param uid ID of the schedule.
     * @param name Name of the schedule.
     * @param descr Description for the schedule.
     * @param startDate The LocalDate for the beginning of the schedule.
     * @param endDate The LocalDate for the end of the schedule.
     * @param fromTime The LocalTime for the start time of the schedule.
     * @param toTime The LocalTime for the end time of the schedule.
     * @param allDay Does the schedule continue for the entire day.
     * @param noEndDate Does this schedule have an end date.
     * @param holidays Does this schedule take holidays into account.
     * @param servertz Does this schedule take place based on server time, if
     * false will take place relative to device time.
     * @param daysOfWeek The days of the week that the schedule will take place.
     */
    public ScheduleInfo(String uid, String name, String descr, LocalDate startDate,
            LocalDate endDate, LocalTime fromTime,
            LocalTime toTime, boolean allDay, boolean noEndDate, boolean holidays,
            boolean servertz, EnumSet<Days> daysOfWeek) {

        // A null uid gets a fresh random id, so two schedules built from identical null-uid
        // arguments get different ids; equals and hashCode ignore id, so they still compare equal.
        this.id = uid == null ? UUID.randomUUID().toString() : uid;
        this.name = name;
        this.descr = descr == null ? "" : descr;
        this.allDay = allDay;
        this.noEndDate = noEndDate;
        this.holidays = holidays;
        this.startDate = startDate;
        // With allDay set, the passed times are ignored and may be null; 00:00 to 23:59:59 then
        // passes the time-order check below.
        this.fromTime = this.allDay ? new LocalTime(0, 0) : fromTime;
        this.toTime = this.allDay ? new LocalTime(23, 59, 59) : toTime;
        this.daysOfTheWeek = daysOfWeek;
        // With noEndDate set, the passed end date is replaced by MAX (2060-12-31), so null is
        // accepted; a start date after MAX is then rejected.
        this.endDate = noEndDate ? MAX : endDate;
        this.useServerTimeZone = servertz;

        // Checks run after the substitutions above, so they see the stored values, not the raw
        // arguments.
        Check.hasText(this.name);
        Check.notNull(this.startDate);
        Check.notNull(this.endDate);
        Check.notNull(this.fromTime);
        Check.notNull(this.toTime);
        Check.notEmpty(daysOfWeek, E_EMPTY_DAYS);

        // Equal start and end dates are allowed, giving a one-day schedule; otherwise start must
        // precede end.
        if (!this.startDate.isEqual(this.endDate)) {
            Check.isTrue(this.startDate.isBefore(this.endDate), E_DATE_MSG);
        }
        // Strictly before, so equal times are rejected and a window cannot wrap past midnight:
        // 22:00 to 02:00 fails here.
        Check.isTrue(this.fromTime.isBefore(this.toTime), E_TIME_MSG);

    }

    /**
     * Returns the ID of this schedule.
     *
     * @return (@code String)The id of the schedule.
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the name of the schedule.
     *
     * @return (@code String)The name of the schedule.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the description of the schedule.
     *
     * @return (@code String)The description for the schedule.
     */
    public String getDescription() {
        return descr;
    }

    /**
     * Denotes if the schedule is for the entire day
     *
     * @return boolean true if schedule will be on all day.
     */
    public boolean allDay() {
        return allDay;
    }

    /**
     * Denotes if the schedule has a end date.
     *
     * @return boolean true if schedule has no end date
     */
    public boolean noEndDate() {
        return noEndDate;
    }

    /**
     * The LocalDate start date for this schedule.
     *
     * @return (@code LocalDate) The date to start this schedule
     */
    public LocalDate getStartDate() {
        return startDate;
    }

    /**
     * The LocalDate end date for this schedule.
     *
     * @return (@code LocalDate) The date to end this schedule
     */
    public LocalDate getEndDate() {
        return endDate;
    }

    /**
     * The LocalTime start time for this schedule
     *
     * @return (@code LocalTime) The time to start this schedule
     */
    public LocalTime getFromTime() {
        return fromTime;
    }

    /**
     * The LocalTime end time of this schedule
     *
     * @return (@code LocalTime) The time to end this schedule
     */
    public LocalTime getToTime() {
        return toTime;
    }

    /**
     * Returns an enum set of Days that signify the days the schedule is in
     * effect.
     *
     * @return (@code EnumSet<Days>) The days that the schedule is in effect
     */
    public EnumSet<Days> getDaysOfWeek() {
        // Callers get a copy, so changing it does not change this schedule.
        return EnumSet.copyOf(this.daysOfTheWeek);
    }

    /**
     * Denotes whether this schedule should run on server time or not.
     *
     * @return (@code boolean) If this schedule takes place on
     * server time or local device time.
     */
    public boolean useServerTimeZone() {
        return useServerTimeZone;
    }

    /**
     * Denotes if this schedule should run on holidays as well.
     *
     * @return (@code boolean) If this schedule should run on
     * holidays.
     */
    public boolean onHolidays() {
        return holidays;

    }

    /**
     * Determines if the time provided is within the range of the schedule.
     *
     * @param time Time to evaluate
     * @param holidays Ranges of holiday times.
     * @return (@code boolean) Whether the time provided is within this
     * schedule.
     */
    public boolean isInRange(long time, RangeSet<Long> holidays) {
        // Checks run in a fixed order: name, date span, holidays, weekday, then time of day. A
        // holiday decides the result before the weekday is looked at. Dates and times come from
        // the instant in the JVM default time zone.
        Check.notNull(holidays);

        // Matches by name, so any schedule named "ALWAYS" is always in range, not only
        // ALWAYS_INSTANCE.
        if (name.equals("ALWAYS")) {
            return true;
        }

        LocalDate today = new LocalDate(time);

        // Both date bounds are inclusive.
        if (today.isAfter(endDate) || today.isBefore(startDate)) {
            return false;
        }

        boolean onHol = holidays.contains(time);

        // A schedule that runs on holidays accepts a holiday instant on any weekday and at any
        // hour; one that does not rejects it outright.
        if (this.holidays) {
            if (onHol) {
                return true;
            }
        } else {
            if (onHol) {
                return false;
            }
        }

        // Joda day-of-week values are ISO numbers, 1 for Monday through 7 for Sunday.
        Days day = Days.dayFromIsoDay(today.getDayOfWeek());

        if (!daysOfTheWeek.contains(day)) {
            return false;
        }

        if (allDay) {
            return true;
        }

        LocalTime ins = new LocalTime(time);

        // The start is inclusive and the end exclusive: with fromTime 09:00, exactly 09:00:00.000
        // is in range.
        return !ins.isBefore(fromTime) && ins.isBefore(toTime);

    }

    /**
     * Determines if the schedule has expired as of current time, dependent upon
     * device time zone.
     *
     * @return (@code boolean) If the schedule has expired relative to device
     * current time
     */
    public boolean hasExpired() {

        return hasExpired(System.currentTimeMillis());

    }

    /**
     * Determines if the schedule has expired as of time, dependent upon device
     * time zone.
     *
     * @param time Time to evaluate.
     * @return (@code boolean) If the schedule has expired relative to given
     * time
     */
    public boolean hasExpired(long time) {

        if (noEndDate) {
            return false;
        }

        LocalDate today = new LocalDate(time);

        if (today.isBefore(endDate)) {
            return false;
        }

        if (today.isAfter(endDate)) {
            return true;
        }

        LocalTime tstime = new LocalTime(time);

        return today.isEqual(endDate) && (tstime.isAfter(toTime));
    }

    /**
     * Determines if the schedule is set to run at a later time.
     *
     * @return (@code boolean) If the schedule is set to run at a
     * later time
     */
    public boolean inFuture() {
        return inFuture(System.currentTimeMillis());
    }

    /**
     * Determines if the schedule is set to run as of a later time.
     *
     * @param time Time to evaluate.
     * @return (@code boolean) If the schedule is set to run at a
     * later time
     */
    public boolean inFuture(long time) {
        if (name.equals("ALWAYS")) {
            return false;
        }

        LocalDate today = new LocalDate(time);

        if (startDate.isAfter(today)) {
            return true;
        }

        if (today.isAfter(endDate)) {
            return false;
        }

        LocalTime now = new LocalTime(time);

        return startDate.isEqual(today) && (now.isBefore(fromTime));

    }

    /**
     * Returns a new instance of the default schedule that is always running.
     *
     * @return (@code ScheduleInfo) Instance of the default schedule
     */
    public static ScheduleInfo alwaysInstance() {
        // Null times are accepted because allDay is true; noEndDate is true, so the end date is
        // MAX either way.
        return new ScheduleInfo(
                ALWAYS_UID,
                "ALWAYS",
                "A schedule that holds at anytime",
                ScheduleInfo.MIN,
                ScheduleInfo.MAX,
                null,
                null,
                true,
                true,
                true,
                true,
                Days.EVERYDAY);
    }

    /**
     * Uses the same fields as equals. id, name, descr and useServerTimeZone are left out, so
     * schedules differing only in those are equal.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 89 * hash + Objects.hashCode(this.startDate);
        hash = 89 * hash + Objects.hashCode(this.endDate);
        hash = 89 * hash + Objects.hashCode(this.fromTime);
        hash = 89 * hash + Objects.hashCode(this.toTime);
        hash = 89 * hash + (this.allDay ? 1 : 0);
        hash = 89 * hash + (this.noEndDate ? 1 : 0);
        hash = 89 * hash + (this.holidays ? 1 : 0);
        hash = 89 * hash + Objects.hashCode(this.daysOfTheWeek);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ScheduleInfo other = (ScheduleInfo) obj;
        if (!Objects.equals(this.startDate, other.startDate)) {
            return false;
        }
        if (!Objects.equals(this.endDate, other.endDate)) {
            return false;
        }
        if (this.allDay != other.allDay) {
            return false;
        }
        if (!Objects.equals(this.fromTime, other.fromTime)) {
            return false;
        }
        if (!Objects.equals(this.toTime, other.toTime)) {
            return false;
        }
        if (this.noEndDate != other.noEndDate) {
            return false;
        }
        if (this.holidays != other.holidays) {
            return false;
        }
        return Objects.equals(this.daysOfTheWeek, other.daysOfTheWeek);
    }

    @Override
    public String toString() {
        return "ScheduleInfo{"
                + "id=" + id
                + ", name=" + name + ", startDate=" + startDate
                + ", endDate=" + endDate + ", fromTime=" + fromTime
                + ", toTime=" + toTime + ", allDay=" + allDay
                + ", noEndDate=" + noEndDate + ", holidays=" + holidays
                + ", useServerTimeZone=" + useServerTimeZone + ", daysOfTheWeek="
                + daysOfTheWeek
                + '}';
    }

}
