/*
 * Tells Hibernate how to move one EnumType subclass between Java and a VARCHAR column. Writing
 * goes through unwrap, which yields the type code. Reading goes through wrap and fromString, which
 * look the code up through EnumTypeUtil. The immutable mutability plan lets Hibernate reuse the
 * constant instead of copying it for dirty checking.
 */
package io.lanrara.common.enumeration;

import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.type.SqlTypes;
import org.hibernate.type.descriptor.WrapperOptions;
import org.hibernate.type.descriptor.java.AbstractClassJavaType;
import org.hibernate.type.descriptor.java.ImmutableMutabilityPlan;
import org.hibernate.type.descriptor.jdbc.JdbcType;
import org.hibernate.type.descriptor.jdbc.JdbcTypeIndicators;

/**
 * Hibernate mapping of one EnumType subclass to a VARCHAR column holding its type code. An unknown
 * code reads as null.
 */
public class EnumTypeJavaType<T extends EnumType<T>> extends AbstractClassJavaType<T> {
    private static final long serialVersionUID = 1L;

    public EnumTypeJavaType(Class<T> enumClass) {
        super(enumClass, ImmutableMutabilityPlan.instance());
    }

    @Override
    public JdbcType getRecommendedJdbcType(JdbcTypeIndicators indicators) {
        return indicators.getJdbcType(SqlTypes.VARCHAR);
    }

    @Override
    public String toString(T value) {
        return value.getType();
    }

    @Override
    public T fromString(CharSequence string) {
        return string == null ? null : EnumTypeUtil.getEnumType(getJavaTypeClass(), string.toString());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <X> X unwrap(T value, Class<X> type, WrapperOptions options) {
        if (value == null) {
            return null;
        }
        // isAssignableFrom(String.class) accepts String and its supertypes, such as Object or
        // CharSequence, and each of these gets the code string.
        if (type.isAssignableFrom(String.class)) {
            return (X) value.getType();
        }
        // Asking for the EnumType class itself returns the constant unchanged. Any other type
        // fails with Hibernate's unknown-unwrap exception.
        if (type.isInstance(value)) {
            return (X) value;
        }
        throw unknownUnwrap(type);
    }

    @Override
    public <X> T wrap(X value, WrapperOptions options) {
        if (value == null) {
            return null;
        }
        if (getJavaTypeClass().isInstance(value)) {
            return getJavaTypeClass().cast(value);
        }
        // A CharSequence read from the column, such as "COMMON" for ArticleType, becomes the
        // registered constant.
        if (value instanceof CharSequence string) {
            return fromString(string);
        }
        throw unknownWrap(value.getClass());
    }
}
