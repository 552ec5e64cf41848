// Stand-in for Minecraft's RandomSource: random numbers backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /**
     * Backed by java.util.Random here, whereas Minecraft's create(long) returns its own legacy
     * random source.
     */
    static RandomSource m_216335_(long seed) { // create(long)
        return new JavaRandom(new Random(seed));
    }

    boolean m_188499_(); // nextBoolean()

    double m_188500_(); // nextDouble()

    float m_188501_(); // nextFloat()

    int m_188503_(int bound); // nextInt(int)

    long m_188505_(); // nextLong()

    /** The java.util.Random-backed source. */
    final class JavaRandom implements RandomSource {
        private final Random random;

        JavaRandom(Random random) {
            this.random = random;
        }

        @Override
        public boolean m_188499_() {
            return random.nextBoolean();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public int m_188503_(int bound) {
            if (bound <= 0) {
                throw new IllegalArgumentException("Bound must be positive");
            }
            return random.nextInt(bound);
        }

        @Override
        public long m_188505_() {
            return random.nextLong();
        }
    }
}
