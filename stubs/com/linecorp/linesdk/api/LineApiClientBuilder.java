// Stand-in for the LINE SDK's API client builder: makes a client for a channel.
package com.linecorp.linesdk.api;

import android.content.Context;

import lineapi.ApiClient;

public final class LineApiClientBuilder {

    private final String channelId;

    public LineApiClientBuilder(Context context, String channelId) {
        this.channelId = channelId;
    }

    public ApiClient build() {
        return new ApiClient(channelId);
    }
}
