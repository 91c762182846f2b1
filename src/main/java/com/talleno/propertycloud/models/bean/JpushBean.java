package com.talleno.propertycloud.models.bean;

/**
 * The JSON extra of a JPush notification: typeC is the message kind (1004 forced logout, 4008
 * passed on to the home screen), typeB its group, id the record it is about and title the heading
 * of the logout dialog.
 */
public class JpushBean {
    /**
     * The only public field; the others have getters and no setters.
     */
    public String title;
    /**
     * Kept as text, so a kind such as 1004 is compared as a string, not a number.
     */
    private String typeC;
    private String typeB;
    private String id;

    public String getTypeC() {
        return typeC;
    }

    public String getTypeB() {
        return typeB;
    }

    public String getId() {
        return id;
    }
}
