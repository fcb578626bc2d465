// Stand-in for Minecraft 1.20.1's FoodData: a player's food level, saturation and exhaustion.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    /** eat(food, saturationModifier) */
    public void m_38707_(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }

    /** tick(): exhaustion above 4 eats saturation, then food */
    public void tick() {
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
    }

    /** getFoodLevel() / setFoodLevel(int) */
    public int m_38702_() {
        return foodLevel;
    }

    public void m_38705_(int level) {
        foodLevel = level;
    }

    /** getSaturationLevel() / setSaturation(float) */
    public float m_38722_() {
        return saturationLevel;
    }

    public void m_38717_(float saturation) {
        saturationLevel = saturation;
    }

    public void m_38703_(float amount) {
        exhaustionLevel = Math.min(exhaustionLevel + amount, 40.0F);
    }
}
