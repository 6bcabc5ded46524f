package io.lanrara.common.jpa.domain.annotation;

import org.hibernate.Length;
import org.hibernate.binder.AttributeBinder;
import org.hibernate.boot.spi.MetadataBuildingContext;
import org.hibernate.mapping.Column;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;

/**
 * Binder of {@link Text}: widens the columns of the property to {@link Length#LONG32}, which
 * Hibernate maps to the dialect's long text type (text, clob, ...).
 */
public class TextAttributeBinder implements AttributeBinder<Text> {

    @Override
    public void bind(Text annotation, MetadataBuildingContext buildingContext, PersistentClass persistentClass, Property property) {
        for (Column column : property.getValue().getColumns()) {
            column.setLength(Length.LONG32);
        }
    }
}
