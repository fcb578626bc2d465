// Stand-in for Mine Mine no Mi's PoolComponent: the ability pools an ability belongs to (abilities of one pool exclude each other).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;

public class PoolComponent extends AbilityComponent<IAbility> {
    private final List<ModAbilityPools.AbilityPool> pools = new ArrayList<>();

    public PoolComponent(IAbility ability, ModAbilityPools.AbilityPool... pools) {
        super(ability);
        this.pools.addAll(Arrays.asList(pools));
    }

    public void addToPool(ModAbilityPools.AbilityPool pool) {
        if (!this.pools.contains(pool))
            this.pools.add(pool);
    }

    public void removeFromPool(ModAbilityPools.AbilityPool pool) {
        this.pools.remove(pool);
    }

    public boolean isInPool(ModAbilityPools.AbilityPool pool) {
        return this.pools.contains(pool);
    }

    public List<ModAbilityPools.AbilityPool> getPools() {
        return new ArrayList<>(this.pools);
    }

    /** True when both components share a pool. */
    public boolean sharesPoolWith(PoolComponent other) {
        for (ModAbilityPools.AbilityPool p : this.pools)
            if (other.pools.contains(p))
                return true;
        return false;
    }
}
