/*
 * Search criteria for data transfer records, adding section, asset, outcome and permission filters
 * to the inherited field-based search form. Fields are protected so subclasses can read them
 * directly, and each setter returns this for chaining.
 */
package io.lanrara.tenant.management.data;

import io.lanrara.common.jpa.domain.template.presentation.HasServiceIdMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.jpa.domain.template.searchform.AuditCreatedSearchForm;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;
import org.apache.commons.lang3.ArrayUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PROTECTED)
public class DataTransferSearchForm extends FieldsSearchForm<DataTransferSearchForm> implements HasServiceIdMapping<DataTransferSearchForm>,
        HasTenantAlias<DataTransferSearchForm>, AuditCreatedSearchForm<DataTransferSearchForm> {
    protected String sectionType;
    protected String sectionName;
    protected String assetUrl;
    /**
     * Nullable so that a search can leave the outcome unfiltered instead of forcing true or false.
     */
    protected Boolean success;
    /**
     * Starts as an empty mutable list, so addPermission works without a prior withPermissions
     * call.
     */
    protected List<String> permissions = new ArrayList<>();

    public DataTransferSearchForm withSectionType(String sectionType){
        this.sectionType = sectionType;
        return this;
    }

    public DataTransferSearchForm withSectionName(String sectionName){
        this.sectionName = sectionName;
        return this;
    }

    public DataTransferSearchForm withAssetUrl(String assetUrl){
        this.assetUrl = assetUrl;
        return this;
    }

    /**
     * Stores the given list by reference; setting null here makes a later addPermission throw
     * NullPointerException when it builds the HashSet.
     */
    public DataTransferSearchForm withPermissions(List<String> permissions){
        this.permissions = permissions;
        return this;
    }

    /**
     * Merges through a HashSet to drop duplicates, then replaces the field with a new ArrayList;
     * for example ["read"] plus ("read","write") gives read and write once each, in hash order
     * rather than insertion order. A null or empty argument leaves the list untouched.
     */
    public DataTransferSearchForm addPermission(String... permission){
        if(ArrayUtils.isNotEmpty(permission)){
            Set<String> set = new HashSet<>(permissions);
            set.addAll(Arrays.asList(permission));
            permissions = new ArrayList<>(set);
        }

        return this;
    }

    public DataTransferSearchForm withSuccess(Boolean success){
        this.success = success;
        return this;
    }
}
