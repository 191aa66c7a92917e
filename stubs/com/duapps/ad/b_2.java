package com.duapps.ad;

/** Stand-in for the DU Ad Platform SDK (an ad service, not rebuilt here):  an ad error, a() its code and b() its message. */
public class b_2 {

    private final int code;
    private final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
