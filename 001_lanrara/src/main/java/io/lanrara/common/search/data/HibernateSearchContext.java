/*
 * Builds a Hibernate Search query for one indexed entity from a FieldsSearchForm and runs it one
 * page at a time. The constructor resolves the search scope, the index descriptor and the JPA id
 * type. It then turns the form's template conditions and listed field specs into predicates
 * through SearchFormConditions, and the public add methods append more. Each predicate goes to an
 * AND list or an OR list, according to the operator that add resolves. Nothing runs until
 * getResult, which combines both lists into one boolean predicate, adds the form's sort and
 * fetches the form's page; getAllDocuments runs that search again and flattens each hit into JSON.
 */
package io.lanrara.common.search.data;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.jpa.EntityManagerHelper;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.query.SingleConditionItem;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import com.google.gson.JsonObject;

import jakarta.persistence.EntityManager;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.search.engine.backend.metamodel.IndexDescriptor;
import org.hibernate.search.engine.backend.metamodel.IndexFieldDescriptor;
import org.hibernate.search.engine.search.predicate.SearchPredicate;
import org.hibernate.search.engine.search.predicate.dsl.SearchPredicateFactory;
import org.hibernate.search.engine.search.predicate.dsl.SimpleBooleanPredicateClausesStep;
import org.hibernate.search.engine.search.sort.SearchSort;
import org.hibernate.search.engine.search.sort.dsl.CompositeSortComponentsStep;
import org.hibernate.search.engine.search.sort.dsl.SearchSortFactory;
import org.hibernate.search.mapper.orm.Search;
import org.hibernate.search.mapper.orm.mapping.SearchMapping;
import org.hibernate.search.mapper.orm.scope.SearchScope;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.data.domain.Sort;

/**
 * Index search of an entity built from a search form, with the same rules as SimpleSearchContext,
 * on index fields instead of entity paths: field specs are "field" or "formProperty:indexField";
 * an empty form value is skipped, a String is matched with a wildcard *value*, a collection with
 * terms and anything else with match. "id" is the document id. Template properties of the form
 * add AND conditions when the index has the field. Values are converted to the field's argument
 * type, so an EnumType value goes through the field's value bridge.
 */
public class HibernateSearchContext<E, F extends FieldsSearchForm<?>> {
    private static final String ID = "id";

    private final Class<E> entityClass;
    private final F form;
    private final SearchScope<E> scope;
    private final IndexDescriptor indexDescriptor;
    /**
     * Java type of the JPA id attribute; id values are converted to it, e.g. the String "42"
     * becomes Long 42 when the id is a Long.
     */
    private final Class<?> idType;
    /**
     * Predicates collected so far, kept apart by joining operator; they are combined only when
     * getResult runs, so predicates added after the constructor still take effect.
     */
    private final List<SearchPredicate> andPredicates = new ArrayList<>();
    private final List<SearchPredicate> orPredicates = new ArrayList<>();

    public HibernateSearchContext(Class<E> entityClass, F form) {
        // No field specs, so only the template conditions of the form apply.
        this(entityClass, form, new String[0]);
    }

    public HibernateSearchContext(Class<E> entityClass, F form, String... fieldSpecs) {
        this.entityClass = entityClass;
        this.form = form;
        EntityManager entityManager = EntityManagerHelper.getEntityManager(entityClass);
        SearchMapping mapping = Search.mapping(entityManager.getEntityManagerFactory());
        this.scope = mapping.scope(entityClass);
        this.indexDescriptor = mapping.indexedEntity(entityClass).indexManager().descriptor();
        this.idType = entityManager.getMetamodel().entity(entityClass).getIdType().getJavaType();

        // Template conditions come first, and the same map is passed on so that a listed spec
        // naming a template property is not added twice.
        Map<String, SingleConditionItem> templateConditions = SearchFormConditions.templateConditions(form);
        for (SingleConditionItem item : templateConditions.values()) {
            // A template property that is not a value field of this index is dropped, since the
            // index has nothing to compare it with; id is kept because it matches the document id
            // rather than a field.
            if (ID.equals(item.getPath()) || indexDescriptor.field(item.getPath()).filter(IndexFieldDescriptor::isValueField).isPresent()) {
                // Template conditions are always ANDed, whatever operator the form carries.
                add(ConditionOperatorType.AND, toPredicate(item.getPath(), item.getConditionType(), item.getValue()));
            }
        }
        for (SingleConditionItem item : SearchFormConditions.fieldConditions(form, fieldSpecs, templateConditions)) {
            // Listed field conditions follow the form's operator, so an OR form ORs them together
            // while the template conditions stay required.
            add(ConditionOperatorType.INHERITED, toPredicate(item.getPath(), item.getConditionType(), item.getValue()));
        }
    }

