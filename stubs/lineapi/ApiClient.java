// Stand-in for the LINE SDK's API client: bound to one channel.
package lineapi;

public final class ApiClient {

    public final String channelId;

    public ApiClient(String channelId) {
        this.channelId = channelId;
    }
}
