/*
 * Two server-to-client packets keep a living entity's element render list in step with the server.
 * Sync rebuilds or merges the list from (element ordinal, blink) pairs and flags entries that are
 * no longer present for removal; Reaction starts the reacting animation on a source and target
 * element, adding temporary entries if either is absent. Elements travel as ordinals into
 * Element.Type.values(), so both sides need the same enum order.
 */
package net.talrivel.genshincraft.network.packet;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.interfaces.IPacket;
import net.talrivel.genshincraft.interfaces.NetworkPacket;
import net.talrivel.genshincraft.render.ElementRender;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public final class ElementsPacket {
    @NetworkPacket
    public static class Reaction implements IPacket {
        /**
         * Public fields with no constructor: the sender sets all three directly before sending.
         */
        public int entity;
        public int source;
        public int target;
        @Override
        public void write(FriendlyByteBuf buffer) {
            buffer.writeInt(entity);
            buffer.writeInt(source);
            buffer.writeInt(target);
        }

        @Override
        public void read(FriendlyByteBuf buffer) {
            entity = buffer.readInt();
            source = buffer.readInt();
            target = buffer.readInt();
        }

        @Override
        public void handle(ServerPlayer player) {
            var entity = (LivingEntity) Minecraft.getInstance().level.getEntity(this.entity);
            if (entity != null) {
                // Either lookup returns null when the entity has no render entry for that type.
                var sourceRender = entity.getRenderElement(Element.Type.values()[source]);
                var targetRender = entity.getRenderElement(Element.Type.values()[target]);
                if (targetRender == null || sourceRender == null) {
                    // Works on a copy of the list and installs it whole through
                    // updateRenderElements.
                    var block = new ArrayList<>(entity.getRenderElements());
                    if (sourceRender == null) {
                        sourceRender = new ElementRender(Element.Type.values()[source], entity);
                        // Added only so the reaction can play on it; it is marked removed at once,
                        // so it does not stay as an active element.
                        sourceRender.beenRemove = true;
                        block.add(sourceRender);
                    }
                    if (targetRender == null) {
                        targetRender = new ElementRender(Element.Type.values()[target], entity);
                        targetRender.beenRemove = true;
                        // Target goes in at the source's index, just ahead of it. With [A, B] and
                        // both missing: C is appended to give [A, B, C], then D goes at index 2,
                        // giving [A, B, D, C]. With source S already at index 0 in [S, X], the
                        // target T makes [T, S, X].
                        block.add(block.indexOf(sourceRender), targetRender);
                    }
                    entity.updateRenderElements(block);
                }
                // Reaches this point with both renders set, found or created.
                sourceRender.reacting();
                targetRender.reacting();
            }
        }
    }

    @NetworkPacket
    public static class Sync implements IPacket {
        private int entity;
        private List<Data> elements;
        private boolean flush;

        /**
         * flush defaults to false, so this form merges into the entity's existing renders.
         */
        public Sync(int entity, List<Data> elements) {
            this.entity = entity;
            this.elements = elements;
        }

        public Sync(int entity, List<Data> elements, boolean flush) {
            this.entity = entity;
            this.elements = elements;
            this.flush = flush;
        }

        @Override
        public void write(FriendlyByteBuf buffer) {
            buffer.writeInt(entity);
            // Size prefix so read knows how many (int, boolean) pairs follow; flush comes last.
            buffer.writeInt(elements.size());
            for (var d : elements) {
                buffer.writeInt(d.element);
                buffer.writeBoolean(d.blink);
            }
            buffer.writeBoolean(flush);
        }

        @Override
        public void read(FriendlyByteBuf buffer) {
            entity = buffer.readInt();
            var data = ImmutableList.<Data>builder();
            var size = buffer.readInt();
            for (var i = 0; i < size; i++) {
                var e = buffer.readInt();
                var t = buffer.readBoolean();
                data.add(new Data(e, t));
            }
            // The decoded list is immutable, so handle only iterates it.
            this.elements = data.build();
            flush = buffer.readBoolean();
        }

        @Override
        public void handle(ServerPlayer player) {
            if (Minecraft.getInstance().level.getEntity(entity) instanceof LivingEntity e) {
                // flush starts from an empty list and drops every old render; otherwise the
                // current renders are kept and merged.
                var block = !flush ? new ArrayList<>(e.getRenderElements()) : new ArrayList<ElementRender>();
                var in = new ArrayList<Element.Type>();
                for (var data : elements) {
                    var element = Element.Type.values()[data.element];
                    // Updates the blink of the first render of this type, or appends a new one. A
                    // repeated type in the packet finds the entry made earlier, so its last blink
                    // value wins.
                    block.stream().filter(x -> x.type == element).findFirst()
                            .ifPresentOrElse(x -> x.setBlink(data.blink),
                                            () -> {
                                                block.add(new ElementRender(element, e));
                                                block.getLast().blink = data.blink;
                                            });
                    in.add(element);
                }
                // Flags every render whose type was not in the packet. Example: existing [Pyro,
                // Hydro] and incoming [(Hydro, true), (Cryo, false)] without flush gives [Pyro,
                // Hydro, Cryo], with Pyro flagged removed and Hydro now blinking.
                for (var render : block)
                    render.beenRemove = !in.contains(render.type);
                e.updateRenderElements(block);
            }
        }

        /**
         * element is an ordinal into Element.Type.values(); blink is copied onto the matching
         * render.
         */
        public record Data(int element, boolean blink) {}
    }
}
