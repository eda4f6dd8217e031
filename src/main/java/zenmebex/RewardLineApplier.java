/*
 * Fills a Reward from the tags parsed out of its reward line. initialize parses the line into a
 * map from tag to values, then sets items, display item, chance, commands, messages, uniqueness or
 * permissions for each tag. Bad entries are logged and skipped instead of failing the whole
 * reward.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.reward.Reward;
import com.lanlemex.crate.api.crate.reward.RewardLine;
import com.lanlemex.crate.api.crate.reward.Tag;
import com.lanlemex.crate.api.util.Messenger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class RewardLineApplier implements Initializable {

    private Reward reward;

    public RewardLineApplier(Reward reward) {this.reward = reward;}

    @Override
    public void initialize() {
        RewardLine rewardLine = reward.getLine();
        // A null or empty line leaves the reward untouched.
        if (rewardLine == null || rewardLine.toString().equals("")) {
            Messenger.info("Found an empty reward line. Skipping!");
            return;
        }

        Map<Tag, List<String>> rewardObjects = rewardLine.parse();
        for (Map.Entry<Tag, List<String>> entry : rewardObjects.entrySet()) {
            Tag tag = entry.getKey();
            if (tag == null) {
                continue;
            }
            List<String> value = entry.getValue();
            // A tag with no values is logged as severe and skipped, so the matching reward field
            // keeps its previous value.
            if (value == null || value.size() == 0) {
                Messenger.severe(String.format("%s is not valid.", tag.getName()));
                continue;
            }

            switch (tag) {
                case ITEM:
                    List<ItemStack> items = new ArrayList<>();
                    // Item strings that fail to parse are logged and dropped. The remaining items
                    // are still set, even if the list ends up empty.
                    for (String itemString : value) {
                        ItemStack itemStack = CrateItemParser.parseItem(itemString);
                        if (itemStack == null) {
                            Messenger.severe(String.format("&4An error has occurred: &fParsing (%s)", itemString));
                            continue;
                        }
                        items.add(itemStack);
                    }
                    reward.setItems(items);
                    break;
                case DISPLAY:
                    // Only the first value is used, and the parse result is set even when it is
                    // null.
                    ItemStack itemStack = CrateItemParser.parseItem(value.get(0));
                    reward.setDisplayItem(itemStack);
                    break;
                case CHANCE:
                    String text = value.get(0);
                    // For example, "12.5" sets the chance to 12.5, while non-numeric text is
                    // logged and leaves the chance unchanged.
                    if (NumericStrings.isDouble(text)) {
                        double chance = Double.parseDouble(text);
                        reward.setChance(chance);
                    } else {
                        Messenger.info(String.format("The defined chance is not a number: %s", text));
                    }
                    break;
                case COMMAND:
                    reward.setCommands(value);
                    break;
                case MESSAGE:
                case LEGACY_MESSAGE:
                case BROADCAST:
                    // The three message tags share one setter, which receives the tag so it can
                    // tell them apart.
                    reward.setMessages(tag, value);
                    break;
                case LEGACY_PREVENT_DUPLICATE:
                    // The tag's presence alone marks the reward unique; its values are not used.
                    reward.setUnique(true);
                    break;
                case LEGACY_PERM:
                    reward.setPermissions(value);
                    break;
                default:
                    Messenger.info(String.format("Tag was not found: %s", tag));
            }
        }
    }
}
