// Stand-in for DataFixerUpper's com.mojang.datafixers.util.Unit (the single no-information value).
package com.mojang.datafixers.util;

public enum Unit {
    INSTANCE
}
