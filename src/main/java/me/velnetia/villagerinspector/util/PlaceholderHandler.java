/*
 * Fills {{...}} tokens in a message with values from one VillagerInfo. Each with method registers
 * a token and its supplier in a map and returns the handler, so calls can be chained. msg then
 * replaces every registered token. If capitalization was enabled, it also uppercases the first
 * letter of each sentence separated by ". ". Tokens that were never registered stay in the text
 * unchanged.
 */
package me.velnetia.villagerinspector.util;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import me.velnetia.villagerinspector.common.VillagerInfo;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.npc.VillagerData;

public class PlaceholderHandler {
    private final VillagerInfo villagerInfo;
    /**
     * Most suppliers run on every msg call. Job block and bed are the exceptions: their text is
     * fixed when they are registered.
     */
    private final Map<String, Supplier<String>> placeholders;
    /**
     * Defaults to false, so text is left as written unless withCapitalization is called.
     */
    private boolean capitalize;

    public PlaceholderHandler(VillagerInfo villagerInfo) {
        this.villagerInfo = villagerInfo;
        this.placeholders = new HashMap<>();
    }

    public PlaceholderHandler withVillagerName() {
        this.placeholders.put("{{villager}}", villagerInfo::customName);
        return this;
    }

    public PlaceholderHandler withProfession() {
        this.placeholders.put("{{profession}}", villagerInfo::professionName);
        return this;
    }

    public PlaceholderHandler withTier() {
        // Because the supplier is lazy, a level outside 1 to 5 throws when msg runs, not here.
        this.placeholders.put("{{tier}}", () -> getTierName(villagerInfo.level()));
        return this;
    }

    private String getTierName(int level) {
        return switch (level) {
            case 1 -> "Novice";
            case 2 -> "Apprentice";
            case 3 -> "Journeyman";
            case 4 -> "Expert";
            case 5 -> "Master";
            default -> throw new IllegalStateException("Unexpected value: " + level);
        };
    }

    public PlaceholderHandler withType() {
        this.placeholders.put("{{type}}", villagerInfo::type);
        return this;
    }

    public PlaceholderHandler withEXP() {
        this.placeholders.put("{{exp}}", () -> String.valueOf(villagerInfo.xp()));
        return this;
    }

    public PlaceholderHandler withEXPLeft() {
        // The level's upper bound is computed once at registration. The supplier only subtracts the
        // current xp from it.
        int xpForLevel = VillagerData.m_35577_(villagerInfo.level());
        // If the stored value is 70 and xp is 40, {{exp_left}} becomes "30". A negative result is
        // printed as is.
        this.placeholders.put("{{exp_left}}", () -> String.valueOf(xpForLevel - villagerInfo.xp()));
        return this;
    }

    public PlaceholderHandler withJobBlock() {
        BlockPos jobBlock = villagerInfo.jobSitePos();
        // With no job site the token is never registered, so {{job_block}} stays literal in the
        // message.
        if (jobBlock == null)
            return this;
        // A position of (12, 64, -7) becomes "12, 64, -7".
        String jobBlockPosAsString =
                String.format("%d, %d, %d",
                        jobBlock.m_123341_(),
                        jobBlock.m_123342_(),
                        jobBlock.m_123343_());
        this.placeholders.put("{{job_block}}", () -> jobBlockPosAsString);
        return this;
    }

    public PlaceholderHandler withBed() {
        BlockPos bedBlock = villagerInfo.bedPos();
        if (bedBlock == null)
            return this;
        String bedBlockAsString =
                String.format("%d, %d, %d",
                        bedBlock.m_123341_(),
                        bedBlock.m_123342_(),
                        bedBlock.m_123343_());
        this.placeholders.put("{{bed}}", () -> bedBlockAsString);
        return this;
    }

    public PlaceholderHandler withCapitalization() {
        this.capitalize = true;
        return this;
    }

    public String msg(String msg) {
        // HashMap iteration order is unspecified, so if one value contains another token, whether
        // that token gets replaced depends on the order.
        for (Map.Entry<String, Supplier<String>> placeholderEntry : this.placeholders.entrySet()) {
            String placeholder = placeholderEntry.getKey();
            String value = placeholderEntry.getValue().get();
            msg = msg.replace(placeholder, value);
        }
        if (this.capitalize) {
            // The limit of -1 keeps trailing empty parts, so a message ending in ". " keeps that
            // separator.
            String[] parts = msg.split(Pattern.quote(". "), -1);
            StringBuilder capitalizedMsg = new StringBuilder();
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i];
                // keep the sentence separators that split removed
                if (i > 0) {
                    capitalizedMsg.append(". ");
                }
                // Parts of 0 or 1 char are copied unchanged. For example, "the farmer. a cleric.
                // x" becomes "The farmer. A cleric. x".
                if (part.length() < 2) {
                    capitalizedMsg.append(part);
                    continue;
                }
                capitalizedMsg.append(part.substring(0, 1).toUpperCase()).append(part.substring(1));
            }
            return capitalizedMsg.toString();
        }
        return msg;
    }
}
