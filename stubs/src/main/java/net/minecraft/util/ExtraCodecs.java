// Stand-in for Minecraft's net.minecraft.util.ExtraCodecs (additional codecs).
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.JsonOps;

import java.util.function.Function;

public final class ExtraCodecs {
    public static final Codec<Integer> NON_NEGATIVE_INT = intRangeWithMessage(0, Integer.MAX_VALUE, v -> "Value must be non-negative: " + v);
    public static final Codec<Integer> POSITIVE_INT = intRangeWithMessage(1, Integer.MAX_VALUE, v -> "Value must be positive: " + v);
    /**
     * Goes through a Gson JSON tree, while Minecraft's JAVA codec converts directly with JavaOps,
     * so here map keys always come back as strings made by String.valueOf.
     */
    public static final Codec<Object> JAVA = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Object input, DynamicOps<T> ops, T prefix) {
            try {
                return ops.mergeToPrimitive(prefix, JsonOps.INSTANCE.convertTo(ops, javaJson(input)));
            } catch (IllegalArgumentException e) {
                return DataResult.error(e::getMessage);
            }
        }

        @Override
        public <T> DataResult<Pair<Object, T>> decode(DynamicOps<T> ops, T input) {
            return DataResult.success(Pair.of(javaValue(ops.convertTo(JsonOps.INSTANCE, input)), ops.empty()));
        }
    };

    private ExtraCodecs() {
    }

    private static Codec<Integer> intRangeWithMessage(int min, int max, Function<Integer, String> message) {
        return Codec.INT.validate(v -> v >= min && v <= max ? DataResult.success(v) : DataResult.error(() -> message.apply(v)));
    }

    public static Codec<Integer> intRange(int min, int max) {
        return intRangeWithMessage(min, max, v -> "Value must be within range [" + min + ";" + max + "]: " + v);
    }

    private static Object javaValue(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            var p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) return p.getAsNumber();
            return p.getAsString();
        }
        if (e.isJsonArray()) return e.getAsJsonArray().asList().stream().map(ExtraCodecs::javaValue).toList();
        java.util.Map<String, Object> map = new java.util.LinkedHashMap<>();
        e.getAsJsonObject().entrySet().forEach(en -> map.put(en.getKey(), javaValue(en.getValue())));
        return map;
    }

    private static JsonElement javaJson(Object o) {
        if (o == null) return com.google.gson.JsonNull.INSTANCE;
        if (o instanceof Boolean b) return new com.google.gson.JsonPrimitive(b);
        if (o instanceof Number n) return new com.google.gson.JsonPrimitive(n);
        if (o instanceof String s) return new com.google.gson.JsonPrimitive(s);
        if (o instanceof java.util.List<?> list) {
            com.google.gson.JsonArray array = new com.google.gson.JsonArray();
            list.forEach(x -> array.add(javaJson(x)));
            return array;
        }
        if (o instanceof java.util.Map<?, ?> map) {
            com.google.gson.JsonObject object = new com.google.gson.JsonObject();
            map.forEach((k, v) -> object.add(String.valueOf(k), javaJson(v)));
            return object;
        }
        throw new IllegalArgumentException("Unsupported Java value: " + o);
    }
}
