// Stand-in for Minecraft's net.minecraft.commands.arguments.coordinates.WorldCoordinate (one absolute or ~relative axis value).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record WorldCoordinate(boolean relative, double value) {
    public double get(double origin) {
        return relative ? value + origin : value;
    }

    public boolean isRelative() {
        return relative;
    }

    public static WorldCoordinate parseDouble(StringReader reader, boolean centerCorrect) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '^') throw Vec3Argument.ERROR_MIXED_TYPE.createWithContext(reader);
        // At end of input this stub throws Vec3Argument.ERROR_NOT_COMPLETE, while Minecraft throws
        // WorldCoordinate's own missing-double error.
        if (!reader.canRead()) throw Vec3Argument.ERROR_NOT_COMPLETE.createWithContext(reader);
        boolean relative = reader.peek() == '~';
        if (relative) reader.skip();
        int start = reader.getCursor();
        double value = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
        String read = reader.getString().substring(start, reader.getCursor());
        if (!relative && centerCorrect && !read.contains(".")) value += 0.5;
        return new WorldCoordinate(relative, value);
    }
}
