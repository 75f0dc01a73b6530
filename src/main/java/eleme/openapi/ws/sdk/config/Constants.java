/*
 * Shared constants: date format and timezone, charset, message topic and ack names, service and
 * method identifiers, protocol version strings, a default timeout and the service endpoints;
 * abstract so it cannot be instantiated directly.
 */
package eleme.openapi.ws.sdk.config;

public abstract class Constants {


    public static final String DATE_TIMEZONE = "GMT+8";

    /**
     * Pattern uses HH, so hours run 0 to 23, with seconds and no milliseconds.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String CHARSET_UTF8 = "UTF-8";

    public static final String CHANNEL_ID = "napos_openapi";

    public static final String HEART_BEAT_TOPIC = "control.heartbeat";

    public static final String ACK_DATA = "ack.data";

    public static final String ACK_HEART_BEAT = "ack.heartbeat";

    public static final String BUSSINESS_MESSAGE = "openapi.bussiness.message";


    public static final String SDK_VERSION = "1.0.0";

    public static final String PULL_MESSAGE_SERVICE = "PullMessageService";
    public static final String PULL_MESSAGE_METHOD = "pullMessage";
    public static final String NCP_VERSION = "2.0.0";

    public static final int DEFAULT_TIME_OUT = 3000;

    public static final String PULL_MESSAGE_URL = "https://open-api.shop.ele.me/invoke";

    public static final String LONG_CONNECTION_URL = "https://client-api.ele.me/api/line/access";
    public static final String LONG_CONNECTION_HOST = "client-api.ele.me";
}
