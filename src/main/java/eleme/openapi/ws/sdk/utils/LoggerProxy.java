/*
 * Wraps an optional logger: a null delegate turns both calls into no-ops, otherwise each message
 * is forwarded with a tag prefix.
 */
package eleme.openapi.ws.sdk.utils;

import eleme.openapi.ws.sdk.config.ElemeSdkLogger;

public class LoggerProxy implements ElemeSdkLogger {

    private ElemeSdkLogger elemeSdkLogger;

    public LoggerProxy(ElemeSdkLogger elemeSdkLogger){
        this.elemeSdkLogger = elemeSdkLogger;
    }
    @Override
    public void info(String message) {
        if(elemeSdkLogger == null) return;
        // Example: info("connected") forwards "#eleme sdk info#:connected".
        elemeSdkLogger.info(String.format("#eleme sdk info#:%s",message));
    }

    @Override
    public void error(String message) {
        if(elemeSdkLogger == null) return;
        elemeSdkLogger.error(String.format("#eleme sdk error#:%s",message));
    }
}
