/*
 * Logging contract with one method for informational and one for error messages.
 */
package eleme.openapi.ws.sdk.config;

/**
 * 日志接口定义
 */

public interface ElemeSdkLogger {
    void info(String message);
    void error(String message);
}
