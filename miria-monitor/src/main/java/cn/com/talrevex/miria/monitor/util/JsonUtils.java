/*
 * Wraps one shared Jackson ObjectMapper for turning objects into JSON text and back.
 */
package cn.com.talrevex.miria.monitor.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * JSON解析工具，基于Jackson。
 */
public class JsonUtils {
    public static final ObjectMapper mapper = new ObjectMapper();
    private JsonUtils() {
    }

    public static String objectToString(Object obj) throws JsonProcessingException {
        return mapper.writeValueAsString(obj);
    }

    public static <T> T jsonToObject(Class<?> clazz, String json) throws IOException {
        // The result is cast unchecked to T, so a mismatched T fails only later, where the value
        // is used.
        return (T)mapper.readValue(json, clazz);
    }
}
