// Stand-in for the Answers analytics SDK's search event: the query searched for.
package com.crashlytics.android.answers;

public class SearchEvent {

    public String query;

    public SearchEvent putQuery(String query) {
        this.query = query;
        return this;
    }
}
