/*
 * Converts a schedule between its object form and JSON, with dates as yyyy-MM-dd strings and times
 * as HH:mm through the two shared Joda formatters. encode also emits a numeric daysType that
 * summarises the day set, next to the explicit daysOfWeek list. decode ignores daysType and
 * requires eleven fields. It then validates the name, parses every date and time, and blanks the
 * times for all-day schedules and the end date for open-ended ones before building the
 * ScheduleInfo.
 */
package com.hp.sdn.app.sentinel.json.codec;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.hp.sdn.app.sentinel.exceptions.CompletionException;
import com.hp.sdn.app.sentinel.model.Days;
import com.hp.sdn.app.sentinel.model.ScheduleInfo;

import java.util.EnumSet;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ScheduleInfoCodec extends BaseCodec<ScheduleInfo> {

    private static final String ROOT = "schedule";
    private static final String ROOTS = "schedules";
    private static final String SNAME = "name";
    private static final String DESCRIPTION = "description";
    private static final String HOLIDAY = "holiday";
    private static final String ALLDAY = "allDay";
    private static final String NOENDDATE = "noEndDate";
    private static final String USESERVERTIME = "useServerTime";
    private static final String STARTDATE = "startDate";
    private static final String ENDDATE = "endDate";
    private static final String STARTTIME = "startTime";
    private static final String ENDTIME = "endTime";
    private static final String DAYSOFWEEK = "daysOfWeek";
    private static final String DAYSTYPE = "daysType";
    private static final String ID = "id";
    /**
     * Both formatters are public and shared by encode and decode. TIME_FORMATTER uses a 24-hour
     * clock, so half past two in the afternoon prints as "14:30".
     */
    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd");
    public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormat.forPattern("HH:mm");
    private static final String E_INV_NAME = "Invalid Schedule name format";

    public ScheduleInfoCodec() {
        super(ROOT, ROOTS);
    }

    @Override
    public ObjectNode encode(ScheduleInfo schedInfo) {

        ObjectNode node = objectNode();

        EnumSet<Days> daySet = schedInfo.getDaysOfWeek();

        node.put(SNAME, schedInfo.getName());
        node.put(ID, schedInfo.getId());
        node.put(DESCRIPTION, schedInfo.getDescription());
        node.put(ALLDAY, schedInfo.allDay());
        node.put(NOENDDATE, schedInfo.noEndDate());
        node.put(STARTDATE, DATE_FORMATTER.print(schedInfo.getStartDate()));
        node.put(ENDDATE, DATE_FORMATTER.print(schedInfo.getEndDate()));
        node.put(STARTTIME, TIME_FORMATTER.print(schedInfo.getFromTime()));
        node.put(ENDTIME, TIME_FORMATTER.print(schedInfo.getToTime()));

        ArrayNode daysNode = mapper.createArrayNode();

        // daysType is 0 when the set equals Days.EVERYDAY, 1 for WEEKDAYS, 2 for WEEKENDS and 3
        // for any other combination. The sets are compared by equality, so a set holding exactly
        // the weekday members gets 1 however it was built.
        if (daySet.equals(Days.EVERYDAY)) {
            node.put(DAYSTYPE, 0);
        } else if (daySet.equals(Days.WEEKDAYS)) {
            node.put(DAYSTYPE, 1);
        } else if (daySet.equals(Days.WEEKENDS)) {
            node.put(DAYSTYPE, 2);
        } else {
            node.put(DAYSTYPE, 3);
        }
        // Day names are written in the set's iteration order, which for an EnumSet is declaration
        // order.
        for (Days day : daySet) {
            daysNode.add(day.name());
        }

        node.put(DAYSOFWEEK, daysNode);
        node.put(HOLIDAY, schedInfo.onHolidays());
        node.put(USESERVERTIME, schedInfo.useServerTimeZone());

        return node;
    }

    @Override
    public ScheduleInfo decode(ObjectNode jsonNode) {

        checkMandatoryFields(jsonNode, SNAME, DESCRIPTION, HOLIDAY, ALLDAY, DAYSOFWEEK, STARTDATE, STARTTIME,
                ENDDATE, ENDTIME, USESERVERTIME, NOENDDATE);

        String id;
        // An absent id and an empty id string both become null.
        if (isMissingContent(jsonNode, ID)) {
            id = null;
        } else {
            id = jsonNode.get(ID).asText();
            if (id.isEmpty()) {
                id = null;
            }
        }

        String name = jsonNode.path(SNAME).asText();

        // The name must be 4 to 64 letters, digits, hyphens or spaces. "Lab-2 rules" passes, while
        // "abc" (too short) or "a_b_c" (underscore) fails with an INVALID completion error.
        if (!validateScheduleName(name)) {
            throw new CompletionException(CompletionException.FailureReason.INVALID, E_INV_NAME);
        }
        String descr = jsonNode.get(DESCRIPTION).asText();

        String startDate = jsonNode.get(STARTDATE).asText();
        String endDate = jsonNode.get(ENDDATE).asText();
        String fromTime = jsonNode.get(STARTTIME).asText();
        String toTime = jsonNode.get(ENDTIME).asText();

        // All four values are parsed before the allDay and noEndDate flags are read. A malformed
        // time or end date therefore fails with a parse exception even when that value is
        // discarded afterwards.
        LocalDate localstartDate = LocalDate.parse(startDate, DATE_FORMATTER);
        LocalDate localendDate = LocalDate.parse(endDate, DATE_FORMATTER);
        LocalTime localfromTime = LocalTime.parse(fromTime, TIME_FORMATTER);
        LocalTime localtoTime = LocalTime.parse(toTime, TIME_FORMATTER);

        boolean allDay = jsonNode.get(ALLDAY).asBoolean();
        if (allDay) {
            localfromTime = null;
            localtoTime = null;
        }
        boolean holidays = jsonNode.get(HOLIDAY).asBoolean();
        boolean useServerTime = jsonNode.get(USESERVERTIME).asBoolean();
        boolean noEndDate = jsonNode.get(NOENDDATE).asBoolean();
        if (noEndDate) {
            localendDate = null;
        }
        EnumSet<Days> daysOfWeek = EnumSet.noneOf(Days.class);
        // Each element must be the exact name of a Days constant, or Enum.valueOf throws
        // IllegalArgumentException. Duplicate names collapse into one set member.
        for (JsonNode entry : jsonNode.findValue(DAYSOFWEEK)) {
            daysOfWeek.add(Enum.valueOf(Days.class, entry.asText()));
        }

        return new ScheduleInfo(id, name, descr, localstartDate, localendDate, localfromTime, localtoTime,
                allDay, noEndDate, holidays, useServerTime, daysOfWeek);
    }

    private boolean validateScheduleName(String name) {
        String namePattern = "[a-zA-Z0-9\\- ]{4,64}";
        return name.matches(namePattern);
    }
}
