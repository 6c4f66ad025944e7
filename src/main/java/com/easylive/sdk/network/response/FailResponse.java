package com.easylive.sdk.network.response;

/** A request the server refused: its error code and message. */
public class FailResponse<E> {

    private final String code;
    private final String message;

    public FailResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
