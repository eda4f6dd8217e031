/*
 * Represents a Reward built from the text of one reward line. Its initializer is a
 * RewardLineApplier that fills the reward's fields from that line. Copying re-creates the reward
 * from the line text rather than copying fields.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.reward.Reward;

public class CrateReward extends AbstractReward {
    public CrateReward(String line) {
        super(line);
        this.setInitializer(new RewardLineApplier(this));
    }

    public CrateReward(CrateReward cr) {
        super(cr.getLine().toString());
        this.setInitializer(new RewardLineApplier(this));
    }

    @Override
    public Reward copy() {
        return new CrateReward(this);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
