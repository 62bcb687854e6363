// Stand-in for the Branch deep-linking SDK's content object. The real SDK asks its own link
// service for a short link; this one builds a long link on the device from the same properties
// (canonical id as path, link properties and metadata as query parameters) and hands it to the
// listener on the main thread, as the SDK does. Like the SDK, it gives an error instead of a link
// when the device has no network connection.
package io.branch.indexing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;
import java.util.LinkedHashMap;
import java.util.Map;

public class BranchUniversalObject {

    public enum CONTENT_INDEX_MODE { PUBLIC, PRIVATE }

    static final String LINK_BASE = "https://nmtvs.app.link/";

    private String canonicalIdentifier;
    private final Map<String, String> params = new LinkedHashMap<>();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        params.put("$og_title", title);
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        params.put("$og_description", description);
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        params.put("$og_image_url", imageUrl);
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE mode) {
        return this;
    }

    public BranchUniversalObject addContentMetadata(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void generateShortUrl(Context context, LinkProperties linkProperties,
                                 final Branch.BranchLinkCreateListener listener) {
        final String url;
        final BranchError error;
        if (context == null) {
            url = null;
            error = new BranchError("Trouble creating a URL: no context");
        } else if (!connected(context)) {
            url = null;
            error = new BranchError("Trouble creating a URL: no network connection");
        } else {
            Uri.Builder builder = Uri.parse(LINK_BASE).buildUpon();
            if (canonicalIdentifier != null) {
                builder.appendPath(canonicalIdentifier);
            }
            append(builder, "~channel", linkProperties.getChannel());
            append(builder, "~feature", linkProperties.getFeature());
            for (Map.Entry<String, String> e : linkProperties.getControlParams().entrySet()) {
                append(builder, e.getKey(), e.getValue());
            }
            for (Map.Entry<String, String> e : params.entrySet()) {
                append(builder, e.getKey(), e.getValue());
            }
            url = builder.build().toString();
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLinkCreate(url, error);
            }
        });
    }

    private static boolean connected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }
}
