// Stand-in for Trinkets: its slots, its item and each player's worn stacks.
package dev.emi.trinkets.api

import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1792.class_1793
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2960

object SlotGroups {
    const val CHEST = "chest"
}

object Slots {
    const val CAPE = "cape"
}

abstract class TrinketItem(settings: class_1793) : class_1792(settings) {
    abstract fun canWearInSlot(group: String, slot: String): Boolean
}

object TrinketSlots {
    val slots = mutableListOf<Pair<String, String>>()

    /**
     * Ignores texture, unlike Trinkets, which draws it as the empty slot's icon.
     */
    fun addSlot(group: String, slot: String, texture: class_2960) = slots.add(group to slot)
}

class TrinketComponent {
    private val stacks = mutableMapOf<Pair<String, String>, class_1799>()

    fun getStack(group: String, slot: String) = stacks[group to slot] ?: class_1799(class_1802.field_8162)

    fun equip(stack: class_1799) {
        val item = stack.method_7909() as TrinketItem
        TrinketSlots.slots.firstOrNull { item.canWearInSlot(it.first, it.second) }?.let { stacks[it] = stack }
    }
}

object TrinketsApi {
    private val components = mutableMapOf<class_1657, TrinketComponent>()

    fun getTrinketComponent(player: class_1657): TrinketComponent {
        check(FabricLoader.getInstance().isModLoaded("trinkets")) { "Trinkets is not loaded" }
        return components.getOrPut(player) { TrinketComponent() }
    }
}
