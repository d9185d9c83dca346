/*
 * Immutable holiday: a name and a Joda LocalDate, built from epoch millis or from yyyy/MM/dd text,
 * and reported back as text, as midnight millis or as a one-day millis range. Each public
 * constructor delegates to the private one, which checks the name and date and supplies the id.
 */
package com.hp.sdn.app.sentinel.model;

import com.google.common.collect.Range;
import com.hp.sdn.app.sentinel.utils.Check;

import java.util.Objects;
import java.util.UUID;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class HolidayInfo {

    private final String id;
    private final String name;
    private final LocalDate date;

    final static String DATE_FORMAT = "yyyy/MM/dd";
    final static DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern(DATE_FORMAT);

    private HolidayInfo(String id, String name, LocalDate date) {
        
        Check.hasText(name);
        Check.notNull(date);
        
        // A null or empty id becomes a random UUID.
        this.id = (id == null  || id.isEmpty()) ? UUID.randomUUID().toString() : id;
        this.name = name;
        this.date = date;
    }

    public HolidayInfo(String id, String name, long date) {

        // Joda reads the millis in the default time zone and drops the time of day.
        this(id, name, new LocalDate(date));
    }

    public HolidayInfo(String id, String name, String dateString) {
        this(id, name, LocalDate.parse(dateString, DATE_FORMATTER));
    }

    public HolidayInfo(String name, String dateString) {
        this(null, name, LocalDate.parse(dateString, DATE_FORMATTER));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LocalDate getDate() {
        return date;
    }

    public String getFormattedDate() {
        return DATE_FORMATTER.print(date);
    }
    
    public long getDateAsLong() {
        // Midnight in the default zone, so a date built from millis at any time of that day
        // returns that day's start.
        return date.toDate().getTime();
    }
    
    public Range<Long> dateAsRange() {

        // Half-open span from this midnight up to, but not including, the next one; an ordinary
        // day is 86,400,000 ms wide, and a day with a clock shift is wider or narrower.
        return Range.closedOpen(date.toDateTimeAtStartOfDay().getMillis(), date.plusDays(1).toDateTimeAtStartOfDay().getMillis());
    }

    @Override
    public int hashCode() {
        // The id is left out here and in equals, so holidays with different ids but the same name
        // and date are equal.
        int hash = 3;
        hash = 79 * hash + Objects.hashCode(this.name);
        hash = 79 * hash + Objects.hashCode(this.date);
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
        final HolidayInfo other = (HolidayInfo) obj;
        if (!Objects.equals(this.name, other.name)) {
            return false;
        }
        if (!Objects.equals(this.date, other.date)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "HolidayInfo{" + "id=" + id + ", name=" + name + ", date=" + date + '}';
    }
    
    
}
