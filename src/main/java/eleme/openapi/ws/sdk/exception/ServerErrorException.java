/*
 * Exception that carries a code separate from its message. getCode returns that code unchanged.
 */
package eleme.openapi.ws.sdk.exception;

public class ServerErrorException extends Exception {

    private String code;

    public ServerErrorException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
