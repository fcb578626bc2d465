// Stand-in for Mine Mine no Mi's ModAbilityPools: named ability pools (abilities in one pool exclude each other).
package xyz.pixelatedw.mineminenomi.init;

public class ModAbilityPools {
    public static final AbilityPool MORPHS = new AbilityPool("morphs");

    public static final class AbilityPool {
        private final String id;

        public AbilityPool(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "AbilityPool[" + this.id + "]";
        }
    }
}