    /**
     * Skipped when the value is empty, except IN, where an empty collection matches nothing.
     */
    public HibernateSearchContext<E, F> addSearchPredicate(ConditionOperatorType operator, String field,
                                                           QueryConditionType conditionType, Object value) {
        // Example: EQUAL with "" or null is skipped, IN with null is skipped, and IN with an empty
        // list is added and then matches no document.
        if (!SearchFormConditions.isEmpty(value) || (conditionType == QueryConditionType.IN && value != null)) {
            add(operator, toPredicate(field, conditionType, value));
        }
        return this;
    }

    /**
     * Compares the index field with the value of a form property.
     */
    public HibernateSearchContext<E, F> addSearchPredicate(ConditionOperatorType operator, String formProperty,
                                                           String field, QueryConditionType conditionType) {
        return addSearchPredicate(operator, field, conditionType, form.getSearchValue(formProperty));
    }

    /**
     * Compares the index field with the form property of the same name, joined by the form's
     * operator.
     */
    public HibernateSearchContext<E, F> addSearchPredicate(String field, QueryConditionType conditionType) {
        return addSearchPredicate(ConditionOperatorType.INHERITED, field, conditionType, form.getSearchValue(field));
    }

    /**
     * Joined by the form's operator.
     */
    public HibernateSearchContext<E, F> addSearchPredicate(String field, QueryConditionType conditionType, Object value) {
        return addSearchPredicate(ConditionOperatorType.INHERITED, field, conditionType, value);
    }

    /**
     * Either bound may be null, which leaves that side open.
     */
    public HibernateSearchContext<E, F> addBetweenPredicate(ConditionOperatorType operator, String field, Object from, Object to) {
        // Both bounds null adds nothing; from 10 with to null ends up as an atLeast(10) range in
        // toPredicate.
        if (from != null || to != null) {
            add(operator, toPredicate(field, QueryConditionType.BETWEEN, Arrays.asList(from, to)));
        }
        return this;
    }

    public HibernateSearchContext<E, F> addPredicate(ConditionOperatorType operator, SearchPredicate predicate) {
        add(operator, predicate);
        return this;
    }

    public HibernateSearchContext<E, F> matchingId(ConditionOperatorType operator, Collection<?> ids) {
        // The ids are converted to idType first, and an empty collection matches no document.
        add(operator, toPredicate(ID, QueryConditionType.IN, ids));
        return this;
    }

    /**
     * Factory for predicates given to addPredicate.
     */
    public SearchPredicateFactory getFactory() {
        return scope.predicate();
    }

    private void add(ConditionOperatorType operator, SearchPredicate predicate) {
        // INHERITED is resolved now, from the operator the form has at this moment; any result
        // other than OR goes to the AND list.
        if (operator == ConditionOperatorType.INHERITED) {
            operator = form.getOperator();
        }
        (operator == ConditionOperatorType.OR ? orPredicates : andPredicates).add(predicate);
    }

    private SearchPredicate toPredicate(String field, QueryConditionType conditionType, Object value) {
        SearchPredicateFactory factory = getFactory();
        if (ID.equals(field)) {
            // Only NOT_EQUAL changes the id match; every other condition type compares by id
            // equality, or by membership when the converted value is a collection.
            Object ids = SearchFormConditions.convert(value, idType);
            SearchPredicate predicate = ids instanceof Collection
                    ? (((Collection<?>) ids).isEmpty() ? factory.matchNone().toPredicate() : factory.id().matchingAny((Collection<?>) ids).toPredicate())
                    : factory.id().matching(ids).toPredicate();
            return conditionType == QueryConditionType.NOT_EQUAL ? factory.not(predicate).toPredicate() : predicate;
        }
        // A field that is not a value field of the index gives a null type, and convert then
        // returns the value unchanged.
        Object converted = SearchFormConditions.convert(value, getFieldType(field));
        switch (conditionType) {
            case NOT_EQUAL:
                return factory.not(factory.match().field(field).matching(converted)).toPredicate();
            case LIKE:
                // LIKE uses the raw value as text, not the converted one, with wildcard characters
                // escaped: a*b becomes the pattern *a\*b*, which matches a literal a*b anywhere in
                // the field.
                return factory.wildcard().field(field).matching("*" + escapeWildcard(String.valueOf(value)) + "*").toPredicate();
            case IN:
                // IN needs a Collection value; an empty one matches no document rather than every
                // document.
                Collection<?> values = (Collection<?>) converted;
                return values.isEmpty() ? factory.matchNone().toPredicate() : factory.terms().field(field).matchingAny(values).toPredicate();
            case BETWEEN:
                // BETWEEN expects the two-element list built by addBetweenPredicate or putRange,
                // with at least one bound set; e.g. [null, t] becomes atMost(t), and with both
                // bounds set it becomes a between of the two.
                List<?> bounds = (List<?>) converted;
                if (bounds.get(0) != null && bounds.get(1) != null) {
                    return factory.range().field(field).between(bounds.get(0), bounds.get(1)).toPredicate();
                }
                return bounds.get(0) != null ? factory.range().field(field).atLeast(bounds.get(0)).toPredicate()
                        : factory.range().field(field).atMost(bounds.get(1)).toPredicate();
            default:
                // EQUAL, and any condition type without its own case, becomes a match on the
                // converted value.
                return factory.match().field(field).matching(converted).toPredicate();
        }
    }

