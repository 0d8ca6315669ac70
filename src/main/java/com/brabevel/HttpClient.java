/*
 * An HTTP client contract whose calls return nothing and hand their outcome to an HttpCallback.
 * GET and POST come with and without headers, GET also takes a username and password, and upload
 * sends a file given by its path.
 */
package com.brabevel;

public interface HttpClient {
    /**
     * Request logging levels, from none up to full bodies.
     */
    enum LogLevel {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    void get(String url, String headers, String params, HttpCallback callback);

    void get(String url, String headers, String params, String username, String password, HttpCallback callback);

    void get(String url, String params, HttpCallback callback);

    void post(String url, String headers, String params, HttpCallback callback);

    void post(String url, String params, HttpCallback callback);

    void upload(String url, String headers, String filePath, HttpCallback callback);

}
