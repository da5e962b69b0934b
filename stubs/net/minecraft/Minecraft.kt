// Stand-in for the parts of Minecraft 1.16 that the mod calls, and for the game: main loads the mod, puts a
// Banner Cape on a player and draws a frame of it, printing each canvas that class_823 records.
package net.minecraft

import com.mojang.datafixers.util.Pair

import dev.emi.trinkets.api.TrinketSlots
import dev.emi.trinkets.api.TrinketsApi
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback
import net.fabricmc.loader.api.FabricLoader

open class class_3879

class class_630(model: class_3879, u: Int, v: Int) {
    var field_3655 = 0f
    var field_3656 = 0f
    val cuboids = mutableListOf<List<Float>>()

    /**
     * Ignores width and height and returns the part unchanged, unlike Minecraft's class, which
     * stores them as the texture size.
     */
    fun method_2853(width: Int, height: Int) = this

    fun method_2856(vararg box: Float) = apply { cuboids += box.toList() }
}

class class_591<T> : class_3879() {
    val field_3485 = class_630(this, 0, 0)
}

interface class_3883<T, M> {
    val model: M
}

abstract class class_3887<T, M>(private val context: class_3883<T, M>?) {
    fun method_17165() = context!!.model

    abstract fun method_4199(
        matrices: class_4587, vertexConsumers: class_4597, light: Int, entity: T, limbAngle: Float,
        limbDistance: Float, tickDelta: Float, animationProgress: Float, headYaw: Float, headPitch: Float
    )
}

class class_1007 : class_3883<class_742, class_591<class_742>> {
    override val model = class_591<class_742>()
    private val features = mutableListOf<class_3887<class_742, class_591<class_742>>>()

    init {
        for (listener in LivingEntityFeatureRendererRegistrationCallback.EVENT.listeners) {
            listener.registerRenderers(this) { features += it as class_3887<class_742, class_591<class_742>> }
        }
    }

    fun render(player: class_742, tickDelta: Float, matrices: class_4587) {
        for (feature in features) {
            // Passes a fixed light of 0xF000F0 and zero limb, age and head angles, where Minecraft
            // computes these for each entity.
            feature.method_4199(matrices, class_4597(), 0xF000F0, player, 0f, 0f, tickDelta, 0f, 0f, 0f)
        }
    }
}

enum class class_1664 { field_7559 }

enum class class_1304 { field_6174 }

open class class_1792(settings: class_1793) {
    class class_1793
}

object class_1802 {
    val field_8162 = class_1792(class_1792.class_1793())
    val field_8833 = class_1792(class_1792.class_1793())
}

class class_1799(private val item: class_1792) {
    fun method_7909() = item
}

open class class_1657 {
    var x = 0.0
    var y = 0.0
    var z = 0.0
    var field_7524 = 0.0
    var field_7500 = 0.0
    var field_7502 = 0.0
    var field_7521 = 0.0
    var field_7522 = 0.0
    var field_7499 = 0.0
    var field_6014 = 0.0
    var field_6036 = 0.0
    var field_5969 = 0.0
    var field_6220 = 0f
    var field_6283 = 0f
    var field_7505 = 0f
    var field_7483 = 0f
    var field_6039 = 0f
    var field_5973 = 0f
    var invisible = false
    var sneaking = false
    val modelParts = mutableSetOf(class_1664.field_7559)
    val equipment = mutableMapOf<class_1304, class_1799>()

    fun method_23317() = x
    fun method_23318() = y
    fun method_23321() = z
    fun method_5767() = invisible
    fun method_18276() = sneaking
    fun method_7348(part: class_1664) = part in modelParts
    fun method_6118(slot: class_1304) = equipment[slot] ?: class_1799(class_1802.field_8162)
}

class class_742 : class_1657() {
    var showsCapes = true

    fun method_3125() = showsCapes
}

object class_3532 {
    fun method_16436(delta: Double, start: Double, end: Double) = start + delta * (end - start)
    fun method_16439(delta: Float, start: Float, end: Float) = start + delta * (end - start)
    /**
     * Uses Math.sin exactly, where Minecraft's helper reads a lookup table, so results can differ
     * slightly.
     */
    fun method_15374(radians: Float) = Math.sin(radians.toDouble()).toFloat()
    fun method_15362(radians: Float) = Math.cos(radians.toDouble()).toFloat()
    fun method_15363(value: Float, min: Float, max: Float) = value.coerceIn(min, max)
}

class class_1160(private val axis: String) {
    fun method_23214(degrees: Float) = class_1158(axis, degrees)

