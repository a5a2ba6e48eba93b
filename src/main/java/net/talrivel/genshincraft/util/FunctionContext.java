package net.talrivel.genshincraft.util;

import java.util.List;

import net.talrivel.genshincraft.script.FunctionLookupContext;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * The built-in functions: add, sub, mul, div, min, max, abs, round, floor, ceil and random(min,
 * max) on numbers, and upper, lower and concat on text. Number results are Double, except round,
 * floor and ceil, which give Long, and random, which gives a whole number from min to max
 * inclusive.
 */
public class FunctionContext implements FunctionLookupContext {
    @Override
    public Object call(String name, List<Object> args, ServerPlayer player) {
        return switch (name) {
            case "add" -> number(args, 2, 0) + number(args, 2, 1);
            case "sub" -> number(args, 2, 0) - number(args, 2, 1);
            case "mul" -> number(args, 2, 0) * number(args, 2, 1);
            case "div" -> number(args, 2, 0) / number(args, 2, 1);
            case "min" -> Math.min(number(args, 2, 0), number(args, 2, 1));
            case "max" -> Math.max(number(args, 2, 0), number(args, 2, 1));
            case "abs" -> Math.abs(number(args, 1, 0));
            case "round" -> Math.round(number(args, 1, 0));
            case "floor" -> (long) Math.floor(number(args, 1, 0));
            case "ceil" -> (long) Math.ceil(number(args, 1, 0));
            case "random" -> {
                long min = (long) number(args, 2, 0), max = (long) number(args, 2, 1);
                if (max < min) throw new IllegalArgumentException("random: max below min");
                yield min + (long) (player.getRandom().nextDouble() * (max - min + 1));
            }
            case "upper" -> text(args, 1, 0).toUpperCase();
            case "lower" -> text(args, 1, 0).toLowerCase();
            case "concat" -> {
                var sb = new StringBuilder();
                for (Object arg : args) sb.append(text(arg));
                yield sb.toString();
            }
            default -> null;
        };
    }

    /**
     * Argument i as a number; the call must have exactly count arguments.
     */
    private static double number(List<Object> args, int count, int i) {
        checkCount(args, count);
        if (args.get(i) instanceof Number number) return number.doubleValue();
        throw new IllegalArgumentException("Argument " + (i + 1) + " is not a number");
    }

    private static String text(List<Object> args, int count, int i) {
        checkCount(args, count);
        return text(args.get(i));
    }

    /**
     * Components give their plain text.
     */
    private static String text(Object value) {
        return value instanceof Component component ? component.getString() : String.valueOf(value);
    }

    private static void checkCount(List<Object> args, int count) {
        if (args.size() != count) throw new IllegalArgumentException("Expected " + count + " arguments, got " + args.size());
    }
}
