/*
 * Holds the settings of one extra entity property: value type and default, choice options, screen
 * tab, group and order, list, search, sort and required flags, and text validation rules. The
 * static create factory copies a CustomFieldCreateForm into a new instance without an id, and
 * setters serve later edits. Rows are cached in the customField-entity region under
 * NONSTRICT_READ_WRITE and indexed by Hibernate Search, where name, target class and property name
 * are sortable keyword fields. Tenant alias and soft delete come through the TenantAlias and
 * SoftDelete interfaces.
 */
package io.lanrara.tenant.management.domain;

import io.lanrara.common.jpa.config.mapping.type.StringArrayTypeConverter;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.type.CustomFieldType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.tenant.management.data.CustomFieldCreateForm;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Type;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * <pre>
 *   커스텀 필드
 * </pre>
 * An extra property of an entity class, identified by the target entity class and the property
 * name. A null active flag counts as active.
 */
@Entity
@Table(name = "T_CUSTOM_FIELD")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "customField-entity")
@Indexed
@AdminEntity(name = "CustomField", headerProperty = "name", massIndexer = @MassIndexer(indexer = "rcmTenantSearchIndexer", entityClassName = "io.lanrara.tenant.management.domain.CustomField"))
@Description(name = "커스텀 필드", comment = "엔티티에 추가되는 속성(커스텀 필드)의 설정 정보를 관리한다.")
public class CustomField implements EssentialEntity<CustomField>, TenantAlias<CustomField>, SoftDelete<CustomField> {

    /**
     * First in admin forms and the first list column (order 1); create never sets it, so a new
     * field starts with a null id.
     */
    @Id
    @AdminField(name = "ID", order = 1, fieldType = PresentationFieldType.ID, headerField = @HeaderField(order = 1))
    @IdGenerator
    protected Long id;

    @AdminField(name = "CustomField_Name", order = 100, fieldType = PresentationFieldType.STRING, headerField = @HeaderField(order = 100))
    @Column(name = "NAME")
    @KeywordField(sortable = Sortable.YES)
    @Description(name = "이름", comment = "커스텀 필드 이름")
    protected String name;

    /**
     * Up to 1000 characters in the column; a keyword field like name but without Sortable.YES, so
     * search results cannot be sorted by it.
     */
    @Column(name = "DESCRIPTION", length = 1000)
    @KeywordField
    @Description(name = "설명", comment = "커스텀 필드 설명")
    protected String description;

    /**
     * A class name kept as plain text; nothing in this class checks that the class exists. Its
     * admin order 200 places it between name (100) and propertyName (300).
     */
    @AdminField(name = "CustomField_TargetEntityClass", order = 200, fieldType = PresentationFieldType.STRING, headerField = @HeaderField(order = 200))
    @Column(name = "TARGET_ENTITY_CLASS")
    @KeywordField(sortable = Sortable.YES)
    @Description(name = "대상 엔티티", comment = "커스텀 필드가 추가되는 엔티티 클래스 이름")
    protected String targetEntityClass;

    /**
     * Must be unique within one target entity class, yet no unique constraint on the pair is
     * declared in this mapping, so that check has to happen before a field is saved.
     */
    @AdminField(name = "CustomField_PropertyName", order = 300, fieldType = PresentationFieldType.STRING, headerField = @HeaderField(order = 300))
    @Column(name = "PROPERTY_NAME")
    @KeywordField(sortable = Sortable.YES)
    @Description(name = "속성명", comment = "커스텀 필드의 속성명. 대상 엔티티 안에서 중복될 수 없다.")
    protected String propertyName;

    @Column(name = "FIELD_TYPE")
    @Description(name = "필드 유형", comment = "커스텀 필드의 값 유형")
    protected CustomFieldType fieldType;

    /**
     * Kept as text whatever fieldType is.
     */
    @Column(name = "DEFAULT_VALUE")
    @Description(name = "기본값", comment = "값이 없을 때 사용하는 기본값")
    protected String defaultValue;

    /**
     * The whole array is stored in one column through StringArrayTypeConverter.
     */
    @Column(name = "ENUMERATION_OPTIONS", length = 2000)
    @Type(StringArrayTypeConverter.class)
    @Description(name = "선택 항목", comment = "선택형 필드의 항목 목록")
    protected String[] enumerationOptions;

