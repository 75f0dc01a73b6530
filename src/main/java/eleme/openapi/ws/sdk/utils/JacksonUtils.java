/*
 * Converts between objects and JSON with one shared ObjectMapper. Any IOException is turned into a
 * JsonParseException.
 */
package eleme.openapi.ws.sdk.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import eleme.openapi.ws.sdk.config.Constants;
import eleme.openapi.ws.sdk.exception.JsonParseException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class JacksonUtils {

    /**
     * The date format and time zone only affect Date values. The packs used here hold only
     * strings.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setDateFormat(new SimpleDateFormat(Constants.DATE_TIME_FORMAT))
            .setTimeZone(TimeZone.getTimeZone(Constants.DATE_TIMEZONE));

    public static String obj2json(Object obj) throws JsonParseException {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (IOException ex) {
            // Only the message is kept, not the cause. That message text is what reaches the logs,
            // for example Jackson's "Unrecognized token" for a frame that is not JSON.
            throw new JsonParseException(ex.getMessage());
        }
    }

    public static <T> T json2pojo(String json, Class<T> clazz) throws JsonParseException {
        try {
            return MAPPER.readValue(json, clazz);
        } catch (IOException ex) {
            throw new JsonParseException(ex.getMessage());
        }
    }
}
