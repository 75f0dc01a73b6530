/*
 * Holds one appKey, which keys both its connection and its heartbeat queue.
 */
package eleme.openapi.ws.sdk.entity;

/**
 * One account of the caller; the SDK keeps one long connection per appKey.
 */
public class Account {
    private String appKey;

    public Account(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
