/*
 * Each constant wraps the Bukkit particle of the same name, and match turns config text into a
 * constant.
 */
package zenmebex;

import org.bukkit.Particle;

/**
 * The particles a crate effect may name.
 */
public enum ParticleType {
    FLAME(Particle.FLAME),
    HEART(Particle.HEART),
    VILLAGER_HAPPY(Particle.VILLAGER_HAPPY),
    SPELL_WITCH(Particle.SPELL_WITCH),
    REDSTONE(Particle.REDSTONE),
    PORTAL(Particle.PORTAL),
    FIREWORKS_SPARK(Particle.FIREWORKS_SPARK),
    NOTE(Particle.NOTE),
    CLOUD(Particle.CLOUD),
    SMOKE_NORMAL(Particle.SMOKE_NORMAL),
    ENCHANTMENT_TABLE(Particle.ENCHANTMENT_TABLE),
    CRIT(Particle.CRIT),
    LAVA(Particle.LAVA),
    SNOWBALL(Particle.SNOWBALL),
    DRIP_WATER(Particle.DRIP_WATER);

    private final Particle particle;

    ParticleType(Particle particle) {
        this.particle = particle;
    }

    public Particle getParticle() {
        return particle;
    }

    /**
     * Matches ignoring case, so flame gives FLAME. An unknown name gives null, and so does null,
     * because equalsIgnoreCase returns false for a null argument.
     */
    public static ParticleType match(String name) {
        for (ParticleType type : values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return null;
    }
}
