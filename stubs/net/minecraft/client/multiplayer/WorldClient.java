// Stand-in for the game's WorldClient (the game is not served here): the client's world, whose
// player list is declared by World.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World {
}
