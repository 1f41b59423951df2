/*
 * Static helpers that turn objects into JSON strings and back through one shared Jackson mapper.
 */
package cn.com.talrevex.miria.monitor.api.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JsonUtils {
    public static final ObjectMapper mapper = new ObjectMapper();
    private JsonUtils(){}
    public static String objectToString(Object o) throws JsonProcessingException {
        return mapper.writeValueAsString(o);
    }
    public static <T> T jsonToObject(Class<?> clazz,String json) throws IOException {
        // The cast is unchecked because T comes from the caller, so a mismatch with clazz fails
        // only at assignment.
        return (T) mapper.readValue(json, clazz);
    }
}
