package com.easylive.sdk.network.response;

/** The server's envelope: a code ("ok" on success), a message and the data. */
public class BaseResponse<T> {

    public static final String CODE_OK = "ok";

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return CODE_OK.equals(code);
    }
}