    companion object {
        val field_20703 = class_1160("X")
        val field_20705 = class_1160("Y")
        val field_20707 = class_1160("Z")
    }
}

data class class_1158(val axis: String, val degrees: Float) {
    override fun toString() = "rotate $axis $degrees"
}

class class_4587 {
    val entries = mutableListOf(listOf<Any>())

    fun method_22903() = entries.add(entries.last())
    fun method_22904(x: Double, y: Double, z: Double) = then("translate $x $y $z")
    fun method_22907(rotation: class_1158) = then(rotation)
    fun method_22909() = entries.removeAt(entries.size - 1)

    /**
     * Appends each transform to the top entry as a string or rotation, where Minecraft's class
     * multiplies a matrix; push copies the top and pop drops it, so transforms made in between
     * vanish.
     */
    private fun then(transform: Any) = entries.add(entries.removeAt(entries.size - 1) + transform)
}

class class_4597

object class_4608 {
    const val field_21444 = 0
}

object class_1088 {
    const val field_20847 = "banner base"
}

enum class class_2582 { field_11834, field_11827, field_11812, field_11826, field_11811, field_11822 }

enum class class_1767 { field_7946, field_7964, field_7947, field_7957, field_7942 }

object class_823 {
    val drawn = mutableListOf<Triple<class_630, List<Any>, List<Pair<class_2582, class_1767>>>>()

    fun method_23802(
        matrices: class_4587, vertexConsumers: class_4597, light: Int, overlay: Int, canvas: class_630, base: Any,
        isBanner: Boolean, patterns: List<Pair<class_2582, class_1767>>, glint: Boolean
    ) = drawn.add(Triple(canvas, matrices.entries.last(), patterns))
}

data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"
}

class class_2378<T> {
    val entries = mutableMapOf<class_2960, T>()

    companion object {
        val field_11142 = class_2378<class_1792>()

        // Returns the previous entry from put, usually null, where Minecraft returns the entry
        // just registered.
        fun <T> method_10230(registry: class_2378<T>, id: class_2960, entry: T) = registry.entries.put(id, entry)
    }
}

/** Starts the game afresh, with Trinkets or without, and calls the mod's entrypoints. */
fun launch(trinkets: Boolean) {
    FabricLoader.mods.clear()
    FabricLoader.mods += setOfNotNull("minecraft", "images", "trinkets".takeIf { trinkets })
    TrinketSlots.slots.clear()
    class_2378.field_11142.entries.clear()
    LivingEntityFeatureRendererRegistrationCallback.EVENT.listeners.clear()
    val json = ModInitializer::class.java.getResource("/fabric.mod.json")!!.readText()
    for (key in listOf("main", "client")) {
        val name = Regex("\"$key\"[^}]*\"value\": \"([^\"]+)\"").find(json)!!.groupValues[1]
        val entrypoint = Class.forName(name).getField("INSTANCE").get(null)
        if (entrypoint is ModInitializer) entrypoint.onInitialize() else (entrypoint as ClientModInitializer).onInitializeClient()
    }
}

/** A player whose cape trails the body (at 0) by x, y and z, wearing the Banner Cape when the item exists. */
fun player(x: Double, y: Double, z: Double) = class_742().apply {
    field_7524 = x
    field_7500 = x
    field_7502 = y
    field_7521 = y
    field_7522 = z
    field_7499 = z
    class_2378.field_11142.entries[class_2960("images", "banner_cape")]?.let {
        TrinketsApi.getTrinketComponent(this).equip(class_1799(it))
    }
}

/** Draws one frame of the player through the player renderer, at tickDelta 1. */
fun drawFrame(player: class_742) = class_823.drawn.apply {
    clear()
    class_1007().render(player, 1f, class_4587())
}

fun main(args: Array<String>) {
    launch("notrinkets" !in args)
    val trail = args.mapNotNull { it.toDoubleOrNull() } + listOf(0.0, 0.0, 0.0)
    val player = player(trail[0], trail[1], trail[2])
    player.sneaking = "sneak" in args
    player.invisible = "invisible" in args
    if ("elytra" in args) player.equipment[class_1304.field_6174] = class_1799(class_1802.field_8833)
    println("Mods loaded: ${FabricLoader.mods}")
    TrinketSlots.slots.forEach { println("$it holds ${TrinketsApi.getTrinketComponent(player).getStack(it.first, it.second).method_7909().javaClass.simpleName}") }
    for ((part, transforms, patterns) in drawFrame(player)) println("Canvas ${part.cuboids}\n  $transforms\n  $patterns")
    if (class_823.drawn.isEmpty()) println("No cape drawn")
}
