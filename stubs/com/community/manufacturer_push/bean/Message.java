// Stand-in for the vendor-push library's Message bean: a tapped push notification, carrying the
// custom payload ("extras") the server attached.
package com.community.manufacturer_push.bean;

import java.io.Serializable;

public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String extras;

    public Message(String extras) {
        this.extras = extras;
    }

    public String getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "Message[extras=" + extras + "]";
    }
}
