package io.lanrara.common.jpa.domain.comparator;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders entities by priority (lower first), then by id; null values come last. Entities that
 * are not {@link Priority} are ordered by id only.
 */
public class PriorityComparator implements Comparator<EssentialEntity<?>>, Serializable {

    private static final long serialVersionUID = 1L;

    private static final Comparator<Integer> PRIORITY = Comparator.nullsLast(Comparator.naturalOrder());

    @Override
    public int compare(EssentialEntity<?> o1, EssentialEntity<?> o2) {
        if (o1 instanceof Priority<?> p1 && o2 instanceof Priority<?> p2) {
            int result = PRIORITY.compare(p1.getPriority(), p2.getPriority());
            if (result != 0) {
                return result;
            }
        }
        return compareId(o1, o2);
    }

    /**
     * Compares ids of the same comparable type (Long, String); null ids come last.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareId(EssentialEntity<?> o1, EssentialEntity<?> o2) {
        Object id1 = o1.getId();
        Object id2 = o2.getId();
        if (id1 == null || id2 == null) {
            return id1 == null ? (id2 == null ? 0 : 1) : -1;
        }
        if (id1 instanceof Comparable && id1.getClass().equals(id2.getClass())) {
            return ((Comparable) id1).compareTo(id2);
        }
        return 0;
    }
}
