package io.lanrara.common.util.type;

/**
 * Character sets for RandomUtil.
 */
public enum RandomCharEnumType {
    /**
     * Letters, digits and special characters.
     */
    CHARACTER_SPECIAL("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*");

    private final String characters;

    RandomCharEnumType(String characters) {
        this.characters = characters;
    }

    public String getCharacters() {
        return characters;
    }
}
