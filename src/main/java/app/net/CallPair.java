/*
 * Pairs an Endpoint request with the RewardDialog it produced.
 */
package app.net;

public interface CallPair {
    Endpoint request();

    RewardDialog response();
}
