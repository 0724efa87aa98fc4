/*
 * Takes a snapshot of a villager's comfort state from the comfort capability and reduces each raw
 * measure to a ComfortLevel using CommonConfig thresholds. from builds it from a live Villager and
 * computes day counts from the villager's world. writeToBuffer emits every field in a fixed order,
 * and readFromBuffer reads them back in that same order through the byte-taking constructor, which
 * rebuilds the levels with ComfortLevel.fromId. All fields are final, so a decoded copy reflects
 * the moment it was written.
 */
package me.velnetia.villagerinspector.common;

import dev.ghen.villagercomfort.common.capabilty.ComfortValuesCap;
import dev.ghen.villagercomfort.common.capabilty.ModCapabilities;
import dev.ghen.villagercomfort.core.config.CommonConfig;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.npc.Villager;

public class ComfortInfo {

    /**
     * Comfort expressed as a whole percentage of MAX_COMFORT_RANGE, not the raw capability value.
     */
    private final int comfortValue;
    private final ComfortLevel workplaceSizeLevel;
    private final int workplaceSize;
    private final ComfortLevel workplaceLightLevel;
    private final int workplaceLight;
    private final ComfortLevel bedroomSizeLevel;
    private final int bedroomSize;
    private final ComfortLevel bedroomLightLevel;
    private final int bedroomLight;
    private final ComfortLevel distanceBetweenBedAndWorkplaceLevel;
    private final int distanceBetweenBedAndWorkplace;
    private final ComfortLevel daysSincePanicLevel;
    private final int daysSincePanic;
    /**
     * Number of beds above BEDS_THRESHOLD, or 0 when the count is at or under it; the workstation
     * field below works the same way.
     */
    private final int tooManyBedsInBedroom;
    private final int tooManyWorkstationsInWorkplace;
    private final boolean isWorkstationInBedroom;
    /**
     * Both day counts hold -1 when no full day has been missed, not 0 or a negative gap.
     */
    private final int daysWithoutOutside;
    private final int daysWithoutSleep;

