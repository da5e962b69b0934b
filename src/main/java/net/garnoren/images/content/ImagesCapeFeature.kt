/*
 * Draws a banner-patterned cape on the rendered entity when two things hold: the Trinkets
 * chest/cape slot has a BannerCapeItem, and the chest equipment is not class_1802.field_8833. On
 * each call, method_4199 blends previous and current tracked values by tickDelta to get a motion
 * delta and a yaw. It turns these into clamped lift, lean and sideways angles and rotates matrices
 * by them. It then draws both parts of capeBannerModels with one fixed list of pattern and colour
 * pairs.
 */
package net.garnoren.images.content

import com.mojang.datafixers.util.Pair

import dev.emi.trinkets.api.SlotGroups
import dev.emi.trinkets.api.Slots
import dev.emi.trinkets.api.TrinketsApi

import net.minecraft.class_1088
import net.minecraft.class_1160
import net.minecraft.class_1304
import net.minecraft.class_1664
import net.minecraft.class_1767
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2582
import net.minecraft.class_3532
import net.minecraft.class_3883
import net.minecraft.class_3887
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_591
import net.minecraft.class_630
import net.minecraft.class_742
import net.minecraft.class_823
import net.garnoren.images.content.trinkets.BannerCapeItem
import net.garnoren.images.init.ImagesMod

/**
 * The two cape parts are instance state, built once from the context model and reused on every
 * call.
 */
class ImagesCapeFeature(context: class_3883<class_742, class_591<class_742>>?) :
    class_3887<class_742, class_591<class_742>>(context) {

    private val capeBannerModels = arrayOf(
        class_630(this.method_17165(), 0, 0),
        class_630(this.method_17165(), 0, 0)
    )

    init {
        // Both parts get identical 32, 32 arguments, so they share one layout.
        capeBannerModels[0].method_2853(32, 32)
        capeBannerModels[1].method_2853(32, 32)

        // The two calls differ only in the third argument, -1.5 against -1.0, a step equal to the
        // .5 passed as the sixth argument.
        capeBannerModels[0].method_2856(-5.0f, 0.0f, -1.5f, 10f, 20f, .5f, 0.0f)
        capeBannerModels[1].method_2856(-5.0f, 0.0f, -1.0f, 10f, 20f, .5f, 0.0f)
    }

    override fun method_4199(
        matrices: class_4587,
        vertexConsumers: class_4597,
        light: Int,
        entity: class_742,
        limbAngle: Float,
        limbDistance: Float,
        tickDelta: Float,
        animationProgress: Float,
        headYaw: Float,
        headPitch: Float
    ) {
        // The flag check comes before the TrinketsApi call, so Trinkets is only queried when it is
        // true; any failed check skips drawing.
        if (entity.method_3125() && !entity.method_5767() && entity.method_7348(class_1664.field_7559) && ImagesMod.isTrinketsInstalled) {
            val stack: class_1799 =
                TrinketsApi.getTrinketComponent(entity)
                    .getStack(SlotGroups.CHEST, Slots.CAPE)

            if (stack.method_7909() is BannerCapeItem) {

                val chestStack = entity.method_6118(class_1304.field_6174)
                if (chestStack.method_7909() != class_1802.field_8833) {
                    // Every transform on matrices from here on belongs to this cape and is closed
                    // by the single matrices call after the draw loop.
                    matrices.method_22903()
                    matrices.method_22904(0.0, 0.0, 0.125)

                    // Each delta is the tickDelta blend of one position pair minus the blend of
                    // the entity's other position pair.
                    val dX: Double =
                        class_3532.method_16436(tickDelta.toDouble(), entity.field_7524, entity.field_7500) - class_3532.method_16436(
                            tickDelta.toDouble(),
                            entity.field_6014,
                            entity.method_23317()
                        )
                    val dY: Double =
                        class_3532.method_16436(tickDelta.toDouble(), entity.field_7502, entity.field_7521) - class_3532.method_16436(
                            tickDelta.toDouble(),
                            entity.field_6036,
                            entity.method_23318()
                        )
                    val dZ: Double =
                        class_3532.method_16436(tickDelta.toDouble(), entity.field_7522, entity.field_7499) - class_3532.method_16436(
                            tickDelta.toDouble(),
                            entity.field_5969,
                            entity.method_23321()
                        )
                    // Yaw is blended from field_6220 toward field_6283 by tickDelta; 0.017453292
                    // converts degrees to radians for the sine and cosine.
                    val entityYaw = entity.field_6220 + (entity.field_6283 - entity.field_6220) * tickDelta
                    val sin = class_3532.method_15374(entityYaw * 0.017453292f).toDouble()
                    val negCos = -class_3532.method_15362(entityYaw * 0.017453292f).toDouble()

                    // Example: a dY of 0.5 gives a lift of 5, which is kept; a dY of 5 gives 50,
                    // which is clamped to 32.
                    var lift = dY.toFloat() * 10.0f
                    lift = class_3532.method_15363(lift, -6.0f, 32.0f)
                    // This projects the horizontal delta onto the facing direction; 0.3 becomes
                    // 30, and any negative value clamps to 0.
                    var forwardLean = (dX * sin + dZ * negCos).toFloat() * 100.0f
                    forwardLean = class_3532.method_15363(forwardLean, 0.0f, 150.0f)
                    // This is the perpendicular component, scaled the same way but kept within
                    // plus or minus 20.
                    var sideWays = (dX * negCos - dZ * sin).toFloat() * 100.0f
                    sideWays = class_3532.method_15363(sideWays, -20.0f, 20.0f)
                    val stride = class_3532.method_16439(tickDelta, entity.field_7505, entity.field_7483)
                    // Adds a walking bob whose size scales with the interpolated stride value.
                    lift += class_3532.method_15374(class_3532.method_16439(tickDelta, entity.field_6039, entity.field_5973) * 6.0f) * 32.0f * stride
                    // The fixed 25 is added after clamping, so the total lift can exceed 32.
                    if (entity.method_18276()) {
                        lift += 25f
                    }

                    // Example: a forwardLean of 30 and a lift of 5 give a first rotation of 6 + 15
                    // + 5 = 26.
                    matrices.method_22907(class_1160.field_20703.method_23214(6.0f + forwardLean / 2.0f + lift))
                    matrices.method_22907(class_1160.field_20707.method_23214(sideWays / 2.0f))
                    // A sideWays of 20 gives 10 on the second rotation and 170 on the third.
                    matrices.method_22907(class_1160.field_20705.method_23214(180.0f - sideWays / 2.0f))

                    for (capeBanner: class_630 in capeBannerModels) {
                        // Both fields are copied on every call, so the parts follow field_3485 of
                        // the context model.
                        capeBanner.field_3656 = this.method_17165().field_3485.field_3656
                        capeBanner.field_3655 = this.method_17165().field_3485.field_3655

                        // Draws a fixed set of banner pattern layers onto the cape part
                        class_823.method_23802(
                            matrices,
                            vertexConsumers,
                            light,
                            class_4608.field_21444,
                            capeBanner,
                            class_1088.field_20847,
                            true,
                            listOf(
                                Pair(class_2582.field_11834, class_1767.field_7946),
                                Pair(class_2582.field_11827, class_1767.field_7964),
                                Pair(class_2582.field_11812, class_1767.field_7946),
                                Pair(class_2582.field_11826, class_1767.field_7947),
                                Pair(class_2582.field_11811, class_1767.field_7957),
                                Pair(class_2582.field_11822, class_1767.field_7942),
                            ),
                            false
                        )
                    }

                    matrices.method_22909()
                }
            }
        }
    }
}
