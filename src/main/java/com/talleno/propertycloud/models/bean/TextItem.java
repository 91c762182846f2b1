package com.talleno.propertycloud.models.bean;

/**
 * One row of a search result list: the text shown for a match.
 */
public class TextItem {
    /**
     * Final and set only in the constructor, so a row's text never changes.
     */
    private final String text;

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
