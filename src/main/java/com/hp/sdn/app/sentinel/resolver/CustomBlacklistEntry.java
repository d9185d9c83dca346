/*
 * A custom-blacklist dictionary entry that adds an optional, mutable time-range list to the base
 * target, action and enabled flag. getConfigString writes the entry back in its comma-separated
 * config form. disabled and withId return new entries that share the same time-range object.
 */
package com.hp.sdn.app.sentinel.resolver;

import com.hp.sdn.app.sentinel.arcsight.base.CefExtensions;

public class CustomBlacklistEntry extends DictionaryEntry
{
    /**
     * May be null. Unlike the base fields, it can be replaced after construction.
     */
    private TimeSlotListEntry timeRanges;

    /**
     * Passes a null id, so the base constructor assigns a random UUID.
     */
    public CustomBlacklistEntry(String groupId, String entry, Action action, TimeSlotListEntry timeRanges, boolean isEnabled)
    {
        this(groupId, null, entry, action, timeRanges, isEnabled);
    }

    private CustomBlacklistEntry(String groupId, String entryId, String entry, Action action, TimeSlotListEntry timeRanges, boolean isEnabled)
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
        // Produces "entry,action,ranges,enabled". The ranges field is dropped entirely when there
        // is no list. A list with an empty id is written inline, as in
        // "*.bad.com,drop,[08:00-17:00;weekdays],true", and otherwise by its id.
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
    public final CustomBlacklistEntry disabled(boolean isDisabled)
    {
        // The flag is inverted because the stored field means enabled. The entry id is kept.
        return new CustomBlacklistEntry(groupId, entryId, entry, action, getTimeRanges(), !isDisabled);
    }

    @Override
    public final CustomBlacklistEntry withId(String id)
    {
        return new CustomBlacklistEntry(groupId, id, entry, action, getTimeRanges(), isEnabled);
    }

    @Override
    public final CefExtensions getCefExtensions()
    {
        // Adds the joined time-slot string under "timeRange" to the common entry and action
        // fields.
        return getCommonCefExtentions(this).add("timeRange", getTimeRanges().getTimeSlotsString()).build();
    }

    @Override
    public final String getThreatType()
    {
        return DictionaryType.CUSTOM_BLACKLIST.getName();
    }

    @Override
    public final DictionaryType getDictionaryType()
    {
        return DictionaryType.CUSTOM_BLACKLIST;
    }
}
