// Stand-in for NeoForge's net.neoforged.neoforge.client.model.obj.ObjLoader (caches models by settings; no file parsing).
package net.neoforged.neoforge.client.model.obj;

import java.util.HashMap;
import java.util.Map;

public class ObjLoader {
    public static final ObjLoader INSTANCE = new ObjLoader();
    private final Map<ObjModel.ModelSettings, ObjModel> modelCache = new HashMap<>();

    public ObjModel loadModel(ObjModel.ModelSettings settings) {
        return modelCache.computeIfAbsent(settings, ObjModel::new);
    }
}
