// Stand-in for the game's NetworkPlayerInfo (the game is not served here): the skin and cape the
// renderer draws, in that order.
package net.minecraft.client.network;

import net.minecraft.util.ResourceLocation;

public class NetworkPlayerInfo {
    public ResourceLocation locationSkin;
    public ResourceLocation locationCape;
}
