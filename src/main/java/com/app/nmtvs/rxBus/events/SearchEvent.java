package com.app.nmtvs.rxBus.events;

/**
 * Published on the bus each time the user submits a search query.
 */
public class SearchEvent {

    private final String searchString;

    public SearchEvent(String searchString) {
        this.searchString = searchString;
    }

    public String getSearchString() {
        return searchString;
    }
}
