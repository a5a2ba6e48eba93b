// Stand-in for DataFixerUpper's com.mojang.datafixers.types.Type (data-fixer schema type, unused here).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
