/*
 * Pairs each gender with a fixed int code: FEMALE 0, MALE 1.
 */
package model;

public enum Gender {
    FEMALE(0), MALE(1);

    private final int value;

    Gender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
