/*
 * Holds HTTP settings built through Builder, and build stores the result in a static field that
 * other code reads through getInstance. getInstance returns null until the first build, and each
 * later build replaces the stored instance. The helper copies the builder's values once, so
 * builder changes made after build do not reach it.
 */
package com.common.http;

import android.content.Context;

/**
 * Global HTTP config: build() keeps the last built helper, read back through getInstance().
 */
public class ClientHelper {
    /**
     * Written only by Builder.build.
     */
    private static ClientHelper mInstance;

    /**
     * Kept exactly as given; nothing here converts it to the application context.
     */
    private Context mContext;
    private boolean mOpenLog;
    private String mLogTagName;
    private int mRequestTimeOut;
    private String mRequestBaseUrl;

    private ClientHelper(Builder builder) {
        mContext = builder.mContext;
        mOpenLog = builder.mOpenLog;
        mLogTagName = builder.mLogTagName;
        mRequestTimeOut = builder.mRequestTimeOut;
        mRequestBaseUrl = builder.mRequestBaseUrl;
    }

    public static ClientHelper getInstance() {
        return mInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isOpenLog() {
        return mOpenLog;
    }

    public String getLogTagName() {
        return mLogTagName;
    }

    /**
     * 请求超时时间（毫秒）
     */
    public int getRequestTimeOut() {
        return mRequestTimeOut;
    }

    public String getRequestBaseUrl() {
        return mRequestBaseUrl;
    }

    public static class Builder {
        private Context mContext;
        private boolean mOpenLog;
        private String mLogTagName;
        private int mRequestTimeOut;
        private String mRequestBaseUrl;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        /**
         * A setter despite its name: it stores the flag and returns the builder.
         */
        public Builder isOpenLog(boolean openLog) {
            mOpenLog = openLog;
            return this;
        }

        public Builder setLogTagName(String logTagName) {
            mLogTagName = logTagName;
            return this;
        }

        /**
         * Stored as given; an unset value stays 0.
         */
        public Builder setRequestTimeOut(int requestTimeOut) {
            mRequestTimeOut = requestTimeOut;
            return this;
        }

        public Builder setRequestBaseUrl(String requestBaseUrl) {
            mRequestBaseUrl = requestBaseUrl;
            return this;
        }

        /**
         * Replaces the global instance as a side effect, as well as returning it.
         */
        public ClientHelper build() {
            mInstance = new ClientHelper(this);
            return mInstance;
        }
    }
}
