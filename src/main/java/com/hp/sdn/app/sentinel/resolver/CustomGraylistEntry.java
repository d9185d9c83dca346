/*
 * A custom-graylist dictionary entry: a base entry that also carries a list of time ranges, which
 * can be swapped. It writes itself back as a comma-separated config line. Copies made by disabled
 * or withId keep the original id or take the given one, and they point at the same time-range
 * list.
 */
package com.hp.sdn.app.sentinel.resolver;

import com.hp.sdn.app.sentinel.arcsight.base.CefExtensions;

public class CustomGraylistEntry extends DictionaryEntry
{
    /**
     * Null is allowed and means no time restriction is written to config. setTimeRanges can
     * replace it in place.
     */
    private TimeSlotListEntry timeRanges;

    public CustomGraylistEntry(String groupId, String entry, Action action, TimeSlotListEntry timeRanges, boolean isEnabled)
    {
        // The null id makes the superclass generate a fresh UUID.
        this(groupId, null, entry, action, timeRanges, isEnabled);
    }

    private CustomGraylistEntry(String groupId, String entryId, String entry, Action action, TimeSlotListEntry timeRanges, boolean isEnabled)
    {
        super(groupId, entryId, entry, action, isEnabled);
        this.timeRanges = timeRanges;
    }

    public final void setTimeRanges(TimeSlotListEntry cfgRange)
    {
        this.timeRanges = cfgRange;
    }

    public final TimeSlotListEntry getTimeRanges()
    {
        return this.timeRanges;
    }

    @Override
    public final String getConfigString()
    {
        StringBuilder buff = new StringBuilder();
        buff.append(entry).append(",").append(action.getAction()).append(",");
        if (getTimeRanges() != null)
        {
            if (getTimeRanges().id.isEmpty())
            {
                buff.append("[").append(getTimeRanges().getTimeSlotsString()).append("]");
            }
            else
            {
                buff.append(getTimeRanges().id);
            }
            buff.append(",");
        }
        buff.append(isEnabled);
        return buff.toString();
    }

    @Override
    public final CustomGraylistEntry disabled(boolean isDisabled)
    {
        // Passing !isDisabled turns the request into the enabled flag the constructor expects.
        return new CustomGraylistEntry(groupId, entryId, entry, action, getTimeRanges(), !isDisabled);
    }

    @Override
    public final CustomGraylistEntry withId(String id)
    {
        return new CustomGraylistEntry(groupId, id, entry, action, getTimeRanges(), isEnabled);
    }

    @Override
    public final CefExtensions getCefExtensions()
    {
        // Builds the common extensions and then appends "timeRange" with the slot text.
        return getCommonCefExtentions(this).add("timeRange", getTimeRanges().getTimeSlotsString()).build();
    }

    @Override
    public final String getThreatType()
    {
        return DictionaryType.CUSTOM_GRAYLIST.getName();
    }

    @Override
    public final DictionaryType getDictionaryType()
    {
        return DictionaryType.CUSTOM_GRAYLIST;
    }
}
