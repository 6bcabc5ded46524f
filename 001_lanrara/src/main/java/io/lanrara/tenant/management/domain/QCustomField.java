/*
 * Querydsl query type for CustomField: each public field is a typed path to one property, so
 * predicates and orderings such as customField.required.isTrue() are built without property
 * strings. Each path is made in a field initializer as a child of this instance's metadata, so all
 * of them share its variable. The static customField instance is the default alias.
 */
package io.lanrara.tenant.management.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.common.presentation.type.CustomFieldType;

/**
 * QCustomField is a Querydsl query type for CustomField
 */
public class QCustomField extends EntityPathBase<CustomField> {

    /**
     * Expression paths are serializable, so keep this value stable or previously serialized
     * instances of this type stop deserializing.
     */
    private static final long serialVersionUID = 847422305L;

    /**
     * A query that joins CustomField to itself needs a second instance with another variable name,
     * since instances with the same variable address the same alias.
     */
    public static final QCustomField customField = new QCustomField("customField");

    public final StringPath defaultValue = createString("defaultValue");

    public final StringPath description = createString("description");

    public final StringPath enumerationData = createString("enumerationData");

    /**
     * Array path: get(index) yields a path to one String element, so a filter can target a single
     * position.
     */
    public final ArrayPath<String[], String> enumerationOptions = createArray("enumerationOptions", String[].class);

    public final StringPath errorMessage = createString("errorMessage");

    /**
     * Comparable path over the enum, so it supports eq, in and ordering by the enum's declaration
     * order.
     */
    public final ComparablePath<CustomFieldType> fieldType = createComparable("fieldType", CustomFieldType.class);

    public final BooleanPath headerField = createBoolean("headerField");

    public final NumberPath<Integer> headerFieldOrder = createNumber("headerFieldOrder", Integer.class);

    public final StringPath helpText = createString("helpText");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Declared as text, like minLength: comparisons on these paths are string comparisons, so in
     * an ordering "10" comes before "9".
     */
    public final StringPath maxLength = createString("maxLength");

    public final StringPath minLength = createString("minLength");

    public final StringPath modifiableType = createString("modifiableType");

    public final StringPath name = createString("name");

    public final NumberPath<Integer> order = createNumber("order", Integer.class);

    public final StringPath placeHolder = createString("placeHolder");

    public final StringPath propertyName = createString("propertyName");

    public final StringPath regexValidation = createString("regexValidation");

    public final BooleanPath required = createBoolean("required");

    public final BooleanPath searchable = createBoolean("searchable");

    public final BooleanPath sortable = createBoolean("sortable");

    public final StringPath targetEntityClass = createString("targetEntityClass");

    public final StringPath viewGroup = createString("viewGroup");

    public final StringPath viewTab = createString("viewTab");

    /**
     * forVariable makes root metadata with no parent, so every path above renders as a property of
     * this variable.
     */
    public QCustomField(String variable) {
        super(CustomField.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses another path's runtime type and metadata, so the result addresses the same
     * expression.
     */
    public QCustomField(Path<? extends CustomField> path) {
        super(path.getType(), path.getMetadata());
    }

    public QCustomField(PathMetadata metadata) {
        super(CustomField.class, metadata);
    }

}