    private Class<?> getFieldType(String field) {
        // The DSL argument class of the field is the type that match and range accept, so values
        // are converted to it before they are compared.
        return indexDescriptor.field(field).filter(IndexFieldDescriptor::isValueField)
                .map(descriptor -> descriptor.toValueField().type().dslArgumentClass()).orElse(null);
    }

    private String escapeWildcard(String value) {
        // Backslashes are escaped first; if this were done last, it would double the backslashes
        // just added before * and ?.
        return value.replace("\\", "\\\\").replace("*", "\\*").replace("?", "\\?");
    }

    private SearchPredicate toPredicate() {
        SearchPredicateFactory factory = getFactory();
        // With no condition at all, every indexed document matches.
        if (andPredicates.isEmpty() && orPredicates.isEmpty()) {
            return factory.matchAll().toPredicate();
        }
        // The shape is and(a1, a2, or(o1, o2)): every AND predicate is required and at least one
        // OR predicate must match; with only OR predicates, the and wraps a single or group.
        SimpleBooleanPredicateClausesStep<?> predicate = factory.and();
        andPredicates.forEach(predicate::add);
        if (!orPredicates.isEmpty()) {
            SimpleBooleanPredicateClausesStep<?> orPredicate = factory.or();
            orPredicates.forEach(orPredicate::add);
            predicate.add(orPredicate);
        }
        return predicate.toPredicate();
    }

    private SearchSort toSort() {
        SearchSortFactory factory = scope.sort();
        Sort sort = form.getSort(null, null);
        // Without a sort, hits come in relevance score order.
        if (sort.isUnsorted()) {
            return factory.score().toSort();
        }
        CompositeSortComponentsStep<?> composite = factory.composite();
        // Each order becomes a field sort in turn, so the sort property must name a sortable index
        // field.
        for (Sort.Order order : sort) {
            composite.add(order.isAscending() ? factory.field(order.getProperty()).asc() : factory.field(order.getProperty()).desc());
        }
        return composite.toSort();
    }

    /**
     * Runs the search for the form's page.
     */
    public HibernateSearchResult<E> getResult() {
        // The offset is page times size, with page 0 first: page 2 with a size of 20 fetches hits
        // 41 to 60.
        int pageSize = form.getPageSize();
        return new HibernateSearchResult<>(Search.session(EntityManagerHelper.getEntityManager(entityClass))
                .search(scope)
                .where(toPredicate())
                .sort(toSort())
                .fetch(form.getPage() * pageSize, pageSize), pageSize);
    }

    /**
     * The hits of the form's page as JSON documents. The index keeps no source documents, so each
     * one is built from the simple bean properties of the loaded entity (EnumType as its type).
     * Null values and properties that cannot be read are left out.
     */
    public List<JsonObject> getAllDocuments() {
        List<JsonObject> documents = new ArrayList<>();
        // Each call runs the search again through getResult.
        for (E entity : getResult().getResult().hits()) {
            documents.add(toDocument(entity));
        }
        return documents;
    }

    private JsonObject toDocument(E entity) {
        JsonObject document = new JsonObject();
        BeanWrapperImpl wrapper = new BeanWrapperImpl(entity);
        for (PropertyDescriptor descriptor : wrapper.getPropertyDescriptors()) {
            Class<?> type = descriptor.getPropertyType();
            // Write-only properties, getClass and non-simple types other than EnumType, such as
            // associations and collections, are left out.
            if (descriptor.getReadMethod() == null || type == null || Class.class.equals(type)
                    || !(BeanUtils.isSimpleValueType(type) || EnumType.class.isAssignableFrom(type))) {
                continue;
            }
            Object value;
            try {
                value = wrapper.getPropertyValue(descriptor.getName());
            } catch (BeansException e) {
                continue;
            }
            // Numbers and booleans keep their JSON types; other values become strings, e.g. a
            // LocalDateTime as its ISO-8601 text.
            if (value instanceof Number) {
                document.addProperty(descriptor.getName(), (Number) value);
            } else if (value instanceof Boolean) {
                document.addProperty(descriptor.getName(), (Boolean) value);
            } else if (value instanceof EnumType) {
                document.addProperty(descriptor.getName(), ((EnumType<?>) value).getType());
            } else if (value != null) {
                document.addProperty(descriptor.getName(), value.toString());
            }
        }
        return document;
    }
}
