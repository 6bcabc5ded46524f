/*
 * Holds the input for creating or editing a site, checked by Jakarta Bean Validation through the
 * constraint annotations, with Lombok generating accessors and both constructors. Each with method
 * assigns one field and returns the same instance, so calls can be chained while the form is
 * filled in.
 */
package io.lanrara.tenant.data;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;
import jakarta.validation.constraints.Size;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class SiteForm implements Serializable {
    @NotNull
    @Size(min = 3, max = 20)
    @Pattern(regexp = "^[-a-zA-Z0-9._+/]*$")
    String alias;

    @NotNull
    @Size(min = 3, max = 50)
    String name;

    String description;

    Boolean defaultSite;

    String tenantAlias;

    List<String> urls = new ArrayList<>();
    List<Long> contracts = new ArrayList<>();

    /**
     * Explicit boolean view of the nullable flag: BooleanUtils maps null to false, so an unset
     * flag reads as not default.
     */
    public boolean isDefaultSite(){
        return BooleanUtils.toBoolean(defaultSite);
    }

    public SiteForm withAlias(String alias){
        this.alias = alias;
        return this;
    }

    public SiteForm withName(String name){
        this.name = name;
        return this;
    }

    public SiteForm withDescription(String description){
        this.description = description;
        return this;
    }

    public SiteForm withDefaultSite(Boolean defaultSite){
        this.defaultSite = defaultSite;
        return this;
    }

    /**
     * Stores the caller's list by reference rather than copying it, so later changes to either
     * side are shared.
     */
    public SiteForm withUrls(List<String> urls){
        this.urls = urls;
        return this;
    }

    /**
     * A null or zero-length array yields a fresh empty list; otherwise Arrays.asList gives a
     * fixed-size view backed by the array, on which add or remove throw.
     */
    public SiteForm withUrls(String[] urls){
        if(ArrayUtils.isNotEmpty(urls)){
            return withUrls(Arrays.asList(urls));
        }
        this.urls = new ArrayList<>();
        return this;
    }

    public SiteForm withContracts(List<Long> contracts){
        this.contracts = contracts;
        return this;
    }

    public SiteForm withTenantAlias(String tenantAlias){
        this.tenantAlias = tenantAlias;
        return this;
    }
}
