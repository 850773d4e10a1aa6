/*
 * Gson target for a reply whose downloadList payload type is set by T.
 */
package com.bralerix.plugin.request.model;

/**
 * Server reply: {"data": {"downloadList": ...}}.
 */
public class ResultData<T> {
    private Data<T> data;

    public Data<T> getData() {
        return data;
    }

    public static class Data<T> {
        public T downloadList;
    }
}
