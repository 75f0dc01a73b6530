/*
 * Static holders shared by all SDK classes. They stay null until Bootstrap.start sets them.
 */
package eleme.openapi.ws.sdk.config;

import eleme.openapi.ws.sdk.entity.Account;

import java.util.List;

/**
 * What the SDK was started with, filled from the Config.
 */
public class Context {
    public static List<Account> accounts;
    public static ElemeSdkLogger elemeSdkLogger;
    public static BusinessHandle businessHandle;
}
