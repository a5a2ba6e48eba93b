// Stand-in for NeoForge SPI's net.neoforged.neoforgespi.locating.IModFile.
package net.neoforged.neoforgespi.locating;

import net.neoforged.neoforgespi.language.ModFileScanData;

public interface IModFile {
    ModFileScanData getScanResult();
}
