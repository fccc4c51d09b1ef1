/*
 * Immutable pair of a reward kind and an untyped payload; the constructor rejects a null type but
 * accepts a null value.
 */
package app.reward.model;

import kotlin.jvm.internal.Intrinsics;

public final class RewardInfo {
    public final RewardType type;
    public final Object value;

    public RewardInfo(RewardType type, Object value) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.value = value;
    }

    public final Object getValue() {
        return this.value;
    }

    public final RewardType getType() {
        return this.type;
    }
}
