package com.hp.sdn.app.sentinel.json.codec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.RangeSet;
import com.google.common.collect.TreeRangeSet;
import com.hp.sdn.app.sentinel.model.ScheduleInfo;

import org.joda.time.LocalDateTime;
import org.junit.Test;

public class ScheduleInfoCodecTest {

    private static final String OFFICE_HOURS = "{\"name\":\"Office hours\",\"description\":\"weekdays\","
            + "\"holiday\":false,\"allDay\":false,\"noEndDate\":false,\"useServerTime\":true,"
            + "\"startDate\":\"2026-01-01\",\"endDate\":\"2026-12-31\",\"startTime\":\"09:00\","
            + "\"endTime\":\"17:00\",\"daysOfWeek\":[\"MONDAY\",\"TUESDAY\"]}";

    private final ScheduleInfoCodec codec = new ScheduleInfoCodec();
    private final RangeSet<Long> noHolidays = TreeRangeSet.create();

    static long at(int year, int month, int day, int hour, int minute) {
        return new LocalDateTime(year, month, day, hour, minute).toDateTime().getMillis();
    }

    @Test
    public void decodedScheduleIsActiveOnlyWithinItsDaysAndHours() {
        ScheduleInfo schedule = codec.fromJson(OFFICE_HOURS);

        assertTrue(schedule.isInRange(at(2026, 3, 2, 10, 0), noHolidays));   // a Monday
        assertFalse(schedule.isInRange(at(2026, 3, 2, 18, 0), noHolidays));  // after hours
        assertFalse(schedule.isInRange(at(2026, 3, 4, 10, 0), noHolidays));  // a Wednesday
    }
}
