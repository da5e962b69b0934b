/*
 * Runs once at game start and, only when the trinkets mod is loaded, adds a cape slot to the chest
 * group and registers a BannerCapeItem as images:banner_cape; without Trinkets it registers
 * nothing.
 */
package net.garnoren.images.init

import dev.emi.trinkets.api.SlotGroups
import dev.emi.trinkets.api.Slots
import dev.emi.trinkets.api.TrinketSlots

import net.fabricmc.api.ModInitializer
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1792.class_1793
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.garnoren.images.content.trinkets.BannerCapeItem

object ImagesMod : ModInitializer {
    /**
     * Stays false until onInitialize runs, so it is only meaningful after the main entrypoint.
     */
    var isTrinketsInstalled = false

    override fun onInitialize() {
        isTrinketsInstalled = FabricLoader.getInstance().isModLoaded("trinkets")
        if (isTrinketsInstalled) {
            TrinketSlots.addSlot(SlotGroups.CHEST, Slots.CAPE, class_2960("trinkets", "textures/item/empty_trinket_slot.png"))
            class_2378.method_10230(class_2378.field_11142, class_2960("images", "banner_cape"), BannerCapeItem(class_1793()))
        }
    }
}
