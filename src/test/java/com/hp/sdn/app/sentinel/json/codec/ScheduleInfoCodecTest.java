package com.hp.sdn.app.sentinel.json.codec;

import static com.hp.sdn.app.sentinel.model.ScheduleInfoTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.RangeSet;
import com.google.common.collect.TreeRangeSet;
import com.hp.sdn.app.sentinel.model.ScheduleInfo;
import com.hp.util.json.JsonCodecException;

import org.junit.Test;

public class ScheduleInfoCodecTest {

    private static final String OFFICE_HOURS = "{\"name\":\"Office hours\",\"description\":\"weekdays\","
            + "\"holiday\":false,\"allDay\":false,\"noEndDate\":false,\"useServerTime\":true,"
            + "\"startDate\":\"2026-01-01\",\"endDate\":\"2026-12-31\",\"startTime\":\"09:00\","
            + "\"endTime\":\"17:00\",\"daysOfWeek\":[\"MONDAY\",\"TUESDAY\"]}";

    private final ScheduleInfoCodec codec = new ScheduleInfoCodec();
    private final RangeSet<Long> noHolidays = TreeRangeSet.create();

    @Test
    public void decodedScheduleIsActiveOnlyWithinItsDaysAndHours() {
        ScheduleInfo schedule = codec.fromJson(OFFICE_HOURS);

        assertTrue(schedule.isInRange(at(2026, 3, 2, 10, 0), noHolidays));   // a Monday
        assertFalse(schedule.isInRange(at(2026, 3, 2, 18, 0), noHolidays));  // after hours
        assertFalse(schedule.isInRange(at(2026, 3, 4, 10, 0), noHolidays));  // a Wednesday
    }

    @Test
    public void schedulesSurviveARoundTrip() {
        ScheduleInfo office = codec.fromJson(OFFICE_HOURS);
        ScheduleInfo back = codec.fromJson(codec.toJson(office));
        assertEquals(office, back);
        assertEquals(office.getId(), back.getId());
        assertEquals("Office hours", back.getName());
        assertEquals(3, codec.encode(office).get("daysType").asInt());
        assertEquals(ScheduleInfo.ALWAYS_INSTANCE, codec.fromJson(codec.toJson(ScheduleInfo.ALWAYS_INSTANCE)));
        assertEquals(0, codec.encode(ScheduleInfo.ALWAYS_INSTANCE).get("daysType").asInt());
    }

    @Test
    public void invalidSchedulesFailToDecode() {
        try {
            codec.fromJson(OFFICE_HOURS.replace("Office hours", "a_b_c"));
            fail("invalid name accepted");
        } catch (JsonCodecException e) {
            assertEquals("Invalid Schedule name format", e.getMessage());
        }
        try {
            codec.fromJson(OFFICE_HOURS.replace("\"endDate\"", "\"until\""));
            fail("schedule without an end date accepted");
        } catch (JsonCodecException e) {
            assertEquals("JSON node is missing field 'endDate'", e.getMessage());
        }
        String[] bad = {OFFICE_HOURS.replace("Office hours", "abc"), OFFICE_HOURS.replace("MONDAY", "monday"),
                        OFFICE_HOURS.replace("09:00", "9am"), OFFICE_HOURS.replace("2026-01-01", "2027-01-01"),
                        OFFICE_HOURS.replace("\"name\"", "\"title\""), "[]"};
        for (String json : bad) {
            try {
                codec.fromJson(json);
                fail("accepted " + json);
            } catch (JsonCodecException expected) {
            }
        }
    }
}
