/*
 * Checks that a light worn on a player's belt gives nearby monsters weakness and a higher follow
 * range, and that neither happens for a light held in the hand or while
 * Config.MONSTER_LIGHT_EFFECT_ENABLED is false. Monsters are spawned at y 64 and z 0.5, so only
 * their x differs, and effects and attributes are read after a number of ticks of play.
 */
package com.talmetia.betterlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class MonsterLightTest extends GameTestBase {

    private Monster spawnMonster(double x) {
        Monster monster = new Monster(server.overworld());
        monster.setPos(x, 64.0D, 0.5D);
        server.overworld().addFreshEntity(monster);
        return monster;
    }

    private static double followRange(Monster monster) {
        // Reads the attribute's current value with its modifiers applied; 32 is the unchanged base
        // in these tests and 40 the value with the bonus.
        return monster.m_21051_(Attributes.f_22277_).getValue();
    }

    @Test
    void aBeltLightWeakensNearbyMonstersAndWidensTheirFollowRange() {
        ServerPlayer player = server.join("Steve");
        wearOnBelt(player, new ItemStack(Items.f_42778_));
        // The test expects the effect's range to reach x 10.5 but not x 40.5.
        Monster near = spawnMonster(10.5D);
        Monster far = spawnMonster(40.5D);
        play(20);
        MobEffectInstance weakness = near.getEffect(MobEffects.f_19613_);
        assertEquals(0, weakness.getAmplifier());
        assertEquals(40.0D, followRange(near));
        assertNull(far.getEffect(MobEffects.f_19613_));
        assertEquals(32.0D, followRange(far));
    }

    @Test
    void theBonusIsAddedOnceAndRemovedAfterItRunsOutOfRange() {
        // Amplifier 2 and 100 ticks replace the defaults, so the effect outlasts the first 60-tick
        // wait after the monster leaves range.
        Config.MONSTER_LIGHT_WEAKNESS_AMPLIFIER.set(2);
        Config.MONSTER_LIGHT_WEAKNESS_DURATION_TICKS.set(100);
        ServerPlayer player = server.join("Steve");
        wearOnBelt(player, new ItemStack(Items.f_42000_));
        Monster monster = spawnMonster(5.5D);
        play(60);
        assertEquals(40.0D, followRange(monster));
        assertEquals(2, monster.getEffect(MobEffects.f_19613_).getAmplifier());

        // At x 60.5 the monster is out of range; the bonus must survive one 60-tick wait and be
        // gone after the second, 120 ticks later.
        monster.setPos(60.5D, 64.0D, 0.5D);
        play(60); // the last pass in range was at most 60 ticks ago: 100 have not run out
        assertEquals(40.0D, followRange(monster));
        play(60);
        assertEquals(32.0D, followRange(monster));
    }

    @Test
    void handLightsAndTheSwitchGiveNoEffect() {
        ServerPlayer player = server.join("Steve");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42778_));
        Monster monster = spawnMonster(3.5D);
        play(20);
        assertNull(monster.getEffect(MobEffects.f_19613_));

        Config.MONSTER_LIGHT_EFFECT_ENABLED.set(false);
        // Putting the light on the belt with the switch off shows that the switch alone now keeps
        // the effect away.
        wearOnBelt(player, new ItemStack(Items.f_42778_));
        play(20);
        assertNull(monster.getEffect(MobEffects.f_19613_));
        assertEquals(32.0D, followRange(monster));
    }
}
