// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (the client's own player: input and screen-effect state).
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft minecraft;
    public final ClientPacketListener connection;
    public Input input = new Input();
    public float spinningEffectIntensity;
    public float oSpinningEffectIntensity;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection) {
        super(level, connection.getLocalGameProfile());
        this.minecraft = minecraft;
        this.connection = connection;
    }

    @Override
    public void tick() {
        oSpinningEffectIntensity = spinningEffectIntensity;
        super.tick();
    }

    @Override
    public void aiStep() {
        // Uses a fixed 0.3 tied to shiftKeyDown, unlike Minecraft, which takes the multiplier from
        // the sneaking speed attribute.
        input.tick(input.shiftKeyDown, 0.3F);
        super.aiStep();
    }
}