    /**
     * A single plain string, unlike enumerationOptions, which needs a converter to fit an array
     * into one column.
     */
    @Column(name = "ENUMERATION_DATA")
    @Description(name = "선택 데이터", comment = "선택형 필드의 항목을 제공하는 데이터 정보")
    protected String enumerationData;

    @Column(name = "PLACE_HOLDER")
    @Description(name = "입력 안내", comment = "입력란에 표시되는 안내 문구")
    protected String placeHolder;

    @Column(name = "HELP_TEXT")
    @Text
    @Description(name = "도움말", comment = "필드 도움말")
    protected String helpText;

    @Column(name = "VIEW_TAB")
    @Description(name = "탭", comment = "화면에서 필드가 표시되는 탭")
    protected String viewTab;

    @Column(name = "VIEW_GROUP")
    @Description(name = "그룹", comment = "화면에서 필드가 표시되는 그룹")
    protected String viewGroup;

    /**
     * The name of a ModifiableType constant.
     */
    @Column(name = "MODIFIABLE_TYPE")
    @Description(name = "수정 가능 유형", comment = "ModifiableType 의 이름을 저장한다.")
    protected String modifiableType;

    /**
     * A Boolean wrapper, so null is possible besides true and false; the same holds for the other
     * flags below.
     */
    @Column(name = "IS_HEADER_FIELD")
    @Description(name = "목록 표시 여부", comment = "목록 화면에 표시되는지 여부")
    protected Boolean headerField;

    /**
     * Sets list-column order, separate from order, which sets placement on the form screen; both
     * may be null.
     */
    @Column(name = "HEADER_FIELD_ORDER")
    @Description(name = "목록 표시 순서", comment = "목록 화면에서의 순서")
    protected Integer headerFieldOrder;

    /**
     * The Java property is order, an SQL reserved word, so the column is named FIELD_ORDER to keep
     * the SQL valid.
     */
    @Column(name = "FIELD_ORDER")
    @Description(name = "순서", comment = "화면에서의 순서")
    protected Integer order;

    @Column(name = "IS_SEARCHABLE")
    @Description(name = "검색 가능 여부", comment = "검색 조건으로 사용할 수 있는지 여부")
    protected Boolean searchable;

    @Column(name = "IS_SORTABLE")
    @Description(name = "정렬 가능 여부", comment = "정렬 조건으로 사용할 수 있는지 여부")
    protected Boolean sortable;

    @Column(name = "IS_REQUIRED")
    @Description(name = "필수 여부", comment = "필수 입력 여부")
    protected Boolean required;

    /**
     * Held as text and never compiled in this class, so an invalid pattern surfaces only where it
     * is applied.
     */
    @Column(name = "REGEX_VALIDATION")
    @Description(name = "검증 정규식", comment = "입력값 검증에 사용하는 정규식")
    protected String regexValidation;

    @Column(name = "ERROR_MESSAGE")
    @Description(name = "에러 메세지", comment = "검증 실패시 표시되는 메세지")
    protected String errorMessage;

    /**
     * Kept as a string, not a number, so it must be parsed before comparing with an input's
     * length: "10" becomes 10, while text such as "ten" fails to parse.
     */
    @Column(name = "MIN_LENGTH")
    @Description(name = "최소 길이", comment = "입력값 최소 길이")
    protected String minLength;

    @Column(name = "MAX_LENGTH")
    @Description(name = "최대 길이", comment = "입력값 최대 길이")
    protected String maxLength;

    /**
     * Protected so JPA can instantiate the entity while other code builds instances through
     * create.
     */
    protected CustomField() {

    }

