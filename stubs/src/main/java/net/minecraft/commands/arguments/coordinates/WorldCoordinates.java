// Stand-in for Minecraft's net.minecraft.commands.arguments.coordinates.WorldCoordinates (x y z, each absolute or ~relative).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public record WorldCoordinates(WorldCoordinate x, WorldCoordinate y, WorldCoordinate z) implements Coordinates {
    public static WorldCoordinates parseDouble(StringReader reader, boolean centerCorrect) throws CommandSyntaxException {
        int start = reader.getCursor();
        WorldCoordinate x = WorldCoordinate.parseDouble(reader, centerCorrect);
        expectSpace(reader, start);
        WorldCoordinate y = WorldCoordinate.parseDouble(reader, false);
        expectSpace(reader, start);
        return new WorldCoordinates(x, y, WorldCoordinate.parseDouble(reader, centerCorrect));
    }

    private static void expectSpace(StringReader reader, int start) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw Vec3Argument.ERROR_NOT_COMPLETE.createWithContext(reader);
        }
        reader.skip();
    }

    @Override
    public Vec3 getPosition(CommandSourceStack source) {
        Vec3 origin = source.getPosition();
        return new Vec3(x.get(origin.x), y.get(origin.y), z.get(origin.z));
    }

    @Override
    public boolean isXRelative() {
        return x.isRelative();
    }

    @Override
    public boolean isYRelative() {
        return y.isRelative();
    }

    @Override
    public boolean isZRelative() {
        return z.isRelative();
    }
}
