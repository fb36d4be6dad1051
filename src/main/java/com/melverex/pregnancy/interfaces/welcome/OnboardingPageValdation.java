/*
 * Declares one boolean isDataValid check that an implementing onboarding page answers.
 */
package com.melverex.pregnancy.interfaces.welcome;

public interface OnboardingPageValdation {
    boolean isDataValid();
}
