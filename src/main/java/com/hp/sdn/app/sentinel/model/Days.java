/*
 * Days of the week, numbered from Monday as 1 to Sunday as 7, with ready-made weekday, weekend and
 * every-day sets and a lookup from ISO day numbers.
 */
package com.hp.sdn.app.sentinel.model;

import java.util.EnumSet;

public enum Days {
    MONDAY(1),
    TUESDAY(2),
    WEDNESDAY(3),
    THURSDAY(4),
    FRIDAY(5),
    SATURDAY(6),
    SUNDAY(7);

    public static final Days[] days = values();
    public static final EnumSet<Days> WEEKDAYS = EnumSet.of(MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY);
    public static final EnumSet<Days> WEEKENDS = EnumSet.of(SATURDAY, SUNDAY);
    public static final EnumSet<Days> EVERYDAY = EnumSet.allOf(Days.class);

    private final int ord;

    private Days(final int ordinal) {
        ord = ordinal;
    }

    /**
     * Indexes values() by intDay - 1, so it depends on declaration order: 7 gives days[6], SUNDAY,
     * while 0 or 8 throws IllegalArgumentException.
     */
    public static Days dayFromIsoDay(final int intDay) {
        if (intDay < 1 || intDay > 7) {
            throw new IllegalArgumentException("Invalid Int day " + intDay);
        }
        return days[intDay - 1];
    }
}
