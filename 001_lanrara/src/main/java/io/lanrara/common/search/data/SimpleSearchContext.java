/*
 * Collects search conditions for an entity and turns them into one JPA criteria predicate when
 * Spring Data applies it as a Specification. The constructor fills two lists from the form,
 * template conditions first, and the add methods append more; each condition goes to the AND or
 * the OR list when it is added. toPredicate then converts both lists with one shared join map, so
 * a path used by several conditions is joined once. It ANDs all AND predicates with a single OR
 * over the OR predicates. Paths are resolved by walking the JPA metamodel, and values are
 * converted just before each comparison.
 */
package io.lanrara.common.search.data;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.query.CombinedConditionItem;
import io.lanrara.common.search.data.query.QueryConditionItem;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.From;
import jakarta.persistence.criteria.JoinType;
import jakarta.persistence.criteria.Path;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;
import jakarta.persistence.metamodel.Attribute;
import jakarta.persistence.metamodel.ManagedType;
import jakarta.persistence.metamodel.PluralAttribute;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.Type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;

/**
 * Database search of an entity built from a search form, run by SimpleSearchRepository.findAll.
 * <p>
 * Field specs are "property" or "formProperty:entity.path"; an empty form value is skipped, a
 * String is matched with LIKE %value%, a collection with IN and anything else with EQUAL, joined
 * by the form's operator. The template properties of the form (tenantAlias, alias, name and
 * description, active, hidden, id, serviceId, created and updated ranges) add AND conditions when
 * the entity has the attribute. Conditions with AND are all required; the OR conditions form one
 * group of which at least one is required. Values are converted to the attribute's Java type.
 */
public class SimpleSearchContext<E, F extends FieldsSearchForm<?>> implements Specification<E> {
    /**
     * Specification extends Serializable, so the class gets a fixed version id.
     */
    private static final long serialVersionUID = 1L;

    private final Class<E> entityClass;
    private final F form;
    /**
     * Kept in the order conditions are added; every applicable entry here must hold.
     */
    private final List<Condition> andConditions = new ArrayList<>();
    /**
     * Kept apart from andConditions so that the whole list becomes a single OR predicate.
     */
    private final List<Condition> orConditions = new ArrayList<>();

    public SimpleSearchContext(Class<E> entityClass, F form, String... fieldSpecs) {
        this.entityClass = entityClass;
        this.form = form;
        Map<String, SingleConditionItem> templateConditions = SearchFormConditions.templateConditions(form);
        for (SingleConditionItem item : templateConditions.values()) {
            // Template conditions always go to the AND list, whatever the form's operator, and are
            // marked optional so an entity without the attribute simply drops them.
            add(ConditionOperatorType.AND, item, null, true);
        }
        for (SingleConditionItem item : SearchFormConditions.fieldConditions(form, fieldSpecs, templateConditions)) {
            // INHERITED is resolved inside add, so the form's operator is read now; changing it on
            // the form later does not move these conditions.
            add(ConditionOperatorType.INHERITED, item, null, false);
        }
    }

    /**
     * Passes no join type, so associations on the path are inner joined.
     */
    public SimpleSearchContext<E, F> addSearchPredicate(ConditionOperatorType operator, String path,
                                                        QueryConditionType conditionType, Object value) {
        return addSearchPredicates(operator, path, conditionType, value, null);
    }

    /**
     * Joined by the form's operator.
     */
    public SimpleSearchContext<E, F> addSearchPredicate(String path, QueryConditionType conditionType, Object value) {
        return addSearchPredicates(ConditionOperatorType.INHERITED, path, conditionType, value, null);
    }

    /**
     * EQUAL conditions on the form values of these properties, joined by the form's operator.
     */
    public SimpleSearchContext<E, F> addSearchPredicates(String... properties) {
        for (String property : properties) {
            // The property name doubles as the entity path, and the value still goes through the
            // empty check of addSearchPredicates.
            addSearchPredicate(property, QueryConditionType.EQUAL, form.getSearchValue(property));
        }
        return this;
    }

    /**
     * Skipped when the value is empty. Associations on the path are joined with the join type,
     * inner when null.
     */
    public SimpleSearchContext<E, F> addSearchPredicates(ConditionOperatorType operator, String path,
                                                         QueryConditionType conditionType, Object value, JoinType joinType) {
        // An IN condition with a non-null value is kept even when isEmpty reports it empty, e.g.
        // an empty list, which becomes builder.disjunction() in toPredicate and matches no rows;
        // an empty EQUAL value adds nothing.
        if (!SearchFormConditions.isEmpty(value) || (conditionType == QueryConditionType.IN && value != null)) {
            add(operator, new SingleConditionItem(path, conditionType, value), joinType, false);
        }
        return this;
    }

