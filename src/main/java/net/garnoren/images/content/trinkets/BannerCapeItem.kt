/*
 * Limits a Trinkets item to one slot: canWearInSlot accepts only the CHEST group paired with the
 * CAPE slot.
 */
package net.garnoren.images.content.trinkets

import dev.emi.trinkets.api.SlotGroups
import dev.emi.trinkets.api.Slots
import dev.emi.trinkets.api.TrinketItem

import net.minecraft.class_1792.class_1793

class BannerCapeItem(settings: class_1793) : TrinketItem(settings) {
    override fun canWearInSlot(group: String, slot: String): Boolean {
        return group == SlotGroups.CHEST && slot == Slots.CAPE
    }
}
