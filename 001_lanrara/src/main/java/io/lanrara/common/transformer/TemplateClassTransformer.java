/*
 * One instance serves the agent as both type matcher and transformer. Both entry points compute a
 * Plan from the type description alone: the template properties reached through the interfaces of
 * the class and its superclasses, minus those an ancestor or the class already provides, plus the
 * mapping flags. transform turns the plan into builder steps. fieldAnnotations picks the field
 * annotations, and the derived getters and audit callbacks call static methods of
 * TransformedEntityCallback. Apart from constants built once, no state is kept between calls.
 */
package io.lanrara.common.transformer;

import static net.bytebuddy.matcher.ElementMatchers.isAnnotatedWith;
import static net.bytebuddy.matcher.ElementMatchers.isConstructor;
import static net.bytebuddy.matcher.ElementMatchers.named;
import static net.bytebuddy.matcher.ElementMatchers.takesArguments;

import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Embedded;
import jakarta.persistence.Entity;
import jakarta.persistence.MappedSuperclass;
import jakarta.persistence.PrePersist;
import jakarta.persistence.PreUpdate;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.bytebuddy.agent.builder.AgentBuilder;
import net.bytebuddy.asm.Advice;
import net.bytebuddy.description.annotation.AnnotationDescription;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.description.type.TypeDefinition;
import net.bytebuddy.description.type.TypeDescription;
import net.bytebuddy.dynamic.DynamicType;
import net.bytebuddy.implementation.FieldAccessor;
import net.bytebuddy.implementation.MethodCall;
import net.bytebuddy.matcher.ElementMatcher;
import net.bytebuddy.utility.JavaModule;
import org.hibernate.search.engine.backend.types.Projectable;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * Adds the state of the template interfaces to the classes implementing them, before they are
 * loaded. For each template property that neither the class nor one of its superclasses provides
 * (declared field or getter, or a superclass implementing a template with that property), it adds
 * a private field with a public getter and setter. On JPA classes the field is mapped (column
 * UPPER_SNAKE of the name, IS_ prefix for booleans; the asset as an embedded AttachAsset) and, on
 * indexed classes, also indexed under its own name. The topmost JPA class implementing
 * EssentialEntity gets pre-persist and pre-update callbacks filling the audit data.
 */
class TemplateClassTransformer implements AgentBuilder.Transformer, ElementMatcher<TypeDescription> {

    private static final AnnotationDescription EMBEDDED = AnnotationDescription.Builder.ofType(Embedded.class).build();

    private static final AnnotationDescription TEXT = AnnotationDescription.Builder.ofType(Text.class).build();

    /**
     * Sortable and projectable; used for String properties and the derived asset getters.
     * GENERIC_FIELD serves the other types.
     */
    private static final AnnotationDescription KEYWORD_FIELD = AnnotationDescription.Builder.ofType(KeywordField.class)
            .define("sortable", Sortable.YES).define("projectable", Projectable.YES).build();

    private static final AnnotationDescription GENERIC_FIELD = AnnotationDescription.Builder.ofType(GenericField.class)
            .define("sortable", Sortable.YES).define("projectable", Projectable.YES).build();

    /**
     * The asset getters are indexed values derived from the asset property.
     */
    private static final AnnotationDescription ASSET_DEPENDENCY = AnnotationDescription.Builder.ofType(IndexingDependency.class)
            .defineAnnotationArray("derivedFrom", TypeDescription.ForLoadedType.of(ObjectPath.class),
                    AnnotationDescription.Builder.ofType(ObjectPath.class)
                            .defineAnnotationArray("value", TypeDescription.ForLoadedType.of(PropertyValue.class),
                                    AnnotationDescription.Builder.ofType(PropertyValue.class).define("propertyName", "asset").build())
                            .build())
            .build();

    /**
     * Resolved once through callback(), where the parameter type picks the overload. A missing
     * method makes class initialization fail.
     */
    private static final Method PRE_PERSIST = callback("prePersist", EssentialEntity.class);

    private static final Method PRE_UPDATE = callback("preUpdate", EssentialEntity.class);

    private static final Method GET_ASSET_URL = callback("getAssetUrl", AssetMapping.class);

    private static final Method GET_ASSET_KEY = callback("getAssetKey", AssetMapping.class);

    /**
     * What a class gets: the properties to add, whether they are mapped (JPA) and indexed, and
     * whether it gets the audit callbacks.
     */
    record Plan(List<TemplateProperty> properties, boolean entity, boolean indexed, boolean auditCallbacks) {
    }

    @Override
    public boolean matches(TypeDescription type) {
        return plan(type) != null;
    }

