// Stand-in for the game's World (the game is not served here): the players in the world, under
// the intermediate name of playerEntities.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.entity.AbstractClientPlayer;

public class World {
    public final List<AbstractClientPlayer> field_73010_i = new ArrayList<AbstractClientPlayer>();
}
