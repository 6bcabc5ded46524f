/*
 * Pairs a changed entity with its action. Listeners test isUpdated or isRemoved, because the
 * action itself has no getter.
 */
package io.lanrara.common.event;

/**
 * Application event published when an entity is updated or removed.
 */
public class EntityEvent {
    private final Object entity;

    private final EventAction action;

    public EntityEvent(Object entity, EventAction action) {
        this.entity = entity;
        this.action = action;
    }

    public Object getEntity() {
        return entity;
    }

    public boolean isUpdated() {
        return action == EventAction.UPDATE;
    }

    /**
     * A CREATE action makes both isUpdated and isRemoved return false.
     */
    public boolean isRemoved() {
        return action == EventAction.DELETE;
    }
}
