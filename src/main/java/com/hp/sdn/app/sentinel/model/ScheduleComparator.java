package com.hp.sdn.app.sentinel.model;

import com.hp.sdn.app.sentinel.utils.Check;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * The result reports overlap, not order: 0 for equal schedules, -1 (OVERLAP) for overlap, 1
 * (NO_OVERLAP) otherwise. Every check is symmetric, so compare(a, b) and compare(b, a) always
 * agree.
 */
public class ScheduleComparator implements Comparator<ScheduleInfo> {

    private final Set<LocalDate> holidays;
    private final EnumSet<Days> holidayDays = EnumSet.noneOf(Days.class);
    private static final int NO_OVERLAP = 1;
    private static final int OVERLAP = -1;

    public ScheduleComparator(Set<LocalDate> holidays) {

        Check.notNull(holidays);

        // The holiday set is kept by reference, not copied.
        this.holidays = holidays;
        for (LocalDate holiday : holidays) {
            
            holidayDays.add(Days.dayFromIsoDay(holiday.getDayOfWeek()));
        }
    }

    @Override
    public int compare(ScheduleInfo o1, ScheduleInfo o2) {

        Check.notNull(o1, "NULL ScheduleInfo o1");
        Check.notNull(o2, "NULL ScheduleInfo o2");

        if(o1.equals(o2)) {
            return 0;
        }
        
        // If either schedule also runs on holidays, differing weekdays do not rule out overlap
        // yet. A holiday may fall on one of the other schedule's weekdays.
        boolean shouldCheckForHolidays = o1.onHolidays() || o2.onHolidays();
        
        /*
         *
         * Does date range overlap?
         *
         */
        if(!dateRangeOverlap(o1, o2)) {
            return NO_OVERLAP;
        }

        /*
         *
         * Determine if days overlap
         *
         */
        if(!shouldCheckForHolidays && !daysOfWeekOverlap(o1, o2)) {
            
            return NO_OVERLAP;
        }

        /*
         *
         * If one is going to be checked for holiday, then
         * see if those holidays impact the other schedule
         *
         */
        if (o1.onHolidays()) {

            // hdays is empty unless o2 itself runs on holidays. Then it holds the weekdays of all
            // holidays up to o2's end date, start date not considered.
            EnumSet<Days> hdays = holidaysBeforeEndDate(o2);

            if(daysOverlap(hdays, o2.getDaysOfWeek())) {
                
                // If holidays before end date overlap with the other schedule's days,
                // then we have an overlap.
                return OVERLAP;
            }
        }

        /*
         * Check other direction...
         */
        if (o2.onHolidays()) {

            EnumSet<Days> hdays = holidaysBeforeEndDate(o1);

            if(daysOverlap(hdays, o1.getDaysOfWeek())) {
                
                return OVERLAP;
            }
        }

        /*
         *
         * If no overlap till here, just check Days again
         *
         */
        if(!daysOfWeekOverlap(o1, o2)) {
            
            return NO_OVERLAP;
        }
        
        /*
         *
         * If all dates and days are overlapped, check the time ranges
         *
         */
        if(!timeRangeOverlap(o1, o2)) {
            
            return NO_OVERLAP;
        }

        /*
         *
         * All start dates, end dates, days and time ranges are overlapping
         *
         */
        
        return OVERLAP;
    }
    
    private boolean dateRangeOverlap(ScheduleInfo o1, ScheduleInfo o2) {

        // Either start date of either schedule occurs on or in between the
        // start/end date ranges of the other schedule
        LocalDate s1 = o1.getStartDate();
        LocalDate e1 = o1.getEndDate();
        LocalDate s2 = o2.getStartDate();
        LocalDate e2 = o2.getEndDate();

        // Bounds are inclusive: a schedule ending on the day the other starts counts as
        // overlapping.
        return (s1.isBefore(e2) || s1.isEqual(e2)) && (s2.isBefore(e1) || s2.isEqual(e1));
    }

    private boolean timeRangeOverlap(ScheduleInfo o1, ScheduleInfo o2) {

        // Either start time of either schedule occurs on or in between the
        // start/end times of the other schedule
        LocalTime s1 = o1.getFromTime();
        LocalTime e1 = o1.getToTime();
        LocalTime s2 = o2.getFromTime();
        LocalTime e2 = o2.getToTime();

        // Inclusive too, so 08:00–09:00 and 09:00–10:00 overlap at 09:00.
        return (s1.isBefore(e2) || s1.isEqual(e2)) && (s2.isBefore(e1) || s2.isEqual(e1));
    }

    private boolean daysOfWeekOverlap(ScheduleInfo o1, ScheduleInfo o2) {

        return daysOverlap(o1.getDaysOfWeek(), o2.getDaysOfWeek());
    }

    /**
     * Returns false if either set is empty.
     */
    private boolean daysOverlap(EnumSet<Days> s1, EnumSet<Days> s2) {

        boolean retVal = false;
        for(Days day : s1) {
            
            if(s2.contains(day)) {
                
                retVal = true;
                break;
            }
        }
        
        return retVal;
    }

    private EnumSet<Days> holidaysBeforeEndDate(LocalDate endDate) {

        EnumSet<Days> days = EnumSet.noneOf(Days.class);
        for ( LocalDate holiday : holidays) {

            // Holidays on the end date itself count. There is no lower bound, so holidays before
            // the schedule starts are included.
            if ( (holiday.isBefore(endDate) || holiday.isEqual(endDate))) {

                days.add(Days.dayFromIsoDay(holiday.getDayOfWeek()));
            }
        }

        return days;
    }

    private EnumSet<Days> holidaysBeforeEndDate(ScheduleInfo sched) {

        EnumSet<Days> days = EnumSet.noneOf(Days.class);

        if (sched.onHolidays()) {

            days.addAll(holidaysBeforeEndDate( sched.getEndDate()) );
        }

        return days;
    }
}
