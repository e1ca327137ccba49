/*
 * Calls activity.queryInventory(), so the caller can schedule that call as a Runnable.
 */
package vn.brironor.royal;

class InitGameRunner implements Runnable {
    final GameActivity activity;

    InitGameRunner(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryInventory();
    }
}
