/*
 * Brings stored permissions in line with a map of base names to friendly names. Stored permissions
 * whose base name is absent from the map are deleted, and base names not yet stored are created
 * for every type and granted to the admin roles. Each step is a separate AdminSecurityService
 * call, so each runs in that call's own transaction.
 */
package io.lanrara.tenant.security.service;

import io.lanrara.tenant.security.domain.Permission;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class AdminSecuritySyncService {

    private final AdminSecurityService adminSecurityService;

    public AdminSecuritySyncService(AdminSecurityService adminSecurityService) {
        this.adminSecurityService = adminSecurityService;
    }

    /**
     * A null or empty map does nothing, so it never clears all permissions.
     */
    public void syncPermissions(Map<String, String> permissions) {
        if(MapUtils.isNotEmpty(permissions)) {
            List<Permission> prevList = adminSecurityService.getAllPermissions();
            List<Permission> removalList = new ArrayList<>();

            // Keys are upper-cased to match stored names; keys differing only in case collapse
            // into one entry, and the later value wins.
            Map<String, String> createTarget = permissions
                    .entrySet()
                    .stream()
                    .collect(
                            Collectors.toMap(
                                    entry -> entry.getKey().toUpperCase(),
                                    Map.Entry::getValue, (a, b) -> b, LinkedHashMap::new)
                    );

            Set<String> excludeNames = new HashSet<>();

            for (Permission p : CollectionUtils.emptyIfNull(prevList)) {
                // The base name is the text before the last underscore, so "ORDER_ITEM_READ" gives
                // "ORDER_ITEM".
                String permissionName = StringUtils.substringBeforeLast(p.getName(), "_").toUpperCase();
                if(!createTarget.containsKey(permissionName)) {
                    removalList.add(p);
                    continue;
                }
                excludeNames.add(permissionName);
            }

            // Names already stored are dropped from the map, so only base names with no stored row
            // are created.
            if(CollectionUtils.isNotEmpty(excludeNames)) {
                excludeNames.forEach(createTarget::remove);
            }

            List<Permission> addList = new ArrayList<>();
            if(MapUtils.isNotEmpty(createTarget)) {
                addList = adminSecurityService.createNewPermissions(createTarget);
            }

            // A failed delete is printed and swallowed, so new permissions are still granted to
            // admin roles.
            if(CollectionUtils.isNotEmpty(removalList)) {
                try {
                    adminSecurityService.deletePermissions(removalList);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                }
            }

            if(CollectionUtils.isNotEmpty(addList)) {
                adminSecurityService.setDefaultPermissionsToAdminRole(addList);
            }
        }
    }
}
