/*
 * The three reward kinds that RewardInfo can carry as its type.
 */
package app.reward.model;

public enum RewardType {
    COMMON,
    DIVIDE_MONEY,
    NEXT_LEVEL
}