    /**
     * Config values are read once here, so changing the config later does not alter an existing
     * instance.
     */
    private ComfortInfo(Villager villager, ComfortValuesCap capability) {
        // With MAX_COMFORT_RANGE 50 the modifier is 2.0, so a comfort of 37 becomes 74; with a
        // range of 30, a comfort of 10 gives 33.33, which is floored to 33.
        double percentageModifier = 100.0 / CommonConfig.MAX_COMFORT_RANGE.get().intValue();
        this.comfortValue = (int) Math.floor(capability.getComfort() * percentageModifier);

        this.workplaceSize = capability.getWorkplaceSize();
        // The preferred size counts as MID and the maximum as PERFECT. For example, with preferred
        // 20 and max 40, a size of 15 is BAD, 20 is MID, 30 is GOOD and 45 is PERFECT.
        this.workplaceSizeLevel = toComfortLevel(
                capability.getWorkplaceSize(),
                CommonConfig.PREFERRED_WORKPLACE_SIZE.get().intValue(),
                CommonConfig.MAX_WORKPLACE_SIZE.get().intValue()
        );

        this.workplaceLight = capability.getWorkplaceLight();
        // If less light costs comfort, the preferred light level is the MID point; otherwise mid
        // is 0, so any lit workplace rates at least GOOD. If more light adds comfort, only 15 is
        // PERFECT; otherwise reaching the preferred level is. For example, with preferred 10, a
        // negative "less" value and a positive "more" value, 9 is BAD, 10 is MID, 12 is GOOD and
        // 15 is PERFECT.
        this.workplaceLightLevel = toComfortLevel(
                capability.getWorkplaceLight(),
                CommonConfig.COMFORT_PER_LESS_WORKPLACE_LIGHT.get().intValue() < 0
                        ? CommonConfig.PREFERRED_WORKPLACE_LIGHT.get().intValue()
                        : 0,
                CommonConfig.COMFORT_PER_MORE_WORKPLACE_LIGHT.get().intValue() > 0
                        ? 15
                        : CommonConfig.PREFERRED_WORKPLACE_LIGHT.get().intValue()
        );

        this.bedroomSize = capability.getBedroomSize();
        this.bedroomSizeLevel = toComfortLevel(
                capability.getBedroomSize(),
                CommonConfig.PREFERRED_BEDROOM_SIZE.get().intValue(),
                CommonConfig.MAX_BEDROOM_SIZE.get().intValue()
        );

        this.bedroomLight = capability.getBedroomLight();
        // Same rule as workplace light, using the bedroom settings.
        this.bedroomLightLevel = toComfortLevel(
                capability.getBedroomLight(),
                CommonConfig.COMFORT_PER_LESS_BEDROOM_LIGHT.get().intValue() < 0
                        ? CommonConfig.PREFERRED_BEDROOM_LIGHT.get().intValue()
                        : 0,
                CommonConfig.COMFORT_PER_MORE_BEDROOM_LIGHT.get().intValue() > 0
                        ? 15
                        : CommonConfig.PREFERRED_BEDROOM_LIGHT.get().intValue()
        );

        this.distanceBetweenBedAndWorkplace = capability.getBedWorkstationDistance();
        this.distanceBetweenBedAndWorkplaceLevel = toComfortLevel(
                capability.getBedWorkstationDistance(),
                CommonConfig.PREFERRED_BED_WORKPLACE_DISTANCE.get().intValue(),
                CommonConfig.MAX_BED_WORKPLACE_DISTANCE.get().intValue()
        );

        // For example, a threshold of 2 with 5 beds stores 3.
        int bedsThreshold = CommonConfig.BEDS_THRESHOLD.get().intValue();
        this.tooManyBedsInBedroom = capability.getBedsCount() > bedsThreshold
                ? capability.getBedsCount() - bedsThreshold
                : 0;

        int workstationsThreshold = CommonConfig.WORKSTATIONS_THRESHOLD.get().intValue();
        this.tooManyWorkstationsInWorkplace = capability.getWorkstationsCount() > workstationsThreshold
                ? capability.getWorkstationsCount() - workstationsThreshold
                : 0;

        this.isWorkstationInBedroom = capability.getIsWorkstationInBedroom();
        // Whole days are the value of m_46468_ divided by 24000 using integer division, then
        // narrowed to int.
        int today = (int) (villager.m_9236_().m_46468_() / 24000L);
        int lastSleepDay = capability.getLastSleepDay();
        // Subtracting one means that sleeping yesterday counts as no missed day. With today 10, a
        // last sleep on day 9 gives 0, which is stored as -1; a last sleep on day 7 gives 2.
        var daysWithoutSleep = today - lastSleepDay - 1;
        this.daysWithoutSleep = daysWithoutSleep > 0 ? daysWithoutSleep : -1;

        int lastOutsideDay = capability.last_day_outside;
        var daysWithoutOutside = today - lastOutsideDay -1;
        this.daysWithoutOutside = daysWithoutOutside > 0 ? daysWithoutOutside : -1;

        var daysSincePanic = getDaysSinceZombieAttack(villager, capability);
        var maxPTSDDuration = CommonConfig.MAX_DAYS_WITHOUT_PANIC.get().intValue();
        this.daysSincePanic = daysSincePanic;
        // Half the duration uses integer division. With MAX_DAYS_WITHOUT_PANIC 7 the half is 3, so
        // 0 or less is BAD, 1 to 2 is MID, 3 to 6 is GOOD, and 7 or more is PERFECT.
        if (daysSincePanic <= 0) {
            daysSincePanicLevel = ComfortLevel.BAD;
        } else if (daysSincePanic < maxPTSDDuration / 2) {
            daysSincePanicLevel = ComfortLevel.MID;
        } else if (daysSincePanic < maxPTSDDuration) {
            daysSincePanicLevel = ComfortLevel.GOOD;
        } else {
            daysSincePanicLevel = ComfortLevel.PERFECT;
        }
    }

