// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves; written from this app's callers.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }
}
