package io.lanrara.common.util;

import io.lanrara.common.util.type.RandomCharEnumType;

import java.security.SecureRandom;
import java.util.Locale;

public final class RandomUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtil() {
    }

    /**
     * A random string of the given length drawn from the character set; with lowerCase the
     * letters are lower case only.
     */
    public static String generateRandomString(RandomCharEnumType charType, int length, boolean lowerCase) {
        String characters = charType.getCharacters();
        if (lowerCase) {
            characters = characters.toLowerCase(Locale.ROOT).chars().distinct()
                    .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
        }
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(characters.charAt(RANDOM.nextInt(characters.length())));
        }
        return builder.toString();
    }
}
