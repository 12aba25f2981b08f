package proto;

/**
 * Enums implementing this are written by getNumber() instead of ordinal().
 */
public interface NumberedEnum {
    int getNumber();
}
