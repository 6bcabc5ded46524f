/*
 * Lists the three kinds of entity change an EntityEvent can carry.
 */
package io.lanrara.common.event;

public enum EventAction {
    CREATE, UPDATE, DELETE
}
