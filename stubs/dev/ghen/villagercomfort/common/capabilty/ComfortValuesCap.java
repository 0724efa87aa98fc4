// Stand-in for the comfort mod's per-villager comfort data; the host fills the fields.
package dev.ghen.villagercomfort.common.capabilty;

public class ComfortValuesCap {
    public int comfort;
    public int workplaceSize;
    public int workplaceLight;
    public int bedroomSize;
    public int bedroomLight;
    public int bedWorkstationDistance;
    public int bedsCount;
    public int workstationsCount;
    public boolean isWorkstationInBedroom;
    public int lastSleepDay;
    /** -1: never attacked. */
    public int lastZombieDay = -1;
    public int last_day_outside;

    public int getComfort() {
        return comfort;
    }

    public int getWorkplaceSize() {
        return workplaceSize;
    }

    public int getWorkplaceLight() {
        return workplaceLight;
    }

    public int getBedroomSize() {
        return bedroomSize;
    }

    public int getBedroomLight() {
        return bedroomLight;
    }

    public int getBedWorkstationDistance() {
        return bedWorkstationDistance;
    }

    public int getBedsCount() {
        return bedsCount;
    }

    public int getWorkstationsCount() {
        return workstationsCount;
    }

    public boolean getIsWorkstationInBedroom() {
        return isWorkstationInBedroom;
    }

    public int getLastSleepDay() {
        return lastSleepDay;
    }

    public int getLastZombieDay() {
        return lastZombieDay;
    }
}
