// Stand-in for Minecraft 1.20.1's (com.mojang) GameProfile: only what awakenawakennomi calls, under SRG names.
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;
import javax.annotation.Nullable;

/** A player's account: id and name (either may be null, not both). */
public class GameProfile {
    @Nullable private final UUID id;
    @Nullable private final String name;

    public GameProfile(@Nullable UUID id, @Nullable String name) {
        if (id == null && (name == null || name.isEmpty())) throw new IllegalArgumentException("Name and ID cannot both be blank");
        this.id = id;
        this.name = name;
    }

    @Nullable public UUID getId() { return id; }
    @Nullable public String getName() { return name; }

    @Override public boolean equals(Object o) {
        return this == o || (o instanceof GameProfile p && Objects.equals(id, p.id) && Objects.equals(name, p.name));
    }
    @Override public int hashCode() { return Objects.hash(id, name); }
    @Override public String toString() { return "GameProfile[id=" + id + ", name=" + name + "]"; }
}
