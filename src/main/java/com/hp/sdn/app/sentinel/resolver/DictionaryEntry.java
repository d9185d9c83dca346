/*
 * Base of the dictionary entries. The constructor trims the target and classifies it as an IP/CIDR
 * value or a domain name, rejecting anything else. It then prepares the matcher for that kind: a
 * CIDRNotation for IP targets, or a regex for wildcard domains. All fields are final, so a change
 * means making a new entry through disabled or withId. Subclasses supply the config text, the CEF
 * fields and the dictionary type.
 */
package com.hp.sdn.app.sentinel.resolver;

import com.hp.sdn.app.sentinel.arcsight.base.CefExtensions;
import com.hp.sdn.app.sentinel.utils.IOUtils;

import java.util.UUID;
import java.util.regex.Pattern;

public abstract class DictionaryEntry implements Entry
{
    public final String groupId;
    public final String entryId;
    public final String entry;
    public final Action action;
    public final boolean isEnabled;
    public final EntryType entryType;

    // Domain name: an optional "*." or sub domain prefix, a domain of two labels, then any further labels.
    // Examples:
    // *.malware.com
    // www.malware.com
    // www.malware.co.au
    public static final Pattern DNS_PATTERN = Pattern.compile("^(\\*\\.|([A-z0-9\\-]+\\.))?([A-z0-9\\-]+\\." +
            "[A-z0-9\\-]+){1}((\\.[A-z0-9\\-]+)*)$");
    private static final String REG_EX = "(.+\\.)?";
    public final Pattern pattern;
    public final CIDRNotation cidr;

    protected DictionaryEntry(String groupId, String entryId, String entry, Action action, boolean enabled)
    {
        super();
        // A null group becomes "" and a null id gets a random UUID, so every entry ends up with
        // both.
        this.groupId = groupId == null ? "" : groupId;
        this.entryId = entryId == null ? UUID.randomUUID().toString() : entryId;
        this.entry = entry == null ? null : entry.trim();
        this.action = action;
        this.isEnabled = enabled;
        // Classifies the raw argument. getEntryType trims and lowercases a copy itself, and an
        // unrecognised result makes the constructor throw.
        this.entryType = getEntryType(entry);
        if (entryType == null)
        {
            throw new IllegalArgumentException("Invalid entry " + entry);
        }
        else if (entryType == EntryType.DNS)
        {
            pattern = createPattern(entry);
            cidr = null;
        }
        else
        {
            pattern = null;
            // IP entries parse the trimmed text and have no pattern.
            cidr = CIDRNotation.fromString(this.entry);
        }
    }

    public static EntryType getEntryType(String entry)
    {
        // The IP test runs first, so any string CIDRNotation accepts is treated as IP even if it
        // also fits the domain pattern.
        String modifiedEntry = (entry == null ? "" : entry.trim().toLowerCase(IOUtils.LOCALE));
        if (CIDRNotation.fromString(modifiedEntry) != null)
        {
            return EntryType.IP;
        }
        else if (DNS_PATTERN.matcher(modifiedEntry).matches())
        {
            return EntryType.DNS;
        }
        else
        {
            // Returns null instead of throwing, so callers can test a string without building an
            // entry.
            return null;
        }
    }

    public final String getGroupId()
    {
        return this.groupId;
    }

    public final String getEntryId()
    {
        return this.entryId;
    }

    public final CIDRNotation getCidr()
    {
        return this.cidr;
    }

    public final Pattern getPattern()
    {
        return this.pattern;
    }

    @Override
    public final String getEntry()
    {
        return this.entry;
    }

    @Override
    public final Action getAction()
    {
        return this.action;
    }

    public abstract DictionaryEntry disabled(boolean isDisabled);

    /**
     * Return a new entry with the given entry id.
     *
     * @param id the entry id
     * @return the new entry
     */
    public abstract DictionaryEntry withId(String id);

    public abstract String getConfigString();

    public static final CefExtensions.Builder getCommonCefExtentions(Entry entry)
    {
        // Returns an open builder holding "entry", plus "action" only when one is set. Subclasses
        // add their own keys and then call build().
        final CefExtensions.Builder builder = CefExtensions.builder().add("entry", entry.getEntry());
        if (entry.getAction() != null)
        {
            builder.add("action", entry.getAction().getAction());
        }
        return builder;
    }

    private Pattern createPattern(final String domainName)
    {
        // The domain is lowercased here, while the stored entry keeps its original case.
        String newDomainName = domainName == null ? "" : domainName.trim().toLowerCase(IOUtils.LOCALE);

        if (DNS_PATTERN.matcher(newDomainName.trim()).matches() == false)
        {
            throw new IllegalArgumentException("Invalid domain name format " + domainName);
        }

        // Only a name starting with a wildcard gets a pattern
        String[] components = newDomainName.split("\\.");
        // Only a leading "*" label produces a regex. For example, "*.malware.com" splits into
        // ["*","malware","com"] and gives "(.+\.)?(malware\.com)". Names without a wildcard get a
        // null pattern.
        if (components[0].equals("*"))
        {
            StringBuilder wildcard = new StringBuilder();
            // skip wild card *
            wildcard.append(REG_EX).append("(");
            for (int i = 1; i < components.length; i++)
            {
                if (i != 1)
                {
                    // Rejoins the labels after the "*" with escaped dots, so each dot matches only
                    // a literal dot.
                    wildcard.append("\\.");
                }
                wildcard.append(components[i]);
            }
            wildcard.append(")");
            return Pattern.compile(wildcard.toString());
        }
        else
        {
            return null;
        }
    }

    @Override
    public final EntryType getEntryType()
    {
        return entryType;
    }

}
