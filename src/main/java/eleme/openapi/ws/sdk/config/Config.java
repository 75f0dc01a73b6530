/*
 * Read-only holder of the accounts, message callback and logger the SDK is configured with; the
 * values are set once by the public constructor and only read afterwards, and the accounts list is
 * kept as the same reference the caller passed.
 */
package eleme.openapi.ws.sdk.config;

import eleme.openapi.ws.sdk.entity.Account;

import java.util.List;

public class Config {
    private List<Account> accounts;
    private ElemeSdkLogger elemeSdkLogger;
    private BusinessHandle businessHandle;

    public Config(List<Account> accounts,BusinessHandle businessHandle,ElemeSdkLogger elemeSdkLogger) {
        this.businessHandle = businessHandle;
        this.elemeSdkLogger = elemeSdkLogger;
        this.accounts = accounts;
    }

    /**
     * Private, so every instance must come through the three-argument constructor.
     */
    private Config(){

    }

    public ElemeSdkLogger getElemeSdkLogger() {
        return elemeSdkLogger;
    }

    public BusinessHandle getBusinessHandle() {
        return businessHandle;
    }

    public List<Account> getAccounts() {
        return accounts;
    }
}
