/*
 * Spring builds this bean once, passing each platform.config.admin.user property, or its default,
 * into the constructor, which writes it to a static field. The static getters only return those
 * fields, so any read before the bean is built sees false or null. validPassword uses no field and
 * works at any time.
 */
package io.lanrara.tenant.security.configuration;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Settings of the start-up admin accounts (platform.config.admin.user.*) and the admin password
 * rule. The values are copied into static fields when the bean is built, so entity and static code
 * can read them.
 */
@Component
public class AdminUserSettings {

    /**
     * Static and not final, so each construction of the class overwrites all six.
     */
    private static boolean shouldInitialize;
    private static String defaultLoginName;
    private static String password;
    private static String emailAddress;
    private static String countryCode;
    private static String phoneNumber;

    public AdminUserSettings(@Value("${platform.config.admin.user.initialize:true}") boolean shouldInitialize,
                             @Value("${platform.config.admin.user.login-name:admin}") String defaultLoginName,
                             @Value("${platform.config.admin.user.password:}") String password,
                             @Value("${platform.config.admin.user.email-address:admin@localhost}") String emailAddress,
                             @Value("${platform.config.admin.user.country-code:+82}") String countryCode,
                             @Value("${platform.config.admin.user.phone-number:}") String phoneNumber) {
        AdminUserSettings.shouldInitialize = shouldInitialize;
        AdminUserSettings.defaultLoginName = defaultLoginName;
        AdminUserSettings.password = password;
        AdminUserSettings.emailAddress = emailAddress;
        AdminUserSettings.countryCode = countryCode;
        AdminUserSettings.phoneNumber = phoneNumber;
    }

    /**
     * The password rule: 8 to 64 characters with at least one letter and one digit, and no
     * whitespace.
     */
    public static boolean validPassword(String password) {
        // Length is counted in UTF-16 chars and must be 8 to 64 inclusive; for example, a
        // 7-character or a 65-character password fails here.
        if (StringUtils.isEmpty(password) || password.length() < 8 || password.length() > 64) {
            return false;
        }
        if (StringUtils.containsWhitespace(password)) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        // Character.isLetter also accepts non-Latin letters such as Hangul, and symbols count as
        // neither. Example: abcdefg1 passes, abcdefgh fails for lack of a digit, and ab cd123
        // fails on the whitespace check.
        for (char c : password.toCharArray()) {
            if (Character.isLetter(c)) {
                letter = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            }
        }
        // Both flags must be set, so a password of only digits, such as 12345678, is rejected.
        return letter && digit;
    }

    public static boolean isShouldInitialize() {
        return shouldInitialize;
    }

    public static String getDefaultLoginName() {
        return defaultLoginName;
    }

    public static String getPassword() {
        return password;
    }

    public static String getEmailAddress() {
        return emailAddress;
    }

    public static String getCountryCode() {
        return countryCode;
    }

    public static String getPhoneNumber() {
        return phoneNumber;
    }
}
