package zenmebex;

import com.lanlemex.crate.api.util.Messenger;

import java.util.LinkedList;
import java.util.List;

/**
 * Splits a total animation length into weighted sections, each with its own tick delay between
 * frames.
 */
public class AnimationTimeline {

    private List<Double> weights;
    private List<Integer> speeds;
    private List<Double> durations;

    private double totalWeight;
    private double length;

    public AnimationTimeline(double length) {
        this.weights = new LinkedList<>();
        this.speeds = new LinkedList<>();
        this.durations = new LinkedList<>();
        this.totalWeight = 0;
        this.length = length;
    }

    /**
     * Add steps to the animation list
     *
     * @param weight determines how long this section is
     * @param speed  the amount of ticks between frames
     */
    public void addStep(double weight, int speed) {
        // Steps are refused once the weights add up to 1 or more; the check runs before adding, so
        // the last accepted step can push the total above 1.
        if (totalWeight >= 1) {
            Messenger.info("&4An error has occurred: &fIncorrect Animation Weights");
            return;
        }
        weights.add(weight);
        speeds.add(speed);
        // For example, a weight of 0.4 on a length of 60 gives 24 ticks for that section.
        durations.add(weight * length);
        totalWeight += weight;
    }

    /**
     * Compute the duration of the animation
     *
     * @return total length of animation
     */
    public int computeDuration() {
        int weightSize = weights.size();
        int durationSize = durations.size();
        if (durationSize != weightSize) {
            Messenger.severe("Different Size");
            return -1;
        }

        double amount = 0.0;
        for (int i = 0; i < durationSize; i++) {
            // Section duration divided by its delay gives the frames in it; for example, 24 ticks
            // at a delay of 2 is 12 frames.
            amount += durations.get(i) / speeds.get(i);
        }
        // Rounded up, so a fractional total of frames still counts as a whole frame.
        return (int) Math.ceil(amount);
    }

    /**
     * Retrieve the amount of ticks between frames
     *
     * @param index of the frame
     * @return total ticks between each frame
     */
    public int getSpeed(int index) {
        return speeds.get(index);
    }

    /**
     * Find out which index of the timeline we are in
     *
     * @param timeLapsed since animation has started
     * @return index in the timeline, otherwise -1
     */
    public int getIndex(int timeLapsed) {
        int timeLeft = 0;

        for (int i = 0; i < durations.size(); i++) {
            // Running sum of durations; each is truncated when added to the int, so for example
            // 0.75 adds 0.
            timeLeft += durations.get(i);
            // Returns the first section whose cumulative end has not been passed; -1 means the
            // time is past every section.
            if (timeLapsed <= timeLeft) return i;
        }
        return -1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(weights).append(speeds);
        return sb.toString();
    }
}
