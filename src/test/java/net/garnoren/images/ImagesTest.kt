/*
 * Drives the mod through the stub game: each test calls launch to reset state and run both
 * entrypoints, then checks registration, where the cape is worn and the canvases and rotations
 * recorded for a frame.
 */
package net.garnoren.images

import dev.emi.trinkets.api.TrinketSlots
import dev.emi.trinkets.api.TrinketsApi

import net.minecraft.*
import net.garnoren.images.content.trinkets.BannerCapeItem

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ImagesTest {
    /**
     * This is the registry's own map, and launch clears it in place, so the reference stays
     * current across launches.
     */
    private val items = class_2378.field_11142.entries
    private val capeId = class_2960("images", "banner_cape")

    @Test
    fun startAddsCapeSlotAndItemOnlyWithTrinkets() {
        launch(true)
        assertTrue(items[capeId] is BannerCapeItem)
        // Exactly one slot is listed, because launch clears earlier ones before onInitialize adds
        // it.
        assertEquals(listOf("chest" to "cape"), TrinketSlots.slots)
        launch(false)
        assertTrue(items.isEmpty() && TrinketSlots.slots.isEmpty())
    }

    @Test
    fun capeIsWornInChestCapeAlone() {
        launch(true)
        val cape = items[capeId] as BannerCapeItem
        // equip stores the stack in the first slot whose canWearInSlot is true, so this shows
        // chest/cape is that slot.
        assertSame(cape, TrinketsApi.getTrinketComponent(player(0.0, 0.0, 0.0)).getStack("chest", "cape").method_7909())
        assertFalse(cape.canWearInSlot("chest", "necklace") || cape.canWearInSlot("legs", "cape"))
    }

    @Test
    fun drawsTwoLayersSwungByMovement() {
        launch(true)
        val drawn = drawFrame(player(0.1, 0.05, -0.2))
        assertEquals(2, drawn.size)
        for ((_, transforms, patterns) in drawn) {
            assertEquals(listOf(class_1158("X", 16.5f), class_1158("Z", -5f), class_1158("Y", 185f)), transforms.drop(1))
            assertEquals(6, patterns.size)
        }
    }

    @Test
    fun hidesCapeOrLiftsItWhenSneaking() {
        launch(true)
        assertTrue(drawFrame(player(0.0, 0.0, 0.0).apply { invisible = true }).isEmpty())
        val elytra = player(0.0, 0.0, 0.0).apply { equipment[class_1304.field_6174] = class_1799(class_1802.field_8833) }
        assertTrue(drawFrame(elytra).isEmpty())
        val sneaking = player(0.1, 0.05, -0.2).apply { sneaking = true }
        // The player trails by the same amounts as in the layer test, so sneaking adds 25 degrees
        // to the X tilt, from 16.5 to 41.5.
        assertEquals(class_1158("X", 41.5f), drawFrame(sneaking)[0].second[1])
        launch(false)
        assertTrue(drawFrame(player(0.0, 0.0, 0.0)).isEmpty())
    }
}
