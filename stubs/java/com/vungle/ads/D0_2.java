// Stand-in for com.vungle.ads.D0_2 (Vungle SDK, obfuscated: its error): a code and a message.
package com.vungle.ads;

public class D0_2 extends Exception {
    private final int code;

    public D0_2(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
