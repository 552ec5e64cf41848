// Stand-in for AutoConfig's ConfigData: the marker of a config class, with its post-load check.
package me.shedaniel.autoconfig;

public interface ConfigData {
    // Called by the holder after each load; a config class may override it to fix values.
    default void validatePostLoad() throws ValidationException {
    }

    class ValidationException extends Exception {
        public ValidationException(String message) {
            super(message);
        }
    }
}
