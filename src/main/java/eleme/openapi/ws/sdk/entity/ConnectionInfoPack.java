/*
 * Holds a connection type as an int, which stays 0 until set.
 */
package eleme.openapi.ws.sdk.entity;

public class ConnectionInfoPack {
    int connectType;

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }
}
