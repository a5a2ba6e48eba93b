// Stand-in for FML's net.neoforged.fml.loading.LoadingModList (mods found before loading).
package net.neoforged.fml.loading;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

public class LoadingModList {
    private static final LoadingModList INSTANCE = new LoadingModList();
    private final List<ModInfo> mods = new ArrayList<>();

    public static LoadingModList get() {
        return INSTANCE;
    }

    public List<ModInfo> getMods() {
        return mods;
    }
}
