/*
 * Checks that RewardInfo rejects a null type with NullPointerException but accepts a null value.
 */
package app.reward.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class RewardInfoTest {
    @Test
    fun typeIsRequiredValueIsNot() {
        assertThrows(NullPointerException::class.java) { RewardInfo(null, 1) }
        val info = RewardInfo(RewardType.NEXT_LEVEL, null)
        assertEquals(RewardType.NEXT_LEVEL, info.type)
        assertNull(info.value)
    }
}
