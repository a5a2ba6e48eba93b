// Stand-in for FML's net.neoforged.fml.loading.moddiscovery.ModInfo.
package net.neoforged.fml.loading.moddiscovery;

import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;

public class ModInfo implements IModInfo {
    private final String modId;
    private final IModFileInfo owningFile;

    public ModInfo(String modId, IModFileInfo owningFile) {
        this.modId = modId;
        this.owningFile = owningFile;
    }

    @Override
    public String getModId() {
        return modId;
    }

    @Override
    public IModFileInfo getOwningFile() {
        return owningFile;
    }
}
