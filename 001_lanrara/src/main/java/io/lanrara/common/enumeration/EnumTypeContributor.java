package io.lanrara.common.enumeration;

import org.hibernate.boot.model.TypeContributions;
import org.hibernate.boot.model.TypeContributor;
import org.hibernate.service.ServiceRegistry;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.util.ClassUtils;

/**
 * Registers an EnumTypeJavaType for every concrete EnumType subclass under io.lanrara, so entity
 * attributes of those types are stored as their type code without any @Convert. Loaded by
 * Hibernate through META-INF/services/org.hibernate.boot.model.TypeContributor.
 */
public class EnumTypeContributor implements TypeContributor {
    private static final String BASE_PACKAGE = "io.lanrara";

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void contribute(TypeContributions typeContributions, ServiceRegistry serviceRegistry) {
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AssignableTypeFilter(EnumType.class));
        for (BeanDefinition candidate : scanner.findCandidateComponents(BASE_PACKAGE)) {
            Class<?> enumClass = ClassUtils.resolveClassName(candidate.getBeanClassName(), ClassUtils.getDefaultClassLoader());
            typeContributions.contributeJavaType(new EnumTypeJavaType(enumClass));
        }
    }
}
