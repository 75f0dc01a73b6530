/*
 * Starts the SDK for the appKeys given on the command line. Every business message and every log
 * line is printed to standard output. The handler always returns true, so every message is
 * acknowledged.
 */
import eleme.openapi.ws.sdk.Bootstrap;
import eleme.openapi.ws.sdk.config.BusinessHandle;
import eleme.openapi.ws.sdk.config.Config;
import eleme.openapi.ws.sdk.config.ElemeSdkLogger;
import eleme.openapi.ws.sdk.entity.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the SDK for the appKeys given as arguments and prints what it logs and each message.
 */
public class Example {

    public static void main(String[] args) {
        List<Account> accounts = new ArrayList<Account>();
        // With no arguments the account list is empty, so no connection is opened.
        for (String appKey : args) {
            accounts.add(new Account(appKey));
        }
        Bootstrap.start(new Config(accounts, new BusinessHandle() {
            @Override
            public boolean onMessage(String message) {
                System.out.println("message: " + message);
                return true;
            }
        }, new ElemeSdkLogger() {
            @Override
            public void info(String message) {
                System.out.println(message);
            }

            @Override
            public void error(String message) {
                System.out.println(message);
            }
        }));
    }
}
