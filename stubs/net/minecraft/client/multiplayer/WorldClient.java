// Stand-in for the game's WorldClient (the game is not served here): the players in the world.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.entity.AbstractClientPlayer;

public class WorldClient {
    public final List<AbstractClientPlayer> playerEntities = new ArrayList<AbstractClientPlayer>();
}
