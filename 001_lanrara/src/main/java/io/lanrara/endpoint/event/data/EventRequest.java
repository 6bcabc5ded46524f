/*
 * Builds an event fluently: withServiceName, withEvent and addProperty each set state and return
 * this, so calls chain into one expression, and Lombok adds the plain accessors, equals and
 * hashCode.
 */
package io.lanrara.endpoint.event.data;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An event addressed to another service: the service name, the event name and its properties.
 */
@Data
@NoArgsConstructor
public class EventRequest implements Serializable {
    private String serviceName;
    private String event;
    /**
     * Insertion-ordered; a repeated name replaces the earlier value.
     */
    private Map<String, Object> properties = new LinkedHashMap<>();

    public EventRequest withServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public EventRequest withEvent(String event) {
        this.event = event;
        return this;
    }

    public EventRequest addProperty(String name, Object value) {
        this.properties.put(name, value);
        return this;
    }
}
