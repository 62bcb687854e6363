// Stand-in for the Crashlytics crash-reporting SDK, which no registry serves: it keeps the
// exceptions it is given instead of sending them to the reporting service.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.List;

public class Crashlytics {

    public static final List<Throwable> logged = new ArrayList<>();

    public static void logException(Throwable throwable) {
        logged.add(throwable);
    }
}
