/*
 * Holds the fixed table that tells the transformer which properties each template interface gives,
 * keyed by interface name. Each entry's property also carries the naming rules that turn it into
 * setter and column names. TemplateClassTransformer looks up every interface it meets in TEMPLATES
 * and reads name, type, getter, length and text from the entries; the helper methods derive the
 * rest on demand. The entries are records built once with the table.
 */
package io.lanrara.common.transformer;

import io.lanrara.common.jpa.domain.embedded.AttachAsset;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AssetMapping;
import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.Contents;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.NameDescription;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.template.UrlMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasAvailableDateTime;
import io.lanrara.common.jpa.domain.template.presentation.HasContents;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceIdMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.presentation.HasUUID;
import io.lanrara.common.jpa.domain.template.searchform.AuditCreatedSearchForm;
import io.lanrara.common.jpa.domain.template.searchform.AuditSearchForm;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

/**
 * A property a template interface gives to its implementing classes. Sub-interfaces of a template
 * (e.g. NameDescriptionIndex) carry the properties of their parents.
 *
 * @param name   field and bean property name, also the JPA attribute and search index field name
 * @param type   field type
 * @param getter getter name; the setter is "set" + capitalized name
 * @param length column length, 0 for the default
 * @param text   long text: mapped with {@link io.lanrara.common.jpa.domain.annotation.Text} and not indexed
 */
record TemplateProperty(String name, Class<?> type, String getter, int length, boolean text) {

    /**
     * Keyed by Class.getName(), matched against TypeDescription.getName() in the transformer.
     * Map.ofEntries rejects a repeated key when the class initializes, so each interface appears
     * once. A property name may still appear under several interfaces with different definitions:
     * active is a primitive boolean in SoftDelete and a Boolean in HasActive, and content is long
     * text only in Contents. List order sets the order in which the fields are added.
     */
    static final Map<String, List<TemplateProperty>> TEMPLATES = Map.ofEntries(
            Map.entry(EssentialEntity.class.getName(), List.of(
                    of("createdAt", LocalDateTime.class), of("createdBy", String.class),
                    of("createdByUserType", String.class), of("updatedAt", LocalDateTime.class),
                    of("updatedBy", String.class))),
            Map.entry(Alias.class.getName(), List.of(of("alias", String.class))),
            Map.entry(NameDescription.class.getName(), List.of(of("name", String.class),
                    new TemplateProperty("description", String.class, "getDescription", 1000, false))),
            Map.entry(TenantAlias.class.getName(), List.of(of("tenantAlias", String.class))),
            Map.entry(Priority.class.getName(), List.of(of("priority", Integer.class))),
            Map.entry(UrlMapping.class.getName(), List.of(new TemplateProperty("url", String.class, "getUrl", 2000, false))),
            Map.entry(Contents.class.getName(), List.of(of("title", String.class),
                    new TemplateProperty("content", String.class, "getContent", 0, true))),
            Map.entry(AvailableDatetime.class.getName(), List.of(of("availableAt", LocalDateTime.class),
                    of("availableUntil", LocalDateTime.class))),
            Map.entry(AssetMapping.class.getName(), List.of(of("asset", AttachAsset.class))),
            Map.entry(Attribute.class.getName(), List.of(of("name", String.class), of("value", String.class),
                    of("customField", Boolean.class))),
            Map.entry(SoftDelete.class.getName(), List.of(new TemplateProperty("active", boolean.class, "isActive", 0, false))),
            Map.entry(HasTenantAlias.class.getName(), List.of(of("tenantAlias", String.class))),
            Map.entry(HasAlias.class.getName(), List.of(of("alias", String.class))),
            Map.entry(HasNameDescription.class.getName(), List.of(of("name", String.class), of("description", String.class))),
            Map.entry(HasContents.class.getName(), List.of(of("title", String.class), of("content", String.class))),
            Map.entry(HasPriority.class.getName(), List.of(of("priority", Integer.class))),
            Map.entry(HasAvailableDateTime.class.getName(), List.of(of("availableAt", LocalDateTime.class),
                    of("availableUntil", LocalDateTime.class))),
            Map.entry(HasActive.class.getName(), List.of(of("active", Boolean.class))),
            Map.entry(HasHidden.class.getName(), List.of(of("hidden", Boolean.class))),
            Map.entry(HasUUID.class.getName(), List.of(of("id", String.class))),
            Map.entry(HasServiceIdMapping.class.getName(), List.of(of("serviceId", String.class))),
            Map.entry(AuditCreatedSearchForm.class.getName(), List.of(of("createdAt", LocalDateTime.class),
                    of("createdAtUntil", LocalDateTime.class))),
            Map.entry(AuditSearchForm.class.getName(), List.of(of("updatedAt", LocalDateTime.class),
                    of("updatedAtUntil", LocalDateTime.class))));

    /**
     * The default entry has a plain column and no length. Its getter is get plus the capitalized
     * name even for Boolean types, so of("customField", Boolean.class) gets getCustomField.
     */
    private static TemplateProperty of(String name, Class<?> type) {
        return new TemplateProperty(name, type, "get" + capitalize(name), 0, false);
    }

    /**
     * Derived from the name, never from getter, so active gives setActive even though its getter
     * is isActive.
     */
    String setter() {
        return "set" + capitalize(this.name);
    }

    /**
     * Covers both primitive and boxed types. Here it only picks the IS_ column prefix, while the
     * transformer's constructor advice checks the primitive alone.
     */
    boolean isBoolean() {
        return this.type == boolean.class || this.type == Boolean.class;
    }

    boolean isEmbedded() {
        return this.type == AttachAsset.class;
    }

    /**
     * Upper snake case of the name, with the IS_ prefix of the boolean columns: tenantAlias gives
     * TENANT_ALIAS, active gives IS_ACTIVE.
     */
    String column() {
        // Inserts an underscore wherever a lowercase letter or digit is followed by a capital,
        // then upper-cases. For example, createdByUserType gives CREATED_BY_USER_TYPE and
        // serviceId gives SERVICE_ID. Adjacent capitals get no underscore between them.
        String column = this.name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
        // Boolean examples: hidden gives IS_HIDDEN and customField gives IS_CUSTOM_FIELD.
        return isBoolean() ? "IS_" + column : column;
    }

    /**
     * Upper-cases only the first character. An empty name would throw, and every name in TEMPLATES
     * has at least one character.
     */
    static String capitalize(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
