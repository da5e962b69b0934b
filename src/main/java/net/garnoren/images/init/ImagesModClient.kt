/*
 * Adds an ImagesCapeFeature to every class_1007 renderer as it is built, whether or not Trinkets
 * is loaded; other renderers passed to the callback get nothing.
 */
package net.garnoren.images.init

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback

import net.minecraft.class_1007
import net.garnoren.images.content.ImagesCapeFeature

object ImagesModClient : ClientModInitializer {
    override fun onInitializeClient() {
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register { renderer, helper ->
            if (renderer is class_1007) {
                helper.register(ImagesCapeFeature(renderer))
            }
        }
    }
}
