/*
 * Fills the shared Context from the Config before anything else, because connecting reads
 * Context.accounts and every error is logged through Context.elemeSdkLogger. It then opens one
 * connection per account and starts the heartbeat jobs.
 */
package eleme.openapi.ws.sdk;

import eleme.openapi.ws.sdk.client.ConnectionManagement;
import eleme.openapi.ws.sdk.config.Config;
import eleme.openapi.ws.sdk.config.Context;
import eleme.openapi.ws.sdk.task.HeartBeat;
import eleme.openapi.ws.sdk.utils.LoggerProxy;

/**
 * Starts the SDK: one long connection per account of the Config, and the heartbeat jobs.
 */
public class Bootstrap {

    public static void start(Config config) {
        Context.accounts = config.getAccounts();
        Context.businessHandle = config.getBusinessHandle();
        // The caller's logger is wrapped, so all SDK logging goes through LoggerProxy.
        Context.elemeSdkLogger = new LoggerProxy(config.getElemeSdkLogger());
        ConnectionManagement.buildConnections();
        HeartBeat.startHeartBeatTask();
        HeartBeat.checkHeartBeatTask();
    }
}
