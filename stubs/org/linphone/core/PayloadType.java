// Stand-in for Linphone's PayloadType: one codec the core offers (mime type and clock rate).
package org.linphone.core;

public class PayloadType {

    private final String mime;
    private final int rate;

    PayloadType(String mime, int rate) {
        this.mime = mime;
        this.rate = rate;
    }

    public String getMime() {
        return mime;
    }

    public int getRate() {
        return rate;
    }

    @Override
    public String toString() {
        return mime + "/" + rate;
    }
}
