/*
 * Checked exception for a failed connection, carrying a string code beside the message.
 */
package eleme.openapi.ws.sdk.exception;

public class UnableConnectionException extends Exception{

    /**
     * Field initializers run before any constructor body, so constructors that call setCode
     * override this default.
     */
    private String code = "UNABLE_CONNECTION";

    public UnableConnectionException(){
        super("无法建立连接，请重试");
    }

    public UnableConnectionException(String message){
        super(message);
    }

    public UnableConnectionException(String code, String message) {
        this(message);
        setCode(code);
    }

    public UnableConnectionException(String code, String message,
                                     Throwable cause) {
        super(message, cause);
        setCode(code);
    }

    /**
     * Throwable(cause) makes the message the cause's toString, or null when the cause is null.
     */
    public UnableConnectionException(String code, Throwable cause) {
        super(cause);
        setCode(code);
    }


    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
