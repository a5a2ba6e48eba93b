// Stand-in for DataFixerUpper's com.mojang.serialization.JsonOps (DynamicOps over Gson's JsonElement).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;

import java.math.BigDecimal;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Only the plain INSTANCE exists in this stub, while the library's JsonOps also offers a
 * COMPRESSED instance with its own reading rules, which this stub does not carry.
 */
public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {
    }

    public JsonElement empty() {
        return JsonNull.INSTANCE;
    }

    public JsonElement createNumeric(Number value) {
        return new JsonPrimitive(value);
    }

    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createBoolean(boolean value) {
        return new JsonPrimitive(value);
    }

    public DataResult<Number> getNumberValue(JsonElement input) {
        if (input instanceof JsonPrimitive p) {
            if (p.isNumber()) return DataResult.success(p.getAsNumber());
            if (p.isBoolean()) return DataResult.success(p.getAsBoolean() ? 1 : 0);
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        if (input instanceof JsonPrimitive p) {
            if (p.isBoolean()) return DataResult.success(p.getAsBoolean());
            if (p.isNumber()) return DataResult.success(p.getAsNumber().byteValue() != 0);
        }
        return DataResult.error(() -> "Not a boolean: " + input);
    }

    public DataResult<String> getStringValue(JsonElement input) {
        if (input instanceof JsonPrimitive p && p.isString()) return DataResult.success(p.getAsString());
        return DataResult.error(() -> "Not a string: " + input);
    }

    public JsonElement createList(Stream<JsonElement> input) {
        JsonArray array = new JsonArray();
        input.forEach(array::add);
        return array;
    }

    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        // A JSON null element stays JsonNull in the stream here, while the library's JsonOps hands
        // such elements on as Java null.
        if (input instanceof JsonArray a) return DataResult.success(a.asList().stream().map(e -> e == null ? JsonNull.INSTANCE : e));
        return DataResult.error(() -> "Not a json array: " + input);
    }

    public JsonElement createMap(Stream<Pair<JsonElement, JsonElement>> map) {
        JsonObject object = new JsonObject();
        map.forEach(p -> object.add(p.getFirst().getAsString(), p.getSecond()));
        return object;
    }

    public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement input) {
        if (input instanceof JsonObject o)
            return DataResult.success(o.entrySet().stream().map(e -> Pair.of(new JsonPrimitive(e.getKey()), e.getValue() == null ? JsonNull.INSTANCE : e.getValue())));
        return DataResult.error(() -> "Not a JSON object: " + input);
    }

    public DataResult<JsonElement> mergeToList(JsonElement list, JsonElement value) {
        if (!(list instanceof JsonArray) && list != empty()) return DataResult.error(() -> "mergeToList called with not a list: " + list, list);
        JsonArray result = new JsonArray();
        if (list instanceof JsonArray a) result.addAll(a);
        result.add(value);
        return DataResult.success(result);
    }

    public DataResult<JsonElement> mergeToMap(JsonElement map, JsonElement key, JsonElement value) {
        if (!(map instanceof JsonObject) && map != empty()) return DataResult.error(() -> "mergeToMap called with not a map: " + map, map);
        if (!(key instanceof JsonPrimitive p) || !p.isString()) return DataResult.error(() -> "key is not a string: " + key, map);
        JsonObject result = new JsonObject();
        if (map instanceof JsonObject o) for (Map.Entry<String, JsonElement> e : o.entrySet()) result.add(e.getKey(), e.getValue());
        result.add(key.getAsString(), value);
        return DataResult.success(result);
    }

    public JsonElement remove(JsonElement input, String key) {
        if (!(input instanceof JsonObject o)) return input;
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().equals(key)) result.add(e.getKey(), e.getValue());
        return result;
    }

    public <U> U convertTo(DynamicOps<U> outOps, JsonElement input) {
        if (input instanceof JsonObject) return convertMap(outOps, input);
        if (input instanceof JsonArray) return convertList(outOps, input);
        if (!(input instanceof JsonPrimitive p)) return outOps.empty();
        if (p.isString()) return outOps.createString(p.getAsString());
        if (p.isBoolean()) return outOps.createBoolean(p.getAsBoolean());
        BigDecimal value = p.getAsBigDecimal();
        try {
            long l = value.longValueExact();
            if ((byte) l == l) return outOps.createByte((byte) l);
            if ((short) l == l) return outOps.createShort((short) l);
            if ((int) l == l) return outOps.createInt((int) l);
            return outOps.createLong(l);
        } catch (ArithmeticException e) {
            double d = value.doubleValue();
            return (float) d == d ? outOps.createFloat((float) d) : outOps.createDouble(d);
        }
    }

    @Override
    public String toString() {
        return "JSON";
    }
}
