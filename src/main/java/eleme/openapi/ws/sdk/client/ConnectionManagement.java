/*
 * Opens the websocket connection for each configured appKey and keeps the live endpoint for each
 * one in a shared map. The map is also the handle for sending and closing later. Rebuilding an
 * appKey connects a new endpoint before swapping it in and closing the old one. Connect failures
 * are logged rather than thrown, so one bad account does not stop the others.
 */
package eleme.openapi.ws.sdk.client;

import eleme.openapi.ws.sdk.config.Constants;
import eleme.openapi.ws.sdk.config.Context;
import eleme.openapi.ws.sdk.entity.Account;
import eleme.openapi.ws.sdk.exception.UnableConnectionException;

import javax.websocket.ContainerProvider;
import java.net.URI;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one long connection per appKey.
 */
public class ConnectionManagement {

    /**
     * Public and concurrent, because rebuilds and lookups by appKey may run on other threads, such
     * as the heartbeat jobs.
     */
    public static ConcurrentHashMap<String, ClientEndPoint> clientEndPointMap = new ConcurrentHashMap<>();

    public static void buildConnections() {
        // If an appKey appears twice, the second connection replaces the first one, which is then
        // closed.
        for (Account account : Context.accounts) {
            reBuildConnection(account.getAppKey());
        }
    }

    /**
     * Connects first, so the map never lacks the endpoint halfway; on failure the old one stays.
     */
    public static void reBuildConnection(String appKey) {
        try {
            // put only runs after connect has returned, so a failed connect leaves the old
            // endpoint both mapped and open.
            ClientEndPoint old = clientEndPointMap.put(appKey, connect(appKey));
            if (old != null) {
                // If close throws, it is only logged, and the new endpoint stays in the map.
                old.close();
            }
        } catch (Exception ex) {
            Context.elemeSdkLogger.error("connection error :" + appKey + " " + ex.getMessage());
        }
    }

    private static ClientEndPoint connect(String appKey) throws UnableConnectionException {
        String url = System.getProperty("long.connection.url", Constants.LONG_CONNECTION_URL).replaceFirst("^http", "ws");
        ClientEndPoint clientEndPoint = new ClientEndPoint(appKey);
        try {
            ContainerProvider.getWebSocketContainer().connectToServer(clientEndPoint,
                    URI.create(url + "?appKey=" + URLEncoder.encode(appKey, Constants.CHARSET_UTF8)));
        } catch (Exception ex) {
            throw new UnableConnectionException("UNABLE_CONNECTION", ex);
        }
        return clientEndPoint;
    }
}
