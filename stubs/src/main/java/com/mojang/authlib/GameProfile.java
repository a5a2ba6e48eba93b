// Stand-in for Mojang authlib's com.mojang.authlib.GameProfile (player id and name).
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

/**
 * Unlike authlib's GameProfile, this stub holds no property map, so it carries no skin or other
 * texture properties.
 */
public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        this.id = Objects.requireNonNull(id, "Profile ID must not be null");
        this.name = Objects.requireNonNull(name, "Profile name must not be null");
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof GameProfile p && id.equals(p.id) && name.equals(p.name);
    }

    @Override
    public int hashCode() {
        return 31 * id.hashCode() + name.hashCode();
    }
}
