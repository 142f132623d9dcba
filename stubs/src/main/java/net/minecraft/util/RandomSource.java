// Stand-in of Minecraft's RandomSource interface for running the mod here.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** nextInt */
    int m_188503_(int bound);

    /** nextDouble */
    double m_188500_();

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public double m_188500_() {
                return random.nextDouble();
            }
        };
    }
}
