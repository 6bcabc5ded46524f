/*
 * Parses JSON text into objects of a given class with one shared, statically built Jackson mapper.
 */
package io.lanrara.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;

public final class StringUtil {
    /**
     * findAndAddModules registers the Jackson modules found on the classpath, and unknown JSON
     * properties are ignored instead of failing the parse.
     */
    private static final ObjectMapper OBJECT_MAPPER = JsonMapper.builder()
            .findAndAddModules()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .build();

    private StringUtil() {
    }

    public static <T> T fromJson(String json, Class<T> type) throws JsonProcessingException {
        return OBJECT_MAPPER.readValue(json, type);
    }
}