    /**
     * Max is checked first, so any value at or above it is PERFECT, even when max equals or is
     * below mid. Values strictly between mid and max are GOOD.
     */
    private ComfortLevel toComfortLevel(int value, int mid, int max) {
        if (value >= max) {
            return ComfortLevel.PERFECT;
        } else if (value == mid) {
            return ComfortLevel.MID;
        } else if (value < mid) {
            return ComfortLevel.BAD;
        } else {
            return ComfortLevel.GOOD;
        }

    }

    /**
     * Uses the same day arithmetic as the constructor, so an attack yesterday gives 0 and one
     * today gives -1, and the constructor ranks both as BAD.
     */
    private static int getDaysSinceZombieAttack(Villager villager, ComfortValuesCap capability) {
        int today = (int) (villager.m_9236_().m_46468_() / 24000L);
        int lastZombieDay = capability.getLastZombieDay();
        // -1 means the villager has never been attacked
        if (lastZombieDay == -1) {
            // Lies above any configured duration, so a villager that was never attacked always
            // ranks PERFECT.
            return Integer.MAX_VALUE;
        }
        return today - lastZombieDay - 1;
    }

    /**
     * Rebuilds an instance from decoded fields. Each level byte goes through ComfortLevel.fromId,
     * which throws IllegalArgumentException for an id outside 1 to 4, so a misaligned buffer fails
     * here.
     */
    private ComfortInfo(int comfortValue, int workplaceSize, byte workplaceSizeLevel, int workplaceLight, byte workplaceLightLevel, int bedroomSize, byte bedroomSizeLevel, int bedroomLight, byte bedroomLightLevel, int distanceBetweenBedAndWorkplace, byte distanceBetweenBedAndWorkplaceLevel, int daysSincePanic, byte daysSincePanicLevel, int tooManyBedsInBedroom, int tooManyWorkstationsInWorkplace, boolean isWorkstationInBedroom, int daysWithoutOutside, int daysWithoutSleep) {
        this.comfortValue = comfortValue;
        this.workplaceSize = workplaceSize;
        this.workplaceSizeLevel = ComfortLevel.fromId(workplaceSizeLevel);
        this.workplaceLight = workplaceLight;
        this.workplaceLightLevel = ComfortLevel.fromId(workplaceLightLevel);
        this.bedroomSize = bedroomSize;
        this.bedroomSizeLevel = ComfortLevel.fromId(bedroomSizeLevel);
        this.bedroomLight = bedroomLight;
        this.bedroomLightLevel = ComfortLevel.fromId(bedroomLightLevel);
        this.distanceBetweenBedAndWorkplace = distanceBetweenBedAndWorkplace;
        this.distanceBetweenBedAndWorkplaceLevel = ComfortLevel.fromId(distanceBetweenBedAndWorkplaceLevel);
        this.daysSincePanic = daysSincePanic;
        this.daysSincePanicLevel = ComfortLevel.fromId(daysSincePanicLevel);
        this.tooManyBedsInBedroom = tooManyBedsInBedroom;
        this.tooManyWorkstationsInWorkplace = tooManyWorkstationsInWorkplace;
        this.isWorkstationInBedroom = isWorkstationInBedroom;
        this.daysWithoutOutside = daysWithoutOutside;
        this.daysWithoutSleep = daysWithoutSleep;
    }

    /**
     * Returns null when the villager lacks the comfort capability, so callers must check the
     * result before using or writing it.
     */
    public static ComfortInfo from(Villager villager) {
        var possibleComfortCapability = villager.getCapability(ModCapabilities.COMFORT_VALUES_CAP).resolve();
        return possibleComfortCapability
                .map(comfortValuesCap -> new ComfortInfo(villager, comfortValuesCap))
                .orElse(null);
    }

