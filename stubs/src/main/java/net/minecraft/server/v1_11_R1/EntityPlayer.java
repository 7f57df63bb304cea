// Stand-in for the Minecraft server's player entity: the ping field that BansPlus's /info reads.
package net.minecraft.server.v1_11_R1;

public class EntityPlayer {
    /** Milliseconds a round trip to the client takes; a player of this stand-in has no network between. */
    public int ping;
}
