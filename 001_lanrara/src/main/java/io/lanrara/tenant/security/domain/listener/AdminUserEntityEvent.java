/*
 * Reacts to admin user changes after the publishing transaction commits, each handler running in a
 * new transaction. Both listeners receive every EntityEvent and act only on AdminUser entities
 * with the matching updated or removed flag. The shared userChanged step drops the user's cached
 * API permissions, ends the gateway session for deleted or inactive users, and sends a UserEvent
 * snapshot either to Kafka or to UserServiceHelper.
 */
package io.lanrara.tenant.security.domain.listener;

import io.lanrara.common.configuration.kafka.KafkaMessageHelper;
import io.lanrara.common.event.EntityEvent;
import io.lanrara.common.event.EventAction;
import io.lanrara.common.security.auth.service.GatewayTokenAuthenticationService;
import io.lanrara.common.security.service.ApiPermissionChecker;
import io.lanrara.common.user.domain.event.UserEvent;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.util.type.SiteType;
import io.lanrara.tenant.security.domain.AdminUser;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.event.TransactionalEventListener;

@Component
public class AdminUserEntityEvent {
    protected final GatewayTokenAuthenticationService gatewayTokenAuthenticationService;

    public AdminUserEntityEvent(@Qualifier("rcmGatewayTokenAuthenticationService") GatewayTokenAuthenticationService gatewayTokenAuthenticationService) {
        this.gatewayTokenAuthenticationService = gatewayTokenAuthenticationService;
    }

    /**
     * REQUIRES_NEW is needed because a TransactionalEventListener runs, by default, after the
     * publishing transaction has committed, when that transaction can no longer take new work.
     */
    @Transactional(
        propagation = Propagation.REQUIRES_NEW
    )
    @TransactionalEventListener
    public void userUpdated(EntityEvent event) {
        if (event.getEntity() instanceof AdminUser) {
            if (event.isUpdated()) {
                userChanged((AdminUser) event.getEntity(), EventAction.UPDATE);
            }
        }
    }

    @Transactional(
        propagation = Propagation.REQUIRES_NEW
    )
    @TransactionalEventListener
    public void userDeleted(EntityEvent event) {
        if (event.getEntity() instanceof AdminUser) {
            if (event.isRemoved()) {
                userChanged((AdminUser) event.getEntity(), EventAction.DELETE);
            }
        }
    }

    /**
     * The cache is evicted for both actions so later permission checks reload this user's rights.
     * A deleted user always loses the session; an updated one only when no longer active, so an
     * update setting active to false ends it while an email edit on an active user leaves it.
     */
    private void userChanged(AdminUser adminUser, EventAction action) {
        ApiPermissionChecker.evictCache(adminUser.getId());
        if (action.equals(EventAction.DELETE)) {
            setInactiveSession(adminUser);
        } else {
            if (!adminUser.isActive()) {
                setInactiveSession(adminUser);
            }
        }

        UserEvent event = new UserEvent()
            .withAction(action)
            .withId(adminUser.getId())
            .withLoginName(adminUser.getLoginName())
            .withName(adminUser.getName().getFullName())
            .withProfile(adminUser.getAsset().getAssetUrl())
            .withEmailAddress(adminUser.getEmailAddress())
            .withSiteType(SiteType.ADMIN.getType())
            .withPhoneNumber(adminUser.getPhone() == null ? null : adminUser.getPhone().getPhoneNumber())
            .withAvailable(adminUser.isActive())
            .withTenantAlias(adminUser.getTenantAlias());
        // With Kafka on, the event goes as JSON to the user-data topic; otherwise the same event
        // is passed directly to UserServiceHelper.syncUserData.
        if (KafkaMessageHelper.isKafkaEnabled()) {
            KafkaMessageHelper.sendMessageToJson("user-data", event);
        } else {
            UserServiceHelper.syncUserData(event);
        }

    }

    private void setInactiveSession(AdminUser adminUser) {
        // The null check lets the listener run without a gateway service, in which case session
        // state is left unchanged.
        if (gatewayTokenAuthenticationService != null) {
            gatewayTokenAuthenticationService.setInactiveSession(adminUser.getId());
        }
    }
}