    /**
     * This sequence is the wire format. readFromBuffer and the byte-taking constructor must follow
     * the same order and widths (int, a byte for each level, a boolean), or every later field is
     * read from the wrong offset.
     */
    public void writeToBuffer(FriendlyByteBuf buffer) {
        buffer.writeInt(comfortValue);
        buffer.writeInt(workplaceSize);
        buffer.writeByte(workplaceSizeLevel.getId());
        buffer.writeInt(workplaceLight);
        buffer.writeByte(workplaceLightLevel.getId());
        buffer.writeInt(bedroomSize);
        buffer.writeByte(bedroomSizeLevel.getId());
        buffer.writeInt(bedroomLight);
        buffer.writeByte(bedroomLightLevel.getId());
        buffer.writeInt(distanceBetweenBedAndWorkplace);
        buffer.writeByte(distanceBetweenBedAndWorkplaceLevel.getId());
        buffer.writeInt(daysSincePanic);
        buffer.writeByte(daysSincePanicLevel.getId());
        buffer.writeInt(tooManyBedsInBedroom);
        buffer.writeInt(tooManyWorkstationsInWorkplace);
        buffer.writeBoolean(isWorkstationInBedroom);
        buffer.writeInt(daysWithoutOutside);
        buffer.writeInt(daysWithoutSleep);
    }

    /**
     * Java evaluates arguments left to right, so these reads consume the buffer in the order
     * writeToBuffer wrote it, matching the constructor's parameter order.
     */
    public static ComfortInfo readFromBuffer(FriendlyByteBuf buffer) {
        return new ComfortInfo(
                buffer.readInt(),
                buffer.readInt(),
                buffer.readByte(),
                buffer.readInt(),
                buffer.readByte(),
                buffer.readInt(),
                buffer.readByte(),
                buffer.readInt(),
                buffer.readByte(),
                buffer.readInt(),
                buffer.readByte(),
                buffer.readInt(),
                buffer.readByte(),
                buffer.readInt(),
                buffer.readInt(),
                buffer.readBoolean(),
                buffer.readInt(),
                buffer.readInt()
        );
    }

    public int comfortValue() {
        return comfortValue;
    }

    public int getWorkplaceSize() {
        return workplaceSize;
    }

    public ComfortLevel getWorkplaceSizeLevel() {
        return workplaceSizeLevel;
    }

    public int getWorkplaceLight() {
        return workplaceLight;
    }

    public ComfortLevel getWorkplaceLightLevel() {
        return workplaceLightLevel;
    }

    public int getBedroomSize() {
        return bedroomSize;
    }

    public ComfortLevel getBedroomSizeLevel() {
        return bedroomSizeLevel;
    }

    public int getBedroomLight() {
        return bedroomLight;
    }

    public ComfortLevel getBedroomLightLevel() {
        return bedroomLightLevel;
    }

    public ComfortLevel getDistanceBetweenBedAndWorkplaceLevel() {
        return distanceBetweenBedAndWorkplaceLevel;
    }

    public int getDistanceBetweenBedAndWorkplace() {
        return distanceBetweenBedAndWorkplace;
    }

    public ComfortLevel getDaysSincePanicLevel() {
        return daysSincePanicLevel;
    }

    /**
     * Integer.MAX_VALUE when the villager was never attacked; 0 or negative for an attack
     * yesterday or today.
     */
    public int getDaysSincePanic() {
        return daysSincePanic;
    }

    public int getTooManyBedsInBedroom() {
        return tooManyBedsInBedroom;
    }

    public int getTooManyWorkstationsInWorkplace() {
        return tooManyWorkstationsInWorkplace;
    }

    public boolean isWorkstationInBedroom() {
        return isWorkstationInBedroom;
    }

    public int getDaysWithoutOutside() {
        return daysWithoutOutside;
    }

    /**
     * -1 when no full day of sleep has been missed.
     */
    public int getDaysWithoutSleep() {
        return daysWithoutSleep;
    }
}
