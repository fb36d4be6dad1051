package callbacks;

/**
 * The type OnBoarding2 declares itself as; nothing in the app calls through it.
 */
public interface OnBoardingListener {
}