    public SimpleSearchContext<E, F> addSearchConditions(ConditionOperatorType operator, QueryConditionItem item) {
        // Not optional, so it is applied even when its path is missing from the entity, and
        // associations are inner joined; a CombinedConditionItem is resolved child by child in
        // toPredicate.
        add(operator, item, null, false);
        return this;
    }

    private void add(ConditionOperatorType operator, QueryConditionItem item, JoinType joinType, boolean optional) {
        Condition condition = new Condition(item, joinType, optional);
        // Resolves INHERITED to the form's operator; after this step any operator other than OR
        // lands in the AND list.
        if (operator == ConditionOperatorType.INHERITED) {
            operator = form.getOperator();
        }
        (operator == ConditionOperatorType.OR ? orConditions : andConditions).add(condition);
    }

    public Class<E> getEntityClass() {
        return entityClass;
    }

    public F getForm() {
        return form;
    }

    public Pageable getPageable() {
        // PageRequest.of counts pages from zero and throws IllegalArgumentException for a negative
        // page or a size below one.
        return PageRequest.of(form.getPage(), form.getPageSize(), form.getSort(null, null));
    }

    @Override
    public Predicate toPredicate(Root<E> root, CriteriaQuery<?> query, CriteriaBuilder builder) {
        // A fresh join map for each call, shared by both lists, so an AND and an OR condition on
        // the same path and join type reuse one join.
        Map<String, From<?, ?>> joins = new HashMap<>();
        List<Predicate> predicates = toPredicates(andConditions, root, query, builder, joins);
        List<Predicate> orPredicates = toPredicates(orConditions, root, query, builder, joins);
        // builder.or with no arguments is false, so an empty OR list is left out instead of making
        // the search match nothing; builder.and with none is true, so no conditions at all match
        // every row.
        if (!orPredicates.isEmpty()) {
            predicates.add(builder.or(orPredicates.toArray(new Predicate[0])));
        }
        return builder.and(predicates.toArray(new Predicate[0]));
    }

    private List<Predicate> toPredicates(List<Condition> conditions, Root<E> root, CriteriaQuery<?> query,
                                         CriteriaBuilder builder, Map<String, From<?, ?>> joins) {
        List<Predicate> predicates = new ArrayList<>();
        for (Condition condition : conditions) {
            // Non-optional conditions always pass; optional ones are dropped when the entity lacks
            // their path.
            if (condition.isApplicable(root)) {
                predicates.add(toPredicate(condition.item, condition.joinType, root, query, builder, joins));
            }
        }
        return predicates;
    }

    private Predicate toPredicate(QueryConditionItem item, JoinType joinType, Root<E> root, CriteriaQuery<?> query,
                                  CriteriaBuilder builder, Map<String, From<?, ?>> joins) {
        // Children share the parent's join type and join map; any operator other than OR combines
        // them with AND.
        if (item instanceof CombinedConditionItem) {
            CombinedConditionItem combined = (CombinedConditionItem) item;
            List<Predicate> predicates = new ArrayList<>();
            for (QueryConditionItem child : combined.getItems()) {
                predicates.add(toPredicate(child, joinType, root, query, builder, joins));
            }
            Predicate[] array = predicates.toArray(new Predicate[0]);
            return combined.getOperator() == ConditionOperatorType.OR ? builder.or(array) : builder.and(array);
        }
        // Any item that is not combined is taken to be a single comparison.
        SingleConditionItem single = (SingleConditionItem) item;
        Path<Object> path = getPath(single.getPath(), joinType, root, query, joins);
        Object value = single.getValue();
        Class<?> type = path.getJavaType();
        switch (single.getConditionType()) {
            case NOT_EQUAL:
                return value == null ? builder.isNotNull(path) : builder.notEqual(path, SearchFormConditions.convert(value, type));
            case LIKE:
                // LIKE uses the value unconverted, as text: "50%_off" becomes "%50\%\_off%" with
                // backslash as the escape, so its wildcards match literally.
                return builder.like(asString(path), "%" + escapeLike(String.valueOf(value)) + "%", '\\');
            case IN:
                Collection<?> values = (Collection<?>) SearchFormConditions.convert(value, type);
                // An empty converted collection becomes builder.disjunction(), a predicate that is
                // always false.
                return values.isEmpty() ? builder.disjunction() : path.in(values);
            case BETWEEN:
                // BETWEEN expects a List whose first two elements are the lower and upper bound.
                return between(builder, path, (List<?>) value);
            default:
                // EQUAL and every other condition type end here; a null value becomes an is-null
                // check.
                return value == null ? builder.isNull(path) : builder.equal(path, SearchFormConditions.convert(value, type));
        }
    }

