/*
 * Builds an OkHttp form body from string pairs.
 */
package app.params;

import okhttp3.FormBody;

import java.util.HashMap;

/**
 * queryParams builder
 */
public final class QueryParams {
    public final HashMap<String, String> values = new HashMap<>();

    public QueryParams() {
    }

    /**
     * Stores obj's string form under name, replacing any earlier value; a null obj throws inside
     * the try, is printed, and the pair is skipped.
     */
    public void put(Object obj, String name) {
        try {
            values.put(name, obj.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * HashMap iteration means the body's field order need not match the order of put calls.
     */
    public FormBody build() {
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : values.keySet()) {
            String value = String.valueOf(values.get(key));
            builder.add(key, value);
        }
        return builder.build();
    }

}
