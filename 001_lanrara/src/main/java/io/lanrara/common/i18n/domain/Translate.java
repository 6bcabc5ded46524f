/*
 * JPA entity for one stored translation, mapped to T_TRANSLATE. New instances come from create,
 * because the no-argument constructor is protected for JPA. The id is assigned on first save, and
 * the key columns are non-null while the value may be null.
 */
package io.lanrara.common.i18n.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.EssentialEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

/**
 * <pre>
 *   번역 정보
 * </pre>
 * The translated value of one message name, for one tenant and locale. Tenant alias, locale code
 * and name together are unique.
 */
@Entity
@Table(name = "T_TRANSLATE", uniqueConstraints = @UniqueConstraint(name = "UK_TRANSLATE", columnNames = {"TENANT_ALIAS", "LOCALE_CODE", "NAME"}))
@Description(name = "번역 정보", comment = "테넌트와 로케일별 메세지 번역 정보를 관리한다.")
public class Translate implements EssentialEntity<Translate> {

    // The annotation names no segment and leaves separate false, so ids come from SEQ_DEFAULT in
    // pooled blocks of 50, shared with other entities using the default segment.
    @Id
    @IdGenerator
    protected Long id;

    @Column(name = "TENANT_ALIAS", nullable = false)
    @Description(name = "테넌트 별칭", comment = "번역 정보가 속한 테넌트")
    protected String tenantAlias;

    @Column(name = "LOCALE_CODE", nullable = false)
    @Description(name = "로케일", comment = "번역 언어의 로케일 코드 (ko, en_US ...)")
    protected String localeCode;

    @Column(name = "NAME", nullable = false)
    @Description(name = "메세지 이름", comment = "번역 대상 메세지의 이름 (키)")
    protected String name;

    // @Text widens this column to the dialect's long text type; it is the only column here without
    // nullable = false.
    @Column(name = "TRANSLATE_VALUE")
    @Text
    @Description(name = "번역 값", comment = "번역된 메세지")
    protected String value;

    // Protected so JPA can instantiate the entity while other code goes through create.
    protected Translate() {

    }

    /**
     * Builds an unsaved translation; the caller persists it.
     */
    public static Translate create(String tenantAlias, String localeCode, String name, String value) {
        // The id stays null, so saving inserts a new row; a second translation with the same
        // tenant, locale and name then breaks UK_TRANSLATE when it is flushed.
        Translate translate = new Translate();
        translate.setTenantAlias(tenantAlias);
        translate.setLocaleCode(localeCode);
        translate.setName(name);
        translate.setValue(value);
        return translate;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public String getTenantAlias() {
        return this.tenantAlias;
    }

    public String getLocaleCode() {
        return this.localeCode;
    }

    // getName, getValue, setName and setValue override EssentialEntity members, so generic code
    // can read and write the message name and value through that interface.
    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setTenantAlias(final String tenantAlias) {
        this.tenantAlias = tenantAlias;
    }

    public void setLocaleCode(final String localeCode) {
        this.localeCode = localeCode;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setValue(final String value) {
        this.value = value;
    }
}
