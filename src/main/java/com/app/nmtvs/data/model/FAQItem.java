package com.app.nmtvs.data.model;

/**
 * One entry of the FAQ list.
 */
public class FAQItem {

    private String text;

    public String getText() {
        return text;
    }
}
