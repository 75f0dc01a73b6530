/*
 * Callback that receives an incoming message string and returns a boolean result.
 */
package eleme.openapi.ws.sdk.config;

public interface BusinessHandle {
    boolean onMessage(String message);
}
