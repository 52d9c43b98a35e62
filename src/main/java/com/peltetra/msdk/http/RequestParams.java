/*
 * Collects form fields in insertion order and renders them as a form-encoded body, with keys and
 * values percent-encoded as UTF-8.
 */
package com.peltetra.msdk.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，按放入顺序组成表单
 */
public class RequestParams {
    private final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();

    /**
     * A null key is dropped and a null value is stored as an empty string, so toString never
     * encodes a null. Putting an existing key replaces its value but keeps its first position.
     */
    public void put(String key, String value) {
        if (key != null) {
            urlParams.put(key, value == null ? "" : value);
        }
    }

    public String getUrlParam(String key) {
        return urlParams.get(key);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            // The separator goes before every pair except the first: a=1 then b=2 gives a=1&b=2.
            if (result.length() > 0) {
                result.append("&");
            }
            try {
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }
}
