// Stand-in for the refused com.dm.mdstream content-stream SDK: makes its pages.
package com.dm.mdstream.utils;

import android.os.Bundle;

import com.dm.mdstream.ui.StreamFragment;

public final class StreamPageUtils {

    private StreamPageUtils() {
    }

    public static StreamFragment createStreamListFragment(String key) {
        return create(StreamFragment.ARG_KEY, key);
    }

    public static StreamFragment createStreamDetailsFragment(String detailsUrl) {
        return create(StreamFragment.ARG_DETAILS_URL, detailsUrl);
    }

    private static StreamFragment create(String name, String value) {
        StreamFragment fragment = new StreamFragment();
        Bundle args = new Bundle();
        args.putString(name, value);
        fragment.setArguments(args);
        return fragment;
    }
}
