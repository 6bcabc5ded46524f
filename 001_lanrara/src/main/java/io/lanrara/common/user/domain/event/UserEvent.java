/*
 * Serializable message describing one change to a user, meant for the user service; when Kafka is
 * disabled, UserServiceHelper.syncUserData only logs its action, id and tenantAlias. Lombok
 * supplies the no-argument constructor, getters, setters, equals and hashCode, and makes every
 * field private. The with methods let a caller fill an event in one chained expression.
 */
package io.lanrara.common.user.domain.event;

import io.lanrara.common.event.EventAction;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * A change of user data sent to the user service (topic "user-data").
 */
@Data
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class UserEvent implements Serializable {
    EventAction action;

    String id;

    String loginName;

    String name;

    String profile;

    String emailAddress;

    String siteType;

    String phoneNumber;

    /**
     * A primitive, so an event built without withAvailable reports false rather than null.
     */
    boolean available;

    String tenantAlias;

    /**
     * Each with method sets one field on this same object and returns it, so chained calls build a
     * single event.
     */
    public UserEvent withAction(EventAction action) {
        this.action = action;
        return this;
    }

    public UserEvent withId(String id) {
        this.id = id;
        return this;
    }

    public UserEvent withLoginName(String loginName) {
        this.loginName = loginName;
        return this;
    }

    public UserEvent withName(String name) {
        this.name = name;
        return this;
    }

    public UserEvent withProfile(String profile) {
        this.profile = profile;
        return this;
    }

    public UserEvent withEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    public UserEvent withSiteType(String siteType) {
        this.siteType = siteType;
        return this;
    }

    public UserEvent withPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public UserEvent withAvailable(boolean available) {
        this.available = available;
        return this;
    }

    public UserEvent withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }
}
