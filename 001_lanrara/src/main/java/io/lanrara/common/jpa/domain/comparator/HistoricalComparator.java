/*
 * Sorts entities in the order they were created, falling back to PriorityComparator.compareId when
 * creation times are equal or both null.
 */
package io.lanrara.common.jpa.domain.comparator;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Comparator;

/**
 * Orders entities by creation time, then by id; unsaved entries (null values) come last.
 */
public class HistoricalComparator implements Comparator<EssentialEntity<?>>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A null creation time sorts after every set one, and two nulls compare as 0, so the id
     * decides between unsaved entities.
     */
    private static final Comparator<LocalDateTime> CREATED_AT = Comparator.nullsLast(Comparator.naturalOrder());

    @Override
    public int compare(EssentialEntity<?> o1, EssentialEntity<?> o2) {
        int result = CREATED_AT.compare(o1.getCreatedAt(), o2.getCreatedAt());
        // Two rows stamped at the same instant are ordered by id.
        return result != 0 ? result : PriorityComparator.compareId(o1, o2);
    }
}
