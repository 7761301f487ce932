// Stand-in for the platform's request parameters, read from the "k=v::k=v" form the project writes.
package com.inceptium.core.httpparameter;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

public class INHttpRequestParams {

    private final Map<String, String> values = new LinkedHashMap<>();

    public INHttpRequestParams(String params) {
        for (String pair : (params == null ? "" : params).split("::")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
    }

    public Map<String, String> getValues() {
        return values;
    }

    public String getParamValue(String name) {
        return values.get(name);
    }

    public String getNoNullParamValue(String name) throws UnsupportedEncodingException {
        return values.getOrDefault(name, "");
    }
}
