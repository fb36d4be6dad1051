/*
 * Lets an enum be encoded as its getNumber() value instead of its name.
 */
package app.json;

public interface NumberedEnum {
    int getNumber();
}
