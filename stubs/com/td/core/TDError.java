// Stand-in for the ad network SDK: an error with a code and a message.
package com.td.core;

public final class TDError {
    public static final TDError APP_ID_IS_EMPTY = new TDError(1001, "app id is empty");
    public static final TDError PLACEMENT_ID_IS_EMPTY = new TDError(1002, "placement id is empty");
    public static final TDError NO_FILL = new TDError(2001, "no fill");
    public static final TDError AD_NOT_READY = new TDError(2002, "ad is not ready");

    private final int code;
    private final String msg;

    public TDError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