    /**
     * The plan of the class, or null when it gets nothing.
     */
    static Plan plan(TypeDescription type) {
        // Only classes, abstract ones included, take fields; interfaces, annotations, enums and
        // records are left as they are.
        if (type.isInterface() || type.isAnnotation() || type.isEnum() || type.isRecord()) {
            return null;
        }
        // Starts from every template property the class reaches through any interface. For
        // example, an @Entity class implementing Alias and SoftDelete that declares getAlias()
        // keeps only active.
        Map<String, TemplateProperty> properties = templateProperties(type);
        if (properties.isEmpty()) {
            return null;
        }
        // Walks every superclass below Object. A property is dropped when an ancestor implements a
        // template with that name, or declares the field or a getter itself. ancestorEssential
        // notes whether any ancestor implements EssentialEntity.
        boolean ancestorEssential = false;
        for (TypeDefinition superClass = type.getSuperClass(); superClass != null && !superClass.represents(Object.class);
                superClass = superClass.getSuperClass()) {
            TypeDescription ancestor = superClass.asErasure();
            ancestorEssential |= ancestor.isAssignableTo(EssentialEntity.class);
            properties.keySet().removeAll(templateProperties(ancestor).keySet());
            properties.values().removeIf(property -> declares(ancestor, property));
        }
        // The class's own declarations are checked last: a declared field of that name, or a
        // no-argument get or is getter, keeps the generated member out.
        properties.values().removeIf(property -> declares(type, property));

        // A @MappedSuperclass counts as both mapped and indexed. Otherwise @Entity alone gives
        // mapping and @Indexed alone gives indexing. Only annotations declared on this class are
        // read.
        boolean mappedSuperclass = type.getDeclaredAnnotations().isAnnotationPresent(MappedSuperclass.class);
        boolean entity = mappedSuperclass || type.getDeclaredAnnotations().isAnnotationPresent(Entity.class);
        boolean indexed = mappedSuperclass || type.getDeclaredAnnotations().isAnnotationPresent(Indexed.class);
        // Callbacks need a mapped class implementing EssentialEntity with no ancestor that
        // implements it, so a subclass of such a class gets none.
        boolean auditCallbacks = entity && !ancestorEssential && type.isAssignableTo(EssentialEntity.class);
        // A class whose properties are all provided already, and which needs no callbacks, gets no
        // plan, so the agent leaves it untouched.
        if (properties.isEmpty() && !auditCallbacks) {
            return null;
        }
        return new Plan(new ArrayList<>(properties.values()), entity, indexed, auditCallbacks);
    }

    @Override
    public DynamicType.Builder<?> transform(DynamicType.Builder<?> builder, TypeDescription type, ClassLoader classLoader,
            JavaModule module, ProtectionDomain protectionDomain) {
        Plan plan = plan(type);
        if (plan == null) {
            return builder;
        }
        for (TemplateProperty property : plan.properties()) {
            // Each property becomes a private field with a public getter named by the property
            // (e.g. isActive) and a public one-argument setter. Both read or write the field
            // directly through FieldAccessor.
            builder = builder.defineField(property.name(), property.type(), Visibility.PRIVATE)
                    .annotateField(fieldAnnotations(property, plan))
                    .defineMethod(property.getter(), property.type(), Visibility.PUBLIC)
                    .intercept(FieldAccessor.ofField(property.name()))
                    .defineMethod(property.setter(), void.class, Visibility.PUBLIC)
                    .withParameters(property.type())
                    .intercept(FieldAccessor.ofField(property.name()));
            // Only an AttachAsset property takes this path, adding the two String getters derived
            // from it.
            if (property.isEmbedded()) {
                builder = defineDerivedGetter(builder, type, "getAssetUrl", GET_ASSET_URL, plan);
                builder = defineDerivedGetter(builder, type, "getAssetKey", GET_ASSET_KEY, plan);
            }
            // In TEMPLATES only SoftDelete's active is a primitive boolean, which matches the
            // field name fixed in ActivateAdvice. A boxed Boolean field such as HasActive's active
            // starts null.
            if (property.type() == boolean.class) {
                // SoftDelete.active: new instances are active.
                builder = builder.visit(Advice.to(ActivateAdvice.class).on(isConstructor()));
            }
        }
        if (plan.auditCallbacks()) {
            builder = defineCallback(builder, type, PrePersist.class, "onPrePersistEssentialEntity", PRE_PERSIST, PrePersistAdvice.class);
            builder = defineCallback(builder, type, PreUpdate.class, "onPreUpdateEssentialEntity", PRE_UPDATE, PreUpdateAdvice.class);
        }
        return builder;
    }

    /**
     * The properties of all template interfaces of the type, its superclasses and super-interfaces.
     */
    private static Map<String, TemplateProperty> templateProperties(TypeDescription type) {
        // Walks the class and each superclass; for each one, collect expands the directly declared
        // interfaces through their super-interfaces.
        Map<String, TemplateProperty> properties = new LinkedHashMap<>();
        for (TypeDefinition current = type; current != null; current = current.getSuperClass()) {
            for (TypeDescription.Generic anInterface : current.getInterfaces()) {
                collect(anInterface.asErasure(), properties);
            }
        }
        return properties;
    }