    /**
     * Either bound may be null, which leaves that side open.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Predicate between(CriteriaBuilder builder, Path<Object> path, List<?> bounds) {
        // Raw Comparable casts let the builder's comparison methods take bounds of whatever type
        // the attribute has.
        Expression<Comparable> expression = (Expression) path;
        Comparable from = (Comparable) SearchFormConditions.convert(bounds.get(0), path.getJavaType());
        Comparable to = (Comparable) SearchFormConditions.convert(bounds.get(1), path.getJavaType());
        if (from != null && to != null) {
            return builder.between(expression, from, to);
        }
        // With one bound set the range is half open: from alone gives >= from, to alone gives <=
        // to.
        return from != null ? builder.greaterThanOrEqualTo(expression, from) : builder.lessThanOrEqualTo(expression, to);
    }

    @SuppressWarnings("unchecked")
    private Expression<String> asString(Path<Object> path) {
        // A String attribute is used directly; other types are cast to String in the query so LIKE
        // works on them too.
        return String.class.equals(path.getJavaType()) ? (Expression<String>) (Expression<?>) path : path.as(String.class);
    }

    private String escapeLike(String value) {
        // Backslashes are doubled first so the ones added for % and _ are not escaped again: a_b%
        // becomes a\_b\%.
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * Resolves a dotted path. Associations and collections are joined, once per path and join type;
     * embedded values are navigated. A query with a collection join returns distinct rows.
     */
    private Path<Object> getPath(String dottedPath, JoinType joinType, Root<E> root, CriteriaQuery<?> query,
                                 Map<String, From<?, ?>> joins) {
        // All names but the last are walked; the last is read with get and never joined.
        String[] names = dottedPath.split("\\.");
        Path<?> path = root;
        ManagedType<?> managedType = root.getModel();
        // Join keys are the walked prefix plus the join type, e.g. ".orders:LEFT", so the same
        // path under INNER and LEFT gets two separate joins.
        String key = "";
        for (int i = 0; i < names.length - 1; i++) {
            Attribute<?, ?> attribute = managedType.getAttribute(names[i]);
            key = key + "." + names[i];
            // Only a From can be joined; once a step navigates into an embedded value with get,
            // later steps use get too.
            if ((attribute.isAssociation() || attribute.isCollection()) && path instanceof From) {
                JoinType type = joinType == null ? JoinType.INNER : joinType;
                From<?, ?> join = joins.get(key + ":" + type);
                if (join == null) {
                    join = ((From<?, ?>) path).join(names[i], type);
                    joins.put(key + ":" + type, join);
                }
                path = join;
                if (attribute.isCollection()) {
                    // A collection join repeats the root row once per element, so distinct keeps
                    // each entity once.
                    query.distinct(true);
                }
            } else {
                path = path.get(names[i]);
            }
            // Moves to the attribute's element or target type for the next name; a basic type
            // gives null.
            managedType = managedTypeOf(attribute);
        }
        return path.get(names[names.length - 1]);
    }

    private static ManagedType<?> managedTypeOf(Attribute<?, ?> attribute) {
        // A collection attribute is followed to its element type, a single attribute to its own
        // type; only managed types are returned.
        Type<?> type = attribute instanceof PluralAttribute ? ((PluralAttribute<?, ?, ?>) attribute).getElementType()
                : ((SingularAttribute<?, ?>) attribute).getType();
        return type instanceof ManagedType ? (ManagedType<?>) type : null;
    }

    private static boolean hasAttribute(ManagedType<?> managedType, String dottedPath) {
        // Checks each name against the current type, e.g. "owner.name" needs owner on the entity
        // and name on owner's type.
        for (String name : dottedPath.split("\\.")) {
            if (managedType == null) {
                return false;
            }
            Set<String> names = new HashSet<>();
            // Names are collected from getAttributes because ManagedType.getAttribute throws
            // IllegalArgumentException for an unknown name.
            managedType.getAttributes().forEach(attribute -> names.add(attribute.getName()));
            if (!names.contains(name)) {
                return false;
            }
            managedType = managedTypeOf(managedType.getAttribute(name));
        }
        return true;
    }

    /**
     * A condition as added: the item, the join type for its path, and whether it may be dropped.
     */
    private static class Condition {
        private final QueryConditionItem item;
        private final JoinType joinType;
        /**
         * Left out when the entity has no attribute on the path.
         */
        private final boolean optional;

        private Condition(QueryConditionItem item, JoinType joinType, boolean optional) {
            this.item = item;
            this.joinType = joinType;
            this.optional = optional;
        }

        private boolean isApplicable(Root<?> root) {
            // Only optional conditions are checked, and only the constructor's template conditions
            // are optional, all single items, so the cast holds.
            return !optional || hasAttribute(root.getModel(), ((SingleConditionItem) item).getPath());
        }
    }
}
