/*
 * A custom-whitelist dictionary entry with a free-text comment and no group or action. It is
 * written to config as "entry,comment,enabled". Its copy methods rebuild the entry with a changed
 * flag or id.
 */
package com.hp.sdn.app.sentinel.resolver;

import com.hp.sdn.app.sentinel.arcsight.base.CefExtensions;

public class CustomWhitelistEntry extends DictionaryEntry
{
    public final String comment;

    public CustomWhitelistEntry(String entry, String comment, boolean isEnabled)
    {
        this(null, entry, comment, isEnabled);
    }

    protected CustomWhitelistEntry(String entryId, String entry, String comment, boolean isEnabled)
    {
        // The group becomes "" and the action null. Because of that, getCommonCefExtentions leaves
        // out the "action" key for this entry.
        super("", entryId, entry, null, isEnabled);
        this.comment = comment;
    }

    @Override
    public final String getConfigString()
    {
        StringBuilder strEntry = new StringBuilder();
        // A null comment is appended by StringBuilder as the text "null".
        strEntry.append(entry).append(",").append(comment).append(",").append(isEnabled);
        return strEntry.toString();
    }

    @Override
    public final CustomWhitelistEntry disabled(boolean isDisabled)
    {
        // Keeps the existing id and flips the disable request into an enabled flag.
        return new CustomWhitelistEntry(entryId, entry, comment, !isDisabled);
    }

    @Override
    public final CustomWhitelistEntry withId(String id)
    {
        return new CustomWhitelistEntry(id, entry, comment, isEnabled);
    }

    @Override
    public final CefExtensions getCefExtensions()
    {
        // Adds the comment under "comment" after the entry field.
        return getCommonCefExtentions(this).add("comment", comment).build();
    }

    @Override
    public final String getThreatType()
    {
        return DictionaryType.CUSTOM_WHITELIST.getName();
    }

    @Override
    public final DictionaryType getDictionaryType()
    {
        return DictionaryType.CUSTOM_WHITELIST;
    }

}
