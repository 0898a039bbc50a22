/*
 * Holds fixed API URL, API host and app name strings; getApiHost alone is package-private.
 */
package com.dalvario.zhaogongzuo_base;

public class ApiConfig {
    public static String getApiUrl() {
       return "https://www.jobsite.example/";
    }
    static String getApiHost()
    {
        return "api.jobsite.example/";
    }
    public static String getAppName() {
        return "mjb_dgwzp";
    }
}
