/*
 * A list of TimeSlots with an id and a name. The list is active when any one of its slots covers
 * the current time. fromString reads one to three comma-separated fields. Slots inside a field are
 * separated by '|', and square brackets are ignored. getTimeSlotsString writes the slots back in
 * the same '|' form.
 */
package com.hp.sdn.app.sentinel.resolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class TimeSlotListEntry
{
    /**
     * This time range is always applied.
     */
    public static final TimeSlotListEntry TIME_RANGE_ALWAYS = new TimeSlotListEntry("", "", Arrays.asList(new TimeSlot[]
    {
    TimeSlot.TIME_SLOT_ALWAYS
    }));

    public final String id;
    public final String listName;
    /**
     * Null when the list was read from a bare UUID. getTimeSlotsString prints "" in that case.
     */
    public final List<TimeSlot> timeSlots;

    public TimeSlotListEntry(String id, String listName, List<TimeSlot> timeRanges)
    {
        this.id = id;
        this.listName = listName;
        this.timeSlots = timeRanges;
    }

    public TimeSlotListEntry(String listName, List<TimeSlot> timeRanges)
    {
        this(UUID.randomUUID().toString(), listName, timeRanges);
    }

    public static TimeSlotListEntry fromString(String entry) throws IllegalArgumentException
    {
        // Every bracket is removed before splitting, so "[08:00-17:00;weekdays]" becomes a single
        // field.
        String[] elements = entry.replace("[", "").replace("]", "").split(",");
        if (elements.length > 3)
        {
            throw new IllegalArgumentException("Unable to read predefined time range entry [" + entry + "]");
        }
        // A lone field is tried as a UUID first. If it parses, the result holds only that id, with
        // an empty name and null slots. Otherwise the field is read as inline slots under an empty
        // id.
        if (elements.length == 1)
        {
            // Either the id of a predefined time range or inline time slots
            String id = "";
            List<TimeSlot> timeSlots = null;
            try
            {
                // PREDEFINED TIME SLOT
                id = UUID.fromString(elements[0]).toString();
            }
            catch (IllegalArgumentException e)
            {
                // Inline time slots
                timeSlots = getTimeSlotsFromString(elements[0]);
            }
            return new TimeSlotListEntry(id, "", timeSlots);
        }
        else if (elements.length == 2)
        {
            // Name and time slots, with a new id
            return new TimeSlotListEntry(elements[0], getTimeSlotsFromString(elements[1]));
        }
        else
        {
            // Id, name and time slots
            return new TimeSlotListEntry(elements[0], elements[1], getTimeSlotsFromString(elements[2]));
        }
    }

    public static List<TimeSlot> getTimeSlotsFromString(String str)
    {
        List<TimeSlot> retVal = new ArrayList<>();
        // For example, "08:00-12:00;mondays|13:00-17:00;fridays" yields two slots. Any malformed
        // slot throws from the TimeSlot constructor.
        String[] timeElements = str.split("\\|");
        for (String timeElement : timeElements)
        {
            retVal.add(new TimeSlot(timeElement));
        }
        return retVal;
    }

    public final boolean isInTimeRange()
    {
        // Stops at the first slot that matches. An empty list gives false.
        for (TimeSlot timeRange : timeSlots)
        {
            if (timeRange.isInTimeRange())
            {
                return true;
            }
        }
        return false;
    }

    public final String getConfigString()
    {
        final StringBuilder sb = new StringBuilder();
        // Produces "id,name,slots", the three-field form that fromString reads.
        sb.append(id).append(",").append(listName).append(",");
        sb.append(getTimeSlotsString());
        return sb.toString();
    }

    public final String getTimeSlotsString()
    {
        if (timeSlots == null)
        {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        boolean firstOne = true;
        // Puts '|' only between slots, so one slot prints without a separator and an empty list
        // prints "".
        for (TimeSlot timeRange : timeSlots)
        {
            if (!firstOne)
            {
                sb.append("|");
            }
            sb.append(timeRange.getConfigString());
            firstOne = false;
        }
        return sb.toString();
    }
}
