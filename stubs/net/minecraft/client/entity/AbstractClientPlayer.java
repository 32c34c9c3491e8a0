// Stand-in for the game's AbstractClientPlayer (the game is not served here): a named player and
// its player info (getPlayerInfo, under its intermediate name).
package net.minecraft.client.entity;

import net.minecraft.client.network.NetworkPlayerInfo;

public class AbstractClientPlayer {
    public final String name;
    private final NetworkPlayerInfo playerInfo = new NetworkPlayerInfo();

    public AbstractClientPlayer(String name) {
        this.name = name;
    }

    /**
     * Never null here; the game's can return null.
     */
    public NetworkPlayerInfo func_175155_b() {
        return playerInfo;
    }
}
