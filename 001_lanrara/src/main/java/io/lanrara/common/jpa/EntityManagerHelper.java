/*
 * Finds an EntityManager for whichever of possibly several persistence units maps a given entity
 * class. It reads the Spring context statically and scans the metamodel of every
 * EntityManagerFactory bean.
 */
package io.lanrara.common.jpa;

import io.lanrara.common.configuration.ApplicationContextHolder;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.metamodel.EntityType;

import org.springframework.context.ApplicationContext;
import org.springframework.orm.jpa.SharedEntityManagerCreator;

/**
 * Has only a static method, so callers need no bean of it.
 */
public class EntityManagerHelper {

    /**
     * Returns a shared, transaction-bound EntityManager of the factory that maps the entity class.
     */
    public static EntityManager getEntityManager(Class<?> entityClass) {
        // A null context means the holder has not been filled yet; failing here gives a clear
        // message rather than a NullPointerException below.
        ApplicationContext context = ApplicationContextHolder.getApplicationContext();
        if (context == null) {
            throw new IllegalStateException("The application context is not ready");
        }
        // Each call scans all factories and their entities; with factories A (two types) and B
        // (Translate), asking for Translate.class checks A's two types, then returns for B. The
        // match is on the exact class.
        for (EntityManagerFactory factory : context.getBeansOfType(EntityManagerFactory.class).values()) {
            for (EntityType<?> entityType : factory.getMetamodel().getEntities()) {
                if (entityType.getJavaType() == entityClass) {
                    // The shared proxy delegates to the EntityManager bound to the current
                    // transaction of that factory.
                    return SharedEntityManagerCreator.createSharedEntityManager(factory);
                }
            }
        }
        // Reached when no factory maps the class, such as a class outside every scanned package.
        throw new IllegalArgumentException("No EntityManagerFactory maps " + entityClass.getName());
    }
}
