/*
 * The common contract for resolver entries. It is a CefExtensionProvider that also reports its
 * dictionary kind, target kind, target text, action and threat type. The nested enums hold the
 * display and config strings for those values.
 */
package com.hp.sdn.app.sentinel.resolver;

import com.hp.sdn.app.sentinel.arcsight.base.CefExtensionProvider;

public interface Entry extends CefExtensionProvider
{

    /**
     * Each constant carries a display name. The custom entries return it from getThreatType.
     */
    public static enum DictionaryType
    {
        CUSTOM_WHITELIST("Custom whitelist"),
        CUSTOM_BLACKLIST("Custom blacklist"),
        CUSTOM_GRAYLIST("Custom graylist"),
        TP_BLACKLIST("TP blacklist");

        private final String name;

        DictionaryType(String entryName)
        {
            this.name = entryName;
        }

        public final String getName()
        {
            return this.name;
        }
    }

    /**
     * Each constant carries its spelling in config text, which getConfigString writes and
     * fromValue reads back.
     */
    public static enum Action
    {
        NOTIFY("notify"),
        DROP("drop"),
        DROP_NOTIFY("dropAndNotify");

        private final String action;

        Action(String actionName)
        {
            this.action = actionName;
        }

        public final String getAction()
        {
            return this.action;
        }

        public static Action fromValue(String actionName) throws IllegalArgumentException
        {
            // Case is ignored, so "DROPANDNOTIFY" gives DROP_NOTIFY. A null or unknown name
            // matches nothing and reaches the exception.
            for (Action action : Action.values())
            {
                if (action.getAction().equalsIgnoreCase(actionName))
                {
                    return action;
                }
            }
            throw new IllegalArgumentException(actionName + " is an invalid action type");
        }
    }

    /**
     * Set by DictionaryEntry: IP for CIDR-parsable targets, DNS for targets matching the domain
     * pattern.
     */
    public static enum EntryType
    {
        DNS("DNS"), IP("IP");

        private final String name;

        EntryType(String entryName)
        {
            this.name = entryName;
        }

        public final String getName()
        {
            return this.name;
        }
    }

    public DictionaryType getDictionaryType();

    public EntryType getEntryType();

    public String getEntry();

    public Action getAction();

    public String getThreatType();

}
