package io.lanrara.common.event;

import jakarta.persistence.EntityManagerFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.event.service.spi.EventListenerRegistry;
import org.hibernate.event.spi.EventType;
import org.hibernate.event.spi.PostDeleteEvent;
import org.hibernate.event.spi.PostDeleteEventListener;
import org.hibernate.event.spi.PostUpdateEvent;
import org.hibernate.event.spi.PostUpdateEventListener;
import org.hibernate.persister.entity.EntityPersister;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Publishes an EntityEvent for each entity updated or deleted through the entity manager
 * factories. Hibernate calls it when the change is flushed, inside the transaction, so
 * transactional event listeners run after the transaction commits. A transaction that flushes the
 * same entity more than once publishes one event per entity and action.
 */
@Component
public class EntityEventPublisher implements PostUpdateEventListener, PostDeleteEventListener {
    private final ApplicationEventPublisher publisher;

    public EntityEventPublisher(ApplicationEventPublisher publisher, List<EntityManagerFactory> factories) {
        this.publisher = publisher;
        for (EntityManagerFactory factory : factories) {
            EventListenerRegistry registry = factory.unwrap(SessionFactoryImplementor.class)
                    .getServiceRegistry().getService(EventListenerRegistry.class);
            registry.appendListeners(EventType.POST_UPDATE, this);
            registry.appendListeners(EventType.POST_DELETE, this);
        }
    }

    @Override
    public void onPostUpdate(PostUpdateEvent event) {
        publish(event.getEntity(), event.getPersister().getEntityName(), event.getId(), EventAction.UPDATE);
    }

    @Override
    public void onPostDelete(PostDeleteEvent event) {
        publish(event.getEntity(), event.getPersister().getEntityName(), event.getId(), EventAction.DELETE);
    }

    @Override
    public boolean requiresPostCommitHandling(EntityPersister persister) {
        return false;
    }

    private void publish(Object entity, String entityName, Object id, EventAction action) {
        if (TransactionSynchronizationManager.isSynchronizationActive() && !published().add(List.of(entityName, id, action))) {
            return;
        }
        publisher.publishEvent(new EntityEvent(entity, action));
    }

    /**
     * The changes already published in the current transaction, kept as one of its
     * synchronizations so that it ends with the transaction and is suspended with it.
     */
    private static Set<List<Object>> published() {
        for (TransactionSynchronization synchronization : TransactionSynchronizationManager.getSynchronizations()) {
            if (synchronization instanceof PublishedChanges changes) {
                return changes.keys;
            }
        }
        PublishedChanges changes = new PublishedChanges();
        TransactionSynchronizationManager.registerSynchronization(changes);
        return changes.keys;
    }

    private static final class PublishedChanges implements TransactionSynchronization {
        private final Set<List<Object>> keys = new HashSet<>();
    }
}