    private static void collect(TypeDescription anInterface, Map<String, TemplateProperty> properties) {
        for (TemplateProperty property : TemplateProperty.TEMPLATES.getOrDefault(anInterface.getName(), List.of())) {
            // The first definition of a name wins. For description, NameDescription gives length
            // 1000 and HasNameDescription the default, and whichever is reached first in interface
            // declaration order is kept.
            properties.putIfAbsent(property.name(), property);
        }
        // Interfaces missing from TEMPLATES add nothing themselves but are still searched through
        // their parents. This is how sub-interfaces pass on the properties of their parents.
        for (TypeDescription.Generic parent : anInterface.getInterfaces()) {
            collect(parent.asErasure(), properties);
        }
    }

    private static boolean declares(TypeDescription type, TemplateProperty property) {
        String capitalized = TemplateProperty.capitalize(property.name());
        // Fields match by exact name. Getters match get or is plus the capitalized name with no
        // parameters, whatever their return type, so for active either isActive() or getActive()
        // counts.
        return !type.getDeclaredFields().filter(named(property.name())).isEmpty()
                || !type.getDeclaredMethods().filter(named("get" + capitalized).or(named("is" + capitalized))
                        .and(takesArguments(0))).isEmpty();
    }

    private static List<AnnotationDescription> fieldAnnotations(TemplateProperty property, Plan plan) {
        List<AnnotationDescription> annotations = new ArrayList<>();
        if (!plan.entity()) {
            return annotations;
        }
        if (property.isEmbedded()) {
            annotations.add(EMBEDDED);
            return annotations;
        }
        // The column name comes from column(), e.g. createdAt gives CREATED_AT. A length is set
        // only when positive, so 0 keeps the JPA default.
        AnnotationDescription.Builder column = AnnotationDescription.Builder.ofType(Column.class).define("name", property.column());
        if (property.length() > 0) {
            column = column.define("length", property.length());
        }
        annotations.add(column.build());
        // Long text is marked @Text and never indexed, even on indexed classes. Other properties
        // get KeywordField for String and GenericField for any other type.
        if (property.text()) {
            annotations.add(TEXT);
        } else if (plan.indexed()) {
            annotations.add(property.type() == String.class ? KEYWORD_FIELD : GENERIC_FIELD);
        }
        return annotations;
    }

    /**
     * A String getter returning a value of the asset, indexed on indexed classes.
     */
    private static DynamicType.Builder<?> defineDerivedGetter(DynamicType.Builder<?> builder, TypeDescription type, String name,
            Method callback, Plan plan) {
        // A zero-argument method of that name declared on the class itself keeps its own version.
        // Only the class's declared methods are checked.
        if (!type.getDeclaredMethods().filter(named(name).and(takesArguments(0))).isEmpty()) {
            return builder;
        }
        // On indexed classes the getter is a keyword recomputed from the asset property. The
        // getter calls the static callback with this as its argument.
        List<AnnotationDescription> annotations = plan.indexed() ? List.of(KEYWORD_FIELD, ASSET_DEPENDENCY) : List.of();
        return builder.defineMethod(name, String.class, Visibility.PUBLIC)
                .intercept(MethodCall.invoke(callback).withThis())
                .annotateMethod(annotations);
    }

    /**
     * Adds a lifecycle callback method calling the given TransformedEntityCallback method. JPA
     * allows one callback per event and class, so when the class declares one itself, the call is
     * inlined at its start instead.
     */
    private static DynamicType.Builder<?> defineCallback(DynamicType.Builder<?> builder, TypeDescription type,
            Class<? extends Annotation> event, String name, Method callback, Class<?> advice) {
        // Any method of the class already annotated with the event gets the advice, which calls
        // the callback before that method's own body runs.
        if (!type.getDeclaredMethods().filter(isAnnotatedWith(event)).isEmpty()) {
            return builder.visit(Advice.to(advice).on(isAnnotatedWith(event)));
        }
        return builder.defineMethod(name, void.class, Visibility.PROTECTED)
                .intercept(MethodCall.invoke(callback).withThis())
                .annotateMethod(AnnotationDescription.Builder.ofType(event).build());
    }

    private static Method callback(String name, Class<?> parameterType) {
        try {
            return TransformedEntityCallback.class.getMethod(name, parameterType);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Inlined at the end of every constructor. With readOnly false the assignment writes back to
     * the field, so a constructor that sets active to false still leaves the new instance active.
     */
    static class ActivateAdvice {

        @Advice.OnMethodExit
        static void exit(@Advice.FieldValue(value = "active", readOnly = false) boolean active) {
            active = true;
        }
    }

    static class PrePersistAdvice {

        @Advice.OnMethodEnter
        static void enter(@Advice.This EssentialEntity<?> entity) {
            TransformedEntityCallback.prePersist(entity);
        }
    }

    static class PreUpdateAdvice {

        @Advice.OnMethodEnter
        static void enter(@Advice.This EssentialEntity<?> entity) {
            TransformedEntityCallback.preUpdate(entity);
        }
    }
}
