/*
 * Sends a talent as a numeric id so the server can start it for the player. Ids come from a static
 * registry filled through register, and both the constructor and the server handler index it. Both
 * sides therefore need the same talents registered in the same order. On the server the talent
 * runs only if the vision stack's check passes, and the updated vision content is then sent back.
 */
package net.talrivel.genshincraft.network.packet;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.VisionContent;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.item.element.VisionItem;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.skill.Talent;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

@NetworkPacket
public class SkillPacket implements IPacket {
    /**
     * skills and ids are inverse maps kept in step by register; counter holds the next free id.
     */
    private static final Int2ObjectMap<Talent> skills = new Int2ObjectOpenHashMap<>();
    private static final Object2IntMap<Talent> ids = new Object2IntOpenHashMap<>();
    private static int counter = 0;
    private int id;

    public SkillPacket(Talent element) {
        // A talent missing from ids gets the map's default int, which is 0 for a fresh
        // Object2IntOpenHashMap.
        this.id = ids.getInt(element);
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(this.id);
    }

    @Override
    public void read(FriendlyByteBuf buffer) {
        this.id = buffer.readInt();
    }

    @Override
    public void handle(ServerPlayer player) {
        var vision = player.getVision();
        ItemStack visionItem = vision.getItem(1);
        var skill = skills.get(this.id);
        // valid decides whether the talent may start on this stack. update then runs before start,
        // and the reply carries the stack's vision content, or EMPTY when it has none.
        if(visionItem.getItem() instanceof VisionItem item && item.valid(visionItem, skill)) {
            item.update(visionItem, skill);
            skill.start(player, visionItem);
            Networking.createPacket(new VisionContentPacket(visionItem.getOrDefault(GenshinComponents.VISION, VisionContent.EMPTY))).send(player);
        }
    }

    /**
     * The first call gets id 0, the next 1, and so on. Registering the same talent twice gives it
     * two ids in skills, while ids keeps only the later one.
     */
    public static void register(Talent skill) {
        skills.put(counter, skill);
        ids.put(skill, counter++);
    }
}
