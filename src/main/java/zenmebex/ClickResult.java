/*
 * Carries the clicking player plus the flags a button's onClick sets to tell Menu what to do next,
 * all starting false. Menu checks update, then close, back and forward, so only the first set flag
 * in that order takes effect.
 */
package zenmebex;

import org.bukkit.entity.Player;

public class ClickResult {

    private Player player;
    private boolean update;
    private boolean close;
    private boolean back;
    private boolean forward;

    public ClickResult(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    public boolean isForward() {
        return forward;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }
}
