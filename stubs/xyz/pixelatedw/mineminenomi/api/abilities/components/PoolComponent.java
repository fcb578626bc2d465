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

    public void removeFromPool(ModAbilityPools.AbilityPool pool) {
        this.pools.remove(pool);
    }

    /** True when both components share a pool. */
    public boolean sharesPoolWith(PoolComponent other) {
        for (ModAbilityPools.AbilityPool p : this.pools)
            if (other.pools.contains(p))
                return true;
        return false;
    }
}