    /**
     * Builds an unsaved field from the form, copying every value; the caller validates the form
     * and persists the field.
     */
    public static CustomField create(CustomFieldCreateForm form) {
        CustomField field = new CustomField();
        field.setTenantAlias(form.getTenantAlias());
        // Values pass through unchecked, so a null in the form stays null on the field.
        field.setTargetEntityClass(form.getTargetEntityClass());
        field.setPropertyName(form.getPropertyName());
        field.setFieldType(form.getFieldType());
        field.setName(form.getName());
        field.setDescription(form.getDescription());
        field.setDefaultValue(form.getDefaultValue());
        // setEnumerationOptions stores the array it receives without copying, so this field can
        // share one array with whatever the form getter returned.
        field.setEnumerationOptions(form.getEnumerationOptions());
        field.setEnumerationData(form.getEnumerationData());
        field.setPlaceHolder(form.getPlaceHolder());
        field.setHelpText(form.getHelpText());
        field.setViewTab(form.getViewTab());
        field.setViewGroup(form.getViewGroup());
        // The form holds a ModifiableType enum while the entity stores its name() string; the null
        // check keeps a missing type null instead of throwing NullPointerException on name().
        field.setModifiableType(form.getModifiableType() == null ? null : form.getModifiableType().name());
        field.setHeaderField(form.getHeaderField());
        field.setHeaderFieldOrder(form.getHeaderFieldOrder());
        field.setOrder(form.getOrder());
        field.setSearchable(form.getSearchable());
        field.setSortable(form.getSortable());
        field.setRequired(form.getRequired());
        field.setRegexValidation(form.getRegexValidation());
        field.setErrorMessage(form.getErrorMessage());
        field.setMinLength(form.getMinLength());
        field.setMaxLength(form.getMaxLength());
        // The returned field has no id; it stays transient until the caller persists it.
        return field;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    public String getTargetEntityClass() {
        return this.targetEntityClass;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public CustomFieldType getFieldType() {
        return this.fieldType;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * Returns the stored array itself, so a caller changing its elements changes this entity.
     */
    public String[] getEnumerationOptions() {
        return this.enumerationOptions;
    }

    public String getEnumerationData() {
        return this.enumerationData;
    }

    public String getPlaceHolder() {
        return this.placeHolder;
    }

    public String getHelpText() {
        return this.helpText;
    }

    public String getViewTab() {
        return this.viewTab;
    }

    public String getViewGroup() {
        return this.viewGroup;
    }

    public String getModifiableType() {
        return this.modifiableType;
    }

    public Boolean getHeaderField() {
        return this.headerField;
    }

    public Integer getHeaderFieldOrder() {
        return this.headerFieldOrder;
    }

    public Integer getOrder() {
        return this.order;
    }

    public Boolean getSearchable() {
        return this.searchable;
    }

    public Boolean getSortable() {
        return this.sortable;
    }

    public Boolean getRequired() {
        return this.required;
    }

    public String getRegexValidation() {
        return this.regexValidation;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getMinLength() {
        return this.minLength;
    }

    public String getMaxLength() {
        return this.maxLength;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    public void setTargetEntityClass(final String targetEntityClass) {
        this.targetEntityClass = targetEntityClass;
    }

    public void setPropertyName(final String propertyName) {
        this.propertyName = propertyName;
    }

    public void setFieldType(final CustomFieldType fieldType) {
        this.fieldType = fieldType;
    }

    public void setDefaultValue(final String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Keeps the given reference rather than a copy.
     */
    public void setEnumerationOptions(final String[] enumerationOptions) {
        this.enumerationOptions = enumerationOptions;
    }

    public void setEnumerationData(final String enumerationData) {
        this.enumerationData = enumerationData;
    }

    public void setPlaceHolder(final String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setHelpText(final String helpText) {
        this.helpText = helpText;
    }

    public void setViewTab(final String viewTab) {
        this.viewTab = viewTab;
    }

    public void setViewGroup(final String viewGroup) {
        this.viewGroup = viewGroup;
    }

    /**
     * Accepts any string, unlike create, which only ever passes a ModifiableType name or null.
     */
    public void setModifiableType(final String modifiableType) {
        this.modifiableType = modifiableType;
    }

    public void setHeaderField(final Boolean headerField) {
        this.headerField = headerField;
    }

    public void setHeaderFieldOrder(final Integer headerFieldOrder) {
        this.headerFieldOrder = headerFieldOrder;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setSearchable(final Boolean searchable) {
        this.searchable = searchable;
    }

    public void setSortable(final Boolean sortable) {
        this.sortable = sortable;
    }

    public void setRequired(final Boolean required) {
        this.required = required;
    }

    public void setRegexValidation(final String regexValidation) {
        this.regexValidation = regexValidation;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Accepts any text; nothing here checks that it is numeric or not above maxLength.
     */
    public void setMinLength(final String minLength) {
        this.minLength = minLength;
    }

    public void setMaxLength(final String maxLength) {
        this.maxLength = maxLength;
    }
}
