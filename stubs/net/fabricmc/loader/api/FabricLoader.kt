// Stand-in for Fabric Loader: knows the mods that the game's stand-in loaded.
package net.fabricmc.loader.api

object FabricLoader {
    val mods = mutableSetOf<String>()

    fun getInstance() = this

    fun isModLoaded(id: String) = id in mods
}
