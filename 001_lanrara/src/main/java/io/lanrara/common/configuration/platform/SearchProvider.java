package io.lanrara.common.configuration.platform;

/**
 * Search backend of the list services: HIBERNATE searches the Hibernate Search index, QUERYDSL
 * queries the database.
 */
public enum SearchProvider {
    HIBERNATE,
    QUERYDSL
}
