/*
 * Gives type-safe Querydsl paths to the three fields of the embedded Phone, matched to its
 * properties by name.
 */
package io.lanrara.common.jpa.domain.embedded;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.common.jpa.domain.type.PhoneType;

/**
 * QPhone is a Querydsl query type for Phone
 */
public class QPhone extends BeanPath<Phone> {

    private static final long serialVersionUID = -1401451523L;

    public static final QPhone phone = new QPhone("phone");

    public final StringPath countryCode = createString("countryCode");

    public final StringPath phoneNumber = createString("phoneNumber");

    /**
     * An enum path, so predicates compare PhoneType constants rather than strings.
     */
    public final EnumPath<PhoneType> phoneType = createEnum("phoneType", PhoneType.class);

    public QPhone(String variable) {
        super(Phone.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes the given path's type and metadata, so this instance stands for a Phone reached
     * through a parent, such as an entity's phone field.
     */
    public QPhone(Path<? extends Phone> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPhone(PathMetadata metadata) {
        super(Phone.class, metadata);
    }

}
