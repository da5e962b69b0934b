// Stand-in for Fabric API's callback, fired by each renderer as it is made.
package net.fabricmc.fabric.api.client.rendering.v1

import net.minecraft.class_3883
import net.minecraft.class_3887

fun interface LivingEntityFeatureRendererRegistrationCallback {
    fun registerRenderers(entityRenderer: class_3883<*, *>, registrationHelper: RegistrationHelper)

    fun interface RegistrationHelper {
        fun register(feature: class_3887<*, *>)
    }

    object EVENT {
        val listeners = mutableListOf<LivingEntityFeatureRendererRegistrationCallback>()

        fun register(listener: LivingEntityFeatureRendererRegistrationCallback) = listeners.add(listener)
    }
}
