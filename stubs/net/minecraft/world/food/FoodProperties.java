// Stand-in for Minecraft 1.20.1's FoodProperties: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean isMeat;
    private final boolean canAlwaysEat;
    private final boolean fastFood;

    FoodProperties(int nutrition, float saturationModifier, boolean isMeat, boolean canAlwaysEat, boolean fastFood) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
        this.isMeat = isMeat;
        this.canAlwaysEat = canAlwaysEat;
        this.fastFood = fastFood;
    }

    /** getNutrition() */
    public int m_38744_() {
        return nutrition;
    }

    /** getSaturationModifier() */
    public float m_38745_() {
        return saturationModifier;
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean isMeat;
        private boolean canAlwaysEat;
        private boolean fastFood;

        /** nutrition(int) */
        public Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        /** saturationMod(float) */
        public Builder m_38758_(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        /** alwaysEat() */
        public Builder m_38765_() {
            this.canAlwaysEat = true;
            return this;
        }

        /** fast() */
        public Builder m_38766_() {
            this.fastFood = true;
            return this;
        }

        /** build() */
        public FoodProperties m_38767_() {
            // isMeat is always false in this stub, since no builder method sets it, and no effects
            // are carried; the game's builder has meat() and effects.
            return new FoodProperties(nutrition, saturationModifier, isMeat, canAlwaysEat, fastFood);
        }
    }
}
