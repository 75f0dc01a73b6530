/*
 * Server error with the fixed code JSON_PARSE_ERROR and either a default or a caller-supplied
 * message.
 */
package eleme.openapi.ws.sdk.exception;

public class JsonParseException extends ServerErrorException{
    public JsonParseException(){
        super("JSON_PARSE_ERROR","JSON解析出错");
    }

    public JsonParseException(String message){
        super("JSON_PARSE_ERROR",message);
    }
}
