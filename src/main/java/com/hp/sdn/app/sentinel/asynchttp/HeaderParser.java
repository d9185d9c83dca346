/*
 * Extracts a named parameter from a semicolon-separated header value, skipping the first segment;
 * "text/plain; charset=UTF-8" with "charset" gives "UTF-8".
 */
package com.hp.sdn.app.sentinel.asynchttp;

public final class HeaderParser {
    private HeaderParser() {}

    public static String getParameter(String headerValue, String paramName) {
        String[] params = headerValue.split(";");
        if (params.length < 2)
            return null;

        for(int i = 1; i < params.length; i++) {
            String param = params[i];
            int pos = param.indexOf('=');
            // Segments with no '=' or an empty name are skipped; names match case-sensitively, and
            // a missing parameter gives null.
            if (pos > 0) {
                String pName = param.substring(0, pos).trim();
                if (pName.equals(paramName))
                    return param.substring(pos + 1).trim();
            }
        }

        return null;
    }
}
